/*
 * Shows one recipe collection, chosen by the "bookId" argument, as a list of category headers and
 * recipe rows. onCreateView checks the id, wires the RecyclerView and adapter, then calls
 * loadBook. loadBook loads the cover image and listens on the database node whose key equals the
 * id. Each child that arrives is Base64-decoded to JSON, turned into rows by parseRecipes and
 * handed to the adapter. The listener is removed in onDestroyView, and EventBus delivery runs from
 * onStart to onStop, where selection and position events redraw the list or open a guide page.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.ui.adapter.RecipeAdapter2;
import com.valberen.dietplan.common.ui.activity.GuideWebActivity;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.common.ui.event.SelectionEvent;
import com.valberen.dietplan.common.ui.model.RecipeItem;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.ChildEventAdapter;
import com.valberen.dietplan.common.util.FirebaseTracker;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;

public class BookContentFragment extends Fragment {

    /**
     * Created in onCreateView before loadBook runs, so onChildAdded always has an adapter to fill.
     */
    private RecipeAdapter2 adapter;
    /**
     * Set together with bookListener in loadBook; onDestroyView needs both to detach the query
     * listener.
     */
    private DatabaseReference databaseRef;
    private ChildEventListener bookListener;
    private RecyclerView recyclerView;
    /**
     * Read from the arguments written by setBookId; a null or empty value makes the host activity
     * finish.
     */
    private String bookId;

    private ImageView cover;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.book_content, container, false);
        // Arguments are absent when setBookId was never called, which leaves bookId null and takes
        // the early exit below.
        bookId = getArguments() == null ? null : getArguments().getString("bookId");

        // With no id there is nothing to query, so the host closes; returning early skips all
        // setup and leaves adapter, databaseRef and bookListener null.
        if (TextUtils.isEmpty(bookId)) {
            getActivity().finish();
            return view;
        }

        MobileAds.initialize(getActivity(), getString(R.string.ads_app_id));

        cover = view.findViewById(R.id.cover);
        progressBar = view.findViewById(R.id.progressBar);

        // use a linear layout manager
        recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new RecipeAdapter2(getContext());
        recyclerView.setAdapter(adapter);

        TextView title = view.findViewById(R.id.title_up);
        FontHelper.applyMuseoSlab(title);
        // The spinner stays visible until the matching child arrives in onChildAdded.
        progressBar.setVisibility(View.VISIBLE);
        loadBook();

        AnalyticsEvents.logCollectionSelect(FirebaseAnalytics.getInstance(getActivity()), bookId);

        return view;
    }

    private void loadBook() {
        // Picasso fetches the cover asynchronously into the ImageView, independent of the database
        // query below.
        Picasso.with(getActivity()).load("http://recipe-assets.example/recipe/" + bookId + ".png").into(cover);
        databaseRef = FirebaseTracker.databaseRef("prd/database/");
        // orderByKey with equalTo limits the query to the child under collection whose key is
        // bookId, so only that one entry is delivered to onChildAdded.
        bookListener = databaseRef.child("collection")
                .orderByKey()
                .equalTo(bookId)
                .addChildEventListener(new ChildEventAdapter() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
                        try {
                            // The stored value is Base64 text; decoding it and reading the bytes
                            // as UTF-8 yields the JSON that parseRecipes expects.
                            String code = dataSnapshot.getValue().toString();
                            byte[] decoded = Base64.decode(code.getBytes("UTF-8"), Base64.DEFAULT);
                            String json = new String(decoded, "UTF-8");
                            // Any exception from getValue or decoding skips to the catch, so on
                            // failure the spinner stays visible and the list is not shown.
                            progressBar.setVisibility(View.GONE);

                            adapter.setItems(parseRecipes(json));
                            recyclerView.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns the value's toString, or null when the map is null or has no value for the key, so
     * missing fields become null names or ids instead of exceptions.
     */
    private String getMapValue(Map data, String key) {
        return (data != null && data.get(key) != null) ? data.get(key).toString() : null;
    }

    /**
     * Expects a JSON object that maps each category name to an array of recipe objects. For
     * example {"Soups":[{"title":"A"},{"title":"B"}]} gives three rows: a "cate" header labelled
     * Soups, then two "recipe" rows. If parsing throws partway, the rows built so far are
     * returned, and invalid input returns an empty list.
     */
    private List<RecipeItem> parseRecipes(String json) {
        List<RecipeItem> items = new ArrayList<>();
        try {
            // parse json string to object
            Gson gson = new GsonBuilder().create();
            // Gson reads into a raw Map, where JSON arrays become Lists of Maps; the cast to
            // List<Map> below relies on that.
            Map map = gson.fromJson(json, Map.class);
            Set<String> categories = map.keySet();
            for (String category : categories) {
                // The header row carries the category name and the tag icon, with no recipe data.
                items.add(new RecipeItem(category, "cate", null, R.mipmap.ic_tag));
                List<Map> recipes = (List<Map>) map.get(category);
                for (Map data : recipes) {
                    RecipeItem item = new RecipeItem();
                    item.setName(getMapValue(data, "title"));
                    item.setAsin(getMapValue(data, "asin"));
                    item.setRecipeId(getMapValue(data, "uuid"));
                    item.setCode("recipe");
                    // Every recipe row gets the level-0 icon, because levelIcon is only called
                    // with 0 here.
                    item.setIconRes(levelIcon(0));
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return items;
    }

    /** Kept in the arguments, so a fragment restored after rotation or process death has it. */
    public void setBookId(String bookId) {
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        setArguments(args);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bookListener is null when bookId was empty and loadBook never ran; this guard then skips
        // databaseRef, which is also null.
        if (bookListener != null) {
            databaseRef.child("collection").removeEventListener(bookListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the started
        // period; onEventMainThread handlers run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
        if (databaseRef != null) {
            databaseRef.onDisconnect();
        }
    }

    public void onEventMainThread(SelectionEvent event) {
        // Only selection code 102 redraws the list; other codes are ignored.
        if (event.getSelected() == 102) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(PositionEvent event) {
        // Code 103 redraws the list; code 104 opens GuideWebActivity with the event label in the
        // "data" extra.
        if (event.getPosition() == 103) {
            adapter.notifyDataSetChanged();
        } else if (event.getPosition() == 104) {
            Intent intent = new Intent(getActivity(), GuideWebActivity.class);
            intent.putExtra("data", event.getLabel());
            getActivity().startActivity(intent);
        } else {
            event.getPosition();
        }
    }

    /**
     * Levels 0 to 5 map to numbered icons, and any other value, including a negative one, maps to
     * the fallback icon; for example 2 gives the third numbered icon.
     */
    private int levelIcon(int level) {
        switch (level) {
            case 0:
                return R.drawable.ic_looks_one_black_36dp;
            case 1:
                return R.drawable.ic_looks_two_black_36dp;
            case 2:
                return R.drawable.ic_looks_3_black_36dp;
            case 3:
                return R.drawable.ic_looks_4_black_36dp;
            case 4:
                return R.drawable.ic_looks_5_black_36dp;
            case 5:
                return R.drawable.ic_looks_6_black_36dp;
            default:
                return R.drawable.ic_explore_black_24dp;
        }
    }

}

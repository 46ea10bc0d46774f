/*
 * Lists the premium products of one category as they stream from the database, and sends each tap
 * to a matching screen. onCreateView reads the category argument, builds the adapter, then listens
 * on premium/<category>. Each child value is Base64-decoded to JSON and turned by parseProduct
 * into a DetailItem that is appended to the adapter. Taps open the pin screen, a web detail page
 * or a collection, checked in that order. The listener is removed in onDestroyView.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.ui.activity.CollectionActivity;
import com.valberen.dietplan.common.ui.activity.PinRecipesActivity;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.common.ui.adapter.SkuAdapter;
import com.valberen.dietplan.common.ui.model.DetailItem;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ChildEventAdapter;
import com.valberen.dietplan.common.util.FirebaseTracker;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.Map;

public class ProductListFragment extends Fragment {

    /**
     * Used when no arguments were set; setCategory stores the value in the arguments instead.
     */
    private String category = "list";
    private SkuAdapter adapter;
    /**
     * Used on taps to turn the tapped item into JSON before it is cached.
     */
    private Gson gson;
    private DatabaseReference databaseRef;
    private ChildEventListener productListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_sku, container, false);
        gson = new GsonBuilder().create();
        if (getArguments() != null) category = getArguments().getString("category");
        setupList(view);
        loadProducts(category);
        return view;
    }

    private void loadProducts(final String category) {
        databaseRef = FirebaseTracker.databaseRef("prd/database");
        // Children arrive one at a time, so rows are appended as they load; the same category path
        // must be used again when removing the listener.
        productListener = databaseRef.child("premium/"+category)
                .addChildEventListener(new ChildEventAdapter() {
                    @Override
                    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                        try {
                            String code = snapshot.getValue().toString();
                            // parseProduct returns null when decoding or parsing throws, and that
                            // value is passed to addItem as it is.
                            DetailItem item = parseProduct(code);
                            adapter.addItem(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private String getMapValue(Map data, String key) {
        return (data != null && data.get(key) != null) ? data.get(key).toString() : null;
    }

    /**
     * Decodes one Base64 value into a JSON object and maps it to a DetailItem: asin becomes the
     * extra and the image file name, title stays the title, category becomes the caption, and the
     * image address goes in the body. For example title "Soup" with asin "X1" gives an item titled
     * Soup whose extra is X1; a missing asin puts the text "null" into the image address.
     */
    private DetailItem parseProduct(String datum) {
        try {
            byte[] decoded = Base64.decode(datum.getBytes("UTF-8"), Base64.DEFAULT);
            String json = new String(decoded, "UTF-8");
            Gson gson = new GsonBuilder().create();
            Map map = gson.fromJson(json, Map.class);

            String title = getMapValue(map, "title");
            String asin = getMapValue(map, "asin");
            String imageUrl = "http://recipe-assets.example/recipe/" + asin + ".png";
            String subtitle = getMapValue(map, "category");

            DetailItem item = new DetailItem();
            item.setExtra(asin);
            item.setTitle(title);
            item.setCaption(subtitle);
            item.setBody(imageUrl);
            item.setEnabled(true);

            return item;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void setupList(View view) {
        adapter = new SkuAdapter(getContext());
        ListView listView = view.findViewById(R.id.list_view);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            onItemClicked(parent, view1, position, id);
        });
        listView.setAdapter(adapter);
        // The first refresh runs before any database child has arrived.
        adapter.refresh();
    }

    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        DetailItem item = adapter.getSku(position);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The order of these checks matters: an item whose count equals the red-dice drawable id
        // opens PinRecipesActivity; otherwise a non-empty subtitle is used as a web address;
        // otherwise a non-empty extra opens the collection; an item matching none of these does
        // nothing.
        if (item.getCount() == R.drawable.ic_dice_red) {
            activity.startActivity(new Intent(activity, PinRecipesActivity.class));
        } else if (!TextUtils.isEmpty(item.getSubtitle())) {
            Intent intent = new Intent(getActivity(), WebRecipeDetailActivity.class);
            // The subtitle becomes the page address and the title becomes P_TITLE; the P_IMAGE
            // value is the same for every item.
            intent.putExtra("url", item.getSubtitle());
            intent.putExtra("P_TITLE", item.getTitle());
            intent.putExtra("P_IMAGE", "https://dfbkuy5licyr9.cloudfront.net/wp-content/uploads/2019/03/website-logo-instantpot.png");
            activity.startActivity(intent);

        } else if (!TextUtils.isEmpty(item.getExtra())) {
            // The item's JSON is saved under its extra key only when nothing is stored yet; an
            // existing string is left as it is.
            String value = AppUtils.getPremiumString(getActivity(), item.getExtra(), null);
            if (TextUtils.isEmpty(value)) {
                String json = gson.toJson(item);
                AppUtils.savePremiumString(getActivity(), item.getExtra(), json);
            }
            Intent intent = new Intent(activity, CollectionActivity.class);
            intent.putExtra("asin", item.getExtra());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        // Refreshes the adapter each time the fragment resumes; the null check covers a resume
        // before setupList has run.
        super.onResume();
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener from the same premium/<category> path that loadProducts used, so
        // category must not change between the two calls.
        databaseRef.child("premium/" + category).removeEventListener(productListener);
    }

    /** Kept in the arguments, so a fragment restored after rotation or process death has it. */
    public void setCategory(String category) {
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }
}

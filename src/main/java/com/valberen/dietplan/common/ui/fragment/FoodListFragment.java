/*
 * Lists foods and recipes that match a search text and an optional category, and opens the tapped
 * item. In the default "food" mode a tap opens a web or in-app recipe detail. In "PLAN" mode a tap
 * adds the food to a meal plan slot, or opens a serving screen first. FoodListAdapter holds the
 * results; search, category choice and selection events re-run its search. Native ads load into
 * the same adapter unless the premium setting is on. The fragment listens on EventBus only between
 * onStart and onStop. setPlanMode or setFoodMode must be called before onCreateView so the first
 * search and later taps use the right mode.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.ui.activity.FoodPlanDetailActivity;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.common.ui.adapter.FoodListAdapter;
import com.valberen.dietplan.common.ui.event.SelectionEvent;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FirebaseTracker;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

public class FoodListFragment extends Fragment {
    @BindView(com.firebase.ui.auth.R.id.header)
    View headerView;

    @BindView(R.id.searchText)
    EditText searchText;

    @BindView(R.id.cate_title)
    TextView cateTitle;

    /**
     * Searched when the list is set up; when it is non-empty, it also fills the search box and
     * hides the header.
     */
    private String initialQuery;

    /**
     * Either "food" or "PLAN", as set by setFoodMode or setPlanMode; onItemClick branches on it.
     */
    private String mode = "food";
    private long planId;
    private int planDay;
    private int period = Constants.mealBreakfast;
    private FirebaseAnalytics analytics;

    /**
     * Left null in this class and passed unchanged to every adapter search and reload.
     */
    private Boolean filter = null;
    private AmazingListView listView;
    private FoodListAdapter adapter;
    private AlertDialog categoryDialog;
    /**
     * The adapter receives this same list object in setupList. onCategorySelected later clears it
     * and refills it in place.
     */
    private List<String> selectedCategories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.list_food, container, false);
        ButterKnife.bind(this, view);

        analytics = FirebaseAnalytics.getInstance(getActivity());

        setupList(view);
        loadNativeAds();

        if (!TextUtils.isEmpty(initialQuery)) {
            searchText.setText(initialQuery);
            headerView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // fragment is started.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Only a selection value of 102 reloads the adapter; any other SelectionEvent is ignored.
     */
    public void onEventMainThread(SelectionEvent event) {
        if (event.getSelected() == 102) {
            adapter.reload(filter);
        }
    }

    @OnClick(R.id.cate_layout)
    public void showCategoryDialog() {
        // The dialog is built once and reused. Categories are read from FoodRepository only on the
        // first open, so groups added afterwards do not appear.
        if (categoryDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select category");

            // Get the list of all categories
            List<String> categories_list = FoodRepository.getFoodGroups(null);
            // prepend "All Categories" at the first index of List
            categories_list.add(0, "All Categories");
            // Convert List to Array for populating array input
            final String[] categories_array = categories_list.toArray(new String[0]);
            // Index 0 of the array is "All Categories" and index i > 0 is the repository's group i
            // - 1. For groups [A, B], choosing which = 2 selects B.
            builder.setItems(
                    categories_array,
                    (dialog, which) -> {
                        this.onCategorySelected(categories_array, dialog, which);
                    });

            categoryDialog = builder.create();
        }

        categoryDialog.show();
    }

    private void onCategorySelected(String[] categories_array, DialogInterface dialog, int which) {
        // Clear all the previously selected categories
        selectedCategories.clear();

        // Use the selected index to fetch the category item
        String selectedCategory = categories_array[which];
        // Set cate_title to the selected category
        cateTitle.setText(selectedCategory);

        // if "All Categories" was not selected, add selected category to List of Selected Categories
        if(which > 0) {
            selectedCategories.add(selectedCategory);
        }

        // refresh the FoodListAdapter with all selected categories
        refreshList();
    }

    private void setupList(View rootView) {
        try {
            FontHelper.applyAsapRegular(rootView.findViewById(R.id.cate_title));

            searchText.setText(initialQuery);
            listView = rootView.findViewById(R.id.listview);
            adapter = new FoodListAdapter(getActivity());

            // Set the selected categories for the Adapter
            adapter.setSelectedCategories(selectedCategories);

            // The adapter is attached before the first search, so results appear as soon as the
            // search fills it. Any exception during setup is printed and caught, and onCreateView
            // still returns the view.
            listView.setAdapter(adapter);
            adapter.search(initialQuery, filter);

            listView.setOnItemClickListener((parent, view, i, l) -> onItemClick(parent, view, i, l));

            searchText.setOnEditorActionListener(
                    (v, actionId, event) -> FoodListFragment.this.onSearchAction(v, actionId, event));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Food item = adapter.getFood(position);
        AnalyticsEvents.logViewItem(analytics, item.getNo(), item.getName());

        // An item whose category is "Rate" opens the app's store listing instead of a detail
        // screen. It stops here whether or not that activity could start.
        if ("Rate".equalsIgnoreCase(item.getCate())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valberen.dietplan.recipe.mealplan")));
            } catch (Exception ex) {

            }

            return;
        }

        if ("PLAN".equals(mode)) { // go to plan detail
            // A food without both positive calories and positive protein is added to the plan slot
            // directly, flagged as saved for that plan day, and the screen goes back. Otherwise
            // the serving screen receives the food number, plan id, meal period and day.
            if (!(item.getCalories() > 0 && item.getProtein() > 0)) {
                PlanItem.doPlan(planId, planDay, period, item);
                AppUtils.saveFlag(getActivity(), planId, planDay, true);
                getActivity().onBackPressed();
            } else { // go to detail with serving info
                Intent intent = new Intent(getActivity(), FoodPlanDetailActivity.class);
                intent.putExtra("P_ID", adapter.getFood(position).getNo());
                intent.putExtra("P_PLAN_ID", planId);
                intent.putExtra("P_PERIOD", period);
                intent.putExtra("day", planDay);
                getActivity().startActivity(intent);
            }
        } else { //go to recipe detail
            if (!TextUtils.isEmpty(item.getData()) && item.getData().startsWith("http://")) {
                Intent intent = new Intent(getActivity(), WebRecipeDetailActivity.class);
                intent.putExtra("url", item.getData());
                intent.putExtra("P_TITLE", item.getName());
                getActivity().startActivity(intent);
            } else if ("food".equals(mode)) {
                FirebaseTracker.trackClick(getActivity(), searchText.getText().toString(), item);

                Intent intent = new Intent(getActivity(), FoodRecipeDetailActivity.class);
                intent.putExtra("P_ID", adapter.getFood(position).getNo());
                intent.putExtra("asin", adapter.getFood(position).getAsin());
                // P_FOOD_RECIPE is "recipe" only when the category equals "recipe", ignoring case;
                // every other category sends "food".
                intent.putExtra("P_FOOD_RECIPE", "recipe".equalsIgnoreCase(adapter.getFood(position).getCate()) ? "recipe" : "food");
                getActivity().startActivity(intent);
            }
        }
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's Done action re-runs the search; returning true consumes it, and
        // other actions return false so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            refreshList();
            return true;
        }
        return false;
    }

    /**
     * Switches taps to adding foods to the given plan, day and meal period.
     */
    public void setPlanMode(final long planId, final int planDay, final int period) {
        mode = "PLAN";
        this.planId = planId;
        this.period = ((period < Constants.mealBreakfast) && (period > Constants.mealDinner)) ? Constants.mealBreakfast : period;
        this.planDay = planDay;
    }

    public void setFoodMode() {
        mode = "food";
    }

    @OnClick(R.id.btn_search)
    public void clickSearch() {
        AnalyticsEvents.logSearch(analytics);

        FirebaseTracker.trackSearch(searchText.getText().toString());

        refreshList();
    }

    /**
     * Re-runs the adapter search with the current text and the selected categories. The list view
     * is hidden when there are no results.
     */
    public void refreshList() {
        String query = searchText.getText().toString();
        adapter.search(query, filter);

        adapter.notifyDataSetChanged();

        listView.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }

    private void loadNativeAds() {
        // With the premium setting enabled, no ads are requested at all.
        if (AppUtils.isSettingEnabled(getActivity(), "premium")) {
            return;
        }

        // If the adapter already holds native ads, no new request is made.
        if (adapter.hasNativeAds()) return;
        MobileAds.initialize(getActivity(), getString(R.string.ads_app_id));

        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.ads_unit_native_id));
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            showNativeAd(unifiedNativeAd);
        });

        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.build();
        AdRequest request = new AdRequest.Builder().build();
        // Asks for up to 10 native ads; each ad that loads is handed to showNativeAd, which adds
        // it to the adapter.
        adLoader.loadAds(request, 10);
    }

    private void showNativeAd(UnifiedNativeAd nativeAd) {
        adapter.addNativeAd(nativeAd);
    }
}

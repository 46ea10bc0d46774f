/*
 * Shows food search results for a keyword and an optional category in a RecyclerView, with a side
 * drawer that lists food groups as category filters. Results are fetched from TencentSearchClient
 * in pages of 50 on an AsyncTask. Choosing a category resets to page 0 and reloads. A
 * PositionEvent with position 111 arriving over EventBus removes the loading row and fetches the
 * next page. Starting a search cancels the previous task, onStop cancels an unfinished task and
 * onStart restarts a cancelled one. The loading flag and pageIndex are shared between the UI
 * thread and the task.
 */
package com.valberen.dietplan.common.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.TencentSearchClient;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.adapter.FoodListAdapter2;
import com.valberen.dietplan.common.ui.adapter.StringArrayAdapter;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.common.ui.util.MenuTinter;
import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.recipe.mealplan.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.place_holder)
    View placeHolder;
    @BindView(R.id.mask)
    View maskView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(butterknife.R.id.title)
    TextView titleView;
    @BindView(R.id.cate_list)
    ExpandableHeightListView listView;

    private FoodListAdapter2 resultAdapter;
    private StringArrayAdapter categoryAdapter;

    private AsyncTask<Integer, Void, List<Food>> searchTask;

    private DrawerLayout drawerLayout;

    private Integer selectedPosition = -1;
    private String keyword;
    /**
     * categoryParam starts from the group extra and is replaced by the drawer choice; null means
     * all recipes.
     */
    private String filterCategory, categoryParam;

    private FirebaseAnalytics analytics;

    /**
     * Zero-based page number sent as PageId; reset to 0 by reloadResults and advanced by
     * loadNextPage.
     */
    private int pageIndex = 0;
    /**
     * Guards loadNextPage against a second page fetch; set while a fetch runs and cleared when
     * results are shown.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result);

        // Binding must come first, because setupViews and setupCategories use the bound views.
        ButterKnife.bind(this);

        keyword = getStringExtra(Constants.keywordsParam);
        categoryParam = getStringExtra(Constants.groupKey);
        analytics = FirebaseAnalytics.getInstance(this);

        setStatusBarColor();
        // setupViews creates resultAdapter, which reloadResults clears, so it must run before the
        // first reload.
        setupViews();
        setupCategories();

        titleView.setText(TextUtils.isEmpty(keyword) ? "Search Result" : keyword);
        reloadResults();
    }

    private void setupCategories() {
        List<String> cates = FoodRepository.getFoodGroups(null);
        // "All Recipes" at index 0 makes drawer position 0 mean no category, and position n is the
        // n-th food group.
        cates.add(0, "All Recipes");
        listView.setExpanded(true);
        categoryAdapter = new StringArrayAdapter(this, cates.toArray(new String[cates.size()]));
        listView.setAdapter(categoryAdapter);
    }

    private void reloadResults() {
        if (searchTask != null)
            searchTask.cancel(false);
        pageIndex = 0;
        // Clearing before the search keeps the old results from mixing with the new page 0.
        resultAdapter.clearFoods();
        startSearch();
    }

    /**
     * Set color of the status bar
     */
    private void setStatusBarColor() {
        MenuTinter.setSystemBarColor(this, R.color.red_600);
    }

    private void setupViews() {
        drawerLayout = findViewById(R.id.drawer_layout);

        findViewById(R.id.btn_close_filter).setOnClickListener(view -> closeFilterDrawer(view));
        findViewById(R.id.bt_filter).setOnClickListener(view -> openFilterDrawer(view));
        findViewById(R.id.bt_close).setOnClickListener(view -> goBack(view));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        resultAdapter = new FoodListAdapter2(this);
        recyclerView.setAdapter(resultAdapter);

        resultAdapter.setOnItemClickListener((view, item, position) -> openRecipe(view, item, position));

        listView.setOnItemClickListener((parent, view, position, id) -> onCategorySelected(parent, view, position, id));
    }

    private void closeFilterDrawer(View view) {
        drawerLayout.closeDrawer(Gravity.END);
    }

    private void openFilterDrawer(View view) {
        drawerLayout.openDrawer(Gravity.END);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void openRecipe(View view, Food item, int position) {
        // The recipe screen gets only the item's number, so an item not yet stored under that
        // number is saved first.
        Food food = FoodRepository.getFoodByNo(item.getNo());
        if (food == null) {
            item.save();
        }

        Intent intent = new Intent(this, RecipeNativeActivity.class);
        intent.putExtra("P_ID", item.getNo());
        startActivity(intent);
        AnalyticsEvents.logEvent(analytics, "view_recipe", item.getNo());
    }

    private void onCategorySelected(AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            this.filterCategory = null;
        }
        // For example, position 0 gives null (no category filter) and position 2 gives the second
        // food group's text.
        this.categoryParam = position == 0 ? null : categoryAdapter.getItemText(position);
        reloadResults();
        drawerLayout.closeDrawer(Gravity.END);
    }

    private void loadNextPage() {
        // The flag stops a repeated event from advancing pageIndex twice while a page is still
        // loading.
        if (!loading) {
            loading = true;
            pageIndex++;
            startSearch();
        }
    }

    /**
     * Builds the query string for one page. For page 1, keyword "green salad" and category "Soup",
     * it gives the fixed paging part with PageId=1, then &SearchQuery=green+salad, then
     * &ClFilter=%5BC%3Acate%3Asoup%5D. Each parameter is skipped when it is empty.
     */
    private String buildSearchQuery(int pageIndex) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format("NumPerPage=%s&PageId=%s&ResourceId=84880002&RankType=0&QueryEncode=0",
                50, pageIndex));

        if (!TextUtils.isEmpty(keyword)) {
            stringBuilder.append("&SearchQuery=").
                    append(URLEncoder.encode(keyword, "UTF-8"));
        }
        String appendix = buildCategoryFilter();

        if (!TextUtils.isEmpty(appendix)) {
            stringBuilder.append("&ClFilter=").
                    append(URLEncoder.encode(appendix, "UTF-8"));
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the category term only. A categoryParam of "Soup" gives "[C:cate:soup]", and a null
     * or empty one gives an empty string.
     */
    private String buildCategoryFilter() {
        StringBuilder str = new StringBuilder();
        String filterInfo = null;
        String cateInfo = null;

        if (!TextUtils.isEmpty(categoryParam)) {
            cateInfo = String.format("[C:%s:%s]", "cate", categoryParam.toLowerCase());
        }
        str.append(!TextUtils.isEmpty(filterInfo) ? filterInfo : "");
        str.append(!TextUtils.isEmpty(filterInfo) ? "&" : "");
        str.append(TextUtils.isEmpty(cateInfo) ? "" : cateInfo);

        return str.toString();
    }

    @SuppressLint("StaticFieldLeak")
    private void startSearch() {
        // Only one task is kept; canceling the previous one means its results are not shown.
        if (searchTask != null)
            searchTask.cancel(false);

        searchTask = new AsyncTask<Integer, Void, List<Food>>() {
            @Override
            protected List<Food> doInBackground(Integer... params) {
                return fetchResults(params);
            }

            @Override
            protected void onPostExecute(List<Food> results) {
                showResults(results);
            }

            protected List<Food> fetchResults(Integer... pages) {
                // Also marks the first page as loading, since that page is not started through
                // loadNextPage.
                loading = true;
                // The page is taken from the execute argument, so later changes to the field do
                // not affect this request.
                int pageIndex = pages[0];
                try {
                    TencentSearchClient client = new TencentSearchClient();
                    return client.searchFoods(buildSearchQuery(pageIndex));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            protected void showResults(List<Food> results) {
                // A task canceled after its fetch does not touch the list.
                if (isCancelled())
                    return;
                if (results == null) {
                    Toast.makeText(SearchResultActivity.this, "Search failed. Please try again.", Toast.LENGTH_LONG).show();
                    results = new ArrayList<>();
                }
                resultAdapter.addFoods(results);
                // A full page signals that more may follow, so a loading row is appended. For
                // example, 50 results add the row and 37 add none, which ends paging.
                if (!results.isEmpty() && results.size() % 50 == 0)
                    resultAdapter.addLoadingItem();
                loading = false;
                maskView.setVisibility(View.GONE);
                // The counts cover every page loaded so far, so an empty later page keeps the
                // earlier rows visible.
                placeHolder.setVisibility(resultAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(resultAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            }
        }.execute(pageIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Resumes a search canceled by onStop, at the current pageIndex.
        if (searchTask != null && searchTask.isCancelled())
            startSearch();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // cancel(true) also interrupts a fetch that is still running in the background.
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED)
            searchTask.cancel(true);

        super.onStop();
    }

    /**
     * EventBus delivers this on the main thread, and only between onStart and onStop, while the
     * activity is registered.
     */
    public void onEventMainThread(PositionEvent event) {
        if (event.getPosition() == 111) {
            // The loading row is removed before the next page is added, so new foods follow the
            // existing ones directly.
            resultAdapter.removeLoadingItem();
            loadNextPage();
        }
    }
}

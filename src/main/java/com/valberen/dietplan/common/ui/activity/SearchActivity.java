/*
 * Runs a search home screen: an auto-advancing slider of random foods with images, a horizontal
 * row of recipe categories, and a two-column grid of food groups, each followed by some of its
 * foods. A text search is launched by the keyboard search action or the search button. The search
 * keyword and a chosen category filter are handed to SearchResultActivity after a short loading
 * mask. Up to six recent keywords and four recent filters are kept as JSON strings in app
 * settings. They are reloaded in onStart and drawn onto fixed history buttons, so the selection
 * state in selectedFilter and the two history lists are shared by the load, save and update
 * methods.
 */
package com.valberen.dietplan.common.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.common.util.RecipeCategoryLoader;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.adapter.RecipeAdapter;
import com.valberen.dietplan.common.ui.model.FlagItem;
import com.valberen.dietplan.common.ui.model.PlanItem2;
import com.valberen.dietplan.common.ui.model.SimpleItem;
import com.valberen.dietplan.common.ui.util.MenuTinter;
import com.valberen.dietplan.common.ui.widget.CollectionAdapter;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * Stays null until startAutoSlide builds it; the same runnable reposts itself on slideHandler,
     * which onDestroy uses to stop the loop.
     */
    private Runnable slideRunnable = null;
    private Handler slideHandler = new Handler();

    private Toolbar toolbar;
    private EditText searchInput;

    @BindView(R.id.btn_1)
    Button keyWordBtn1;
    @BindView(R.id.btn_2)
    Button keyWordBtn2;
    @BindView(R.id.btn_3)
    Button keyWordBtn3;
    @BindView(R.id.btn_4)
    Button keyWordBtn4;
    @BindView(R.id.btn_5)
    Button keyWordBtn5;
    @BindView(R.id.btn_6)
    Button keyWordBtn6;
    @BindView(R.id.btn_filter_1)
    Button filterBtn1;
    @BindView(R.id.btn_filter_2)
    Button filterBtn2;
    @BindView(R.id.btn_filter_3)
    Button filterBtn3;
    @BindView(R.id.btn_filter_4)
    Button filterBtn4;
    @BindView(R.id.btn_filter_all)
    Button filterBtnAll;
    @BindView(R.id.recyclerStart)
    RecyclerView recyclerStart;

    @BindView(R.id.collection_recycler_view)
    RecyclerView collectionRecyclerView;

    @BindView(R.id.layout_dots)
    LinearLayout layoutDots;
    @BindView(R.id.image_pager)
    ViewPager viewPager;
    @BindView(R.id.mask)
    View progressBar;
    @BindView(R.id.label_keyword)
    TextView keywordLabel;
    @BindView(R.id.label_count)
    TextView countLabel;

    /**
     * Found in initViews; onStart and performSearch toggle it to show or hide the main content
     * around a search.
     */
    private View contentLayout;

    /**
     * Most recent first and capped at six by saveKeyword; position i fills keyword button i+1.
     */
    private List<String> keywordHistory;
    private List<String> filterHistory;

    /**
     * Null or empty means no category filter: the All button is shown as selected and no group
     * extra is sent with a search.
     */
    private String selectedFilter;

    private Gson gson;
    private FirebaseAnalytics analytics;

    /**
     * The bind must come before initToolbar and initViews, because both use bound views. Both
     * histories start as empty lists so the update methods have something to read if nothing is
     * stored yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);
        gson = new GsonBuilder().create();
        keywordHistory = new ArrayList<>();
        filterHistory = new ArrayList<>();

        initToolbar();
        initViews();
    }

    /**
     * The adapter is created with an empty list and then given the items. The same local items
     * list is captured by the page listener, so the title and brief texts stay in step with the
     * pages.
     */
    private void initSlider() {
        SliderAdapter adapterImgSlider = new SliderAdapter(this, new ArrayList<>());

        List<Food> slideFoods = FoodRepository.getRandomFoodsWithImage();
        List<SimpleItem> items = new ArrayList<>();
        for (Food food : slideFoods) {
            SimpleItem sliderItem = new SimpleItem();

            sliderItem.image = food.getImage();
            sliderItem.subtitle = food.getName();
            sliderItem.footer = food.getDesc();
            sliderItem.recipeId = food.getNo();

            items.add(sliderItem);
        }

        adapterImgSlider.setItems(items);
        adapterImgSlider.setItemClickListener(this::onSliderItemClick);
        viewPager.setAdapter(adapterImgSlider);
        viewPager.setCurrentItem(0);
        showSliderIndicators(layoutDots, adapterImgSlider.getCount(), 0);
        // On each page change the caption views are rewritten from the matching item and the dots
        // are redrawn with the new current page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((TextView) findViewById(R.id.title)).setText(items.get(position).subtitle);
                ((TextView) findViewById(R.id.brief)).setText(items.get(position).footer);
                showSliderIndicators(layoutDots, adapterImgSlider.getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The page count is fixed here, so auto-sliding wraps at the number of items loaded now.
        startAutoSlide(adapterImgSlider.getCount());

    }

    /**
     * Opens the recipe screen for the tapped slide, passing the food's number as P_ID.
     */
    private void onSliderItemClick(View view, SimpleItem item) {
        Intent intnt = new Intent(this, RecipeNativeActivity.class);
        intnt.putExtra("P_ID", item.recipeId);
        startActivity(intnt);
    }

    /**
     * Builds one flat list for the two-column staggered grid: for each food group, a header entry
     * (flag true, empty value) followed by that group's random foods (flag false, food number as
     * value).
     */
    private void initCollection() {
        collectionRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        collectionRecyclerView.setHasFixedSize(true);

        List<String> categories = FoodRepository.getFoodGroups(null);
        List<FlagItem> flagItems = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // category name
            flagItems.add(new FlagItem(null, categories.get(i), "", true));

            // category items
            List<Food> categoryFoods = FoodRepository.getRandomFoods(categories.get(i));
            for (Food food : categoryFoods) {
                flagItems.add(new FlagItem(food.getImage(), food.getName(), food.getNo(), false));
            }
        }

        CollectionAdapter collectionAdapter = new CollectionAdapter(this, flagItems);
        collectionRecyclerView.setAdapter(collectionAdapter);
        collectionAdapter.setListener(this::onCollectionItemClick);
    }

    /**
     * The flag separates the two kinds of entries: a header opens the results for its group using
     * the item's key, and a food entry opens the recipe screen using the item's value as P_ID.
     */
    private void onCollectionItemClick(View view, FlagItem selected, int pos) {
        if (selected.checked) {
            Intent intnt = new Intent(this, SearchResultActivity.class);
            intnt.putExtra("group", selected.key);
            startActivity(intnt);
        } else {
            Intent intnt = new Intent(this, RecipeNativeActivity.class);
            intnt.putExtra("P_ID", selected.value);
            startActivity(intnt);
        }
    }

    /**
     * The first move happens 10000 ms after setup; slideToNext then reposts the same runnable, so
     * moves keep repeating every 10 seconds until the callbacks are removed.
     */
    private void startAutoSlide(final int numPages) {
        slideRunnable = () -> slideToNext(numPages);
        slideHandler.postDelayed(slideRunnable, 10000);
    }

    /**
     * Moves one page forward and wraps to the first page. For example, with 5 pages and page 4
     * showing, 4+1=5 is at least 5, so it goes to page 0.
     */
    private void slideToNext(final int numPages) {
        int nextPageNum = viewPager.getCurrentItem() + 1;
        if (nextPageNum >= numPages) nextPageNum = 0;
        viewPager.setCurrentItem(nextPageNum);
        slideHandler.postDelayed(slideRunnable, 10000);
    }

    /**
     * Removes the pending slide so the self-reposting loop does not keep calling into the view
     * pager after the activity is gone.
     */
    @Override
    public void onDestroy() {
        if (slideRunnable != null)
            slideHandler.removeCallbacks(slideRunnable);
        super.onDestroy();
    }

    /**
     * On Activity start reload the history and update the UI
     */
    @Override
    public void onStart() {
        // Reloads both histories from settings, then redraws their buttons. It also undoes the
        // hiding done by performSearch, so the content and toolbar come back when the user returns
        // from the results screen.
        super.onStart();
        loadKeywordHistory();
        loadFilterHistory();
        updateKeywordButtons();
        updateFilterButtons();
        toolbar.setVisibility(View.VISIBLE);
        collectionRecyclerView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /*
     * Init toolbar
     */
    private void initToolbar() {
        // The toolbar becomes the support action bar, and the home and up buttons are turned off
        // on it.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("iRecipe");
        toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("iRecipe");
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    /**
     * Navigation taps act like the back key.
     */
    private void onToolbarNavigationClick(View view) {
        onBackPressed();
    }

    /*
     * Init views
     */
    private void initViews() {

        // The slider is set up first; it reads viewPager and layoutDots, which Butter Knife has
        // already bound.
        initSlider();

        contentLayout = findViewById(R.id.lyt_content);
        searchInput = findViewById(R.id.et_search);
        searchInput.setOnEditorActionListener(this::onSearchEditorAction);

        // Categories scroll horizontally, and a tap opens the results for that category's title as
        // a group.
        recyclerStart.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RecipeAdapter recipeAdapter = new RecipeAdapter(this, getStartItems(), R.layout.item_snap_basic);
        recyclerStart.setAdapter(recipeAdapter);
        recipeAdapter.setOnItemClickListener(this::onStartItemClick);

        initCollection();

        // Shows the total number of foods in the repository followed by the word recipes.
        countLabel.setText(FoodRepository.countFoods() + " recipes");
        FontHelper.applyAsapRegular(countLabel);
    }

    /**
     * Only the keyboard's search action is consumed, and that search is saved to history. Any
     * other action returns false and is left to the default handling.
     */
    private boolean onSearchEditorAction(final TextView textView, int actionId, final KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            performSearch(true);
            return true;
        }
        return false;
    }

    /**
     * Searches by the tapped category title as a group, without a keyword.
     */
    private void onStartItemClick(View view, PlanItem2 planItem, int pos) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("group", planItem.title);
        startActivity(intent);
    }

    private List<PlanItem2> getStartItems() {
        return RecipeCategoryLoader.loadRecipeCategories(this);
    }

    /**
     * Same as the keyboard search action: the keyword is saved to history and logged.
     */
    @OnClick(R.id.btn_search)
    public void clickSearch() {
        performSearch(true);
    }

    /**
     * Load keyword history
     */
    private void loadKeywordHistory() {
        // Gson reads the stored JSON array into a raw List. If the stored string is empty or
        // parsing throws, the list already held is kept.
        try {
            String historyStr = AppUtils.getStringSetting(this, Constants.keywordsParam, "");

            // Check for empty
            if (TextUtils.isEmpty(historyStr)) return;

            // Convert JSON into list
            keywordHistory = gson.fromJson(historyStr, List.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Load filter history
     */
    private void loadFilterHistory() {
        try {
            String historyStr = AppUtils.getStringSetting(this, Constants.filtersParam, "");

            // Check for empty
            if (TextUtils.isEmpty(historyStr)) return;

            // Convert JSON into list
            filterHistory = gson.fromJson(historyStr, List.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Save keyword into the keyword history
     *
     * @param keyword keyword to put on top of the history
     */
    private void saveKeyword(String keyword) {
        // Moves or inserts the keyword at the front and keeps at most six. With six stored
        // [a,b,c,d,e,f], searching c gives [c,a,b,d,e,f], while searching g gives [g,a,b,c,d,e]
        // because f is dropped.
        if (keywordHistory == null) keywordHistory = new ArrayList<>();

        // Case 1: Same search history
        keywordHistory.remove(keyword);
        keywordHistory.add(0, keyword);

        // Case 2 Remove older keyword history
        if (keywordHistory.size() > 6) keywordHistory.remove(keywordHistory.size() - 1);

        // Save history
        AppUtils.saveStringSetting(this, Constants.keywordsParam, gson.toJson(keywordHistory));
    }

    /**
     * Empty, all and all categories clear the selection to an empty string and leave the history
     * as it is. A new filter goes to the front and the list is trimmed to four: [A,B,C,D] plus E
     * gives [E,A,B,C]. A filter already in the list is only moved to the front, so the size does
     * not change.
     */
    private void applyFilter(String filter) {
        if (filterHistory == null) filterHistory = new ArrayList<>();
        if (TextUtils.isEmpty(filter) || filter.equalsIgnoreCase("all")
                || filter.equalsIgnoreCase("all categories")) {
            selectedFilter = "";
            updateFilterButtons();
            return;
        }

        // Update selected filter
        selectedFilter = filter;

        // Update history filter if exist the same item
        if (filterHistory.contains(filter)) {
            // Add on top of the list
            filterHistory.remove(filter);
            // After removing it, the list is one shorter, so putting it back at the front never
            // needs a trim.
            filterHistory.add(0, filter);
            // Update UI with new order in list
            selectedFilter = filter;
            AppUtils.saveStringSetting(this, Constants.filtersParam, gson.toJson(filterHistory));
            updateFilterButtons();
            return;
        }

        // Add filter history
        filterHistory.add(0, filter);

        // Case 2 Remove older filter history
        if (filterHistory.size() > 4) filterHistory.remove(filterHistory.size() - 1);

        // Save history
        AppUtils.saveStringSetting(this, Constants.filtersParam, gson.toJson(filterHistory));

        // Update UI
        updateFilterButtons();
    }

    /**
     * Update keys buttons => show/hide and set title
     */
    private void updateKeywordButtons() {

        // Visibility of buttons based on history size
        keyWordBtn1.setVisibility(keywordHistory.size() >= 1 && !TextUtils.isEmpty(keywordHistory.get(0)) ? View.VISIBLE : View.GONE);
        // Keyword button N is shown and titled only when the history has an entry at index N-1
        // that is not empty; otherwise it is hidden and its text cleared.
        keyWordBtn2.setVisibility(keywordHistory.size() >= 2 && !TextUtils.isEmpty(keywordHistory.get(1)) ? View.VISIBLE : View.GONE);
        keyWordBtn3.setVisibility(keywordHistory.size() >= 3 && !TextUtils.isEmpty(keywordHistory.get(2)) ? View.VISIBLE : View.GONE);
        keyWordBtn4.setVisibility(keywordHistory.size() >= 4 && !TextUtils.isEmpty(keywordHistory.get(3)) ? View.VISIBLE : View.GONE);
        keyWordBtn5.setVisibility(keywordHistory.size() >= 5 && !TextUtils.isEmpty(keywordHistory.get(4)) ? View.VISIBLE : View.GONE);
        keyWordBtn6.setVisibility(keywordHistory.size() >= 6 && !TextUtils.isEmpty(keywordHistory.get(5)) ? View.VISIBLE : View.GONE);

        // Buttons titles
        keyWordBtn1.setText(keywordHistory.size() >= 1 && !TextUtils.isEmpty(keywordHistory.get(0)) ? keywordHistory.get(0) : "");
        keyWordBtn2.setText(keywordHistory.size() >= 2 && !TextUtils.isEmpty(keywordHistory.get(1)) ? keywordHistory.get(1) : "");
        keyWordBtn3.setText(keywordHistory.size() >= 3 && !TextUtils.isEmpty(keywordHistory.get(2)) ? keywordHistory.get(2) : "");
        keyWordBtn4.setText(keywordHistory.size() >= 4 && !TextUtils.isEmpty(keywordHistory.get(3)) ? keywordHistory.get(3) : "");
        keyWordBtn5.setText(keywordHistory.size() >= 5 && !TextUtils.isEmpty(keywordHistory.get(4)) ? keywordHistory.get(4) : "");
        keyWordBtn6.setText(keywordHistory.size() >= 6 && !TextUtils.isEmpty(keywordHistory.get(5)) ? keywordHistory.get(5) : "");

        // The keywords label is visible whenever any history entry exists, even if every entry is
        // empty.
        keywordLabel.setVisibility(!keywordHistory.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Update filters button - show/hide & selection
     */
    private void updateFilterButtons() {
        // A filter button is selected when its history entry matches selectedFilter, ignoring
        // case. A null or empty selection matches no entry, so all four are cleared.
        filterBtn1.setSelected(filterHistory.size() >= 1 && filterHistory.get(0).equalsIgnoreCase(selectedFilter));
        filterBtn2.setSelected(filterHistory.size() >= 2 && filterHistory.get(1).equalsIgnoreCase(selectedFilter));
        filterBtn3.setSelected(filterHistory.size() >= 3 && filterHistory.get(2).equalsIgnoreCase(selectedFilter));
        filterBtn4.setSelected(filterHistory.size() >= 4 && filterHistory.get(3).equalsIgnoreCase(selectedFilter));

        // Visibility and titles follow the same index rule as the keyword buttons, but only over
        // the first four history entries.
        filterBtn1.setVisibility(filterHistory.size() >= 1 && !TextUtils.isEmpty(filterHistory.get(0)) ? View.VISIBLE : View.GONE);
        filterBtn2.setVisibility(filterHistory.size() >= 2 && !TextUtils.isEmpty(filterHistory.get(1)) ? View.VISIBLE : View.GONE);
        filterBtn3.setVisibility(filterHistory.size() >= 3 && !TextUtils.isEmpty(filterHistory.get(2)) ? View.VISIBLE : View.GONE);
        filterBtn4.setVisibility(filterHistory.size() >= 4 && !TextUtils.isEmpty(filterHistory.get(3)) ? View.VISIBLE : View.GONE);

        filterBtn1.setText(filterHistory.size() >= 1 && !TextUtils.isEmpty(filterHistory.get(0)) ? filterHistory.get(0) : "");
        filterBtn2.setText(filterHistory.size() >= 2 && !TextUtils.isEmpty(filterHistory.get(1)) ? filterHistory.get(1) : "");
        filterBtn3.setText(filterHistory.size() >= 3 && !TextUtils.isEmpty(filterHistory.get(2)) ? filterHistory.get(2) : "");
        filterBtn4.setText(filterHistory.size() >= 4 && !TextUtils.isEmpty(filterHistory.get(3)) ? filterHistory.get(3) : "");

        // All counts as selected exactly when there is no filter, so that case and the four
        // history buttons never compete for the same selection.
        if (TextUtils.isEmpty(selectedFilter)) {
            filterBtnAll.setSelected(true);
        } else {
            filterBtnAll.setSelected(false);
        }

        // Text colour follows the selected state just set: white when selected, the grey resource
        // otherwise.
        filterBtn1.setTextColor(filterBtn1.isSelected() ? Color.WHITE : getResources().getColor(R.color.grey_40));
        filterBtn2.setTextColor(filterBtn2.isSelected() ? Color.WHITE : getResources().getColor(R.color.grey_40));
        filterBtn3.setTextColor(filterBtn3.isSelected() ? Color.WHITE : getResources().getColor(R.color.grey_40));
        filterBtn4.setTextColor(filterBtn4.isSelected() ? Color.WHITE : getResources().getColor(R.color.grey_40));

        filterBtnAll.setTextColor(!filterBtnAll.isSelected() ? getResources().getColor(R.color.grey_40) : Color.WHITE);

    }

    /**
     * Handles taps on keyword history buttons. Their text becomes the query and a search starts
     * without saving, so the history order and analytics stay unchanged.
     */
    public void popKeywordClick(View view) {
        if (!(view instanceof Button)) return;
        Button button = (Button) view;
        searchInput.setText(button.getText());
        hideKeyboard();
        performSearch(false);
    }

    /**
     * The pick button opens the category dialog, and the All button clears the filter to null. Any
     * other button selects its own text as the filter without reordering the history, unlike
     * applyFilter.
     */
    public void outletTypeClick(View view) {

        if (view.getId() == R.id.btn_filter_pick) {
            //open dialog popup for category selection
            showCategoryDialog();

        } else if (view.getId() == R.id.btn_filter_all) {
            selectedFilter = null;
            updateFilterButtons();

        } else if (view instanceof Button) {
            Button button = (Button) view;
            selectedFilter = button.getText().toString();
            updateFilterButtons();
        }
    }

    /**
     * Built once on first use and then reused, so categories added to the repository later will
     * not show in it.
     */
    private AlertDialog categoryDialog;

    private void showCategoryDialog() {
        if (categoryDialog == null) {
            AlertDialog.Builder categoryDialogBuilder = new AlertDialog.Builder(this);
            categoryDialogBuilder.setTitle("Select category");
            List<String> categories = FoodRepository.getFoodGroups(null);
            // Puts a leading All Categories entry in the list, which applyFilter treats as
            // clearing the filter. A tap index therefore maps straight into catArr.
            categories.add(0, "All Categories");
            String[] catArr = categories.toArray(new String[0]);
            categoryDialogBuilder.setItems(catArr, (dialog, which) -> onCategorySelected(catArr, dialog, which));
            categoryDialog = categoryDialogBuilder.create();
        }
        categoryDialog.show();
    }

    /**
     * Converts the tapped row index into its category name and applies it as a filter.
     */
    private void onCategorySelected(String[] catArr, DialogInterface dialog, int which) {
        applyFilter(catArr[which]);
    }

    /*
     * Perform search
     *
     * @param saveHistory save keyword into history
     */
    private void performSearch(boolean saveHistory) {

        // An empty query stops here with a toast, so nothing is saved, hidden or launched.
        if (TextUtils.isEmpty(searchInput.getText())) {
            Toast.makeText(this, "Please input keyword first!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Save into history if this is the real action search and not from history click
        if (saveHistory) {
            // Only searches the user typed are saved and logged; history button taps pass false.
            saveKeyword(searchInput.getText().toString());
            AnalyticsEvents.logSearch(analytics);
        }

        // Hide keyboard
        hideKeyboard();

        // Hide content while doing search like loading
        contentLayout.setVisibility(View.INVISIBLE);
        // The content is made invisible rather than gone, so the layout keeps its size while the
        // loading mask shows; onStart makes it visible again.
        collectionRecyclerView.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.INVISIBLE);

        // Start UI progress
        progressBar.setVisibility(View.VISIBLE);

        // Refresh history buttons
        updateKeywordButtons();
        updateFilterButtons();

        // Perform search
        startLoading();
    }

    /* Just for present loading progress */
    private void startLoading() {
        // The results screen opens 1500 ms later, when openSearchResults runs.
        progressBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(this::openSearchResults, 1500);
    }

    // open the search results after the loading delay
    private void openSearchResults() {

        // start loading the new activity
        Intent intent = new Intent(this, SearchResultActivity.class);
        // The keyword goes under the same settings key constant used for the stored history.
        intent.putExtra(Constants.keywordsParam, searchInput.getText().toString());

        // add filter
        if (!TextUtils.isEmpty(selectedFilter)
                && !"all".equalsIgnoreCase(selectedFilter)
                && !"all categories".equalsIgnoreCase(selectedFilter)) {

            // A group is added only for a real category; an empty, all or all categories selection
            // sends the keyword alone.
            intent.putExtra("group", selectedFilter);
        }

        // start the activity
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // The inflated menu icons are tinted white.
        MenuTinter.tintMenu(menu, Color.WHITE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Favorites, calendar and shopping open their own screens. Any other item shows its title
        // in a toast, and every item is then passed to the superclass.
        if (item.getItemId() == R.id.action_favorite) {
            Intent intent = new Intent(this, FavoriteFoodsActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.action_calendar) {
            Intent intent = new Intent(this, CalendarActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.action_shopping) {
            Intent intent = new Intent(this, ShopListActivity.class);
            startActivity(intent);
        } else {
            // Other actions: show the item title
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is done.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Rebuilds every dot on each call: all get the outline shape, and then only the current one
     * gets the filled shape.
     */
    private void showSliderIndicators(LinearLayout layoutDots, int size, int current) {
        ImageView[] arrDots = new ImageView[size];

        layoutDots.removeAllViews();
        for (int i = 0; i < arrDots.length; i++) {

            arrDots[i] = new ImageView(this);
            // Sizes and margins are raw pixel values, so the dots' on-screen size varies with
            // screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 10, 10, 10);

            arrDots[i].setLayoutParams(params);
            arrDots[i].setImageResource(R.drawable.shape_circle_outline);

            layoutDots.addView(arrDots[i]);

        }

        // The length check skips the highlight when there are no slides, since arrDots[current]
        // would not exist.
        if (arrDots.length > 0)
            arrDots[current].setImageResource(R.drawable.shape_circle);
    }

    /**
     * Slider Adapter
     */
    private static class SliderAdapter extends PagerAdapter {

        /**
         * Used for the layout inflater and as the context for Picasso.
         */
        private Activity activity;
        private OnItemClickListener itemClickListener;

        /**
         * Receives the tapped view and its item; dispatchItemClick ignores taps when no listener
         * is set.
         */
        private interface OnItemClickListener {
            void onItemClick(View view, SimpleItem item);
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        private List<SimpleItem> items;

        /**
         * Private, so only the enclosing activity can create it.
         */
        private SliderAdapter(Activity activity, List<SimpleItem> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Replaces the list and tells the pager to refresh its pages and count.
         */
        public void setItems(List<SimpleItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page inflates its own view from item_slider_image and shows the item's
            // subtitle.
            final SimpleItem item = items.get(position);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.item_slider_image, container, false);

            ImageView image = v.findViewById(R.id.image);
            TextView name = v.findViewById(R.id.name);
            MaterialRippleLayout lyt_parent = v.findViewById(R.id.lyt_parent);

            name.setText(item.subtitle);

            // The image address is a fixed base address with the item's image name appended, and
            // the placeholder shows until the load finishes.
            String resourceUrl = "http://images.example/" + item.image;
            Picasso.with(activity).load(resourceUrl)
                    .placeholder(R.mipmap.placeholder)
                    .into(image);

            // Taps on the ripple parent are sent to the listener together with this page's item.
            lyt_parent.setOnClickListener(v1 -> dispatchItemClick(item, v1));
            container.addView(v);

            // The page's view is also its key, which is why isViewFromObject compares by identity.
            return v;
        }

        private void dispatchItemClick(SimpleItem item, View v1) {
            if (itemClickListener != null) itemClickListener.onItemClick(v1, item);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast expects the inflated root of item_slider_image to be a RelativeLayout; any
            // other root type would throw here.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // True only for the exact view returned by instantiateItem for the page.
            return view == object;
        }

    }

}

/*
 * Shows one recipe in detail. The recipe id arrives as the "P_ID" extra, and a realtime database
 * child listener fetches that recipe's Base64-encoded JSON. parseRecipe decodes it into the header
 * fields and the ingredient, direction, nutrition, similar-recipe and review lists, and hands each
 * list to its own RecyclerView setup method. A full-screen mask hides the page until parsing
 * finishes, then comes down after a short delay. The parsed ingredients, directions and local Food
 * record stay in fields that the click handlers later read to toggle shopping-list entries, export
 * or share text, open a step-by-step cooking screen and save the recipe into the idea list. A
 * saved view counter, raised on each non-premium open, decides when the back button shows an
 * interstitial ad.
 */
package com.valberen.dietplan.common.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.dao.ShopDao;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.adapter.DirectionAdapter;
import com.valberen.dietplan.common.ui.adapter.IngredientAdapter;
import com.valberen.dietplan.common.ui.adapter.NutritionDetailAdapter;
import com.valberen.dietplan.common.ui.adapter.RecipeAdapter3;
import com.valberen.dietplan.common.ui.adapter.ReviewAdapter;
import com.valberen.dietplan.common.ui.model.Direction;
import com.valberen.dietplan.common.ui.model.Ingredient;
import com.valberen.dietplan.common.ui.model.Nutrition;
import com.valberen.dietplan.common.ui.model.PlanItem2;
import com.valberen.dietplan.common.ui.model.Review;
import com.valberen.dietplan.common.ui.util.MenuTinter;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ChildEventAdapter;
import com.valberen.dietplan.common.util.FirebaseTracker;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecipeNativeActivity extends BaseActivity {

    @BindView(R.id.container)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.ad_view)
    AdView mAdView;
    @BindView(R.id.food_name)
    TextView nameView;
    @BindView(R.id.desc)
    TextView descView;
    @BindView(R.id.servings_value)
    TextView servingsView;
    @BindView(R.id.prep_value)
    TextView prepTimeView;
    @BindView(R.id.cook_value)
    TextView cookTimeView;
    @BindView(R.id.ready_value)
    TextView readyTimeView;
    @BindView(R.id.calories_value)
    TextView caloriesView;
    @BindView(R.id.cover)
    ImageView coverView;

    @BindView(R.id.list_ingredient)
    RecyclerView ingredientList;
    @BindView(R.id.list_direction)
    RecyclerView directionList;
    @BindView(R.id.list_nutrition)
    RecyclerView nutritionList;
    @BindView(R.id.list_related)
    RecyclerView relatedList;
    @BindView(R.id.list_review)
    RecyclerView reviewList;

    @BindView(R.id.scroll)
    NestedScrollView nestedScrollView;

    @BindView(R.id.mask)
    View maskView;

    @BindView(R.id.btn_favorite)
    FloatingActionButton btnFavorite;

    @BindView(R.id.export_ingredient)
    MaterialButton btnExport;

    @BindView(R.id.cook_step)
    MaterialButton btnCook;

    @BindView(R.id.content_tab)
    TabLayout contentTab;
    @BindView(R.id.nutrition_layout)
    View nutritionLayout;
    @BindView(R.id.review_title)
    TextView reviewTitleView;
    @BindView(R.id.similar_title)
    TextView similarTitleView;
    /**
     * Local record for this recipe, looked up or created in parseRecipe; it stays null until the
     * data child arrives, which is why shareRecipe checks it.
     */
    private Food food;
    /**
     * Starts as the "P_ID" extra and is overwritten by the payload's recipeID during parsing.
     */
    private String recipeId;
    private FirebaseAnalytics analytics;
    /**
     * Both lists stay null until parsing, and the export, cook and share actions check for that
     * before reading them.
     */
    private List<Ingredient> ingredients;
    private List<Direction> directions;

    /**
     * Only created when ads load for a non-premium user, so every reader checks it for null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept so onDestroy can detach the listener from the same reference it was attached to.
     */
    private DatabaseReference recipeRef;
    private ChildEventListener recipeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_food);

        ButterKnife.bind(this);

        analytics = FirebaseAnalytics.getInstance(this);
        // A missing or empty id ends the activity at once, and the return skips all setup, so no
        // listener or ad is attached.
        recipeId = getStringExtra("P_ID");
        if (TextUtils.isEmpty(recipeId)) {
            finish();
            return;
        }

        setupToolbar();
        setupTabs();
        listenForRecipe();
        setupLabelStyles();
        // The mask goes up before any data is shown; the listener's showContent step takes it down
        // once the recipe is parsed.
        setLoading(true);

        loadAds();

        AnalyticsEvents.logEvent(analytics, "opt_view", "recipe");

    }

    /**
     * Skips all ads when the "premium" setting is on. Otherwise it loads a banner, counts this
     * view and preloads an interstitial for onBackPressed or saveToIdeas. Any exception hides the
     * banner instead of ending the screen.
     */
    private void loadAds() {
        try {
            if (AppUtils.isSettingEnabled(this, "premium")) {
                return;
            }
            MobileAds.initialize(this, getString(R.string.ads_app_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest); // Banner Ads

            // The count only rises on this non-premium path, so premium opens never move the ad
            // cadence.
            incrementViewCount();

            interstitialAd = new InterstitialAd(this); // Interstitial Ads
            interstitialAd.setAdUnitId(getString(R.string.ads_unit_interstitial_id));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }catch (Exception ex) {
            ex.printStackTrace();
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the saved counter (default 0) and stores it plus one, so 3 becomes 4; if reading or
     * writing throws, the counter is set to 1.
     */
    public void incrementViewCount() {
        try {
            long count = AppUtils.getLongSetting(this, "recipe_view_count", 0);
            AppUtils.saveLongSetting(this, "recipe_view_count", ++count);
        }catch (Exception ex) {
            AppUtils.saveLongSetting(this, "recipe_view_count", 1L);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Every fourth counted view triggers the interstitial: at counts 4, 8 or 12 the
            // remainder is 0, and a loaded ad is shown before the activity closes. A missing
            // setting defaults to 1, which never matches.
            long count = AppUtils.getLongSetting(this, "recipe_view_count", 1L);
            if (count % 4 == 0) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        } catch (Exception ex) {
            // A failure while reading resets the counter, so the sequence starts again from 1.
            AppUtils.saveLongSetting(this, "recipe_view_count", 1L);
        }
        // Back navigation goes ahead whether or not an ad was shown.
        super.onBackPressed();
    }

    /**
     * Used after saving to the idea list. Showing an ad here resets the counter to 1, so the
     * back-button ad is next due only when three more views bring the count to 4.
     */
    private void showInterstitialIfLoaded() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                AppUtils.saveLongSetting(this, "recipe_view_count", 1L);
                interstitialAd.show();
            }
        } catch (Exception ex) {
            AppUtils.saveLongSetting(this, "recipe_view_count", 1L);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        // recipeListener is set only after recipeRef was assigned, so a non-null listener means
        // the reference exists too.
        if (recipeListener != null)
            recipeRef.removeEventListener(recipeListener);
        super.onDestroy();
    }

    /**
     * Each tab hides the ingredient list, direction list, nutrition block and both action buttons,
     * then shows again only the pieces that belong to the chosen tab.
     */
    private void setupTabs() {

        contentTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ingredientList.setVisibility(View.GONE);
                directionList.setVisibility(View.GONE);
                nutritionLayout.setVisibility(View.GONE);
                btnExport.setVisibility(View.GONE);
                btnCook.setVisibility(View.GONE);
                // Tabs are told apart by comparing their visible text with string resources, so
                // tab titles must keep matching these labels.
                if (tab.getText().equals(getString(R.string.label_recipe_ingredient))) {
                    ingredientList.setVisibility(View.VISIBLE);
                    btnExport.setVisibility(View.VISIBLE);
                } else if (tab.getText().equals(getString(R.string.label_direction))) {
                    directionList.setVisibility(View.VISIBLE);
                    btnCook.setVisibility(View.VISIBLE);
                } else if (tab.getText().equals(getString(R.string.label_nutrition))) {
                    nutritionLayout.setVisibility(View.VISIBLE);
                } else if (tab.getText().equals(getString(R.string.label_related))) {

                } else {
                    // A tab that matches no label falls back to the ingredient list, without the
                    // export button.
                    ingredientList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Gives both action buttons the same font as the header labels.
        FontHelper.applyAsapRegular(btnExport);
        FontHelper.applyAsapRegular(btnCook);
    }

    private void listenForRecipe() {
        try {
            // The recipe sits under list/<id> below the "prd/database" root, and each child of
            // that node is delivered to onChildAdded.
            recipeRef = FirebaseTracker.databaseRef("prd/database").child("list/" + recipeId);
            recipeListener = recipeRef
                    .addChildEventListener(new ChildEventAdapter() {

                        @Override
                        public void onChildAdded(final DataSnapshot dataSnapshot, String s) {
                            try {
                                if (dataSnapshot != null) {
                                    // Only the child keyed "data", in any letter case, holds the
                                    // encoded recipe; other children are ignored.
                                    if ("data".equalsIgnoreCase(dataSnapshot.getKey())) {
                                        final String base64 = dataSnapshot.getValue().toString();
                                        parseRecipe(base64);
                                        // The mask is lifted 300 ms after parsing, through a
                                        // Handler on this thread. If parseRecipe throws, this line
                                        // is never reached and the mask stays up.
                                        new Handler().postDelayed(this::showContent, 300);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Hides the mask, shows the favorite button and moves the scroll view back
                        // to the top, so the page opens at the header.
                        private void showContent() {
                            setLoading(false);
                            nestedScrollView.scrollTo(0, 0);
                        }

                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            // If the reference cannot be built or the listener cannot be attached, the screen
            // closes instead of staying behind the mask.
            finish();
        }
    }

    /**
     * Decodes the Base64 value to UTF-8 JSON and reads it as an untyped map, so Gson turns every
     * JSON number into a Double. That is why numeric fields go through getMapValue, which trims a
     * trailing ".0". Exceptions thrown here reach onChildAdded. After pulling out every section it
     * fills the views and builds each list's adapter.
     */
    @SuppressWarnings("unchecked")
    private void parseRecipe(String base64) throws Exception {
        String json = new String(Base64.decode(base64.getBytes("UTF-8"), Base64.DEFAULT), "UTF-8");
        Gson gson = new GsonBuilder().create();
        Map<String,Object> map = gson.fromJson(json, Map.class);

        final String title = getMapValue(map, "title");
        final String desc = getMapValue(map, "description");
        // Servings go through Double and then int: a JSON 4 arrives as 4.0, getMapValue gives "4",
        // and intValue yields "4". A missing value gives an empty string, which Double.valueOf
        // rejects with an exception that ends the parse.
        final String servings = String.valueOf(Double.valueOf(getMapValue(map, "servings")).intValue());
        // The id from the payload replaces the extra and is used for the local record, the
        // ingredient entries and the cover image.
        recipeId = getMapValue(map, "recipeID");

        // A recipe not yet stored locally gets a new Food record that is saved now, so later
        // shopping-list, idea-list and share actions have a food to refer to.
        food = FoodRepository.getFoodByNo(recipeId);
        if (food == null) {
            food = new Food();
            food.setNo(recipeId);
            food.setName(title);
            food.setImage(recipeId + ".jpg");
            food.setCate("recipe");
            food.setDesc(desc);
            food.save();
        }

        final String prepTime = getMapValue(map, "prepMinutes");
        final String cookTime = getMapValue(map, "cookMinutes");
        final String readyTime = getMapValue(map, "readyInMinutes");

        ingredients = new ArrayList<>();
        // Ingredients missing either an id or a display text are skipped. Each kept one records
        // whether it is already on the shopping list, checked by food name and ingredient id.
        List<Map<String,Object>> ingredientMaps = (List<Map<String,Object>>) map.get("ingredients");
        if (ingredientMaps != null) {
            for (Map<String,Object> m : ingredientMaps) {
                String ingredient_id = getMapValue(m, "ingredientID");
                String name = getMapValue(m, "displayValue");
                if (!TextUtils.isEmpty(ingredient_id)
                        && !TextUtils.isEmpty(name)) {
                    ingredients.add(new Ingredient(recipeId, ingredient_id, name, ShopDao.isInPlan(food.getName(), ingredient_id)));
                }
            }
        }

        directions = new ArrayList<>();
        // Directions keep the order of the JSON array, and the ordinal is carried along as text,
        // so 2.0 becomes "2".
        List<Map<String, Object>> directionMaps = (List<Map<String, Object>>) map.get("directions");
        if (directionMaps != null) {
            for (Map<String,Object> m : directionMaps) {
                String order = getMapValue(m, "ordinal");
                String name = getMapValue(m, "displayValue");
                directions.add(new Direction(recipeId, order, name));
            }
        }

        final List<Nutrition> nutritions = new ArrayList<>();
        // Each entry of the nutrition object is itself a map. Calories go straight into the header
        // view and stay out of the list, while the rest become rows; for example,
        // percentDailyValue 12.0 becomes "12%".
        Map<String, Object> nutritionMap = (Map<String, Object>) map.get("nutrition");
        if (nutritionMap != null) {
            for (Object key : nutritionMap.keySet()) {
                Map<String,Object> m = (Map<String, Object>) nutritionMap.get(key);
                String name = getMapValue(m, "name");
                String dailyValue = getMapValue(m, "percentDailyValue") + "%";
                String amount = getMapValue(m, "displayValue");
                String unit = getMapValue(m, "unit");
                if ("calories".equalsIgnoreCase(name)) {
                    caloriesView.setText(String.format("%s %s", amount, unit));
                } else {
                    nutritions.add(new Nutrition(name, dailyValue, amount, unit));
                }
            }
        }

        final List<Food> relateds = new ArrayList<>();
        Map<String, Object> similarRecipes = (Map<String, Object>) map.get("similarRecipes");
        // With no similarRecipes object the loop runs over an empty list. Entries whose itemType
        // is not "recipe" are skipped, and each kept one gets an image name built from its id.
        List<Map<String,Object>> similarMaps = similarRecipes != null ? (List<Map<String, Object>>) similarRecipes.get("recipes") : new ArrayList<>();
        for (Map<String,Object> m : similarMaps) {
            String itemType = getMapValue(m, "itemType");
            if (!"recipe".equalsIgnoreCase(itemType)) {
                continue;
            }
            String id = getMapValue(m, "recipeID");
            String name = getMapValue(m, "title");
            String image = id + ".jpg";
            Food rel = new Food();
            rel.setNo(id);
            rel.setImage(image);
            rel.setName(name);
            relateds.add(rel);
        }

        final List<Review> reviews = new ArrayList<>();
        // Reviews are parsed inside their own try, so a malformed entry or a missing topReviews
        // list keeps the reviews collected so far and lets the rest of the page load.
        try {
            List<Map<String,Object>> reviewMaps = (List<Map<String,Object>>) map.get("topReviews");
            for (Map<String,Object> m : reviewMaps) {
                // Review ids arrive as numbers, so 123.0 becomes "123" once ".0" is removed.
                String id = m.get("reviewID").toString().replace(".0", "");
                String text = (String) m.get("text");
                Map<String, Object> submitter = (Map<String, Object>) m.get("submitter");
                String created = (String) m.get("dateLastModified");
                String name = (String) submitter.get("name");
                Map<String, Object> photo = (Map<String, Object>) submitter.get("photo");
                String image = null;
                if (photo != null) {
                    List<Map<String, Object>> urls = (List<Map<String, Object>>) photo.get("urls");
                    // When a submitter photo exists, the last entry of its urls list is used as
                    // the avatar; without a photo the image stays null.
                    Map<String, Object> lastUrl = urls.get(urls.size() - 1);
                    image = (String) lastUrl.get("url");
                }
                String rating = m.get("rating").toString();
                double score = Double.valueOf(rating);
                reviews.add(new Review(id, name, created, text, image, score));
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }

        // Fill in the UI corresponds
        nameView.setText(title);
        descView.setText(desc);
        servingsView.setText(servings);
        // Empty times show as a dash rather than blank text.
        prepTimeView.setText(TextUtils.isEmpty(prepTime) ? "-" : prepTime);
        cookTimeView.setText(TextUtils.isEmpty(cookTime) ? "-" : cookTime);
        readyTimeView.setText(!TextUtils.isEmpty(readyTime) ? readyTime : "-");

        // The cover URL is built from the recipe id, and Picasso shows the placeholder until the
        // download completes.
        String imageUrl = "http://recipe-images.example/" + recipeId + ".jpg";

        Picasso.with(this).load(imageUrl)
                .placeholder(R.mipmap.placeholder)
                .into(coverView);

        setupRelated(relateds);
        setupIngredients(ingredients);
        setupDirections(directions);
        setupNutrition(nutritions);
        setupReviews(reviews);

        // The favorite button's icon shows whether the local food record is tagged "favorite".
        btnFavorite.setImageDrawable(ContextCompat.getDrawable(this, "favorite".equalsIgnoreCase(food.getTag())
                ? R.drawable.ic_favorite_red_600_24dp : R.drawable.ic_favorite_border_white_24dp));
    }

    @OnClick(R.id.export_ingredient)
    public void exportIngredients() {
        final StringBuffer sb = new StringBuffer();
        if (ingredients == null || ingredients.isEmpty()) {
            Snackbar.make(coordinatorLayout, "No ingredients to export.", Snackbar.LENGTH_SHORT).show();
            return;
        }

        for (Ingredient ig : ingredients) {
            sb.append(ig.getText());
            // Lines are split with the platform's line separator.
            sb.append(System.getProperty("line.separator"));
        }

        String text = sb.toString();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, food.getName());
        share.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(share, "Export ingredients"));
        AnalyticsEvents.logEvent(analytics, "opt_export_ingredient", "export");

    }

    /**
     * Returns the value's string form, or an empty string when the map or the value is null. A
     * value ending in ".0" has every ".0" removed, so 15.0 becomes "15", while 2.5 stays "2.5".
     */
    private String getMapValue(Map<String, Object> map, String key) {
        if (map != null && map.get(key) != null) {
            String value = map.get(key).toString();
            return value.endsWith(".0") ? value.replace(".0", "") : value;
        } else {
            return "";
        }
    }

    /**
     * true shows the mask and hides the favorite button; false reverses both.
     */
    private void setLoading(boolean visible) {
        if (visible) {
            btnFavorite.hide();
            maskView.setVisibility(View.VISIBLE);
        } else {
            btnFavorite.show();
            maskView.setVisibility(View.GONE);
        }
    }

    private void setupIngredients(List<Ingredient> ingredients) {
        IngredientAdapter adapter = new IngredientAdapter(this);
        // A row click toggles that ingredient on the shopping list through toggleIngredient, which
        // receives the adapter so it can refresh the rows.
        adapter.setOnItemClickListener((v, item, pos) -> toggleIngredient(adapter, v, item, pos));
        ingredientList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ingredientList.setAdapter(adapter);
        adapter.setItems(ingredients);
    }

    /**
     * Decides by the stored shopping list, not by the row's flag. An entry for this food name and
     * ingredient id is deleted; otherwise a new ShopItem with the ingredient text, food name and
     * both ids is saved. The row flag is updated to match, and the snackbar offers the matching
     * action for all ingredients.
     */
    private void toggleIngredient(final IngredientAdapter adapter, View v, Ingredient item, int position) {
        if (ShopDao.isInPlan(food.getName(), item.getId())) {
            ShopDao.deleteShopItem(food.getName(), item.getId());
            item.setAdded(false);
            Snackbar.make(coordinatorLayout, "Removed ingredient from shopping list", Snackbar.LENGTH_SHORT)
                    .setAction("Remove All", vv-> removeAllIngredients(adapter, vv)).show();
        } else {
            ShopItem s = new ShopItem(99999999, item.getText(), food.getName());
            s.setFoodNo(food.getNo());
            s.setIngredientNo(item.getId());
            s.save();
            item.setAdded(true);
            Snackbar.make(coordinatorLayout, "Added ingredient into shopping list", Snackbar.LENGTH_SHORT)
                    .setAction("Add All", vv-> addAllIngredients(adapter, vv)).show();
        }
        // Redraws every row so the changed added mark shows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes every shopping entry tagged with this food's name, then clears the added marks
     * through the adapter.
     */
    private void removeAllIngredients(final IngredientAdapter adapter, View view) {
        ShopDao.deleteShopItemsByTag(food.getName());
        adapter.clearSelection();
    }

    /**
     * Saves a ShopItem only for rows not yet marked added, so rows already on the list are not
     * saved twice. Each save marks the row, refreshes the list and logs one analytics event.
     */
    private void addAllIngredients(final IngredientAdapter adapter, View view) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Ingredient item = adapter.getItem(i);
            if (!item.isAdded()) {
                ShopItem s = new ShopItem(99999999, item.getText(), food.getName());
                s.setFoodNo(food.getNo());
                s.setIngredientNo(item.getId());
                s.save();

                item.setAdded(true);
                adapter.notifyDataSetChanged();
                AnalyticsEvents.logEvent(analytics, "opt_add_ingredient", "add");
            }
        }
    }

    private void setupDirections(List<Direction> directions) {

        DirectionAdapter adapter = new DirectionAdapter(this);
        adapter.setOnItemClickListener((v, item, pos) -> onDirectionClick(v, item, pos));
        directionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        directionList.setAdapter(adapter);

        adapter.setItems(directions);
    }

    private void setupNutrition(List<Nutrition> nutritions) {

        NutritionDetailAdapter adapter = new NutritionDetailAdapter(this);
        adapter.setOnItemClickListener((v, item, pos) -> onNutritionClick(v, item, pos));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        nutritionList.setLayoutManager(layoutManager);
        nutritionList.setAdapter(adapter);

        // The divider between rows uses the same vertical orientation as the layout manager.
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(nutritionList.getContext(), layoutManager.getOrientation());
        nutritionList.addItemDecoration(dividerItemDecoration);

        adapter.setItems(nutritions);
    }

    /**
     * Hides the similar-recipes title when there is nothing to show. Otherwise each related Food
     * becomes a PlanItem2 whose tag carries the recipe number, shown in a horizontal list.
     */
    private void setupRelated(List<Food> relateds) {
        if (relateds == null || relateds.isEmpty()) {
            similarTitleView.setVisibility(View.GONE);
            return;
        }
        List<PlanItem2> list = new ArrayList<>();
        for (Food item : relateds) {
            PlanItem2 p = new PlanItem2();
            p.image = item.getImage();
            p.title = item.getName();
            p.tag = item.getNo();
            list.add(p);
        }
        RecipeAdapter3 adapter = new RecipeAdapter3(this, list, R.layout.item_snap_basic);
        adapter.setOnItemClickListener((v, item, pos) -> openRelated(v, item, pos));
        relatedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relatedList.setAdapter(adapter);
    }

    private void openRelated(View v, PlanItem2 item, int pos) {
        // Opens another instance of this activity for the tapped recipe, passing its number as the
        // "P_ID" extra that onCreate requires.
        Intent intent = new Intent(this, RecipeNativeActivity.class);
        intent.putExtra("P_ID", item.tag);
        startActivity(intent);
        AnalyticsEvents.logEvent(analytics, "opt_related", "related");
    }

    private void setupReviews(List<Review> reviews) {
        // With no reviews, the section title is hidden and no adapter is attached.
        if (reviews == null || reviews.isEmpty()) {
            reviewTitleView.setVisibility(View.GONE);
            return;
        }
        ReviewAdapter adapter = new ReviewAdapter(this, reviews);
        adapter.setOnItemClickListener((v, item, pos) -> onReviewClick(v, item, pos));
        reviewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        reviewList.setAdapter(adapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar shows no title, because the recipe name appears in the page body, and it
        // shows the up arrow.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupLabelStyles() {
        // Applies the same font to the recipe name and to each label and value pair in the header.
        FontHelper.applyAsapRegular(findViewById(R.id.food_name));
        FontHelper.applyAsapRegular(findViewById(R.id.servings_label));
        FontHelper.applyAsapRegular(findViewById(R.id.servings_value));
        FontHelper.applyAsapRegular(findViewById(R.id.prep_label));
        FontHelper.applyAsapRegular(findViewById(R.id.prep_value));
        FontHelper.applyAsapRegular(findViewById(R.id.cook_label));
        FontHelper.applyAsapRegular(findViewById(R.id.cook_value));
        FontHelper.applyAsapRegular(findViewById(R.id.ready_label));
        FontHelper.applyAsapRegular(findViewById(R.id.ready_value));
    }

    private static void onDirectionClick(View v, Direction item, int pos) {

    }

    private static void onNutritionClick(View v, Nutrition item, int pos) {

    }

    private static void onReviewClick(View v, Review item, int pos) {

    }

    @OnClick(R.id.btn_favorite)
    public void onFavorite() {
        // Try to add favorite
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Choose Idea Type");
        ideaDay = 1;
        alert.setSingleChoiceItems(getResources().getStringArray(R.array.meal_ideas), 0, (dialog, which) ->
                setIdeaDay(dialog, which));

        alert.setPositiveButton(R.string.label_ok, this::saveToIdeas);
        alert.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.create().show();

    }

    private void setIdeaDay(DialogInterface dialog, int which) {
        // Dialog rows count from 0 while ideaDay counts from 1, so the third row gives day 3.
        ideaDay = which + 1;
    }

    /**
     * Holds the chosen category between the dialog's row clicks and its OK button.
     */
    private int ideaDay = 1;
    private void saveToIdeas(DialogInterface dialog, int which) {
        // Saves a plan item for the current food, stamped with the current time and using the
        // chosen category as its day. It may then show an interstitial, which resets the view
        // counter, confirms with a toast and tints the favorite button red.
        PlanItem planItem = new PlanItem(99999997, 0.0, food, System.currentTimeMillis(), 0);
        planItem.setDay(ideaDay);
        planItem.setCount(0);
        planItem.save();
        showInterstitialIfLoaded();
        Toast.makeText(this, "Saved into idea list successfully!", Toast.LENGTH_LONG).show();
        AnalyticsEvents.logEvent(analytics, "opt_favorite", "favorite");
        dialog.dismiss();

        btnFavorite.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red_800)));
    }

    @OnClick(R.id.cook_step)
    public void onCook() {
        // Does nothing until directions have been parsed and the list is non-empty.
        final List<Direction> directions = this.directions;
        if (directions == null || directions.isEmpty()) {
            return;
        }

        List<String> data = new ArrayList<>();
        for (Direction d : directions) {
            data.add(d.getText());
        }

        Intent intent = new Intent(this, RecipeStepActivity.class);
        intent.putExtra("P_TITLE", food.getName());
        // The step screen receives only the direction texts as a JSON array string, such as
        // ["Preheat the oven","Mix"], with the food name as its title.
        intent.putExtra("data", new GsonBuilder().create().toJson(data));
        startActivity(intent);

        AnalyticsEvents.logEvent(analytics, "opt_cook", "cook");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // Tints the menu icons white so they match the toolbar.
        MenuTinter.tintMenu(menu, Color.WHITE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            shareRecipe();
        }
        // The share item is handled here, and the event still goes on to the base class, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }


    public void shareRecipe() {
        // Returns without doing anything until the recipe has loaded. It then builds an
        // ingredients section and a directions section and wraps them in a greeting with the food
        // name and the store link. The text goes out through the chooser, and the share is
        // recorded both as an analytics event and through FirebaseTracker.
        if (food == null || ingredients == null || directions == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Ingredients:\n");
        for (Ingredient ingredient : ingredients) {
            sb.append(ingredient.getText());
            sb.append("\n");
        }

        sb.append("\n\n");
        sb.append("Directions:\n");
        for (Direction direction : directions) {
            sb.append(direction.getText());
            sb.append("\n");
        }

        sb.append("\n\n");

        String text = "Hi there,\n" +
                "You could make this " + food.getName() + " recipe (and lots of other ones too!) \n\n" +
                sb.toString() +
                "Link the app to get more free recipes:\n" +
                AppUtils.getStoreUrl(this);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, food.getName());
        share.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(share, "Share the recipe"));
        AnalyticsEvents.logEvent(analytics, "opt_share", "share");
        FirebaseTracker.trackShare(food);
    }
}

/*
 * Displays one recipe, chosen by the P_ID string extra of the hosting activity, as HTML that
 * arrives Base64-encoded from a Firebase Realtime Database child listener. onCreateView finishes
 * the activity early when the id is empty or no local Food matches. Otherwise it registers the
 * listener, shows ads unless the premium setting is on, counts the view and sets up the WebView;
 * onDestroyView detaches the listener. Links tapped in the page go to outside apps. Buttons share
 * the recipe, toggle its favorite tag and open its collection, while a popup menu leads to notes,
 * a meal-plan date picker and the shopping list.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ChildEventAdapter;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FirebaseTracker;
import com.valberen.dietplan.common.util.FoodFavorites;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.service.SyncFavoriteService;
import com.valberen.dietplan.common.ui.activity.CollectionActivity;
import com.valberen.dietplan.common.ui.activity.FoodPlanDetailActivity;
import com.valberen.dietplan.common.ui.activity.NoteActivity;
import com.valberen.dietplan.common.ui.activity.ShopListActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

public class RecipeWebFragment extends Fragment {
    @BindView(R.id.btn_collection)
    View collectionBtn;
    @BindView(R.id.favorite)
    ImageButton favoriteBtn;
    @BindView(R.id.more)
    View moreBtn;

    private WebView webView;
    private View placeholderView;

    /**
     * Read from the activity intent; also used as the database path suffix and passed on to the
     * note and plan screens.
     */
    private String recipeNo;
    private Food recipe;
    private DatabaseReference database;
    private ChildEventListener recipeListener;
    private FirebaseAnalytics analytics;
    private DatePickerDialog datePickerDialog;
    /**
     * Used to delay the scroll that follows a finished page load.
     */
    private Handler handler = new Handler();
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recipe_web, container, false);
        ButterKnife.bind(this, view);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // The recipe id comes from the activity's intent, not from fragment arguments.
        recipeNo = getActivity().getIntent().getStringExtra("P_ID");

        // On an early finish the view is returned unconfigured: no listener, no ads and no WebView
        // setup.
        if (TextUtils.isEmpty(recipeNo)) {
            getActivity().finish();
            return view;
        }
        recipe = FoodRepository.getFoodByNo(recipeNo);
        if (recipe == null) {
            getActivity().finish();
            return view;
        }

        database = FirebaseTracker.databaseRef("prd/database");
        // Watches the children of list/<recipeNo>. Only the child keyed data (case-insensitive)
        // carries the page, and any error while reading it is only logged.
        recipeListener = database.child("list/" + recipeNo).addChildEventListener(new ChildEventAdapter() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                try {
                    if (snapshot != null && "data".equalsIgnoreCase(snapshot.getKey())) {
                        String data = snapshot.getValue().toString();
                        loadRecipeHtml(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // Ads load only when the premium setting is off. An exception anywhere in this block,
            // including the view count, hides the ad view if it was already found.
            if (!AppUtils.isSettingEnabled(getActivity(), "premium")) {
                MobileAds.initialize(getActivity(), getString(R.string.ads_app_id));
                adView = view.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            }

            incrementViewCount();
        } catch (Exception e) {
            e.printStackTrace();
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }

        }

        setupWebView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // database is assigned together with recipeListener, so the same path is used to detach
        // it.
        if (recipeListener != null) {
            database.child("list/" + recipeNo).removeEventListener(recipeListener);
        }
    }

    public void incrementViewCount() {
        // The stored counter defaults to 0, so the first view writes 1.
        long views = AppUtils.getLongSetting(getActivity(), "recipe_view_count", 0L);
        AppUtils.saveLongSetting(getActivity(), "recipe_view_count", views + 1);
    }

    private void setupWebView(View view) {
        // The collection button is hidden for an empty asin or either of two special values,
        // compared case-insensitively.
        if ("instant pot".equalsIgnoreCase(recipe.getAsin()) || "Feature".equalsIgnoreCase(recipe.getAsin()) || TextUtils.isEmpty(recipe.getAsin())) {
            collectionBtn.setVisibility(View.GONE);
        } else {
            collectionBtn.setVisibility(View.VISIBLE);
        }

        placeholderView = view.findViewById(R.id.placeholder);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // When a page finishes, the placeholder gives way to the WebView, and after 1000
                // ms the view is scrolled to a vertical offset of 10 pixels.
                placeholderView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                handler.postDelayed(() -> scrollWebView(), 1000);
            }

            private void scrollWebView() {
                webView.scrollTo(0, 10);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every navigation out of the WebView: invalid URLs or a
                // detached fragment are dropped, and valid URLs open in an outside app.
                if (getActivity() == null || !URLUtil.isValidUrl(url)) {
                    return true;
                }

                //open external web browser or other application to handle this requirement
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
        });

        // The icon is filled when the stored tag is favorite and outlined otherwise.
        favoriteBtn.setImageResource("favorite".equalsIgnoreCase(recipe.getTag()) ? R.drawable.ic_favorite_yellow_24dp : R.drawable.ic_favorite_border_yellow_24dp);
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    private void loadRecipeHtml(String base64Html) {
        try {
            // The snapshot value is Base64 text, which is decoded to bytes and read as UTF-8 HTML.
            byte[] data = Base64.decode(base64Html.getBytes("UTF-8"), Base64.DEFAULT);
            String origin = new String(data, "UTF-8");

            // Parent-relative asset paths are rewritten so they resolve against the asset base URL
            // passed below.
            String html = origin.replace("../materialize.min.js", "materialize.min.js");
            html = html.replace("../materialize.min.css", "materialize.min.css");
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", "");
        } catch (Exception e) {
            e.printStackTrace();
            // Data that fails to decode or load closes the screen.
            getActivity().finish();
        }
    }


    public void openShoppingList() {
        Intent intent = new Intent(getActivity(), ShopListActivity.class);
        // Sends a long under P_ID, whereas openNote sends the recipe's string id under the same
        // key.
        intent.putExtra("P_ID", 99999999L);
        getActivity().startActivity(intent);
    }

    public void openNote() {
        Intent intent = new Intent(getActivity(), NoteActivity.class);
        intent.putExtra("P_ID", recipeNo);
        getActivity().startActivity(intent);
        AnalyticsEvents.logEvent(analytics, "opt_note", "New Item");
    }


    public void openCalendar() {
        // The dialog is built once, seeded with today's date, and reused on later calls.
        if (datePickerDialog == null) {
            Calendar cal = Calendar.getInstance();
            datePickerDialog = new DatePickerDialog(getContext(),
                    (view, year, monthOfYear, dayOfMonth) -> onDateSelected(view, year, monthOfYear, dayOfMonth),
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
            );
        }

        datePickerDialog.show();
    }

    private void onDateSelected(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, which matches the GregorianCalendar constructor; the long
        // from dateToLong is narrowed to int for the day extra.
        Date d = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();
        Long day = AppUtils.dateToLong(d);
        openMealPlanDetail(day.intValue());
    }


    @OnClick(R.id.more)
    public void onMoreMenu() {
        PopupMenu popupMenu = new PopupMenu(getActivity(), moreBtn);
        popupMenu.getMenuInflater().inflate(R.menu.menu_recipe_more, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
        popupMenu.show();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.note) {
            openNote();
        } else if (item.getItemId() == R.id.calendar) {
            openCalendar();
        } else if (item.getItemId() == R.id.shopping) {
            openShoppingList();
        }
        // Always reports the click as handled, including for ids not matched above.
        return true;
    }


    /************************ EVENTS *********************************/

    @OnClick(R.id.share)
    public void clickShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, recipe.getName());
        // The shared text is the recipe name followed by a page link built from the recipe number.
        intent.putExtra(Intent.EXTRA_TEXT, recipe.getName() + "  http://cookbook.example/" + recipe.getNo() + ".html");
        startActivity(Intent.createChooser(intent, "Share the recipe link to my family or friends"));

        AnalyticsEvents.logEvent(analytics, "opt_share", "New Item");
        FirebaseTracker.trackShare(recipe);
    }


    @OnClick(R.id.btn_collection)
    public void clickCollection() {
        // An empty asin or a detached fragment makes the tap do nothing.
        if (TextUtils.isEmpty(recipe.getAsin()) || getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), CollectionActivity.class);
        intent.putExtra("asin", recipe.getAsin());
        getActivity().startActivity(intent);
    }

    private void openMealPlanDetail(int day) {
        // Looks the recipe up again by recipeNo instead of reusing the recipe field.
        Food food = FoodRepository.getFoodByNo(recipeNo);
        Intent intent = new Intent(getActivity(), FoodPlanDetailActivity.class);
        intent.putExtra("P_ID", food.getNo());
        intent.putExtra("P_PLAN_ID", 99999999L);
        intent.putExtra("P_PERIOD", Constants.mealBreakfast);
        intent.putExtra("day", day);
        getActivity().startActivity(intent);
        AnalyticsEvents.logEvent(analytics, "opt_calendar", "New Item");
    }

    @OnClick(R.id.favorite)
    public void clickFavoriteBtn() {
        if (recipe != null) {
            // Toggles between the favorite tag and an empty tag, so any other existing tag also
            // becomes favorite on the first tap.
            recipe.setTag("favorite".equalsIgnoreCase(recipe.getTag()) ? "" : "favorite");
            recipe.save();
            boolean isFavorite = "favorite".equalsIgnoreCase(recipe.getTag());
            favoriteBtn.setImageResource(isFavorite ? R.drawable.ic_favorite_yellow_24dp : R.drawable.ic_favorite_border_yellow_24dp);

            Toast.makeText(getActivity(), isFavorite ? R.string.msg_make_favorite : R.string.msg_remove_favorite, Toast.LENGTH_SHORT).show();
            // Favoriting logs analytics, starts the sync service and records a vote, while
            // unfavoriting only calls unfavoriteFood.
            if (isFavorite) {
                AnalyticsEvents.logEvent(analytics, "opt_favorite", "New Item");
                FirebaseTracker.trackLove(recipe);
                Objects.requireNonNull(getActivity()).startService(new Intent(getActivity(), SyncFavoriteService.class));
                FoodFavorites.voteFood(getActivity(), recipe);
            } else {
                FoodFavorites.unfavoriteFood(getActivity(), recipe);
            }
        }
    }
}

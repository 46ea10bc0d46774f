/*
 * Shows one recipe page in a WebView, with a favorite toggle, a collection button and a banner ad.
 * setRecipeId must be called before the view is created. If no id was set, onCreateView closes the
 * activity; otherwise it loads the Food by that number, opens its web page and sets up the views
 * and ads. The favorite toggle keeps its state in the Food's tag and saves it immediately.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

public class RecipePageFragment extends Fragment {
    /**
     * Loaded in onCreateView from recipeId; both setupViews and clickFavoriteBtn read it.
     */
    private Food food;
    /**
     * Found in setupViews and read by onPageFinished to hide the loading placeholder.
     */
    private View placeholderView;

    /**
     * Taken from the arguments in onCreateView, so changing it after the view exists has no effect.
     */
    private String recipeId;

    private FirebaseAnalytics analytics;

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.favorite)
    ImageButton favoriteBtn;

    @BindView(R.id.btn_collection)
    View collectionBtn;

    @BindView(R.id.adView)
    AdView mAdView;


    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.recipe_page, container, false);
        ButterKnife.bind(this, contentView);

        analytics = FirebaseAnalytics.getInstance(getActivity());
        recipeId = getArguments() == null ? null : getArguments().getString("recipeId");

        // A null or empty id closes the activity without loading anything.
        if (TextUtils.isEmpty(recipeId)) {
            getActivity().finish();
        } else {
            food = FoodRepository.getFoodByNo(recipeId);
            try {
                // The page address is built from the food's number. Any exception here, including
                // one from a null food, closes the activity.
                webView.loadUrl(String.format("http://cookbook.example/%s.html", food.getNo()));
            } catch (Exception e) {
                e.printStackTrace();
                getActivity().finish();
                return contentView;
            }
            setupViews(contentView);
            setupAds();
        }

        return contentView;
    }

    /**
     * Premium users get no ad request and no view-count increment. For everyone else the ad stays
     * hidden until onAdLoaded, and any exception here hides it again.
     */
    private void setupAds() {
        try {
            boolean isPremium = AppUtils.isSettingEnabled(getActivity(), "premium");
            if (isPremium) {
                return;
            }

            MobileAds.initialize(getActivity(), getString(R.string.ads_app_id));

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mAdView.setVisibility(View.GONE);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
            mAdView.loadAd(adRequest);

            // Counted only for non-premium users, and only after the ad request was sent without
            // throwing.
            incrementViewCount();

        } catch (Exception e) {
            e.printStackTrace();
            if (mAdView != null) mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads recipe_view_count (default 0) and stores it plus one; for example, 4 becomes 5.
     */
    public void incrementViewCount() {
        long count = AppUtils.getLongSetting(getActivity(), "recipe_view_count", 0L);
        AppUtils.saveLongSetting(getActivity(), "recipe_view_count", count + 1L);
    }

    private void setupViews(View contentView) {
        // The collection button is shown only when the food has a non-empty asin.
        collectionBtn.setVisibility(TextUtils.isEmpty(food.getAsin()) ? View.GONE : View.VISIBLE);

        placeholderView = contentView.findViewById(R.id.placeholder);

        // Looks up the same web_view id that the binding has already assigned.
        webView = contentView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                placeholderView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // One second after loading, the page is nudged to y = 10.
                handler.postDelayed(this::nudgeScroll, 1000);
            }

            private void nudgeScroll() {
                webView.scrollTo(0, 10);
            }

            // Every navigation is sent to an outside viewer and the WebView stays on the recipe
            // page; links are dropped when the fragment is detached.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (getActivity() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }
        });

        // A tag equal to "favorite", ignoring case, shows the filled icon; any other tag,
        // including null, shows the outline.
        favoriteBtn.setImageResource("favorite".equalsIgnoreCase(food.getTag()) ? R.drawable.ic_favorite_yellow_24dp : R.drawable.ic_favorite_border_yellow_24dp);
    }

    /** Kept in the arguments, so a fragment restored after rotation or process death has it. */
    public void setRecipeId(String recipeId) {
        Bundle args = new Bundle();
        args.putString("recipeId", recipeId);
        setArguments(args);
    }

    @OnClick({R.id.favorite})
    public void clickFavoriteBtn() {
        // "favorite" in any case becomes the empty string, and anything else becomes "favorite";
        // for example, a null tag becomes "favorite".
        food.setTag("favorite".equalsIgnoreCase(food.getTag()) ? "" : "favorite");
        // The food is saved before the icon and toast update, so the new state is stored even if
        // the UI steps fail.
        food.save();
        boolean isFavorite = "favorite".equalsIgnoreCase(food.getTag());
        favoriteBtn.setImageResource(isFavorite ? R.drawable.ic_favorite_yellow_24dp : R.drawable.ic_favorite_border_yellow_24dp);

        // The message shown matches the state that was just saved.
        Toast.makeText(getActivity(), isFavorite ? R.string.msg_make_favorite : R.string.msg_remove_favorite, Toast.LENGTH_SHORT).show();
    }
}

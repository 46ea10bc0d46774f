/*
 * Holds a native ad layout for a RecyclerView. On creation it tells the UnifiedNativeAdView which
 * child shows each ad asset, so the ad can later be bound through getAdView.
 */
package com.valberen.dietplan.common.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valberen.dietplan.recipe.mealplan.R;

public class NativeAdViewHolder extends RecyclerView.ViewHolder{

    public UnifiedNativeAdView getAdView() {
        return adView;
    }

    private UnifiedNativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);
        // The item layout must contain ad_view, and every asset id below is looked up inside that
        // view.
        adView = view.findViewById(R.id.ad_view);

        // Register the view used for each individual asset.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }
}

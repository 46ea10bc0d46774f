/*
 * Plain stand-in for the Google Mobile Ads SDK (play-services-ads, not served here); ads are not rebuilt and no ad ever loads.
 * An interstitial is never loaded, so show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

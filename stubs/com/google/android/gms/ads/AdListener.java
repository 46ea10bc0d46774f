/*
 * Plain stand-in for the Google Mobile Ads SDK (play-services-ads, not served here); ads are not rebuilt and no ad ever loads.
 * AdView reports each load's failure through onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

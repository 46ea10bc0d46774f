/*
 * Plain stand-in for the Google Mobile Ads SDK (play-services-ads, not served here); ads are not rebuilt and no ad ever loads.
 * A rewarded ad never rewards, so no RewardItem is ever made.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}

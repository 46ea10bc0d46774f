/*
 * Plain stand-in for the Google Mobile Ads SDK (play-services-ads, not served here); ads are not rebuilt and no ad ever loads.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The error every load reports: no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/*
 * Callback interface through which web page loading reports its title, progress, completion and
 * errors.
 */
package com.valberen.dietplan.common.web.callback;

public interface WebCallback {

    public void onTitleReceived(String title);

    public void onPageFinished();

    public void onPageLoaded();

    public void onLoadError();

    public void onProgressChanged(int progress);
}

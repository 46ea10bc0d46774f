/*
 * Callback interface through which web page loading reports its start, progress, url changes,
 * completion and errors.
 */
package com.valberen.dietplan.common.web.callback;

public interface WebCallback {

    public void onPageStarted();

    public void onPageFinished();

    public void onPageError();

    public void onUrlChanged(String url);

    public void onProgressChanged(int progress);
}

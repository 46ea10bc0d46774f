/*
 * Fragment whose whole view is a WebView showing the HTML given to setData.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Shows the guide's HTML text in a WebView.
 */
public class GuideWebFragment extends Fragment {

    private String data;

    /**
     * Must be called before the view is created, since onCreateView reads the field once.
     */
    public void setData(String data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // The asset base URL lets relative links and images in the HTML load from the app's assets
        // folder.
        webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);
        return webView;
    }
}

/*
 * Shows one web page in a WebView with JavaScript on, and hands every link the page tries to
 * follow to an external ACTION_VIEW handler instead. The url travels in the fragment arguments:
 * setUrl writes it and onCreateView reads it. A placeholder view stays up until a page finishes.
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

import androidx.fragment.app.Fragment;

import com.valberen.dietplan.recipe.mealplan.R;

public class WebAdsFragment extends Fragment {

    private String url;
    private WebView webView;
    private Handler handler = new Handler();
    private View placeholderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.web_ads, container, false);
        url = getArguments() == null ? null : getArguments().getString("url");
        placeholderView = rootView.findViewById(R.id.placeholder);
        webView = rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The placeholder hides on every finished page, and 2000 ms later the page is
                // scrolled to y = 10.
                placeholderView.setVisibility(View.GONE);
                handler.postDelayed(() -> nudgeScroll(), 2000);
            }

            private void nudgeScroll() {
                webView.scrollTo(0, 10);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (getActivity() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }

                // Returning true stops the WebView from loading the link itself. When the fragment
                // has no activity, the link is dropped.
                return true;
            }
        });
        // A missing or empty url loads the empty string.
        webView.loadUrl(TextUtils.isEmpty(url) ? "" : url);

        return rootView;
    }

    /** Kept in the arguments, so a fragment restored after rotation or process death has it. */
    public void setUrl(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }
}

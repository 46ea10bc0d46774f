/*
 * Wraps a WebView and its host activity. The clients installed by initWebView forward page and
 * progress events to callback without a null check, so setCallback must be called before a page
 * loads. One pending page file request is held at a time; a new request first answers the old one
 * with null, and onFileChosen or cancelFileChooser answer and clear it. photoUri carries a camera
 * capture's target from takePhoto to onFileChosen.
 */
package com.valberen.dietplan.common.web.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.web.callback.WebCallback;
import com.valberen.dietplan.common.web.settings.prefs.WebPreferences;
import com.valberen.dietplan.common.web.util.PermissionHelper;

import java.io.File;

/**
 * Runs a WebView for an activity: settings from WebPreferences, page events to a WebCallback,
 * full-screen video in the VideoDialog, and the page's file inputs. A file input asks for the
 * storage permission (request 113, or 112 for a photo); once granted, the activity calls
 * selectFile or takePhoto, which start the chooser or the camera for result 554. The activity
 * hands the result to onFileChosen, or calls cancelFileChooser.
 */
public class WebViewHelper {
    private WebView webView;
    private Activity activity;
    private WebCallback callback;
    /**
     * Pending page request for files; non-null only between onShowFileChooser and its answer, and
     * the page waits until onReceiveValue is called on it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Content uri the camera writes to; reset to null by selectFile, so a chooser result is never
     * mistaken for a photo.
     */
    private Uri photoUri;

    public WebViewHelper(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public void setCallback(WebCallback callback) {
        this.callback = callback;
    }

    public void initWebView() {
        WebPreferences preferences = WebPreferences.getInstance(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pinch zoom and the built-in controls follow the same preference, while the on-screen
        // zoom buttons stay hidden.
        settings.setSupportZoom(preferences.isZoomEnabled());
        settings.setBuiltInZoomControls(preferences.isZoomEnabled());
        settings.setDisplayZoomControls(false);
        // The font size preference is a string percentage, e.g. "150" gives 150% text; an empty
        // value keeps the WebView default, and a non-numeric one makes parseInt throw.
        if (!TextUtils.isEmpty(preferences.getFontSize())) {
            settings.setTextZoom(Integer.parseInt(preferences.getFontSize()));
        }
        // CookieManager is shared by the whole process, so this preference applies to every
        // WebView in the app.
        CookieManager.getInstance().setAcceptCookie(preferences.isCookieEnabled());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                callback.onPageStarted();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                callback.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                callback.onPageError();
            }

            // Reports each url that enters the history, reloads included, so the callback tracks
            // the current address.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                callback.onUrlChanged(url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                callback.onProgressChanged(newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                // The dialog is shown first and then given the full-screen view; the same
                // getInstance object is dismissed when the view is hidden.
                VideoDialog.getInstance().show(activity);
                VideoDialog.getInstance().addToContainer(view);
            }

            @Override
            public void onHideCustomView() {
                VideoDialog.getInstance().dismiss();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> valueCallback, FileChooserParams params) {
                // Any earlier unanswered request gets null first, so no file input is left waiting
                // when a new one arrives.
                cancelFileChooser();
                filePathCallback = valueCallback;
                if (params.isCaptureEnabled()) {
                    // When ensurePermissions returns false nothing starts here; the request stays
                    // pending until the activity's permission result leads to takePhoto,
                    // selectFile or cancelFileChooser.
                    if (PermissionHelper.ensurePermissions(activity, PermissionHelper.storagePermissions, 112)) {
                        takePhoto();
                    }
                } else if (PermissionHelper.ensurePermissions(activity, PermissionHelper.storagePermissions, 113)) {
                    selectFile();
                }
                // Returning true tells the WebView this code handles the request and will answer
                // filePathCallback.
                return true;
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void selectFile() {
        // Clearing photoUri makes onFileChosen answer null, not a stale photo, if the chooser
        // returns nothing.
        photoUri = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is offered to the chooser.
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), 554);
    }

    // the photo goes to <external storage>/VALBEREN/snapshot, shared through the app's file provider
    public void takePhoto() {
        File dir = new File(Environment.getExternalStorageDirectory(), Constants.brandKey + "/snapshot");
        dir.mkdirs();
        // Millisecond timestamps in the name keep successive photos from overwriting one another.
        File file = new File(dir, System.currentTimeMillis() + "_photo.jpg");
        // The authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        photoUri = FileProvider.getUriForFile(activity,
                "com.valberen.dietplan.recipe.mealplan.service.GenericFileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the camera app write to the content uri it was handed.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 554);
    }

    /**
     * Hands the picked file (by its path when known) or the taken photo to the page.
     */
    public void onFileChosen(Intent data, String path) {
        // A result arriving with no pending request, e.g. after cancelFileChooser, is dropped.
        if (filePathCallback == null) {
            return;
        }
        // Order of preference: the resolved path, then the intent's data uri, then the photo uri;
        // with an empty path and no data, the photo uri is sent.
        Uri uri = photoUri;
        if (!TextUtils.isEmpty(path)) {
            uri = Uri.fromFile(new File(path));
        } else if (data != null && data.getData() != null) {
            uri = data.getData();
        }
        // A null answer tells the page nothing was chosen; clearing the field afterwards means
        // each request is answered only once.
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        filePathCallback = null;
    }

    public void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }
}

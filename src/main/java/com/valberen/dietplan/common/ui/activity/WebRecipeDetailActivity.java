/*
 * Shows one web page in a WebView run by WebViewHelper, starting from the "url" and "P_TITLE"
 * extras. The helper's callbacks are mapped to WebBaseActivity's loading, hidden and no-data
 * states. When a page finishes, its url and title replace the stored fields, so the favorite
 * lookup and the home button follow the latest page. Pause, resume, back, permission results and
 * activity results are all passed on to webHelper for navigation, file picking and photos.
 */
package com.valberen.dietplan.common.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.web.callback.WebCallback;
import com.valberen.dietplan.common.web.dialog.WebViewHelper;
import com.valberen.dietplan.common.web.util.FileChooser;
import com.valberen.dietplan.common.web.util.PermissionHelper;
import com.valberen.dietplan.common.web.util.Toaster;
import com.valberen.dietplan.recipe.mealplan.R;

public class WebRecipeDetailActivity extends WebBaseActivity {
    private WebView webView;
    private Activity activity;
    private ImageButton refreshButton;
    private ImageButton homeButton;
    private boolean isFavorite;
    private ImageButton favButton;
    private String url;
    private String pageTitle;
    private TextView titleView;
    private WebViewHelper webHelper;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: the extras must be read before loadPage, and initViews must create
        // webHelper and the buttons before loadPage and setupNavButtons use them.
        initArguments();
        initViews();
        loadPage();

        setupNavButtons();
    }

    private void initArguments() {
        activity = this;
        context = activity.getApplicationContext();
        // This needs an extras bundle. Keys that are missing fall back to an empty string.
        pageTitle = getIntent().getExtras().getString("P_TITLE", "");
        url = getIntent().getExtras().getString("url", "");
    }

    private void initViews() {
        // The layout is set here, before the view lookups, setupWebView, initStateViews and
        // setupToolbar, which all depend on it.
        setContentView(R.layout.web_activity_details);
        titleView = findViewById(R.id.toolbarTitle);
        favButton = findViewById(R.id.menus_fav);
        refreshButton = findViewById(R.id.menus_refresh);
        homeButton = findViewById(R.id.menus_home);
        setupWebView();
        initStateViews();
        setupToolbar(false);
        showHomeUpButton();
    }

    public void setupWebView() {
        webView = findViewById(R.id.web_view);
        webHelper = new WebViewHelper(webView, activity);
        webHelper.initWebView();
        webHelper.setCallback(new WebCallback() {
            @Override
            public void onPageStarted() {
                showLoading();
            }

            @Override
            public void onPageFinished() {
                hideAllStates();

                // Remember the current url and title and update favorite state
                url = webView.getUrl();
                pageTitle = webView.getTitle();
                updateFavoriteState();
            }

            @Override
            public void onPageError() {
                showNoData();
            }

            @Override
            public void onUrlChanged(String url) {
            }

            @Override
            public void onProgressChanged(int progress) {

            }
        });
    }

    private void loadPage() {
        // The first favorite check uses the url from the extras, before any page has loaded.
        updateFavoriteState();

        //update title
        titleView.setText(pageTitle);

        //load page
        webHelper.loadUrl(url);
    }

    private void onHomeClick(View v) {
        webHelper.loadUrl(url);
    }

    public void setupNavButtons() {
        homeButton.setOnClickListener(v -> onHomeClick(v));
        refreshButton.setOnClickListener(v -> onRefreshClick(v));
    }

    private void onRefreshClick(View v) {
        webHelper.reload();
    }


    public void updateFavoriteState() {
        // A page counts as a favorite when FoodRepository finds a food whose number equals the
        // current url.
        isFavorite = FoodRepository.getFoodByNo(url) != null;

        refreshFavoriteIcon();
    }


    public void refreshFavoriteIcon() {

        // The button is hidden on every refresh, but its icon is still updated to match
        // isFavorite.
        favButton.setVisibility(View.INVISIBLE); //disable the fav button

        if (isFavorite) {
            favButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_fav_black));
        } else {
            favButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_un_fav_black));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 113 leads to selecting a file and code 112 to taking a photo. If any permission is
        // denied, a toast is shown for either request.
        if (PermissionHelper.allGranted(grantResults)) {
            if (requestCode == 113) {
                if (webHelper != null) {
                    webHelper.selectFile();
                }
            } else if (requestCode == 112) {
                if (webHelper != null) {
                    webHelper.takePhoto();
                }
            }
        } else {
            Toaster.show(activity, getString(R.string.permission_not_granted));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // For request 554 the chosen file's path is resolved, then passed to the helper
            // together with the result intent.
            if (requestCode == 554) {
                String path = FileChooser.getFilePath(this, data);
                if (webHelper != null) {
                    webHelper.onFileChosen(data, path);
                } else {
                    Toaster.show(context, getString(R.string.failed));
                }
            }
        } else {
            // A cancelled result with any request code tells the helper to cancel its file
            // chooser.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (webHelper != null) {
                    webHelper.cancelFileChooser();
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the WebView history and closes the activity only when
        // there is nothing left.
        if (webHelper != null && webHelper.canGoBack()) {
            webHelper.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // webHelper is always created in onCreate, so it exists by the time the activity is paused
        // or resumed.
        webHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webHelper.onResume();
    }


}

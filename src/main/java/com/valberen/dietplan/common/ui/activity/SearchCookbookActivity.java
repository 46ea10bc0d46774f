/*
 * Hosts a CookbookFragment in the shared container layout and hands it a keyword, device and
 * category filter taken from the intent extras. Runtime permission results are passed to
 * EasyPermissions, which calls back onPermissionsGranted or onPermissionsDenied on this activity
 * to show a toast.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.ui.fragment.CookbookFragment;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SearchCookbookActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_no_toolbar);

        // The three extras are passed to setFilter as read, with no checks here.
        String keyword = getStringExtra(Constants.keywordsParam);
        String device = getStringExtra("PARAM_DEVICE");
        String category = getStringExtra("PARAM_CATEGORY");

        // A recreated activity keeps its restored fragment, which gets the filter again.
        CookbookFragment fragment = savedInstanceState == null ? new CookbookFragment()
                : (CookbookFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
        // Runs before the add transaction is committed, so a new fragment has its filter before
        // its own lifecycle starts.
        fragment.setFilter(keyword, device, category);

        // Adding only on first creation keeps a restored fragment from getting a duplicate on top
        // of it.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results into granted and denied lists and calls the matching
        // callback on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The request code and the permission list are ignored, so every grant shows the same
        // message.
        Toast.makeText(this, "Get the permission. Now you can open the book.",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(this, "Failed to get the permission. Please try again.",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only defers to the superclass; results are not handled here.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}

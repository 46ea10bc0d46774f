/*
 * Base class for the app's screens, with null-tolerant readers for intent extras and URI query
 * parameters and one slide animation for forward and back navigation. Each extra reader catches
 * any exception, prints it and returns null, so callers test for null instead of guarding
 * getExtras themselves. The navigation overrides call the superclass first and then
 * overridePendingTransition, which replaces the default animation of the activity change just
 * started or finished.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valberen.dietplan.recipe.mealplan.R;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected String getStringExtra(String key) {
        String value = null;
        try {
            // With no extras bundle, getExtras returns null and the resulting exception is caught,
            // so the method returns null.
            value = getIntent().getExtras().getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    protected String getQueryParam(String param) {
        String value = null;
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                value = uri.getQueryParameter(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    protected Long getLongExtra(String key) {
        Long value = null;
        try {
            // Bundle.getLong yields 0 when the key is absent, so a missing key comes back as 0L;
            // null means there was no extras bundle at all.
            value = getIntent().getExtras().getLong(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    protected Integer getIntExtra(String key) {
        Integer value = null;
        try {
            // As with getLongExtra, a missing key gives 0, and only a missing bundle gives null.
            value = getIntent().getExtras().getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void finish() {
        super.finish();
        animateBackTransition();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animateForwardTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        animateForwardTransition();
    }

    protected void animateForwardTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected void animateBackTransition() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        animateBackTransition();
    }
}

/*
 * Resolves the fragment to show from the "f" extra or, when that is empty, from the "f" query
 * parameter of the intent URI. The short names "meal_plan_list" and "recipe" map to their fragment
 * classes, and any other extra value is treated as a full class name. The class is loaded by name,
 * must be a Fragment, and is instantiated by reflection only on a fresh start. A missing name, a
 * non-fragment class, a missing meal plan id or any exception finishes the activity.
 */
package com.valberen.dietplan.common.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.common.ui.fragment.MealPlanListFragment;
import com.valberen.dietplan.recipe.mealplan.R;

/**
 * Hosts a fragment chosen by the intent extra or URI parameter "f", without a toolbar.
 */

public class CommonActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_toolbar);
        try {
            String fragmentClass = getStringExtra("f");
            if (TextUtils.isEmpty(fragmentClass)) {
                // Only "recipe" is accepted from the URI; any other value leaves the name empty,
                // and the activity finishes below.
                String c = getUriParam("f");
                if ("recipe".equals(c)) {
                    fragmentClass = FoodListFragment.class.getCanonicalName();
                }
            } else {
                if (fragmentClass.equals("meal_plan_list")) {
                    fragmentClass = MealPlanListFragment.class.getCanonicalName();
                }
            }
            if (TextUtils.isEmpty(fragmentClass)) {
                finish();
                return;
            }

            // Passing false for initialize defers the class's static initializers until
            // newInstance runs.
            Class<?> cls = Class.forName(fragmentClass, false, getClassLoader());
            if (!Fragment.class.isAssignableFrom(cls)) {
                finish();
                return;
            }
            // A recreated activity keeps its restored fragment; a meal plan list gets its path again.
            Object f = savedInstanceState == null ? cls.newInstance()
                    : getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
            if (f instanceof Fragment) {
                if (f instanceof MealPlanListFragment) {
                    String id = getStringExtra("P_ID");
                    if (TextUtils.isEmpty(id)) {
                        finish();
                        return;
                    }
                    MealPlanListFragment fragment = (MealPlanListFragment) f;
                    fragment.setPath(id);
                }
                if (savedInstanceState == null)
                    getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, (Fragment)f).commit();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private String getUriParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            return uri.getQueryParameter(param);
        }
        return null;
    }
}

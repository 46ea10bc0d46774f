/*
 * Binds the placeholder view from a favorite-foods layout into FavoriteFoodsFragment and later
 * releases it. The constructor looks the view up by id and stores the target fragment; unbind()
 * clears both, and works only once per binding.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class FavoriteFoodsFragment_ViewBinding implements Unbinder {
    private FavoriteFoodsFragment fragment;

    @UiThread
    public FavoriteFoodsFragment_ViewBinding(FavoriteFoodsFragment target, View source) {
        this.fragment = target;

        // The lookup fails if the layout has no view with this id, and the quoted description
        // names the field in that failure.
        target.placeHolder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoriteFoodsFragment target = this.fragment;
        // Once the fragment reference is nulled, a second unbind() call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.placeHolder = null;
    }
}

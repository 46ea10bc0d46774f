/*
 * Connects FoodMainFragment to its layout. Each radio button is found by id, cast and stored on
 * the fragment, and each gets a debouncing click listener that calls its tab handler. The pager is
 * looked up last. unbind clears the fragment's fields and the listeners, and it throws if run
 * twice.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.NonSwipeableViewPager;
import com.valberen.dietplan.recipe.mealplan.R;

public class FoodMainFragment_ViewBinding implements Unbinder {
    private FoodMainFragment target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View recipeView;
    private View favoriteView;
    private View shoppingView;

    @UiThread
    public FoodMainFragment_ViewBinding(final FoodMainFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type fails here, with a message naming both the
        // field and the method.
        view = Utils.findRequiredView(source, R.id.recipe, "field 'btnRecipe' and method 'clickRecipe'");
        target.btnRecipe = Utils.castView(view, R.id.recipe, "field 'btnRecipe'", RadioButton.class);
        recipeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRecipe();
            }
        });
        view = Utils.findRequiredView(source, R.id.favorite, "field 'btnFavorite' and method 'clickFavorite'");
        target.btnFavorite = Utils.castView(view, R.id.favorite, "field 'btnFavorite'", RadioButton.class);
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFavorite();
            }
        });
        view = Utils.findRequiredView(source, R.id.shopping, "field 'btnShopping' and method 'clickShop'");
        target.btnShopping = Utils.castView(view, R.id.shopping, "field 'btnShopping'", RadioButton.class);
        shoppingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShop();
            }
        });
        // The pager is only a field and gets no listener.
        target.pager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'pager'", NonSwipeableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind hits the check above.
        this.target = null;

        target.btnRecipe = null;
        target.btnFavorite = null;
        target.btnShopping = null;
        target.pager = null;

        // Removing the listeners stops late clicks from calling a fragment whose view fields are
        // now null.
        recipeView.setOnClickListener(null);
        recipeView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        shoppingView.setOnClickListener(null);
        shoppingView = null;
    }
}

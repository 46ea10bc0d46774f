/*
 * Attaches a debouncing click listener to the given root view that calls the fragment's onResume,
 * ignoring rapid repeat taps. unbind drops the fragment and view references and removes that
 * listener.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class PlanDaysFragment_ViewBinding implements Unbinder {
    private PlanDaysFragment fragment;

    private View view;

    @UiThread
    public PlanDaysFragment_ViewBinding(final PlanDaysFragment fragment, View source) {
        this.fragment = fragment;

        this.view = source;
        source.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        fragment.onResume();
                    }
                }
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null fragment means the bindings were already cleared, so a second unbind throws
        // instead of touching the view, which is null by then.
        if (this.fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            this.view.setOnClickListener((View.OnClickListener) null);
            this.view = null;
        }
    }
}

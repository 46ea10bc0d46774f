package com.valberen.dietplan.common.ui.widget.spinnerwheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Spinner wheel adapter
 */
public interface SpinnerWheelAdapter {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index     the item index
     * @param cachedView the wheel item View that can be reused. May be null if the View is not yet created.
     * @param parent    the parent ViewGroup
     * @return the wheel item View
     */
    View getView(int index, View cachedView, ViewGroup parent);

    /**
     * Gets a empty item view
     *
     * @param cachedView the empty item View that can be reused. May be null if the View is not yet created.
     * @param parent    the parent ViewGroup
     * @return the empty item View
     */
    View getEmptyView(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}

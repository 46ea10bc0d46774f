/*
 * Horizontal scroll view with a single LinearLayout row as its child; setAdapter and the data-set
 * observer's callbacks all call populate, which clears the row and adds one fresh view per adapter
 * position. The click listener is read at tap time, so it may be set before or after the adapter.
 */
package com.valberen.dietplan.common.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of the views of a ListAdapter, rebuilt whenever the adapter's data
 * changes. A tap on a view calls the item click listener with its position (the parent is null).
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Both change and invalidation lead to a full rebuild of the row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the row grow past the screen so the view can scroll.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter's changes from rebuilding this row after it
        // has been replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A null adapter throws here, since it is dereferenced without a check.
        adapter.registerDataSetObserver(observer);
        populate();
    }

    public void setDivider(Drawable divider) {
        row.setDividerDrawable(divider);
        row.setShowDividers(divider == null ? LinearLayout.SHOW_DIVIDER_NONE : LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void populate() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click lambda captures its own index rather than
            // the loop variable.
            final int position = i;
            // convertView is always null, so every rebuild makes new views and none are reused.
            View child = adapter.getView(i, null, row);
            child.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The item id is looked up at tap time from the adapter current then.
                    itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                }
            });
            row.addView(child);
        }
    }
}

package com.valberen.dietplan.common.ui.widget.amazinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ListView for an IndexedListAdapter, which loads its next page as its last row is shown.
 */
public class AmazingListView extends ListView {

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

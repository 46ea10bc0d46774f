/*
 * A ListView that keeps all touches for itself and, once it is scrolled away from the top, asks
 * its parent not to intercept, so the drag scrolls the list.
 */
package com.valberen.dietplan.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomSheetListView extends ListView {
    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isAtEdge(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    public boolean isAtEdge(AbsListView listView) {
        if (listView != null && listView.getChildCount() > 0) {
            // The list counts as at the top only when item 0 is first visible with its top at
            // exactly 0. isAtEdge returns true whenever that is not so, and false for an empty
            // list, which leaves the gesture open to the parent.
            boolean notAtTop = !(listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
            boolean isAtBottom = notAtTop && getLastVisiblePosition() == listView.getChildCount();
            return notAtTop || isAtBottom;
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}

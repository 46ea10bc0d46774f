/*
 * A ListView that can measure itself to its full content height and that counts a tap only when it
 * is released on the item where it began. dispatchTouchEvent records the item under ACTION_DOWN
 * and compares it with the one under ACTION_UP. Move events never reach the list.
 */
package com.valberen.dietplan.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView {

    private int pressedPosition;
    boolean expanded = false;

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            pressedPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            return super.dispatchTouchEvent(ev);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Every move is consumed here, so dragging cannot scroll the list.
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            int currentPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            // If you press item 2 and release over item 3, or outside any item, the positions
            // differ, so the gesture is cancelled and no click fires.
            if (currentPosition != pressedPosition) {
                setPressed(false);

                invalidate();
                ev.setAction(MotionEvent.ACTION_CANCEL); // so the list drops its pending long press
                super.dispatchTouchEvent(ev);
                ev.setAction(MotionEvent.ACTION_UP);
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Integer.MAX_VALUE >> 2 fits in the 30 size bits of a MeasureSpec, so AT_MOST with it
            // lets every row be measured.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            // Storing the measured height in the layout params keeps the full height at layout
            // time.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

/*
 * Replacement for the Horizontal-Calendar library's view (the library is not served here). Own
 * code: a horizontal scroller holding one row of date cells, each as wide as the view's width
 * divided by the number of dates on screen, that can centre one cell.
 */
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalCalendarView extends HorizontalScrollView {
    private final LinearLayout strip;
    private int datesOnScreen = 5;
    private int cellWidth;
    private int centerPosition = -1;
    private boolean centerImmediately;

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    LinearLayout getStrip() {
        return strip;
    }

    void setDatesOnScreen(int datesOnScreen) {
        this.datesOnScreen = datesOnScreen;
    }

    int getCellWidth() {
        return cellWidth;
    }

    /** Scrolls, at the next layout, so that the cell at position stands in the middle of the view. */
    void centerOn(int position, boolean immediate) {
        centerPosition = position;
        centerImmediately = immediate;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        cellWidth = MeasureSpec.getSize(widthMeasureSpec) / datesOnScreen;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View cell = strip.getChildAt(i);
            if (cell.getLayoutParams().width != cellWidth) {
                cell.getLayoutParams().width = cellWidth;
                cell.forceLayout();
                strip.forceLayout();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View cell = strip.getChildAt(centerPosition);
        if (cell == null || cell.getWidth() == 0) {
            return;
        }
        centerPosition = -1;
        int x = cell.getLeft() + cell.getWidth() / 2 - getWidth() / 2;
        if (centerImmediately) {
            scrollTo(x, 0);
        } else {
            smoothScrollTo(x, 0);
        }
    }
}

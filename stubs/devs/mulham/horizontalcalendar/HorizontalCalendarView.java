/*
 * Replacement for the Horizontal-Calendar library's view (the library is not served here). Own
 * code: a horizontal scroller holding one row of date cells, each as wide as the view's width
 * divided by the number of dates on screen.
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
        return getWidth() / datesOnScreen;
    }

    /** Scrolls so that the cell at position stands in the middle of the view. */
    void centerOn(final int position, final boolean immediate) {
        post(() -> {
            View cell = strip.getChildAt(position);
            if (cell == null) {
                return;
            }
            int x = cell.getLeft() + cell.getWidth() / 2 - getWidth() / 2;
            if (immediate) {
                scrollTo(x, 0);
            } else {
                smoothScrollTo(x, 0);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).getLayoutParams().width = getCellWidth();
        }
        post(this::requestLayout);
    }
}

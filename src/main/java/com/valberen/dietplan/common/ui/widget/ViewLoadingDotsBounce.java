/*
 * Shows three equal-width dots in a row that bounce up and down in a repeating wave. Each
 * constructor builds the dots, and the first layout pass sizes them from the view's width and
 * starts one animator per dot. Detaching from the window stops every started animator, and the
 * first layout after attaching again starts new ones.
 */
package com.valberen.dietplan.common.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ViewLoadingDotsBounce extends LinearLayout {

    private Context context;
    private ImageView[] dots;
    private ObjectAnimator[] animators;
    /**
     * This one drawable is the background of all three dots, so its colour and shape apply to
     * every dot.
     */
    private GradientDrawable dotDrawable = new GradientDrawable();

    public ViewLoadingDotsBounce(Context context) {
        this(context, null);
    }

    /**
     * Limits sizing and animation start to the first layout pass after attaching, even though
     * setting the dots' params requests another layout.
     */
    boolean animationStarted = false;

    public ViewLoadingDotsBounce(Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLoadingDotsBounce(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        createDots();
    }

    private void createDots() {
        int color;
        // An XML colour background becomes the dot colour, with a fixed fallback otherwise; the
        // view's own background is then cleared.
        Drawable bg = getBackground();
        if (bg instanceof ColorDrawable) {
            color = ((ColorDrawable) bg).getColor();
        } else {
            color = Color.GRAY;
        }

        setBackgroundColor(Color.TRANSPARENT);

        this.removeAllViews();
        dots = new ImageView[3];
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setColor(color);
        dotDrawable.setSize(200, 200);
        // Width 0 with weight 1 gives each wrapper a third of the width; all three wrappers share
        // this params object.
        LinearLayout.LayoutParams buttonLayout = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonLayout.weight = 1;

        LinearLayout[] layouts = new LinearLayout[3];

        for (int i = 0; i < 3; i++) {
            layouts[i] = new LinearLayout(context);
            layouts[i].setGravity(Gravity.CENTER);
            layouts[i].setLayoutParams(buttonLayout);

            dots[i] = new ImageView(context);
            dots[i].setBackground(dotDrawable);
            layouts[i].addView(dots[i]);
            this.addView(layouts[i]);

        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!animationStarted) {
            animationStarted = true;

            // Dots are squares of width/5 in integer pixels, so a width of 300 gives 60 px dots.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.getWidth() / 5,
                    this.getWidth() / 5);

            for (int i = 0; i < 3; i++) {
                dots[i].setLayoutParams(params);
            }

            startAnimations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Null means layout never ran, so nothing was started.
        if (animators == null) {
            return;
        }

        for (int i = 0; i < 3; i++) {
            // Listeners are removed before end() so stopping fires no end callbacks into them.
            if (animators[i].isStarted()) {
                animators[i].removeAllListeners();
                animators[i].end();
                animators[i].cancel();
            }
        }
        animationStarted = false;
        forceLayout();
    }

    private void startAnimations() {
        animators = new ObjectAnimator[3];

        for (int i = 0; i < 3; i++) {
            // A dot moves from a sixth of the height below rest to a sixth above, in integer
            // pixels; a height of 120 goes from 20 to -20.
            dots[i].setTranslationY(getHeight() / 6);
            PropertyValuesHolder y = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_Y,
                    -(getHeight() / 6));
            PropertyValuesHolder x = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_X, 0);
            animators[i] = ObjectAnimator.ofPropertyValuesHolder(dots[i], x, y);
            // With REVERSE and INFINITE, each 500 ms leg alternates forever. Start delays of 0,
            // 166 and 332 ms offset the dots into a wave.
            animators[i].setRepeatCount(ObjectAnimator.INFINITE);
            animators[i].setRepeatMode(ObjectAnimator.REVERSE);
            animators[i].setDuration(500);
            animators[i].setStartDelay(166*i);
            animators[i].start();
        }
    }
}

/*
 * Styles a RadioGroup's RadioButton children as one joined segmented control. Each child gets a
 * text colour list and a checked/unchecked background whose outer corners are rounded by its
 * position and the group's orientation. Stroke width, corner radius, tint and checked text colour
 * come from resources and then from XML attributes, and CornerRadii is built from the final
 * radius. Styling runs after inflation and again on a tint change, so children added in code are
 * styled only when layoutChildren is called.
 */
package com.valberen.dietplan.common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.valberen.dietplan.recipe.mealplan.R;

/**
 * 分段组。
 * <p/>
 * 是基于 RadioButtons 所以只有这个按钮可以添加。
 */
public class SegmentedGroup extends RadioGroup {

    /**
     * Border width in pixels; layoutChildren also uses it as the overlap between neighbouring
     * children.
     */
    private int strokeWidth;
    private int tintColor;
    private Float cornerRadius;
    /**
     * Text colour of the checked child; it stays opaque white unless the XML attribute sets it.
     */
    private int textColorChecked = Color.WHITE;
    /**
     * Built once per constructor from cornerRadius, so the radius is fixed after construction.
     */
    private CornerRadii cornerRadii;
    private Resources resources;

    /**
     * No XML attributes are read here, so only the resource defaults apply.
     */
    public SegmentedGroup(Context context) {
        super(context);
        resources = this.getResources();
        tintColor = resources.getColor(R.color.radio_button_selected_color);
        strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
        cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);
        cornerRadii = new CornerRadii(cornerRadius);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = this.getResources();
        tintColor = resources.getColor(R.color.radio_button_selected_color);
        strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
        cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);
        // Attributes must be read before CornerRadii is built, or an XML radius would be ignored.
        readAttributes(attrs);
        cornerRadii = new CornerRadii(cornerRadius);
    }


    private void readAttributes(AttributeSet attrs) {
        // Each attribute falls back to the constructor's default.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SegmentedGroup, 0, 0);

        try {
            strokeWidth = (int) a.getDimension(R.styleable.SegmentedGroup_sc_border_width, getResources().getDimension(R.dimen.radio_button_stroke_border));
            cornerRadius = a.getDimension(R.styleable.SegmentedGroup_sc_corner_radius, getResources().getDimension(R.dimen.radio_button_conner_radius));
            tintColor = a.getColor(R.styleable.SegmentedGroup_sc_tint_color, ContextCompat.getColor(getContext(), R.color.radio_button_selected_color));
            textColorChecked = a.getColor(R.styleable.SegmentedGroup_sc_checked_text_color, ContextCompat.getColor(getContext(), android.R.color.white));
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only from this point, so this is the earliest moment they
        // can be styled.
        layoutChildren();
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        // Restyles every existing child so the new tint applies at once.
        layoutChildren();
    }

    /**
     * Styles every child and lets each child except the last overlap the next one by the stroke
     * width, so neighbouring borders are not drawn twice.
     */
    public void layoutChildren() {
        SegmentedGroup group = this;
        int childCount = super.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View button = group.getChildAt(i);
            styleButton(button);

            // The last child keeps its params, so the row ends flush with the group's edge.
            if (i == childCount - 1) {
                continue;
            }

            RadioGroup.LayoutParams params = (LayoutParams) button.getLayoutParams();
            // Only width, height and weight carry over, and any other margin is replaced. With
            // strokeWidth 2 in a horizontal group, each child but the last gets a right margin of
            // -2, so the next child's border lies on top of its border.
            LayoutParams tmpParams = new LayoutParams(params.width, params.height, params.weight);

            if (group.getOrientation() == LinearLayout.HORIZONTAL) {
                tmpParams.setMargins(0, 0, -strokeWidth, 0);
            } else {
                tmpParams.setMargins(0, 0, 0, -strokeWidth);
            }

            button.setLayoutParams(tmpParams);
        }
    }

    /**
     * The Button cast means every child must be a Button such as a RadioButton.
     */
    private void styleButton(View buttton) {

        int checkedDrawable = cornerRadii.getCheckedDrawable();
        int uncheckedDrawable = cornerRadii.getUncheckedDrawable();

        // State sets match in order, so a pressed child shows the fixed pressed colour whatever
        // its checked state.
        ColorStateList sl = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed}, // pressed
                        new int[]{-android.R.attr.state_pressed, -android.R.attr.state_checked}, // unchecked
                        new int[]{-android.R.attr.state_pressed, android.R.attr.state_checked} // checked
                },
                new int[]{
                        Color.GRAY, // pressed
                        tintColor, // unchecked
                        textColorChecked // checked
                }
        );

        ((Button) buttton).setTextColor(sl);

        // mutate() gives this child its own drawable state, so recolouring it does not alter
        // backgrounds loaded from the same resource.
        Drawable checkedBackground = resources.getDrawable(checkedDrawable).mutate();
        Drawable uncheckedBackground = resources.getDrawable(uncheckedDrawable).mutate();

        ((GradientDrawable) checkedBackground).setColor(tintColor);
        ((GradientDrawable) checkedBackground).setStroke(strokeWidth, tintColor);

        ((GradientDrawable) uncheckedBackground).setStroke(strokeWidth, tintColor);

        ((GradientDrawable) checkedBackground).setCornerRadii(cornerRadii.getRadii(buttton));
        ((GradientDrawable) uncheckedBackground).setCornerRadii(cornerRadii.getRadii(buttton));

        // The checked background is filled and stroked with the tint. The unchecked one gets only
        // a tint stroke and keeps the resource's fill.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedBackground);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedBackground);

        // setBackground exists only from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            buttton.setBackground(stateListDrawable);
        } else {
            buttton.setBackgroundDrawable(stateListDrawable);
        }
    }

    /**
     * 用于确定全局半径属性的类。
     */
    private class CornerRadii {
        private final int checkedDrawable = R.drawable.radio_checked;
        private final int uncheckedDrawable = R.drawable.radio_unchecked;
        /**
         * A near-zero radius, 0.1 dp in pixels, for inner corners that touch a neighbour.
         */
        private final float smallRadius;
        private float radius;
        /**
         * Each array holds x and y radii for top-left, top-right, bottom-right and bottom-left, in
         * the order setCornerRadii expects. For example, leftRadii rounds only the top-left and
         * bottom-left corners.
         */
        private final float[] leftRadii;
        private final float[] rightRadii;
        private final float[] middleRadii;
        private final float[] allRadii;
        private final float[] topRadii;
        private final float[] bottomRadii;

        /**
         * Cache key of the last count and index; -1 forces the first call to fill currentRadii.
         */
        private int childCount = -1;
        private int childIndex = -1;
        private float[] currentRadii;

        public CornerRadii(float radius) {
            smallRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1f, getResources().getDisplayMetrics());
            this.radius = radius;
            leftRadii = new float[]{radius, radius, smallRadius, smallRadius, smallRadius, smallRadius, radius, radius};
            rightRadii = new float[]{smallRadius, smallRadius, radius, radius, radius, radius, smallRadius, smallRadius};
            middleRadii = new float[]{smallRadius, smallRadius, smallRadius, smallRadius, smallRadius, smallRadius, smallRadius, smallRadius};
            allRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            topRadii = new float[]{radius, radius, radius, radius, smallRadius, smallRadius, smallRadius, smallRadius};
            bottomRadii = new float[]{smallRadius, smallRadius, smallRadius, smallRadius, radius, radius, radius, radius};
        }

        /**
         * 返回“this”RadioGroup中的子项数量。
         */
        private int countChildren() {
            return SegmentedGroup.this.getChildCount();
        }

        /**
         * 返回指定子项在“this”RadioGroup中的索引。
         */
        private int indexOf(View child) {
            return SegmentedGroup.this.indexOfChild(child);
        }

        /**
         * Returns early when count and index match the last call. With three horizontal children,
         * index 0 gets leftRadii, 1 middleRadii and 2 rightRadii. A vertical group uses topRadii
         * and bottomRadii, and a lone child gets allRadii.
         */
        private void updateRadii(int childCount, int childIndex) {
            if (this.childCount == childCount && this.childIndex == childIndex) {
                return;
            }
            this.childCount = childCount;
            this.childIndex = childIndex;

            if (this.childCount == 1) {
                this.currentRadii = allRadii;
            } else if (this.childIndex == 0) {
                this.currentRadii = (getOrientation() == LinearLayout.HORIZONTAL) ? leftRadii : topRadii;
            } else if (this.childIndex == this.childCount - 1) {
                this.currentRadii = (getOrientation() == LinearLayout.HORIZONTAL) ? rightRadii : bottomRadii;
            } else {
                this.currentRadii = middleRadii;
            }
        }

        /**
         * Returns one of this helper's own arrays, chosen by the view's current index among the
         * group's children.
         */
        public float[] getRadii(View v) {
            updateRadii(countChildren(), indexOf(v));
            return currentRadii;
        }

        public int getCheckedDrawable() {
            return checkedDrawable;
        }

        public int getUncheckedDrawable() {
            return uncheckedDrawable;
        }
    }
}

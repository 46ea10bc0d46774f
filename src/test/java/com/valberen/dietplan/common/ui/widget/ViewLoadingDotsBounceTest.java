/*
 * Builds the dots view through its one-argument and three-argument constructors, lays each out at
 * 300 by 120, and checks it has three children whose inner view is 60 wide.
 */
package com.valberen.dietplan.common.ui.widget;

import android.content.Context;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewLoadingDotsBounceTest {

    /** Dots made in code, with one or three arguments, are built and sized by the first layout. */
    @Test
    public void dotsMadeInCodeLayOut() {
        Context context = RuntimeEnvironment.getApplication();
        for (ViewLoadingDotsBounce view : new ViewLoadingDotsBounce[]{
                new ViewLoadingDotsBounce(context), new ViewLoadingDotsBounce(context, null, 0)}) {
            // Both measure specs are 0, which is UNSPECIFIED mode with size 0, so measuring puts
            // no size limit on the view before layout sets its bounds.
            view.measure(0, 0);
            view.layout(0, 0, 300, 120);
            assertEquals(3, view.getChildCount());
            // The width is read from the first child inside the third child, after layout has run.
            assertEquals(60, ((ViewGroup) view.getChildAt(2)).getChildAt(0).getLayoutParams().width);
        }
    }
}

/*
 * Shows a four-page intro wizard in a ViewPager, filling each page from the titles, descriptions
 * and imageIds arrays at the same index. initViews connects the pager to WizardPagerAdapter, draws
 * the dot row for the first page and sets up the next and close buttons. After that, every page
 * change goes through pageChangeListener, which redraws the dots and restyles the next button, so
 * both always follow the pager's current item. Pressing next on the last page closes the activity.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valberen.dietplan.common.ui.util.MenuTinter;
import com.valberen.dietplan.recipe.mealplan.R;

public class StepperWizardLight extends BaseActivity {

    private ViewPager viewPager;
    private Button nextButton;

    private WizardPagerAdapter adapter;

    //label
    private String[] titles = new String[]{
            "Ready to Travel",
            "Pick the Ticket",
            "Flight to Destination",
            "Enjoy Holiday"
    };
    //descriptions
    private String[] descriptions = new String[]{
            "Choose your destination, plan Your trip. Pick the best place for Your holiday",
            "Select the day, pick Your ticket. We give you the best prices. We guarantee!",
            "Safe and Comfort flight is our priority. Professional crew and services.",
            "Enjoy your holiday, Dont forget to feel the moment and take a photo!"
    };
    //image
    private int[] imageIds = new int[]{
            R.drawable.img_wizard_1,
            R.drawable.img_wizard_1,
            R.drawable.img_wizard_1,
            R.drawable.img_wizard_1
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every view there is found by id.
        setContentView(R.layout.activity_stepper_wizard_light);
        initViews();

        MenuTinter.setSystemBarColor(this, R.color.grey_5);
        MenuTinter.setSystemBarLight(this);
    }

    private void initViews() {
        viewPager = findViewById(R.id.view_pager);
        nextButton = findViewById(R.id.btn_next);

        // The page listener is registered only after this, and setting the adapter reports no
        // selection for the first page, so the first dot is highlighted here by hand.
        updateDots(0);

        adapter = new WizardPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the third page (index 2) next moves to index 3; on the last page nextPage
                // becomes 4, fails the check and the activity finishes instead.
                int nextPage = viewPager.getCurrentItem() + 1;
                if (nextPage < 4) {
                    viewPager.setCurrentItem(nextPage);
                } else {
                    finish();
                }
            }
        });

        ImageButton closeButton = findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Inflates a new page view for each position and removes it when the pager drops it. Views are
     * never reused, so every page is rebuilt from the arrays whenever it comes back into range.
     */
    public class WizardPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the view is added to the container below. The view
            // itself is returned as the page key.
            View view = inflater.inflate(R.layout.item_stepper_wizard, container, false);

            TextView title = view.findViewById(R.id.title);
            title.setText(titles[position]);

            TextView description = view.findViewById(R.id.description);
            description.setText(descriptions[position]);

            ImageView imageView = view.findViewById(R.id.image);
            imageView.setImageResource(imageIds[position]);

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // The page count comes only from titles, so descriptions and imageIds need at least as
            // many entries, or instantiateItem goes out of bounds.
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view as its key, so an identity check is enough to match
            // them.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);

            // Index 3 of four pages gets the orange "GOT IT" style. Both branches set text,
            // background and text colour, so swiping back from the last page restores the grey
            // "NEXT" look.
            if (position == titles.length - 1) {
                nextButton.setText("GOT IT");
                nextButton.setBackgroundColor(getResources().getColor(R.color.orange_400));
                nextButton.setTextColor(Color.WHITE);
            } else {
                nextButton.setText("NEXT");
                nextButton.setBackgroundColor(getResources().getColor(R.color.grey_10));
                nextButton.setTextColor(getResources().getColor(R.color.grey_90));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Rebuilds the indicator from scratch on every call: it clears the row, adds four grey 15x15
     * circles with margins of 10 (raw pixels, not dp), then tints the dot at position orange.
     * position must be between 0 and 3.
     */
    private void updateDots(int position) {
        LinearLayout dotLayout = findViewById(R.id.layoutDots);
        ImageView[] dots = new ImageView[4];

        dotLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);

            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(getResources().getColor(R.color.grey_20), PorterDuff.Mode.SRC_IN);
            dotLayout.addView(dots[i]);

        }

        if (dots.length > 0) {
            dots[position].setImageResource(R.drawable.shape_circle);
            dots[position].setColorFilter(getResources().getColor(R.color.orange_400), PorterDuff.Mode.SRC_IN);
        }

    }



}

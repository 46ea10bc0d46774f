/*
 * Supplies four plan-section fragments to a pager, in order: weekly plan, meal ideas, grocery list
 * and settings. They are built once in the constructor, so getItem returns the same instance for a
 * position every time.
 */
package com.valberen.dietplan.common.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valberen.dietplan.common.ui.fragment.GroceryListFragment;
import com.valberen.dietplan.common.ui.fragment.MealIdeaFragment;
import com.valberen.dietplan.common.ui.fragment.PlanWeekFragment;
import com.valberen.dietplan.common.ui.fragment.SettingFragment;

import java.util.ArrayList;
import java.util.List;

public class PlanTabsAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public PlanTabsAdapter(FragmentManager fm) {
        super(fm);

        // The order of these adds fixes the tab positions 0 to 3.
        fragments.add(new PlanWeekFragment());
        fragments.add(new MealIdeaFragment());
        fragments.add(new GroceryListFragment());
        fragments.add(new SettingFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}

/*
 * Fixed three-page pager: page 0 is a CalendarFragment, page 1 a CalendarPlanFragment and page 2 a
 * PlansFragment. All three are created once, in the constructor. getItem hands back those same
 * instances rather than building new ones on each call.
 */
package com.valberen.dietplan.common.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valberen.dietplan.common.ui.fragment.CalendarFragment;
import com.valberen.dietplan.common.ui.fragment.CalendarPlanFragment;
import com.valberen.dietplan.common.ui.fragment.PlansFragment;

import java.util.ArrayList;
import java.util.List;

public class PlanPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();


    public PlanPagerAdapter(FragmentManager fm) {
        super(fm);

        // The order of these adds sets the page positions, so reordering them changes which
        // fragment sits at each index.
        fragments.add(new CalendarFragment());
        fragments.add(new CalendarPlanFragment());
        fragments.add(new PlansFragment());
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

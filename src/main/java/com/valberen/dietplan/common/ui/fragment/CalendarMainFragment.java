package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valberen.dietplan.common.ui.adapter.PlanPagerAdapter;
import com.valberen.dietplan.recipe.mealplan.R;

/**
 * The calendar screen: a pager with the date strip (CalendarFragment, whose layout holds the
 * chosen day's diary: LogSummary and one LogFoodFragment per meal), the week share
 * (CalendarPlanFragment) and the plans (PlansFragment). They talk by events only.
 */
public class CalendarMainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(getContext());
        pager.setId(R.id.container);
        pager.setAdapter(new PlanPagerAdapter(getChildFragmentManager()));
        return pager;
    }
}

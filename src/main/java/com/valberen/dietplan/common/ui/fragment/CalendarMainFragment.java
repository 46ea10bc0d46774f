package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.valberen.dietplan.common.ui.adapter.PlanPagerAdapter;
import com.valberen.dietplan.recipe.mealplan.R;

/**
 * The calendar screen: a pager with the date strip (CalendarFragment), the week share
 * (CalendarPlanFragment) and the plans (PlansFragment); under the date strip the diary of the
 * chosen day: LogSummary and one LogFoodFragment per meal, whose tag "1".."5" is its period.
 * They talk by events only.
 */
public class CalendarMainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_main, container, false);
        final View diary = view.findViewById(R.id.diary);
        ViewPager pager = view.findViewById(R.id.vpPager);
        pager.setAdapter(new PlanPagerAdapter(getChildFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                diary.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.diary_list, new LogSummary());
            for (int period = 1; period <= 5; period++) {
                transaction.add(R.id.diary_list, new LogFoodFragment(), String.valueOf(period));
            }
            transaction.commit();
        }
        return view;
    }
}

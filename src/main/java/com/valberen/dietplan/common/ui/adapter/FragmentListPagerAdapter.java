/*
 * Pager adapter whose pages are the fragments added through addFragment, in insertion order, with
 * the page count equal to the number added. addFragment does not call notifyDataSetChanged, so
 * pages added after the pager has read the count need that call from the caller.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Index in this list is the page position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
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

/*
 * Supplies three tab fragments to a pager, in order: a food list switched to food mode, favorite
 * foods, and a shopping list. The fragments are created once in the constructor, and getItem
 * returns the same instance for a position every time.
 */
package com.valberen.dietplan.common.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valberen.dietplan.common.ui.fragment.FavoriteFoodsFragment;
import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.common.ui.fragment.ShopListFragment;

import java.util.ArrayList;
import java.util.List;

public class FoodTabsAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public FoodTabsAdapter(FragmentManager fm) {
        super(fm);

        // setFoodMode is called before the fragment is handed to the pager, so the first tab is
        // configured from the start.
        FoodListFragment foodListFragment = new FoodListFragment();
        foodListFragment.setFoodMode();
        fragments.add(foodListFragment);
        fragments.add(new FavoriteFoodsFragment());
        fragments.add(new ShopListFragment());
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

/*
 * Hosts three tabbed pages in a pager, and three radio buttons pick which page is shown. It also
 * listens on the default EventBus while started. onCreateView binds the views, attaches the tab
 * adapter and checks the first button. Each click handler then moves the pager to its page.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.valberen.dietplan.common.ui.adapter.FoodTabsAdapter;
import com.valberen.dietplan.common.ui.event.SelectionEvent;
import com.valberen.dietplan.common.ui.widget.NonSwipeableViewPager;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

public class FoodMainFragment extends Fragment {

  private FoodTabsAdapter pagerAdapter;

  @BindView(R.id.vpPager)
  NonSwipeableViewPager pager;

  @BindView(R.id.recipe)
  RadioButton btnRecipe;

  @BindView(R.id.favorite)
  RadioButton btnFavorite;

  @BindView(R.id.shopping)
  RadioButton btnShopping;

  public FoodMainFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.list_food_main, container, false);
    ButterKnife.bind(this, rootView);

    //viewpager + page adapter
    pagerAdapter = new FoodTabsAdapter(getChildFragmentManager());
    pager.setAdapter(pagerAdapter);
    // A limit of 3 keeps the other pages alive while switching, so all three stay built.
    pager.setOffscreenPageLimit(3);   //3x tabs

    // Matches page 0, which the pager shows first.
    btnRecipe.setChecked(true);
    FontHelper.applyMuseoSlab(btnRecipe);
    FontHelper.applyMuseoSlab(btnFavorite);
    FontHelper.applyMuseoSlab(btnShopping);
    return rootView;
  }

  @OnClick(R.id.recipe)
  public void clickRecipe() {
    // Button order maps to pages 0, 1 and 2.
    pager.setCurrentItem(0);
  }

  @OnClick(R.id.favorite)
  public void clickFavorite() {
    pager.setCurrentItem(1);
  }

  @OnClick(R.id.shopping)
  public void clickShop() {
    pager.setCurrentItem(2);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration is paired with unregister in onStop, so events reach this fragment only while
    // it is started; EventBus needs an event method on the class to register, and
    // onEventMainThread is that method.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  public void onEventMainThread(final SelectionEvent selectionEvent) {

  }
}

/*
 * Main screen: a four-page ViewPager kept in step with a BottomNavigationView, plus EventBus
 * handlers that react to posted events. Swiping to a page selects the matching navigation item,
 * and tapping an item moves the pager. Both directions use the same order: 0 search, 1 cookbook, 2
 * grocery, 3 settings. The activity is registered on the default EventBus only between onStart and
 * onStop, so a PositionEvent with position 102 can switch pages only while the screen is visible.
 * Permission results are forwarded to EasyPermissions, which calls back into onPermissionsGranted
 * and onPermissionsDenied.
 */
package com.valberen.dietplan.common.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valberen.dietplan.common.ui.adapter.PlanTabsAdapter;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.common.ui.event.SelectionEvent;
import com.valberen.dietplan.common.ui.fragment.SearchFragment;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private ViewPager viewPager;
    private PlanTabsAdapter pagerAdapter;
    private BottomNavigationView bottomNav;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(com.firebase.ui.auth.R.string.app_name);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.vpPager);
        pagerAdapter = new PlanTabsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps up to four pages alive on each side of the current one. With four
        // pages in total, none of them is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(4);
        // bottomNav is assigned a few lines below. The listener reads the field when a page
        // changes, not at the moment it is registered.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This mapping must mirror selectTab. Changing the order in one place without the
                // other puts the pager and the navigation bar out of step. Selecting the item runs
                // selectTab, which sets the pager to the page it is already on.
                if (position == 0) {
                    bottomNav.setSelectedItemId(R.id.navigation_search);
                } else if (position == 1) {
                    bottomNav.setSelectedItemId(R.id.navigation_cookbook);
                } else if (position == 2) {
                    bottomNav.setSelectedItemId(R.id.navigation_grocery);
                } else if (position == 3) {
                    bottomNav.setSelectedItemId(R.id.navigation_settings);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        bottomNav = findViewById(R.id.navigation);
        bottomNav.setOnNavigationItemSelectedListener(item -> selectTab(item));
    }

    /**
     * Returning true marks the tapped item as selected. An id not listed here returns false and
     * leaves the selection unchanged.
     */
    private boolean selectTab(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_cookbook:
                viewPager.setCurrentItem(1);
                return true;
            case R.id.navigation_grocery:
                viewPager.setCurrentItem(2);
                return true;
            case R.id.navigation_search:
                viewPager.setCurrentItem(0);
                return true;
            case R.id.navigation_settings:
                viewPager.setCurrentItem(3);
                return true;
        }
        return false;
    }

    public void clickKeyWord(View view) {
        // Posts code 107 with the clicked view's id as the column, for whichever subscriber
        // handles it.
        PositionEvent.postPositionAndColumn(107, view.getId());
    }

    public void clickFilter(View view) {
        // Same as clickKeyWord, but with code 108.
        PositionEvent.postPositionAndColumn(108, view.getId());
    }

    public void onEventMainThread(SelectionEvent event) {
        event.getSelected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so the bus holds this activity
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled, and only when it returns RESULT_OK with data. The
        // strings are read from the speech recognizer's EXTRA_RESULTS list.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null && !result.isEmpty()) {
                Fragment fragment = pagerAdapter.getItem(0);
                if (fragment instanceof SearchFragment) {
                }
            }
        }
    }

    public void onEventMainThread(PositionEvent event) {
        // Only position 102 is handled. The column becomes the page index and is ignored when it
        // is not below the adapter count. For example, column 3 moves to the settings page, while
        // column 4 with four pages does nothing.
        if (event.getPosition() == 102) {
            if (event.getColumn() < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(event.getColumn());
            }
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this activity lets EasyPermissions dispatch the outcome to onPermissionsGranted
        // or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request 8002 reacts to a grant, by posting position 101. A denial does nothing.
        if (8002 == requestCode) {
            PositionEvent.postPosition(101);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}

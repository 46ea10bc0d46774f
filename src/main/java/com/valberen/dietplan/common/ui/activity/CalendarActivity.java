/*
 * Hosts a calendar screen in a non-swipeable pager that starts with one CalendarMainFragment, and
 * reacts to EventBus events while started. A MapEvent with code 300 opens a bottom sheet for a
 * logged food. The sheet's delete item removes the PlanItem and posts codes 211 and 212, and its
 * view item opens FoodRecipeDetailActivity. A PositionEvent with position 102 moves the pager to
 * the requested column if that page exists. On back, an open sheet closes first, then the pager
 * returns to page 0, then the activity leaves; permission results go to EasyPermissions, and a
 * grant for request 8002 posts position 101.
 */
package com.valberen.dietplan.common.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.adapter.FragmentListPagerAdapter;
import com.valberen.dietplan.common.ui.event.MapEvent;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.common.ui.fragment.CalendarMainFragment;
import com.valberen.dietplan.common.ui.widget.NonSwipeableViewPager;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CalendarActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    private NonSwipeableViewPager viewPager;
    private FragmentListPagerAdapter adapter;
    /**
     * True from show until an item is picked, the sheet is cancelled, or back dismisses it;
     * onBackPressed relies on this flag rather than querying the dialog.
     */
    private boolean dialogShowing;
    private com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog bottomSheetDialog;
    private AppBarLayout appBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        appBar = findViewById(R.id.appbar);
        viewPager = findViewById(R.id.vpPager);
        adapter = new FragmentListPagerAdapter(this, getSupportFragmentManager());
        adapter.addFragment(new CalendarMainFragment());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onBackPressed() {
        if (bottomSheetDialog != null && dialogShowing) {
            bottomSheetDialog.dismiss();
            dialogShowing = false;
            return;
        }
        // Pages past the first are reached through PositionEvent, so back steps to page 0 before
        // leaving the activity.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limit event delivery to the period
        // when the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    public void onEventMainThread(MapEvent event) {
        if (event.getCode() == 300) {
            // The map values are cast directly, so the poster must put a Long under P_LOG_ID and
            // Strings under the other two keys; a null log id would fail when unboxed into
            // showRecipeSheet's long parameter.
            final Long logId = (Long) event.getValues().get("P_LOG_ID");
            final String foodNo = (String) event.getValues().get("P_FOOD_NO");

            showRecipeSheet((String) event.getValues().get("P_FOOD_RECIPE"),logId, foodNo);
        }
    }
    public void onEventMainThread(PositionEvent event) {
        if (event.getPosition() == 102) {
            // Ignores columns beyond the adapter's page count; with one page, for example, only
            // column 0 passes.
            if (event.getColumn() < adapter.getCount()) {
                viewPager.setCurrentItem(event.getColumn());
            }
        }
    }

    public void showRecipeSheet(final String recipeType, final long logId, final String foodNo) {
        // Dismisses any earlier sheet so that only one sheet is shown and referenced at a time.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        bottomSheetDialog = new com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder(this, R.style.AppTheme_BottomSheetDialog_Custom)
                .setMode(Menu.NONE)
                .setAppBarLayout(appBar)
                .setMenu(R.menu.menu_bottom_headers_sheet)
                .expandOnStart(true)
                .setItemClickListener(item -> {
                    onSheetItemSelected(logId, recipeType, foodNo, item);
                })
                .createDialog();
        // Cancelling resets the flag, so the next back press is not spent dismissing a sheet that
        // is already closed.
        bottomSheetDialog.setOnCancelListener(dialog -> this.onSheetCancelled(dialog));
        dialogShowing = true;
        bottomSheetDialog.show();
    }
    private void onSheetItemSelected(final long logId, final String recipeType, final String foodNo, final MenuItem item) {
        // Cleared for every item, including ones matching neither branch, so the flag reads closed
        // after any selection.
        dialogShowing = false;
        if (item.getItemId() == R.id.delete) {
            PlanItem.delete(logId);
            MapEvent.postCode(211);
            MapEvent.postCode(212);

        } else if (item.getItemId() == R.id.view) {
            Intent intent = new Intent(this, FoodRecipeDetailActivity.class);
            intent.putExtra("P_FOOD_RECIPE", recipeType);
            intent.putExtra("P_ID", foodNo);
            startActivity(intent);
        }
    }
    private void onSheetCancelled(final DialogInterface dialog) {
        dialogShowing = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls this activity's onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (8002 == requestCode) {
            PositionEvent.postPosition(101);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}

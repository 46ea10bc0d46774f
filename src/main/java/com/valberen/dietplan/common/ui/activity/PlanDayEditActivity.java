/*
 * Shows one day of a plan in a PlanDayFragment and offers actions on each item through a bottom
 * sheet. The fragment gets the P_ID plan id and the day from the intent. While the activity is
 * started it listens on EventBus for MapEvent code 400, which carries an item's id, food number
 * and type and opens the sheet. The sheet's view item opens FoodRecipeDetailActivity for that
 * food. Its delete item asks for confirmation, deletes the plan item, saves the day's flag through
 * AppUtils and posts ParamsEvent code 101. The sheetShowing flag lets the back press close the
 * sheet before it leaves the screen.
 */
package com.valberen.dietplan.common.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.event.MapEvent;
import com.valberen.dietplan.common.ui.event.ParamsEvent;
import com.valberen.dietplan.common.ui.fragment.PlanDayFragment;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

public class PlanDayEditActivity extends BaseActivity {
    private BottomSheetMenuDialog bottomSheet;
    private AlertDialog deleteDialog;
    private AppBarLayout appBar;
    /**
     * Set to true by showBottomSheet and back to false on an item click or a cancel. onBackPressed
     * reads it to decide between dismissing the sheet and leaving.
     */
    private boolean sheetShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar_dialog);

        long planId = getLongExtra("P_ID");
        int day = getIntExtra("day");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // For example, day 3 gives the title "DAY 3".
        toolbar.setTitle(getDayTitle(day));

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        appBar = findViewById(R.id.appbar);
        PlanDayFragment fragment = savedInstanceState == null ? new PlanDayFragment()
                : (PlanDayFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
        // This runs for fresh and restored fragments alike, so the plan id and day are applied
        // again after recreation.
        fragment.setPlanId(planId);
        fragment.setDay(day);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open sheet and clears the flag. The next press leaves the
        // screen.
        if (bottomSheet != null && sheetShowing) {
            bottomSheet.dismiss();
            sheetShowing = false;
            return;
        }
        super.onBackPressed();
    }

    private String getDayTitle(int day) {
        // Day values from 1 to 30 become "DAY n", so 7 gives "DAY 7" and 30 gives "DAY 30". Any
        // value above 30, starting at 31, is passed to AppUtils.formatDateFromLong instead.
        return day > 30 ? AppUtils.formatDateFromLong(day) : "DAY " + day;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so sheet requests arrive only while the activity
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(MapEvent event) {
        // Other codes are ignored. The values map must hold P_ID as a Long and P_FOOD_NO and
        // P_FOOD_RECIPE as Strings, or the casts fail. P_ID must also be present, because it is
        // unboxed into the long parameter.
        if (event.getCode() == 400) {
            Long planItemId = (Long) event.getValues().get("P_ID");
            String foodNo = (String) event.getValues().get("P_FOOD_NO");
            String recipeType = (String) event.getValues().get("P_FOOD_RECIPE");
            showBottomSheet(recipeType, planItemId, foodNo);
        }
    }

    public void showBottomSheet(String recipeType, long planItemId, String foodNo) {
        // Dismissing any earlier sheet means only one is on screen at a time, and bottomSheet
        // always refers to the latest one.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        bottomSheet = new BottomSheetBuilder
                (this, R.style.AppTheme_BottomSheetDialog_Custom)
                .setMode(0).setAppBarLayout(appBar)
                .setMenu(R.menu.menu_bottom_headers_sheet)
                .expandOnStart(true)
                .setItemClickListener(new BottomSheetItemClickListener(){
                    @Override
                    public void onBottomSheetItemClick(MenuItem item) {
                        // Cleared on any item click, because the sheet closes after the click.
                        sheetShowing = false;
                        if (item.getItemId() == R.id.delete) {
                            showDeleteDialog(planItemId);
                        } else if (item.getItemId() == R.id.view) {
                            // View does nothing when FoodRepository has no food with this number.
                            if (FoodRepository.getFoodByNo(foodNo) == null) return;
                            Intent intent = new Intent(PlanDayEditActivity.this, FoodRecipeDetailActivity.class);
                            // These extras match what FoodRecipeDetailActivity reads:
                            // P_FOOD_RECIPE chooses recipe or food, and P_ID is the number.
                            intent.putExtra("P_FOOD_RECIPE", recipeType);
                            intent.putExtra("P_ID", foodNo);
                            startActivity(intent);
                        }
                    }

                })
                .createDialog();

        // A cancel, such as a touch outside the sheet, clears the flag so that the activity's next
        // back press is not swallowed.
        bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sheetShowing = false;
            }
        });
        // Set before show(), so the flag is already true while the sheet is visible.
        sheetShowing = true;
        bottomSheet.show();
    }

    private void showDeleteDialog(final long planItemId) {
        deleteDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.label_delete)
                .setMessage(R.string.msg_confirm_delete)
                .setPositiveButton(R.string.label_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is loaded before it is deleted because its plan id and day are
                        // still needed afterwards.
                        PlanItem planItem = PlanItem.load(planItemId);
                        PlanItem.delete(planItemId);
                        // The flag for this plan and day is set to whether any items remain. For
                        // example, deleting the day's last item saves false.
                        AppUtils.saveFlag(PlanDayEditActivity.this, planItem.getPlanId(), planItem.getDay(),
                                PlanItemDao.getDayPlanItems(planItem.getPlanId(), planItem.getDay()).size() > 0);
                        // Posts code 101 on the bus for subscribers to act on after the deletion.
                        ParamsEvent.postCode(101);
                    }
                })
                .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog and leaves the item in place.
                        dialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
    }
}

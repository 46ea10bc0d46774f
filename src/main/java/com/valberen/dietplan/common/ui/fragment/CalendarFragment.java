/*
 * Shows a horizontal date strip and a bottom sheet of actions for a planned item. Choosing a date
 * posts its time as a long with MapEvent codes 210 and 211. A MapEvent with code 300 opens a sheet
 * whose buttons open the recipe or delete the plan entry, and deleting posts codes 211 and 212. A
 * DateEvent at position 101 re-centres the strip on the given date. Events are received only
 * between onStart and onStop.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.RecipeNativeActivity;
import com.valberen.dietplan.common.ui.event.DateEvent;
import com.valberen.dietplan.common.ui.event.MapEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import devs.mulham.horizontalcalendar.HorizontalCalendar;

public class CalendarFragment extends Fragment {

    private HorizontalCalendar calendar;
    /**
     * The range runs from one month before to one month after a centre date, which is today at
     * first; for example, centred on 15 March the strip spans 15 February to 15 April.
     */
    private Calendar startDate;
    private Calendar endDate;
    private BottomSheetBehavior sheetBehavior;
    private View bottomSheet;
    /**
     * Only one sheet dialog is tracked at a time; clearSheetDialog resets it to null when that
     * same dialog is dismissed.
     */
    private BottomSheetDialog sheetDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_layout, container, false);
        startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1);

        endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);
        // Seven dates fit on screen; the month text on top is hidden, so each cell shows the day
        // number with the weekday below it.
        calendar = new HorizontalCalendar.Builder(view, R.id.calendarView)
                .range(startDate, endDate)
                .datesNumberOnScreen(7)
                .configure()
                .formatTopText("MMM")
                .formatMiddleText("dd")
                .formatBottomText("EEE")
                .textSize(14f, 20f, 14f)
                .showTopText(false)
                .showBottomText(true)
                .textColor(ContextCompat.getColor(getContext(), R.color.primary), Color.WHITE)
                .end()
                .build();

        calendar.setCalendarListener(new devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                // The chosen date goes out under P_DATE as the long from AppUtils.dateToLong; the
                // same map object is posted with both codes, so both receivers get the same
                // instance.
                Map params = new HashMap();
                params.put("P_DATE", AppUtils.dateToLong(date.getTime()));
                MapEvent.postCodeWithValues(210, params);
                MapEvent.postCodeWithValues(211, params);
            }
        });

        bottomSheet = view.findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);

        return view;
    }

    /**
     * Any open sheet dialog is dismissed first, so a new code-300 event replaces the old sheet
     * instead of stacking another on top; the layout's own bottom sheet is collapsed if it is
     * expanded.
     */
    private void showSheet(final long logId, final String recipeId) {
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Inflated with no parent because the BottomSheetDialog provides the container.
        View sheetView = getLayoutInflater().inflate(R.layout.calendar_sheet_list, null);
        sheetView.findViewById(R.id.btn_preview).setOnClickListener(view -> {
            openRecipe(recipeId, view);
        });

        sheetView.findViewById(R.id.btn_delete).setOnClickListener(view -> {
            deleteItem(logId, view);
        });
        sheetDialog = new BottomSheetDialog(getContext());
        sheetDialog.setContentView(sheetView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        sheetDialog.show();

        // clearSheetDialog compares by identity, so an older dialog that is dismissed after a
        // newer one was created does not clear the newer reference.
        sheetDialog.setOnDismissListener(dialog -> {
            clearSheetDialog(dialog);
        });
    }

    private void openRecipe(final String recipeId, View view) {
        Intent intent = new Intent(getActivity(), RecipeNativeActivity.class);
        intent.putExtra("P_ID", recipeId);
        startActivity(intent);
        // The sheet is closed once the recipe screen has been started.
        sheetDialog.dismiss();
    }

    private void deleteItem(final long logId, View view) {
        // Deletes the entry by its log id, then posts 211 and 212; 211 is also the code posted
        // when a date is chosen.
        PlanItem.delete(logId);
        MapEvent.postCode(211);
        MapEvent.postCode(212);
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
    }

    private void clearSheetDialog(DialogInterface dialog) {
        if (sheetDialog == dialog) sheetDialog = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(MapEvent event) {
        // The sender must put a non-null Long under P_LOG_ID, because it is unboxed into
        // showSheet's long parameter; P_FOOD_NO carries the recipe id.
        if (event.getCode() == 300) {
            Long logId = (Long) event.getValues().get("P_LOG_ID");
            String recipeID = (String) event.getValues().get("P_FOOD_NO");
            showSheet(logId, recipeID);
        }
    }

    public void onEventMainThread(DateEvent event) {
        // Only position 101 with a non-null date acts: the range is rebuilt as one month either
        // side of that date, the date is selected, and the strip is refreshed.
        if (event.getPosition() == 101) {
            Date date = event.getDate();
            if (date != null) {
                startDate = Calendar.getInstance();
                startDate.setTime(date);
                startDate.add(Calendar.MONTH, -1);

                endDate = Calendar.getInstance();
                endDate.setTime(date);
                endDate.add(Calendar.MONTH, 1);
                calendar.setRange(startDate, endDate);
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);
                calendar.selectDate(selectedDate, true);
                calendar.refresh(); //refresh the layout
            }
        }
    }
}

/*
 * Shows a meal plan as seven day columns, each listing the PlanItem rows that PlanItemDao returns
 * for plan 99999998L and that day. onCreateView builds localized weekday names, groups the seven
 * per-day views into parallel lists and loads every day. Later changes (editor save, drag to
 * another day, paste, delete, reset) write the items and reload only the days they touch. A meal
 * is copied as a labelled id on the system clipboard; while one is there, adding to a day offers a
 * choice between a new meal and pasting.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.adapter.WeekMealAdapter;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.RecipeNativeActivity;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PlanWeekFragment extends Fragment {

    /**
     * Holds whichever add or meal sheet is open; each sheet action dismisses it, and the dismiss
     * listeners set this back to null.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Behaviour of the in-layout bottom_sheet view; it is only ever collapsed, right before a
     * sheet dialog opens.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    @BindView(R.id.container_1) LinearLayout container1;
    @BindView(R.id.container_2) LinearLayout container2;
    @BindView(R.id.container_3) LinearLayout container3;
    @BindView(R.id.container_4) LinearLayout container4;
    @BindView(R.id.container_5) LinearLayout container5;
    @BindView(R.id.container_6) LinearLayout container6;
    @BindView(R.id.container_7) LinearLayout container7;
    /**
     * containers, placeHolders, titleDays, listViews, adapters and dayNames are parallel lists:
     * index i belongs to day i + 1, so days 1 to 7 map to indexes 0 to 6 in every one of them.
     */
    private List<LinearLayout> containers;

    @BindView(R.id.place_holder_1) View placeHolder1;
    @BindView(R.id.place_holder_2) View placeHolder2;
    @BindView(R.id.place_holder_3) View placeHolder3;
    @BindView(R.id.place_holder_4) View placeHolder4;
    @BindView(R.id.place_holder_5) View placeHolder5;
    @BindView(R.id.place_holder_6) View placeHolder6;
    @BindView(R.id.place_holder_7) View placeHolder7;
    private List<View> placeHolders;

    @BindView(R.id.label_day_1)	TextView titleDay1;
    @BindView(R.id.label_day_2)	TextView titleDay2;
    @BindView(R.id.label_day_3)	TextView titleDay3;
    @BindView(R.id.label_day_4)	TextView titleDay4;
    @BindView(R.id.label_day_5)	TextView titleDay5;
    @BindView(R.id.label_day_6)	TextView titleDay6;
    @BindView(R.id.label_day_7)	TextView titleDay7;
    private List<TextView> titleDays;

    @BindView(R.id.meal_list_1)	ExpandableHeightListView listView1;
    @BindView(R.id.meal_list_2)	ExpandableHeightListView listView2;
    @BindView(R.id.meal_list_3)	ExpandableHeightListView listView3;
    @BindView(R.id.meal_list_4)	ExpandableHeightListView listView4;
    @BindView(R.id.meal_list_5)	ExpandableHeightListView listView5;
    @BindView(R.id.meal_list_6)	ExpandableHeightListView listView6;
    @BindView(R.id.meal_list_7)	ExpandableHeightListView listView7;
    private List<ExpandableHeightListView> listViews;

    @BindView(R.id.bottom_sheet)
    View bottom_sheet;

    private List<WeekMealAdapter> adapters;
    private List<String> dayNames;
    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plan_week, container, false);
        ButterKnife.bind(this, view);

        analytics = FirebaseAnalytics.getInstance(getActivity());

        // Day names must exist before refreshAllDays, which writes them into the titles.
        loadDayNames();

        // initViews fills the lists that refreshAllDays indexes, so it has to run before it.
        initViews();

        refreshAllDays();

        return view;
    }

    private void initViews() {
        titleDays = new ArrayList<>();
        titleDays.add(titleDay1);
        titleDays.add(titleDay2);
        titleDays.add(titleDay3);
        titleDays.add(titleDay4);
        titleDays.add(titleDay5);
        titleDays.add(titleDay6);
        titleDays.add(titleDay7);

        containers = new ArrayList<>();
        containers.add(container1);
        containers.add(container2);
        containers.add(container3);
        containers.add(container4);
        containers.add(container5);
        containers.add(container6);
        containers.add(container7);

        // Every container gets its own DragListener, so any day can take a dropped meal row.
        container1.setOnDragListener(new DragListener());
        container2.setOnDragListener(new DragListener());
        container3.setOnDragListener(new DragListener());
        container4.setOnDragListener(new DragListener());
        container5.setOnDragListener(new DragListener());
        container6.setOnDragListener(new DragListener());
        container7.setOnDragListener(new DragListener());

        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);

        listViews = new ArrayList<>();
        listViews.add(listView1);
        listViews.add(listView2);
        listViews.add(listView3);
        listViews.add(listView4);
        listViews.add(listView5);
        listViews.add(listView6);
        listViews.add(listView7);

        adapters = new ArrayList<>();

        // All seven adapters share the text colour parsed from this hex string.
        int textColor = Color.parseColor("#A2C9FF");
        adapters.add(new WeekMealAdapter(getActivity(), textColor));
        adapters.add(new WeekMealAdapter(getActivity(), textColor));
        adapters.add(new WeekMealAdapter(getActivity(), textColor));
        adapters.add(new WeekMealAdapter(getActivity(), textColor));
        adapters.add(new WeekMealAdapter(getActivity(), textColor));
        adapters.add(new WeekMealAdapter(getActivity(), textColor));
        adapters.add(new WeekMealAdapter(getActivity(), textColor));

        placeHolders = new ArrayList<>();
        placeHolders.add(placeHolder1);
        placeHolders.add(placeHolder2);
        placeHolders.add(placeHolder3);
        placeHolders.add(placeHolder4);
        placeHolders.add(placeHolder5);
        placeHolders.add(placeHolder6);
        placeHolders.add(placeHolder7);

        // List i is paired with adapter i; the click lambda captures that adapter, so a tap
        // resolves its PlanItem from the right day.
        for (int i = 0; i < listViews.size(); i++) {
            ExpandableHeightListView listView = listViews.get(i);
            WeekMealAdapter adapter = adapters.get(i);
            listView.setExpanded(true);
            listView.setAdapter(adapter);
            listView.setDivider(null);
            listView.setOnItemClickListener((parent, view, position, id) -> onMealClick(adapter, parent, view, position, id));
            listView.setOnItemLongClickListener((parent, view, position, id) -> onMealLongClick(parent, view, position, id));
        }
    }

    private void onMealClick(WeekMealAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        showMealSheet(adapter.getPlanItem(position));
    }

    /**
     * The drag carries the row view itself as local state, which DragListener reads back on drop;
     * the clip data stays empty because only that local state is used. The row is hidden while
     * dragged and shown again when the drag ends.
     */
    private static boolean onMealLongClick(AdapterView<?> parent, View view, int position, long id) {
        ClipData data = ClipData.newPlainText("", "");
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                view);
        view.startDrag(data, shadowBuilder, view, 0);
        view.setVisibility(View.INVISIBLE);
        return false;
    }

    /**
     * Builds seven short weekday names starting at the configured first day. weekDays repeats 1 to
     * 7 twice, so offset plus 0 to 6 always stays in bounds: with first day 2 the offset is 1 and
     * the days run 2, 3, 4, 5, 6, 7, 1. A value that matches nothing leaves offset at 0, so the
     * week starts at 1.
     */
    private void loadDayNames() {
        int[] weekDays = new int[]{1, 2, 3, 4, 5, 6, 7, 1, 2, 3, 4, 5, 6, 7};
        long day = AppUtils.getFirstDayOfWeek(getActivity());
        int offset = 0;
        for (int i = 0; i < weekDays.length; i++) {
            if (weekDays[i] == day) {
                offset = i;
                break;
            }
        }
        // "EEE" gives the abbreviated weekday name in the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.getDefault());
        dayNames = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Only DAY_OF_WEEK is set on a fresh Calendar, so the date moves to that weekday and
            // just its name is used.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_WEEK, weekDays[offset + i]);
            String dayName = sdf.format(calendar.getTime());
            dayNames.add(dayName);
        }
    }

    /**
     * Rewrites the titles from each adapter's current total without reloading items, for when only
     * the names change. With name "Mon" and total 450 the title is "Mon  450 kcal"; a total of 0
     * shows just "Mon".
     */
    private void refreshTitles() {
        for (int i = 0; i < 7; i++) {
            String dayName = dayNames.get(i);
            WeekMealAdapter adapter = adapters.get(i);
            long total = adapter.getTotalCount();
            TextView titleDay = titleDays.get(i);
            titleDay.setText(total == 0 ? dayName : String.format("%s  %s kcal", dayName, total));
        }
    }

    @OnClick(R.id.btn_print)
    public void print() {
        AnalyticsEvents.logNamedEvent(analytics, "plan_preview");
        Intent intent = new Intent(getActivity(), CommonActivity.class);
        // CommonActivity receives the fragment to host as its canonical class name under the "f"
        // extra.
        intent.putExtra("f", PrePrintFragment.class.getCanonicalName());
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.btn_reset)
    public void reset() {
        AnalyticsEvents.logNamedEvent(analytics, "plan_reset");
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.label_reset)
                .setMessage(R.string.msg_confirm_reset)
                .setPositiveButton(R.string.label_ok, (dialog, which) -> onResetConfirmed(dialog, which))
                .setNegativeButton(R.string.label_cancel, (dialog, which) -> onResetCancelled(dialog, which))
                .create()
                .show();
    }

    private void onResetConfirmed(DialogInterface dialog, int which) {
        // Every item of plan 99999998L is deleted, then all seven days reload so columns and
        // titles show empty.
        PlanItemDao.deletePlanItems(99999998L);
        Toast.makeText(getActivity(), "Reset plan successfully!", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        refreshAllDays();
    }

    private static void onResetCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Add dish
    @OnClick(R.id.add_1)
    public void clickAdd1() {
        openMealEditor(1, null);
    }

    @OnClick(R.id.add_2)
    public void clickAdd2() {
        openMealEditor(2, null);
    }

    @OnClick(R.id.add_3)
    public void clickAdd3() {
        openMealEditor(3, null);
    }

    @OnClick(R.id.add_4)
    public void clickAdd4() {
        openMealEditor(4, null);
    }

    @OnClick(R.id.add_5)
    public void clickAdd5() {
        openMealEditor(5, null);
    }

    @OnClick(R.id.add_6)
    public void clickAdd6() {
        openMealEditor(6, null);
    }

    @OnClick(R.id.add_7)
    public void clickAdd7() {
        openMealEditor(7, null);
    }

    /**
     * dayOfWeek is 1-based; a null planItem means a new meal, otherwise that item is edited. A new
     * meal while a copied id is on the clipboard goes to the add sheet instead, where the user
     * picks a new meal or a paste.
     */
    public void openMealEditor(int dayOfWeek, PlanItem planItem) {
        Long copiedMealId = readClipboardId();

        if (copiedMealId != null && planItem == null) {
            showAddSheet(dayOfWeek);
            return;
        }

        FragmentManager fm = getActivity().getSupportFragmentManager();
        AddMealFragment fragment = new AddMealFragment(99999998L, dayOfWeek, planItem, true);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The editor is added over the activity's content view and put on the back stack, so Back
        // closes it and returns to this week view.
        fragmentTransaction.add(android.R.id.content, fragment).addToBackStack(null).commit();
        // When the editor saves, it reports the saved item here, and only that item's day is
        // reloaded.
        fragment.setListener((requestCode, meal) -> onMealSaved(requestCode, meal));
    }

    private void onMealSaved(int requestCode, PlanItem meal) {
        // getDay is a long; it is narrowed to the 1-based int that refreshDay expects.
        long day = meal.getDay();
        refreshDay(Long.valueOf(day).intValue());
    }

    @OnClick(R.id.place_holder_1)
    public void clickPlaceHold1() {
        onDaySelected(1);
    }

    @OnClick(R.id.place_holder_2)
    public void clickPlaceHold2() {
        onDaySelected(2);
    }

    @OnClick(R.id.place_holder_3)
    public void clickPlaceHold3() {
        onDaySelected(3);
    }

    @OnClick(R.id.place_holder_4)
    public void clickPlaceHold4() {
        onDaySelected(4);
    }

    @OnClick(R.id.place_holder_5)
    public void clickPlaceHold5() {
        onDaySelected(5);
    }

    @OnClick(R.id.place_holder_6)
    public void clickPlaceHold6() {
        onDaySelected(6);
    }

    @OnClick(R.id.place_holder_7)
    public void clickPlaceHold7() {
        onDaySelected(7);
    }

    // Drag

    class DragListener implements View.OnDragListener {

        /**
         * Highlights the container under the drag, and on drop moves the dragged item to the day
         * of the container it landed on. Returning true for every action, ACTION_DRAG_STARTED
         * included, makes each container accept the drag and keep getting its events.
         */
        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();

            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    // Black marks the container the drag is over; exit and end restore the normal
                    // colour.
                    v.setBackgroundColor(Color.BLACK);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    v.setBackgroundColor(Color.parseColor("#377FEE"));
                    // the dragged row shows again however the drag ended
                    if (event.getLocalState() instanceof View) ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    v.setBackgroundColor(Color.parseColor("#377FEE"));
                    break;
                case DragEvent.ACTION_DROP:
                    View view = (View) event.getLocalState();
                    // The row's tag must hold its PlanItem; a row without one is ignored and the
                    // drop changes nothing.
                    PlanItem planItem = (PlanItem) view.getTag();
                    if (planItem == null) {
                        break;
                    }
                    LinearLayout droppedTarget = (LinearLayout) v;
                    // The target day comes from matching view ids against containers, so a drop on
                    // the container at index 2 gives day 3.
                    for (int i = 0; i < containers.size(); i++) {
                        if (containers.get(i).getId() == droppedTarget.getId()) {
                            planItem.setDay(i + 1);
                            planItem.save();
                            view.setVisibility(View.VISIBLE);
                            // All days reload, since both the old day and the new day changed.
                            refreshAllDays();
                            break;
                        }
                    }
                    break;
            }
            return true;
        }
    }

    private void refreshAllDays() {
        for (int i = 0; i < listViews.size(); i++) {
            refreshDay(i+1);
        }
    }

    /**
     * day runs from 1 to 7 and is used as index day - 1; any other value makes the list lookups
     * throw. The placeholder is visible only when the day has no items, and the title follows the
     * same format as refreshTitles.
     */
    private void refreshDay(int day) {
        WeekMealAdapter adapter = adapters.get(day - 1);
        adapter.setItems(PlanItemDao.getDayPlanItems(99999998L, day));
        placeHolders.get(day - 1).setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        String dayName = dayNames.get(day - 1);
        TextView titleDay = titleDays.get(day - 1);
        titleDay.setText(adapter.getTotalCount() == 0 ? dayName : String.format("%s  %s kcal", dayName, adapter.getTotalCount()));
    }

    /**
     * With no copied id the editor opens directly; otherwise the add sheet offers a new meal or a
     * paste.
     */
    private void onDaySelected(long day) {
        Long copiedPlanItemId = readClipboardId();
        if (copiedPlanItemId == null) {
            openMealEditor(Long.valueOf(day).intValue(), null);
            return;
        }
        showAddSheet(day);
    }

    // Register EventBus
    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events are not delivered to this fragment
        // while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    /**
     * EventBus calls this on the main thread because of its name. Only position 109 is acted on:
     * it rebuilds the day names and titles without reloading items.
     */
    public void onEventMainThread(PositionEvent event) {
        if (event.getPosition() == 109) {
            loadDayNames();
            refreshTitles();
        }
    }

    private void confirmDelete(PlanItem planItem) {
        // A null item or a detached fragment does nothing, since the dialog needs the activity.
        if (planItem == null || getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.label_delete)
                .setMessage(R.string.msg_confirm_delete)
                .setPositiveButton(R.string.label_delete, (dialog, which) -> deleteMeal(planItem, dialog, which))
                .setNegativeButton(R.string.label_cancel, (dialog, which) -> onDeleteCancelled(dialog, which))
                .create().show();
    }

    private void deleteMeal(PlanItem planItem, DialogInterface dialog, int which) {
        // The item stays stored; its plan id becomes 0 so it leaves plan 99999998L, then only its
        // day reloads before the dialog closes.
        planItem.setPlanId(0L);
        planItem.save();
        refreshDay(Long.valueOf(planItem.getDay()).intValue());
        dialog.dismiss();
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Add Meal Sheet
    private void showAddSheet(long day) {
        // The in-layout sheet is collapsed before the dialog sheet opens.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View sheetView = getLayoutInflater().inflate(R.layout.meal_add_sheet_list, null);
        sheetView.findViewById(R.id.add).setOnClickListener(view -> onAddSheetAdd(day, view));
        sheetView.findViewById(R.id.paste).setOnClickListener(view -> onAddSheetPaste(day, view));

        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(sheetView);

        // The translucent status flag is applied only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        bottomSheetDialog.show();
        bottomSheetDialog.setOnDismissListener(dialog -> onAddSheetDismissed(dialog));
    }

    private void onAddSheetAdd(long day, View v) {
        // The clipboard must be cleared first: openMealEditor sends a new meal back to this sheet
        // while a copied id remains, so without clearing, the editor would never open.
        clearClipboard();
        openMealEditor(Long.valueOf(day).intValue(), null);
        bottomSheetDialog.dismiss();
    }

    private void onAddSheetPaste(long day, View v) {
        // pasteMeal clears the clipboard itself, and only after a successful paste.
        pasteMeal(day);
        bottomSheetDialog.dismiss();
    }

    private void onAddSheetDismissed(DialogInterface dialog) {
        bottomSheetDialog = null;
    }

    // MealBottom Sheet
    private void showMealSheet(final PlanItem planItem) {
        // A tap on a row without a PlanItem opens nothing.
        if (planItem == null) {
            return;
        }

        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View sheetView = getLayoutInflater().inflate(R.layout.meal_sheet_list, null);
        sheetView.findViewById(R.id.edit).setOnClickListener(view -> onEditClicked(planItem, view));
        sheetView.findViewById(R.id.view).setOnClickListener(view -> onViewRecipe(planItem, view));
        // The recipe button and its separator show only for items with a food number, which
        // onViewRecipe passes as "P_ID".
        sheetView.findViewById(R.id.view).setVisibility(TextUtils.isEmpty(planItem.getFoodNo()) ? View.GONE : View.VISIBLE);
        sheetView.findViewById(R.id.view_sp).setVisibility(TextUtils.isEmpty(planItem.getFoodNo()) ? View.GONE : View.VISIBLE);
        sheetView.findViewById(R.id.copy).setOnClickListener(view -> onCopyClicked(planItem, view));
        sheetView.findViewById(R.id.delete).setOnClickListener(view -> onDeleteClicked(planItem, view));

        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(sheetView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        bottomSheetDialog.show();
        bottomSheetDialog.setOnDismissListener(dialog -> onMealSheetDismissed(dialog));
    }

    private void onEditClicked(PlanItem planItem, View view) {
        openMealEditor(Long.valueOf(planItem.getDay()).intValue(), planItem);
        // Each sheet action does its work and then dismisses the sheet; the dismiss listener then
        // resets bottomSheetDialog.
        bottomSheetDialog.dismiss();
    }

    private void onViewRecipe(PlanItem planItem, View view) {
        Intent intent = new Intent(getActivity(), RecipeNativeActivity.class);
        intent.putExtra("P_ID", planItem.getFoodNo());
        getActivity().startActivity(intent);
        bottomSheetDialog.dismiss();
    }

    private void onCopyClicked(PlanItem planItem, View view) {
        copyToClipboard(planItem.getId());
        bottomSheetDialog.dismiss();
    }

    private void onDeleteClicked(PlanItem planItem, View view) {
        confirmDelete(planItem);
        bottomSheetDialog.dismiss();
    }

    private void onMealSheetDismissed(DialogInterface dialog) {
        bottomSheetDialog = null;
    }

    // Copy and Paste Meal
    private final String clipLabel = "copy_meal";
    /**
     * Writes clipLabel followed by the id, so id 42 becomes "copy_meal42", with clipLabel also as
     * the clip's label. A null id or a detached fragment leaves the clipboard unchanged.
     */
    private void copyToClipboard(Long copiedId) {
        if (copiedId == null || getActivity() == null) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(clipLabel, clipLabel + copiedId);
        clipboard.setPrimaryClip(clip);
    }

    private void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Empty text, not a missing clip, so readClipboardId returns null through its empty-text
        // check.
        ClipData clip = ClipData.newPlainText(clipLabel, "");
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Returns the copied id, or null when there is no clip, its first item has no text, the text
     * lacks the clipLabel prefix or the rest does not parse. "copy_meal42" yields 42;
     * "copy_mealabc" yields null.
     */
    private Long readClipboardId() {
        ClipboardManager clipboard;
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;
        clip = clipboard.getPrimaryClip();

        if (clip == null) {
            return null;
        }

        ClipData.Item item = clip.getItemAt(0);
        if (item == null) {
            return null;
        }

        if (TextUtils.isEmpty(item.getText())) {
            return null;
        }

        String copiedText = item.getText().toString();
        if (!copiedText.startsWith(clipLabel)) {
            return null;
        }

        // replace strips every occurrence of the label, and trim drops surrounding spaces before
        // parsing.
        copiedText = copiedText.replace(clipLabel, "");
        try {
            return Long.valueOf(copiedText.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The source item is cloned, not moved: the clone gets plan 99999998L and the target day and
     * is saved, leaving the original as it was. The clipboard is then cleared so the next add
     * opens the editor directly, and only the target day reloads. A missing id, or an id with no
     * stored item, does nothing.
     */
    private void pasteMeal(long day) {
        Long copiedId = readClipboardId();
        if (copiedId == null) {
            return;
        }

        PlanItem copiedItem = PlanItem.load(copiedId);
        if (copiedItem == null) {
            return;
        }

        PlanItem item = copiedItem.toClone();
        item.setPlanId(99999998L);
        item.setDay(day);
        item.save();

        clearClipboard();
        refreshDay(Long.valueOf(day).intValue());
        Toast.makeText(getActivity(), "Paste meal successfully.", Toast.LENGTH_SHORT).show();
    }
}

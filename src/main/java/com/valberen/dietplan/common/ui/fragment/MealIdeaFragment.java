/*
 * Shows up to six day columns of meal-plan items, and each day has its own list view, adapter,
 * placeholder and drop container, held in parallel lists where index i means day i+1. onStart
 * reloads every day from PlanItemDao, and refreshDay hides a day's placeholder once it has items.
 * Tapping an item opens a bottom sheet to edit it, view its recipe, copy it or delete it.
 * Long-pressing starts a drag, and dropping the row on a container rewrites the item's day. Copies
 * travel through the system clipboard as label-prefixed ids, so adding to a day either opens
 * AddMealFragment or, when a copied id is present, a sheet offering add or paste.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.RecipeNativeActivity;
import com.valberen.dietplan.common.ui.activity.SearchFoodActivity;
import com.valberen.dietplan.common.ui.adapter.WeekMealAdapter;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

public class MealIdeaFragment extends Fragment {

    // For copy & paste
    private final String copyLabel;

    /**
     * Placeholder for each day, shown by refreshDay only when that day's adapter is empty; clicks
     * go to onPlaceHolderClicked.
     */
    @BindView(R.id.place_holder_1)
    View placeHolder1;
    @BindView(R.id.place_holder_2)
    View placeHolder2;
    @BindView(R.id.place_holder_3)
    View placeHolder3;
    @BindView(R.id.place_holder_4)
    View placeHolder4;
    @BindView(R.id.place_holder_5)
    View placeHolder5;
    @BindView(R.id.place_holder_6)
    View placeHolder6;

    @BindView(R.id.meal_list_1)
    ExpandableHeightListView listView1;
    @BindView(R.id.meal_list_2)
    ExpandableHeightListView listView2;
    @BindView(R.id.meal_list_3)
    ExpandableHeightListView listView3;
    @BindView(R.id.meal_list_4)
    ExpandableHeightListView listView4;
    @BindView(R.id.meal_list_5)
    ExpandableHeightListView listView5;
    @BindView(R.id.meal_list_6)
    ExpandableHeightListView listView6;
    /**
     * Filled in day order by setupViews, in step with mealAdapters, containers and placeHolders,
     * so one index addresses the same day in all four.
     */
    private List<ExpandableHeightListView> listViews;

    @BindView(R.id.bottom_sheet)
    View bottom_sheet;
    /**
     * Behavior of the sheet inside the layout; it is only collapsed before a BottomSheetDialog is
     * shown.
     */
    private BottomSheetBehavior sheetBehavior;

    /**
     * The sheet dialog currently showing, or null; each sheet's action handlers dismiss it, and
     * its dismiss listener clears it.
     */
    private BottomSheetDialog sheetDialog;

    private List<WeekMealAdapter> mealAdapters;

    /**
     * Drop targets for dragged rows; a drop is matched to its day by this container's position in
     * containers.
     */
    @BindView(R.id.container_1)
    View container1;
    @BindView(R.id.container_2)
    View container2;
    @BindView(R.id.container_3)
    View container3;
    @BindView(R.id.container_4)
    View container4;
    @BindView(R.id.container_5)
    View container5;
    @BindView(R.id.container_6)
    View container6;
    private List<View> containers;
    private List<View> placeHolders;

    /**
     * copyLabel is both the clip label and the prefix of the clip text, so getCopiedMealId accepts
     * only text that starts with it.
     */
    public MealIdeaFragment() {
        copyLabel = "copy_meal";
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.meal_idea, container, false);
        // Binding must come first because setupViews reads the bound fields; they are null until
        // this call.
        ButterKnife.bind(this, view);

        // Ads are set up before the lists; initAds catches its own exceptions, so an ad failure
        // still lets the view be returned.
        initAds(view);
        setupViews();

        return view;
    }

    /**
     * Builds the per-day lists and wires each list view to its adapter; the add calls must stay in
     * day order, because later code turns a list index into day index+1.
     */
    private void setupViews() {
        containers = new ArrayList<>();
        containers.add(container1);
        containers.add(container2);
        containers.add(container3);
        containers.add(container4);
        containers.add(container5);
        containers.add(container6);

        // Every container gets its own listener; each returns true, so all containers keep
        // receiving events for the whole drag.
        container1.setOnDragListener(new DragListener());
        container2.setOnDragListener(new DragListener());
        container3.setOnDragListener(new DragListener());
        container4.setOnDragListener(new DragListener());
        container5.setOnDragListener(new DragListener());
        container6.setOnDragListener(new DragListener());

        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);

        listViews = new ArrayList<>();
        listViews.add(listView1);
        listViews.add(listView2);
        listViews.add(listView3);
        listViews.add(listView4);
        listViews.add(listView5);
        listViews.add(listView6);

        mealAdapters = new ArrayList<>();
        // All six adapters share the same text color.
        int textColor = Color.parseColor("#EBC5AF");
        mealAdapters.add(new WeekMealAdapter(getActivity(), textColor));
        mealAdapters.add(new WeekMealAdapter(getActivity(), textColor));
        mealAdapters.add(new WeekMealAdapter(getActivity(), textColor));
        mealAdapters.add(new WeekMealAdapter(getActivity(), textColor));
        mealAdapters.add(new WeekMealAdapter(getActivity(), textColor));
        mealAdapters.add(new WeekMealAdapter(getActivity(), textColor));

        placeHolders = new ArrayList<>();
        placeHolders.add(placeHolder1);
        placeHolders.add(placeHolder2);
        placeHolders.add(placeHolder3);
        placeHolders.add(placeHolder4);
        placeHolders.add(placeHolder5);
        placeHolders.add(placeHolder6);

        for (int i = 0; i < listViews.size(); i++) {
            ExpandableHeightListView listView = listViews.get(i);
            WeekMealAdapter adapter = mealAdapters.get(i);

            listView.setExpanded(true);
            listView.setAdapter(adapter);
            listView.setDivider(null);
            // The lambda captures this iteration's adapter, so a click resolves its item from the
            // day it was tapped in.
            listView.setOnItemClickListener((parent, view1, position, id) -> onMealItemClick(adapter, parent, view1, position, id));
            listView.setOnItemLongClickListener((parent, view1, position, id) -> onMealItemLongPress(parent, view1, position, id));
        }

        // Only container visibility is set here; items are loaded by refreshAll in onStart.
        updateContainerVisibility();
    }

    private void onMealItemClick(WeekMealAdapter adapter, AdapterView parent, View view, int position, long id) {
        PlanItem item = adapter.getPlanItem(position);
        showMealSheet(item);
    }

    /**
     * The clip data is empty because the row view itself is passed as local state, and the drop
     * handler reads the PlanItem from that view's tag. The row is hidden while dragged and made
     * visible again on drop or when the drag ends.
     */
    private static boolean onMealItemLongPress(AdapterView parent, View view, int position, long id) {
        ClipData data = ClipData.newPlainText("", "");
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
        view.startDrag(data, shadowBuilder, view, 0);
        view.setVisibility(View.INVISIBLE);
        return false;
    }

    class DragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View containerView, DragEvent dragEvent) {
            int action = dragEvent.getAction();
            switch (action) {
                // Returning true for this action (at the end of onDrag) is what registers the
                // container for the rest of the drag.
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    containerView.setBackgroundColor(Color.BLACK);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    containerView.setBackgroundColor(Color.parseColor("#EE5C07"));
                    break;
                case DragEvent.ACTION_DROP:
                    // This is the row view given to startDrag.
                    View view = (View) dragEvent.getLocalState();
                    PlanItem planItem = (PlanItem) view.getTag();
                    // A row without a PlanItem tag is ignored here; ACTION_DRAG_ENDED still makes
                    // it visible again.
                    if (planItem == null) break;

                    // Move the meal to the day of the container it was dropped on
                    LinearLayout container = (LinearLayout) containerView;
                    // Finds the day from the container's position; for example, a drop on the
                    // third container gives index 2, so the item moves to day 3. refreshAll
                    // reloads every day because the day the row came from is not known here.
                    for (int i = 0; i < containers.size(); i++) {
                        if (containers.get(i).getId() == container.getId()) {
                            planItem.setDay(i + 1);
                            planItem.save();
                            view.setVisibility(View.VISIBLE);
                            refreshAll();
                            break;
                        }
                    }
                    break;
                // Every container receives this event, so each resets its own background.
                case DragEvent.ACTION_DRAG_ENDED:
                    containerView.setBackgroundColor(Color.parseColor("#EE5C07"));
                    // the dragged row shows again however the drag ended
                    if (dragEvent.getLocalState() instanceof View) ((View) dragEvent.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }

    @OnClick(R.id.btn_explore)
    public void explore() {
        Intent intent = new Intent(getActivity(), SearchFoodActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Returns without loading an ad when the "premium" setting is enabled; any exception is
     * printed and not rethrown.
     */
    private void initAds(View view) {
        try {
            if (AppUtils.isSettingEnabled(getContext(), "premium")) {
                return;
            }
            MobileAds.initialize(getContext(), getString(R.string.ads_app_id));
            AdView mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null item, meaning a new meal, and a copied id on the clipboard, this shows the
     * add-or-paste sheet. Otherwise it pushes AddMealFragment over the activity content on the
     * back stack, passing the day and the item to edit. Choosing "add" in that sheet clears the
     * clipboard and calls back here, so the second call opens the editor.
     */
    public void addMealToDay(int day, PlanItem planItem) {
        Long copiedId = getCopiedMealId();
        if (copiedId != null && planItem == null) {
            showAddSheet(day);
            return;
        }

        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The plan id literal here is the same one refreshDay queries and pasteMeal assigns.
        AddMealFragment addMealFragment = new AddMealFragment(99999997L, day, planItem, false);

        // Add the fragment to the activity, pushing this transaction
        // on to the back stack.
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, addMealFragment).addToBackStack(null).commit();

        // onMealPicked is called back with the saved item.
        addMealFragment.setListener(this::onMealPicked);
    }

    /**
     * Only the item's own day is reloaded; for example, a day value of 4 refreshes index 3.
     */
    private void onMealPicked(int requestCode, PlanItem planItem) {
        // refresh
        int day = Long.valueOf(planItem.getDay()).intValue();
        refreshDay(day);
    }

    /**
     * Each add button passes its 1-based day (1 to 6) with no item, meaning a new meal.
     */
    @OnClick(R.id.add_1)
    public void clickAdd1() {
        addMealToDay(1, null);
    }

    @OnClick(R.id.add_2)
    public void clickAdd2() {
        addMealToDay(2, null);
    }

    @OnClick(R.id.add_3)
    public void clickAdd3() {
        addMealToDay(3, null);
    }

    @OnClick(R.id.add_4)
    public void clickAdd4() {
        addMealToDay(4, null);
    }

    @OnClick(R.id.add_5)
    public void clickAdd5() {
        addMealToDay(5, null);
    }

    @OnClick(R.id.add_6)
    public void clickAdd6() {
        addMealToDay(6, null);
    }

    @OnClick(R.id.place_holder_1)
    public void clickPlaceHold1() {
        onPlaceHolderClicked(1);
    }

    @OnClick(R.id.place_holder_2)
    public void clickPlaceHold2() {
        onPlaceHolderClicked(2);
    }

    @OnClick(R.id.place_holder_3)
    public void clickPlaceHold3() {
        onPlaceHolderClicked(3);
    }

    @OnClick(R.id.place_holder_4)
    public void clickPlaceHold4() {
        onPlaceHolderClicked(4);
    }

    @OnClick(R.id.place_holder_5)
    public void clickPlaceHold5() {
        onPlaceHolderClicked(5);
    }

    @OnClick(R.id.place_holder_6)
    public void clickPlaceHold6() {
        onPlaceHolderClicked(6);
    }

    /**
     * Reloads days 1 through 6, including days whose containers are hidden.
     */
    private void refreshAll() {
        for (int i = 0; i < listViews.size(); i++) {
            refreshDay(i + 1);
        }
    }

    /**
     * day is 1-based, so 1 to 6 map to list indexes 0 to 5, and any other value throws from
     * List.get. The placeholder is visible only when the reload leaves the adapter empty.
     */
    private void refreshDay(int day) {
        WeekMealAdapter adapter = mealAdapters.get(day - 1);
        adapter.setItems(PlanItemDao.getDayPlanItems(99999997L, day));

        placeHolders.get(day - 1).setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Each key is Constants.mealIdeaKey, an underscore and the day; days 1 and 2 default to
     * visible and the rest to hidden. For example, i = 3 reads the key ending "_4", which defaults
     * to false.
     */
    private void updateContainerVisibility() {
        for (int i = 0; i < containers.size(); i++) {
            String key = String.format("%s_%s", Constants.mealIdeaKey, i + 1);
            boolean enabled = AppUtils.getBooleanSetting(getActivity(), key, i < 2);

            containers.get(i).setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Without a copied id this opens the editor for a new meal on that day; with one, it offers
     * add or paste.
     */
    private void onPlaceHolderClicked(long day) {
        Long copiedId = getCopiedMealId();
        if (copiedId == null) {
            addMealToDay(Long.valueOf(day).intValue(), null);
        } else {
            showAddSheet(day);
        }
    }

    /**
     * Does nothing for a null item or when the fragment has no activity.
     */
    private void confirmDeleteMeal(PlanItem planItem) {
        if (planItem == null) return;

        if (getActivity() == null) return;

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.label_delete)
                .setMessage(R.string.msg_confirm_delete)
                .setPositiveButton(R.string.label_delete, (dialog1, which) -> deleteMeal(planItem, dialog1, which))
                .setNegativeButton(R.string.label_cancel, MealIdeaFragment::dismissDialog)
                .create();
        dialog.show();
    }

    /**
     * The item is removed from this plan by setting its plan id to 0 and saving it; the row itself
     * is not deleted. Then its day is reloaded.
     */
    private void deleteMeal(PlanItem planItem, DialogInterface dialog, int which) {
        planItem.setPlanId(0L);
        planItem.save();
        int day = Long.valueOf(planItem.getDay()).intValue();
        refreshDay(day);

        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Collapses the layout's own sheet if it is expanded, then shows a separate dialog sheet with
     * Add and Paste actions for the given day. The translucent status flag is only set on API 21
     * and above.
     */
    private void showAddSheet(long day) {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View sheetView = getLayoutInflater().inflate(R.layout.meal_add_sheet_list, null);

        // action
        sheetView.findViewById(R.id.add).setOnClickListener(view -> onAddNewClicked(day, view));
        sheetView.findViewById(R.id.paste).setOnClickListener(view -> onPasteClicked(day, view));

        sheetDialog = new BottomSheetDialog(getContext());
        sheetDialog.setContentView(sheetView);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = sheetDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        sheetDialog.show();

        sheetDialog.setOnDismissListener(this::onAddSheetDismissed);
    }

    /**
     * The clipboard is cleared first; otherwise addMealToDay would find the copied id again and
     * reopen this sheet instead of the editor.
     */
    private void onAddNewClicked(long day, View view) {
        clearClipboard();
        addMealToDay(Long.valueOf(day).intValue(), null);
        sheetDialog.dismiss();
    }

    private void onPasteClicked(long day, View view) {
        pasteMeal(day);
        sheetDialog.dismiss();
    }

    private void onAddSheetDismissed(DialogInterface dialog) {
        sheetDialog = null;
    }

    /**
     * Recipe action and its separator are hidden when the item has an empty food number.
     */
    private void showMealSheet(PlanItem planItem) {
        if (planItem == null) return;

        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View sheetView = getLayoutInflater().inflate(R.layout.meal_sheet_list, null);

        // action
        sheetView.findViewById(R.id.edit).setOnClickListener(view -> onEditClicked(planItem, view));
        sheetView.findViewById(R.id.view).setOnClickListener(view -> onViewRecipeClicked(planItem, view));
        sheetView.findViewById(R.id.view).setVisibility(TextUtils.isEmpty(planItem.getFoodNo()) ? View.GONE : View.VISIBLE);
        sheetView.findViewById(R.id.view_sp).setVisibility(TextUtils.isEmpty(planItem.getFoodNo()) ? View.GONE : View.VISIBLE);

        sheetView.findViewById(R.id.copy).setOnClickListener(view -> onCopyClicked(planItem, view));
        sheetView.findViewById(R.id.delete).setOnClickListener(view -> onDeleteClicked(planItem, view));

        sheetDialog = new BottomSheetDialog(getContext());
        sheetDialog.setContentView(sheetView);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = sheetDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        sheetDialog.show();

        sheetDialog.setOnDismissListener(this::onMealSheetDismissed);
    }

    /**
     * Passes the non-null item, so addMealToDay skips the clipboard check and opens the editor for
     * this item on its current day.
     */
    private void onEditClicked(PlanItem planItem, View view) {
        addMealToDay(Long.valueOf(planItem.getDay()).intValue(), planItem);
        sheetDialog.dismiss();
    }

    /**
     * The item's food number goes to RecipeNativeActivity as the "P_ID" extra.
     */
    private void onViewRecipeClicked(PlanItem planItem, View view) {
        Intent intent = new Intent(getActivity(), RecipeNativeActivity.class);
        intent.putExtra("P_ID", planItem.getFoodNo());
        getActivity().startActivity(intent);

        sheetDialog.dismiss();
    }

    /**
     * After copying, tapping an add button or a placeholder offers Paste until the clipboard is
     * cleared.
     */
    private void onCopyClicked(PlanItem planItem, View view) {
        copyMealToClipboard(planItem.getId());
        sheetDialog.dismiss();
    }

    /**
     * The confirmation is a separate AlertDialog, so dismissing the sheet does not close it.
     */
    private void onDeleteClicked(PlanItem planItem, View view) {
        confirmDeleteMeal(planItem);
        sheetDialog.dismiss();
    }

    private void onMealSheetDismissed(DialogInterface dialog) {
        sheetDialog = null;
    }

    /**
     * The clip text is the label followed by the id; for example, id 42 gives "copy_meal42".
     */
    private void copyMealToClipboard(Long mealId) {
        if (mealId == null || getActivity() == null) return;
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(copyLabel, copyLabel + mealId);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Writes empty text under the label, which getCopiedMealId treats as no copy.
     */
    private void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(copyLabel, "");
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Returns the copied id, or null when there is no clip, the text is empty, it lacks the label
     * prefix, or the rest does not parse. For example, "copy_meal42" is reduced to "42", which
     * gives 42L.
     */
    private Long getCopiedMealId() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData == null) return null;
        // Only the first clip item is read.
        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) return null;
        if (TextUtils.isEmpty(item.getText())) return null;

        String text = item.getText().toString();
        if (!text.startsWith(copyLabel)) return null;

        text = text.replace(copyLabel, "");
        try {
            return Long.valueOf(text.trim());
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Clones the copied item into this plan on the given day with time period 0, saves it, then
     * clears the clipboard, so each copy is pasted once. It returns quietly if the id is missing
     * or the item no longer loads.
     */
    private void pasteMeal(long day) {
        Long copiedId = getCopiedMealId();
        if (copiedId == null) return;

        PlanItem copiedMeal = PlanItem.load(copiedId);
        if (copiedMeal == null) return;

        PlanItem pastedMeal = copiedMeal.toClone();
        pastedMeal.setPlanId(99999997L);
        pastedMeal.setDay(day);
        // no time period
        pastedMeal.setTimePeriod(0L);
        pastedMeal.save();

        clearClipboard();
        refreshDay(Long.valueOf(day).intValue());

        Toast.makeText(getActivity(), "Paste meal successfully.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each start reloads all days, picking up items saved on other screens, such as by
     * AddMealFragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        refreshAll();
    }

    @Override
    public void onStop() {
        // Unregisters in onStop to match the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * greenrobot EventBus delivers this on the main thread because of the method name. Only
     * position 110 re-reads the container settings; any other position is ignored.
     */
    public void onEventMainThread(PositionEvent event) {
        if (event.getPosition() == 110) {
            updateContainerVisibility();
        }
    }
}

/*
 * Shows grocery items grouped under their tags as one flat list, in which each tag is a header row
 * followed by its items, and opens bottom-sheet menus for header and item actions. buildItemList
 * queries ShopDao on every refresh: in onStart, after an ingredient is saved, and after bulk
 * removal or tag clearing. Tapping an item toggles its checked status and saves it at once.
 * Tapping a header opens the tag menu (add, export, check all, uncheck all, remove all), and a
 * long press on an item opens the edit and delete menu. Only one sheet dialog is tracked at a time,
 * in bottomSheetDialog, which each sheet's dismiss listener clears.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.dao.ShopDao;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.adapter.ShopListAdapter;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grocery list with tag
 */
public class GroceryListFragment extends Fragment {

    /**
     * Behavior of the layout's bottom_sheet view; both sheet methods collapse it when it is
     * expanded before they show a dialog.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    @BindView(R.id.shop_list)
    RecyclerView groceryList;
    @BindView(R.id.bottom_sheet)
    View bottom_sheet;
    @BindView(R.id.place_holder)
    View placeHolder;

    private ShopListAdapter groceryAdapter;
    /**
     * The sheet dialog that is open now, or null; every sheet button handler dismisses it.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Plan id stamped onto the header rows built in buildItemList.
     */
    private long planId = 99999999;

    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.list_grocery, container, false);
        ButterKnife.bind(this, view);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        setupRecyclerView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from storage each time the fragment starts.
        refreshList();
    }

    private void refreshList() {
        groceryAdapter.setItems(buildItemList());
        // The placeholder shows only when no rows were built, that is when there are no tags,
        // since every tag adds at least its header row.
        placeHolder.setVisibility(groceryAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void setupRecyclerView() {
        // The behavior is set up here because both sheet methods read its state.
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);

        groceryAdapter = new ShopListAdapter(getContext());
        groceryAdapter.setOnItemClickListener((v,item,position) -> onItemClick(v, item, position));
        groceryAdapter.setOnItemLongClickListener((v,item,position) -> onItemLongClick(v, item, position));

        groceryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        groceryList.setAdapter(groceryAdapter);
    }

    private void onItemClick(View view, ShopItem item, int position) {
        // Header rows are recognised by the marker food number that buildItemList sets, not by a
        // separate flag.
        if ("tag".equalsIgnoreCase(item.getFoodNo())) {
            //show popup
            showListSheet(item);
        } else {
            //toggle checked state
            if (item.getStatus() == 1) {
                item.setStatus(0L);
            } else {
                item.setStatus(1L);
            }
            // Saved at once and redrawn without reloading the list.
            item.save();
            groceryAdapter.notifyDataSetChanged();
        }
    }

    private void onItemLongClick(View view, ShopItem item, int position) {
        // Rows tagged recipe and the unsaved header rows get no edit or delete menu.
        if ("recipe".equalsIgnoreCase(item.getTag()) || "tag".equalsIgnoreCase(item.getFoodNo())) {
            return;
        }
        showItemSheet(item);
    }

    /**
     * Flattens tags into rows: tags Dairy with two items and Produce with one give the Dairy
     * header, two items, the Produce header and one item, five rows in all. Header rows are new,
     * unsaved ShopItems.
     */
    private List<ShopItem> buildItemList() {
        List<ShopItem> categoryList = new ArrayList<>();
        List<String> tags = ShopDao.getAllTags();
        for (String tag : tags) {
            ShopItem category = new ShopItem();
            category.setTitle(tag);
            category.setFoodNo("tag");
            category.setPlanId(planId);
            categoryList.add(category);
            categoryList.addAll(
                    ShopDao.getShopItemsByTag(tag)
            );
        }
        return categoryList;
    }

    private void exportItems(ShopItem item) {
        AnalyticsEvents.logNamedEvent(analytics, "grocery_export");

        StringBuilder exportDocument = new StringBuilder();
        // Items are read again from storage by the header's title rather than taken from the
        // adapter.
        List<ShopItem> items = new ArrayList<>(ShopDao.getShopItemsByTag(item.getTitle()));
        // An empty tag shows a toast and starts no share.
        if (items.isEmpty()) {
            Toast.makeText(getActivity(), "No items to export.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The body is the tag title on the first line, then one item title per line, each line
        // ended by the system line separator.
        exportDocument.append(item.getTitle());
        exportDocument.append(System.getProperty("line.separator"));
        for (ShopItem exportItem : items) {
            exportDocument.append(exportItem.getTitle());
            exportDocument.append(System.getProperty("line.separator"));
        }

        String heading = item.getTitle();
        String documentBody = exportDocument.toString();
        // Sent as plain text through a chooser, with the tag title also used as the subject.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, heading);
        shareIntent.putExtra(Intent.EXTRA_TEXT, documentBody);
        startActivity(Intent.createChooser(shareIntent, "Export items"));
    }

    private void showItemSheet(final ShopItem listItem) {
        if (listItem == null) {
            return;
        }

        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View sheetView = getLayoutInflater().inflate(R.layout.grocery_detail_sheet_list, null);
        //edit item
        sheetView.findViewById(R.id.edit).setOnClickListener(view -> onEditItemClick(listItem, view));
        //delete item
        sheetView.findViewById(R.id.delete).setOnClickListener(view -> onDeleteItemClick(listItem, view));

        // A new dialog is created on each call and stored in the field that the button handlers
        // dismiss.
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(sheetView);
        // The translucent status flag is added only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        bottomSheetDialog.show();
        // The dismiss listener clears the field; it is attached after show and still fires when
        // the sheet closes later.
        bottomSheetDialog.setOnDismissListener(dialogInterface -> onItemSheetDismissed(dialogInterface));
    }

    private void onEditItemClick(ShopItem item, View view) {
        // The editor opens with this item and its current tag before the sheet is dismissed.
        showIngredientEditor(item, item.getTag());
        bottomSheetDialog.dismiss();
    }

    private void onDeleteItemClick(ShopItem item, View view) {
        confirmDelete(item);
        bottomSheetDialog.dismiss();
    }

    private void onItemSheetDismissed(DialogInterface dialogInterface) {
        bottomSheetDialog = null;
    }

    @OnClick(R.id.btn_menu)
    public void clickMenu() {
        // The menu button opens the editor with no item and no preset tag.
        showIngredientEditor(null, null);
    }

    /**
     * Adds AddShoppingItemFragment over the whole activity content with a back-stack entry, so
     * pressing back returns to this list.
     */
    public void showIngredientEditor(ShopItem ingredient, String pickedCategory) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        AddShoppingItemFragment fragment = new AddShoppingItemFragment();
        fragment.setItemAndCategory(ingredient, pickedCategory);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();

        // commit only schedules the transaction, so this listener is in place before the new
        // fragment runs; any save reloads the list whatever the request code.
        fragment.setListener((requestCode, ingredient1) -> onIngredientSaved(requestCode, ingredient1));
    }

    private void onIngredientSaved(int addCode, ShopItem ingredient) {
        refreshList();
    }

    private void showListSheet(final ShopItem categoryItem) {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View sheetView = getLayoutInflater().inflate(R.layout.grocery_sheet_list, null);
        //add ingredients
        sheetView.findViewById(R.id.add_ingredient).setOnClickListener(view -> onAddIngredientClick(categoryItem, view));
        //export ingredients
        sheetView.findViewById(R.id.export_ingredient).setOnClickListener(view -> onExportClick(categoryItem, view));
        //check all
        sheetView.findViewById(R.id.check_all).setOnClickListener(view -> onCheckAllClick(categoryItem, view));
        //uncheck all
        sheetView.findViewById(R.id.uncheck_all).setOnClickListener(view -> onUncheckAllClick(categoryItem, view));
        //remove all
        sheetView.findViewById(R.id.remove_all).setOnClickListener(view -> onRemoveAllClick(categoryItem, view));

        // Same dialog setup as showItemSheet, with its own dismiss listener.
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(sheetView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        bottomSheetDialog.show();
        bottomSheetDialog.setOnDismissListener(dialogInterface -> onListSheetDismissed(dialogInterface));

    }

    private void onAddIngredientClick(ShopItem categoryItem, View view) {
        // The new ingredient is preset to this header's tag.
        showIngredientEditor(null, categoryItem != null ? categoryItem.getTitle() : null);
        bottomSheetDialog.dismiss();
    }

    private void onExportClick(ShopItem categoryItem, View view) {
        exportItems(categoryItem);
        bottomSheetDialog.dismiss();
    }

    private void onCheckAllClick(ShopItem categoryItem, View view) {
        // Rows tagged recipe are never changed by check all, even under a header titled recipe.
        for (ShopItem item : groceryAdapter.getItems()) {
            if ("recipe".equalsIgnoreCase(item.getTag())) {
                continue;
            }
            // Matches tags while ignoring case, and sets and saves each matching row one at a
            // time.
            if (categoryItem.getTitle().equalsIgnoreCase(item.getTag())) {
                item.setStatus(1L);
                item.save();
            }
        }
        groceryAdapter.notifyDataSetChanged();

        bottomSheetDialog.dismiss();
    }

    private void onUncheckAllClick(ShopItem categoryItem, View view){
        AnalyticsEvents.logNamedEvent(analytics, "grocery_uncheck_all");
        for (ShopItem item : groceryAdapter.getItems()) {
            if ("recipe".equalsIgnoreCase(item.getTag())) {
                continue;
            }
            if (categoryItem.getTitle().equalsIgnoreCase(item.getTag())) {
                // Same walk as check all, setting status 0 instead.
                item.setStatus(0L);
                item.save();
            }
        }
        groceryAdapter.notifyDataSetChanged();

        bottomSheetDialog.dismiss();
    }

    private void onRemoveAllClick(ShopItem categoryItem, View view) {
        AnalyticsEvents.logNamedEvent(analytics, "grocery_remove_all");
        // Clears everything stored under this tag, then rebuilds the list the same way refreshList
        // does.
        ShopDao.clearTag(categoryItem.getTitle());
        groceryAdapter.setItems(buildItemList());
        placeHolder.setVisibility(groceryAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        bottomSheetDialog.dismiss();
    }

    private void onListSheetDismissed(DialogInterface dialogInterface) {
        bottomSheetDialog = null;
    }
    private void confirmDelete(final ShopItem item) {
        // Does nothing when there is no item or the fragment is no longer attached to an activity.
        if (item == null || getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.label_delete)
                .setMessage(R.string.msg_confirm_delete)
                .setPositiveButton(R.string.label_delete,
                        (dialog, which) -> deleteTag(item, dialog, which)
                )
                .setNegativeButton(R.string.label_cancel,
                        (dialog, which) -> dismissDialog(dialog, which)
                ).create().show();
    }

    /**
     * Delete clears the item's tag and saves the item rather than removing the stored row, then
     * closes the dialog and reloads the list.
     */
    private void deleteTag(ShopItem item, DialogInterface dialog, int which) {
        item.setTag(null);
        item.save();
        dialog.dismiss();
        refreshList();
    }

    /**
     * Cancel only closes the confirmation.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

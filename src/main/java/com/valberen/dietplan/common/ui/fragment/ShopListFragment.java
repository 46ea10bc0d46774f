/*
 * Shows one plan's shopping items with a horizontal row of tag filters above the list. Tapping an
 * item or the add button opens ShopItemActivity; a row tap passes the row id as P_ID. While the
 * fragment is started it receives ResultEvents from EventBus that remove an item, open a tag
 * chooser for a row, or open an item by id. The chooser and the edit-tag dialog share
 * selectedPosition. They set the row's tag, save the ShopItem, select that tag in the filter
 * adapter and reload the list filtered by it.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.activity.ShopItemActivity;
import com.valberen.dietplan.common.ui.adapter.FoodFilterAdapter;
import com.valberen.dietplan.common.ui.adapter.ShopItemAdapter;
import com.valberen.dietplan.common.ui.event.ResultEvent;
import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.Objects;

public class ShopListFragment extends Fragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.item_list)
    HorizontalListView filterListView;
    @BindView(R.id.placeholder)
    View placeHolder;
    @BindView(R.id.empty_msg)
    View emptyMessage;
    private ArrayAdapter<String> tagListAdapter;
    private FoodFilterAdapter tagFilterAdapter;
    private ShopItemAdapter listAdapter;

    /**
     * Fixed plan id passed to both adapters; nothing in this class changes it.
     */
    private long planId = 99999999L;

    private EditText tagInput;
    private AlertDialog tagListDialog;
    private AlertDialog tagDialog;

    /**
     * Row index set when a tag dialog opens and read by saveTag and onTagChosen, so it must still
     * point at the same row when the dialog closes.
     */
    private int selectedPosition = 0;

    public ShopListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_shop, container, false);
        ButterKnife.bind(this, rootView);

        setupList();
        setupFilter();

        return rootView;
    }

    private void setupList() {
        // requireNonNull throws if the fragment is not attached to an activity.
        listAdapter = new ShopItemAdapter(Objects.requireNonNull(getActivity()));
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this::onItemClick);

        FontHelper.applyAsapRegular(emptyMessage);
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), ShopItemActivity.class);
        // The row id is narrowed to int for the P_ID extra.
        intent.putExtra("P_ID", (int) l);

        Objects.requireNonNull(getActivity()).startActivity(intent);
    }

    private void refreshList() {
        listAdapter.loadItems(planId, "");

        // Exactly one of the two views is shown: the list when there are rows, the placeholder
        // when the count is 0.
        listView.setVisibility(listAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(listAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void setupFilter() {
        if (getActivity() == null) {
            return;
        }

        // The adapter and its click listener are created once; later calls only reload the
        // filters.
        if (tagFilterAdapter == null) {
            tagFilterAdapter = new FoodFilterAdapter(getActivity(), planId);
            filterListView.setAdapter(tagFilterAdapter);
            filterListView.setDivider(null);

            filterListView.setOnItemClickListener(this::onFilterClick);
        }

        tagFilterAdapter.loadFilters();
        tagFilterAdapter.notifyDataSetChanged();

        // The filter row is hidden when there are no filters.
        filterListView.setVisibility(tagFilterAdapter.getCount() >= 1 ? View.VISIBLE : View.GONE);
    }

    private void onFilterClick(AdapterView<?> adapterView, View view, int i, long l) {
        tagFilterAdapter.selectPosition(i);
        // The filter string is read from the same position that was just selected.
        listAdapter.loadItems(planId, tagFilterAdapter.getFilter(i));
    }

    @OnClick(R.id.placeholder)
    void clickPlaceHolder() {
        clickNewItem();
    }

    @OnClick(R.id.btn_add)
    void clickNewItem() {
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), ShopItemActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits events to the visible period.
        // The refresh below picks up changes made in ShopItemActivity.
        EventBus.getDefault().register(this);

        refreshList();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread by its method name. Code 101 removes the item given
     * by the flag, 103 opens the tag chooser for the row in the flag, and 102 opens the item whose
     * id is in P_ID. Any other code is ignored.
     */
    public void onEventMainThread(ResultEvent event) {
        if (event.getCode() == 101) {
            listAdapter.removeItem(event.getFlag());
        } else if (event.getCode() == 103) {
            showTagChooser(event.getFlag());
        } else if (event.getCode() == 102) {
            Integer itemId = (Integer) event.getDataValue("P_ID");

            Intent intent = new Intent(getActivity(), ShopItemActivity.class);
            intent.putExtra("P_ID", itemId);

            Objects.requireNonNull(getActivity()).startActivity(intent);
        }
    }

    private void showTagDialog(int position) {
        selectedPosition = position;
        String tag = listAdapter.getShopItem(selectedPosition).getTag();

        // The dialog and its EditText are built once and reused; later calls only reset the text
        // and show the dialog again.
        if (tagDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));
            builder.setTitle("Edit Tag");

            if (tagInput == null) {
                tagInput = new EditText(getContext());
            }

            // An empty tag or the all-filter tag shows as a blank field, so that label is never
            // offered as editable text.
            tagInput.setText(TextUtils.isEmpty(tag) || Constants.allFilter.equalsIgnoreCase(tag) ? "" : tag);
            builder.setView(tagInput);

            builder.setPositiveButton(R.string.label_ok, (dialogInterface, i) -> saveTag(dialogInterface, i));
            builder.setNegativeButton(R.string.label_cancel, ShopListFragment::onTagDialogCancel);

            tagDialog = builder.show();
        } else {
            tagInput.setText(TextUtils.isEmpty(tag) || Constants.allFilter.equalsIgnoreCase(tag) ? "" : tag);
            tagDialog.show();
        }
    }

    private void saveTag(DialogInterface dialog, int which) {
        // The text is saved as typed, without trimming.
        String tag = tagInput.getText().toString();

        ShopItem shopItem = listAdapter.getShopItem(selectedPosition);
        shopItem.setTag(tag);
        shopItem.save();

        // The tag is added to the filters only when it is new, which keeps duplicates out of the
        // filter row.
        if (!tagFilterAdapter.hasFilter(tag)) {
            tagFilterAdapter.addFilter(tag);
        }

        tagFilterAdapter.selectFilter(tag);

        // The list reloads filtered to the saved tag, so the edited row stays in view.
        listAdapter.loadItems(planId, tag);

        tagDialog.dismiss();
    }

    private static void onTagDialogCancel(DialogInterface dialog, int i) {
        dialog.cancel();
    }

    private void showTagChooser(int position) {
        selectedPosition = position;

        if (tagListAdapter == null) {
            tagListAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.select_dialog_item);
        }

        // Fixed layout: index 0 is "Create New Tag...", index 1 is the all-filter, and real tags
        // start at 2. For example, filters [all-filter, "fruit", ""] become ["Create New Tag...",
        // all-filter, "fruit"].
        tagListAdapter.clear();
        tagListAdapter.add("Create New Tag...");
        tagListAdapter.add(Constants.allFilter);

        for (String t : tagFilterAdapter.getFilterList()) {
            if (TextUtils.isEmpty(t) || Constants.allFilter.equalsIgnoreCase(t)) {
                continue;
            }

            tagListAdapter.add(t);
        }

        // Built once; later calls refresh the adapter and show the same dialog again.
        if (tagListDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));
            builder.setAdapter(tagListAdapter, this::onTagChosen);
            tagListDialog = builder.show();
        } else {
            tagListAdapter.notifyDataSetChanged();
            tagListDialog.show();
        }
    }

    private void onTagChosen(DialogInterface dialogInterface, int i) {
        // Index 0 moves on to the free-text edit dialog for the same row.
        if (i == 0) {
            showTagDialog(selectedPosition);
        } else {
            String tag = tagListAdapter.getItem(i);
            // Choosing the all-filter entry stores null as the tag, not the label text.
            if (i == 1) {
                tag = null;
            }

            ShopItem shopItem = listAdapter.getShopItem(selectedPosition);
            shopItem.setTag(tag);
            shopItem.save();

            tagFilterAdapter.selectFilter(tag);

            listAdapter.loadItems(planId, tag);
        }

        dialogInterface.dismiss();
    }
}

/*
 * Shows a grouped shopping list. For each food number stored in ShopDao, it adds a header row
 * tagged "recipe" that exists only in memory, followed by that food's ingredient rows. Tapping a
 * row either opens an action sheet (for headers) or toggles the ingredient's checked status, and
 * long-pressing an ingredient opens a delete sheet. onStart rebuilds the list through refreshList.
 * Each later edit either saves the entity and redraws the adapter, or reloads from the DAO. Both
 * sheets share the single bottomSheetDialog field, and each sheet's dismiss listener resets it to
 * null.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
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
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.dao.ShopDao;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.adapter.ShopItemAdapter2;
import com.valberen.dietplan.common.ui.activity.RecipeNativeActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecipeShopFragment extends Fragment {
    @BindView(R.id.shop_list)
    RecyclerView ingredientList;
    @BindView(R.id.bottom_sheet)
    View bottom_sheet;
    @BindView(R.id.place_holder)
    View placeHolder;

    private ShopItemAdapter2 adapter;
    /**
     * Copied onto each header row built by loadShopItems; it stays 99999999 unless setPlanId is
     * called before the list loads.
     */
    private long planId = 99999999;
    /**
     * Holds whichever sheet was shown last, recipe or delete; it is assigned when a sheet opens
     * and set to null when that sheet is dismissed.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Behavior of the in-layout bottom_sheet view; before either dialog sheet opens, it is
     * collapsed if it is currently expanded.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_recipe_shop, container, false);
        // Binding must come before initViews, which reads the bound bottom_sheet and
        // ingredientList fields.
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from the DAO each time the fragment starts, not only when its view is created.
        refreshList();
    }

    private void refreshList() {
        adapter.setItems(loadShopItems());
        // The placeholder shows only when the rebuilt list has no rows at all; any header row
        // counts as an item and hides it.
        placeHolder.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        adapter = new ShopItemAdapter2(getContext());
        // Taps on header rows open the recipe action sheet; taps on ingredient rows flip their
        // checked status.
        adapter.setOnItemClickListener((view, shopItem, position) -> {
            toggleItem(view, shopItem, position);
        });

        adapter.setOnItemLongClickListener((view, shopItem, position) -> {
            onItemLongClick(view, shopItem, position);
        });

        ingredientList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ingredientList.setAdapter(adapter);
    }

    private void toggleItem(View view, ShopItem shopItem, int position) {
        // Header rows are checked by tag before any status change, so they open the sheet and are
        // not saved here.
        if ("recipe".equalsIgnoreCase(shopItem.getTag())) {
            showRecipeSheet(shopItem);
            return;
        }

        // Status acts as a checked flag: 1 becomes 0, and any other value becomes 1.
        if (shopItem.getStatus() == 1) {
            shopItem.setStatus(0L);
        } else {
            shopItem.setStatus(1L);
        }

        // The item is saved in place and the list redrawn, without a reload from the DAO.
        shopItem.save();
        adapter.notifyDataSetChanged();
    }

    private void onItemLongClick(View view, ShopItem shopItem, int position) {
        // Headers ignore long presses; their ingredients are removed in bulk through the recipe
        // sheet instead.
        if ("recipe".equalsIgnoreCase(shopItem.getTag())) {
            return;
        }

        showDeleteSheet(shopItem);
    }

    /**
     * load shopping list
     */
    private List<ShopItem> loadShopItems() {
        // Builds a flat list in the DAO's key order: a header, then its ingredients, then the next
        // header. Example: keys [A, Custom List] give [header A, A's rows…, header Custom List,
        // custom rows…].
        List<ShopItem> result = new ArrayList<>();

        List<String> keys = ShopDao.getFoodNos();
        ShopItem parent;
        for (String foodNo : keys) {
            // The custom list has no Food record, so its header uses the fixed title and key
            // instead of a repository lookup.
            if ("Custom List".equalsIgnoreCase(foodNo)) {
                parent = new ShopItem();
                parent.setTitle("Custom List");
                parent.setFoodNo("Custom List");
                parent.setTag("recipe");
                parent.setPlanId(planId);
                result.add(parent);

                result.addAll(ShopDao.getShopItemsByFood(foodNo));

                continue;
            }

            // A food number with no Food record is skipped entirely, including its ingredient
            // rows.
            Food food = FoodRepository.getFoodByNo(foodNo);
            if (food == null) {
                continue;
            }

            /**
             *   title
             *  -- ingredient 1
             *  -- ingredient 2
             */
            parent = new ShopItem();
            parent.setTitle(food.getName());
            parent.setFoodNo(food.getNo());
            parent.setTag("recipe");
            parent.setPlanId(planId);
            result.add(parent);

            result.addAll(ShopDao.getShopItemsByFood(foodNo));
        }

        return result;
    }

    private void exportIngredients(ShopItem shopItem) {
        StringBuilder sb = new StringBuilder();
        // Ingredients are read from the DAO for the header's food number, not from the adapter's
        // current rows.
        List<ShopItem> ingredients = new ArrayList<>(ShopDao.getShopItemsByFood(shopItem.getFoodNo()));
        // Nothing is shared when the food has no stored ingredients; the toast tells the user why.
        if (ingredients.isEmpty()) {
            Toast.makeText(getActivity(), "No ingredients to export.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The text is the header title on the first line, then one ingredient title per line, each
        // ending with the platform line separator.
        sb.append(shopItem.getTitle());
        sb.append(System.getProperty("line.separator"));
        for (ShopItem i : ingredients) {
            sb.append(i.getTitle());
            sb.append(System.getProperty("line.separator"));
        }

        String share = sb.toString();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shopItem.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, share);
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(intent, "Export ingredients"));
    }

    @OnClick(R.id.btn_menu)
    public void showDialogFullscreen() {
        // The add-item fragment is laid over the activity's content view and put on the back
        // stack, so Back removes it.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        AddShoppingItemFragment newFragment = new AddShoppingItemFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, newFragment).addToBackStack(null).commit();
        // Setting the listener after commit works because commit is asynchronous and the fragment
        // has not started yet.
        newFragment.setListener((requestCode, shopItem) -> onShopItemUpdated(requestCode, shopItem));

    }

    /**
     * The request code and item are ignored; any update triggers a full reload.
     */
    private void onShopItemUpdated(int requestCode, ShopItem shopItem) {
        refreshList();
    }

    private void showRecipeSheet(ShopItem shopItem) {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // Each action below captures the tapped header, whose food number selects which ingredient
        // rows are affected.
        View view = getLayoutInflater().inflate(R.layout.shop_sheet_list, null);
        view.findViewById(R.id.lyt_preview).setOnClickListener(v -> openRecipe(shopItem, v));
        view.findViewById(R.id.add_ingredient).setOnClickListener(v -> onAddIngredientClick(shopItem, v));
        view.findViewById(R.id.export_ingredient).setOnClickListener(v -> onExportClick(shopItem, v));
        view.findViewById(R.id.check_all).setOnClickListener(v -> onCheckAllClick(shopItem, v));
        view.findViewById(R.id.uncheck_all).setOnClickListener(v -> onUncheckAllClick(shopItem, v));
        view.findViewById(R.id.remove_all).setOnClickListener(v -> onRemoveAllClick(shopItem, v));

        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(view);

        // The translucent status-bar flag is applied only on API 21 and later.
        if (Build.VERSION.SDK_INT >= 21) {
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        bottomSheetDialog.show();
        // The dismiss listener is attached after show, and it clears the shared dialog field.
        bottomSheetDialog.setOnDismissListener(dialog -> onSheetDismissed(dialog));
    }

    private void openRecipe(ShopItem shopItem, View v) {
        Intent intent = new Intent(getActivity(), RecipeNativeActivity.class);
        // The header's food number is sent under the P_ID extra key.
        intent.putExtra("P_ID", shopItem.getFoodNo());
        getActivity().startActivity(intent);
        bottomSheetDialog.dismiss();
    }

    private void onAddIngredientClick(ShopItem shopItem, View v) {
        showAddIngredientDialog(shopItem);
        // The add-ingredient dialog is a separate Dialog, so the sheet can close right after
        // opening it.
        bottomSheetDialog.dismiss();
    }

    private void onExportClick(ShopItem shopItem, View v) {
        exportIngredients(shopItem);
        bottomSheetDialog.dismiss();
    }

    private void onCheckAllClick(ShopItem shopItem, View v) {
        // Works on the adapter's current rows rather than the DAO. Headers are skipped, and only
        // rows whose food number matches case-insensitively are checked and saved.
        for (ShopItem i : adapter.getItems()) {
            if ("recipe".equalsIgnoreCase(i.getTag())) {
                continue;
            }

            if (i.getFoodNo().equalsIgnoreCase(shopItem.getFoodNo())) {
                i.setStatus(1L);
                i.save();
            }
        }
        adapter.notifyDataSetChanged();
        bottomSheetDialog.dismiss();
    }

    /**
     * Same pass as onCheckAllClick, but it sets matching rows to status 0.
     */
    private void onUncheckAllClick(ShopItem shopItem, View v) {
        for (ShopItem i : adapter.getItems()) {
            if ("recipe".equalsIgnoreCase(i.getTag())) {
                continue;
            }
            if (i.getFoodNo().equalsIgnoreCase(shopItem.getFoodNo())) {
                i.setStatus(0L);
                i.save();
            }
        }
        adapter.notifyDataSetChanged();
        bottomSheetDialog.dismiss();
    }

    private void onRemoveAllClick(ShopItem shopItem, View v) {
        // After the bulk delete, the rows are rebuilt from the DAO instead of being removed from
        // the adapter one by one.
        ShopDao.deleteIngredients(shopItem.getFoodNo());
        adapter.setItems(loadShopItems());
        placeHolder.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        bottomSheetDialog.dismiss();
    }

    private void onSheetDismissed(DialogInterface dialog) {
        // Releases the reference once the recipe sheet is gone.
        bottomSheetDialog = null;
    }


    private void showDeleteSheet(ShopItem shopItem) {
        if (this.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View view = getLayoutInflater().inflate(R.layout.shop_delete_sheet, null);
        TextView name = view.findViewById(R.id.name);
        name.setText(shopItem.getTitle());

        TextView message = view.findViewById(R.id.message);
        message.setText("Make sure to remove the item?");

        view.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.bt_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed from the adapter and deleted from storage without a reload;
                // the placeholder is then recomputed from the new count.
                adapter.removeItem(shopItem);
                shopItem.delete();
                placeHolder.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(view);

        if (Build.VERSION.SDK_INT >= 21) {
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        bottomSheetDialog.show();
        // As with the recipe sheet, dismissal clears the shared dialog field.
        bottomSheetDialog.setOnDismissListener(dialog -> onDeleteSheetDismissed(dialog));
    }

    private void onDeleteSheetDismissed(DialogInterface dialog) {
        this.bottomSheetDialog = null;
    }

    /**
     * Shows a dialog to add a custom ingredient to the given recipe
     */
    private void showAddIngredientDialog(ShopItem shopItem) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_ingredient);
        dialog.setCancelable(true);

        // Copies the dialog window's attributes and sets both dimensions to wrap content; they are
        // applied only after show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        final EditText editText = dialog.findViewById(R.id.et_post);
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> dismissDialog(dialog, v));
        // Submit validates and saves the ingredient, while cancel only dismisses.
        dialog.findViewById(R.id.bt_submit).setOnClickListener(v -> submitIngredient(editText, shopItem, dialog, v));

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void submitIngredient(EditText editText, ShopItem shopItem, Dialog dialog, View v) {
        String ingredient = editText.getText().toString().trim();
        // Blank or whitespace-only input shows a toast and leaves the dialog open.
        if (ingredient.isEmpty()) {
            Toast.makeText(getActivity(), "Please fill ingredient.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Random rand = new Random();
            // The new row gets the header's food number and a random five-digit string:
            // nextInt(90000) yields 0 to 89999, plus 10000 gives 10000 to 99999.
            ShopItem ingredientItem = new ShopItem(shopItem.getFoodNo(), String.valueOf(rand.nextInt(90000) + 10000), ingredient);
            ingredientItem.save();
            // A full reload places the new row under its header.
            refreshList();
        }
        dialog.dismiss();
        Toast.makeText(getActivity(), "Submitted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Affects only header rows built by later loads.
     */
    public void setPlanId(long planId) {
        this.planId = planId;
    }
}

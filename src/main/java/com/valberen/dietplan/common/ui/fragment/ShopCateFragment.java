/*
 * Shows the stored shop categories in a list and lets the user add, rename or delete them. Tapping
 * a row opens a bottom sheet with edit and delete actions. Edit opens the same name dialog that
 * the add button uses. Delete asks for confirmation first. Each change is logged as an analytics
 * event, saved or deleted through the ShopCate entity, and then followed by adapter.reload() so
 * the list matches storage. The fragment holds at most one action sheet at a time in
 * bottomSheetDialog, which is set when a sheet opens and cleared when it is dismissed.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.entity.ShopCate;
import com.valberen.dietplan.common.ui.adapter.ShopCateAdapter;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.recipe.mealplan.R;

public class ShopCateFragment extends Fragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.bottom_sheet)
    View bottom_sheet;
    private ShopCateAdapter adapter;
    /**
     * Behavior of the bottom_sheet view in the layout; it is used only to collapse that view
     * before a dialog sheet opens.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * The action sheet that is currently open. The edit and delete handlers dismiss it through
     * this field.
     */
    private BottomSheetDialog bottomSheetDialog;
    private FirebaseAnalytics analytics;

    public ShopCateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_shop_cate, container, false);
        // listView and bottom_sheet stay null until this bind, so it must come before any use of
        // them.
        ButterKnife.bind(this, rootView);

        analytics = FirebaseAnalytics.getInstance(getActivity());

        adapter = new ShopCateAdapter(getActivity());
        // Fill the adapter before attaching it so the first layout already has rows.
        adapter.reload();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        // BottomSheetBehavior.from throws if bottom_sheet's layout params carry no
        // BottomSheetBehavior, so the layout must declare one.
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);

        return rootView;
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked position indexes straight into the adapter's categories.
        ShopCate cate = adapter.getCategory(position);
        showSheet(cate);
    }

    @OnClick(R.id.btn_add)
    public void clickAdd() {
        showEditDialog(null);
    }

    public void showSheet(ShopCate cate) {
        // Collapse the sheet in the layout so it does not stay expanded behind the new dialog
        // sheet.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // No parent is given because the BottomSheetDialog supplies its own container in
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.shop_cate_add_sheet_list, null);
        // Both listeners capture this call's cate, so each sheet acts only on the row that opened
        // it.
        view.findViewById(R.id.edit).setOnClickListener(v -> onEditClick(cate, v));
        view.findViewById(R.id.delete).setOnClickListener(v -> onDeleteClick(cate, v));

        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(view);

        if (Build.VERSION.SDK_INT >= 21) {
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        bottomSheetDialog.show();

        // Any dismissal, whether by button, back or an outside tap, runs onSheetDismissed and
        // clears the field.
        bottomSheetDialog.setOnDismissListener(this::onSheetDismissed);
    }

    private void onEditClick(ShopCate cate, View view) {
        showEditDialog(cate);
        // The next dialog opens first, then the sheet closes, and its dismiss listener nulls
        // bottomSheetDialog.
        bottomSheetDialog.dismiss();
    }

    private void onDeleteClick(ShopCate cate, View vv) {
        showDeleteConfirm(cate);
        bottomSheetDialog.dismiss();
    }

    private void onSheetDismissed(DialogInterface dialogInterface) {
        bottomSheetDialog = null;
    }

    private void showDeleteConfirm(ShopCate cate) {
        // Without an attached activity there is no context to build the dialog, so nothing
        // happens.
        if (cate == null || getActivity() == null) {
            return;
        }

        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.label_delete)
            .setMessage(R.string.msg_confirm_delete)
            .setPositiveButton(R.string.label_delete, (dialog, which) -> deleteCate(cate, dialog, which))
            .setNegativeButton(R.string.label_cancel, (dialog, which) -> dismissDialog(dialog, which))
            .create().show();
    }

    private void deleteCate(ShopCate cate, DialogInterface dialog, int which) {
        AnalyticsEvents.logNamedEvent(analytics, "shop_cate_delete");
        // Delete first, then reload, so the removed row disappears from the list.
        cate.delete();
        adapter.reload();

        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showEditDialog(ShopCate cate) {
        // A single dialog serves both cases: cate is null for add and non-null for edit.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_meal_item);
        dialog.setCancelable(true);

        // Copy the window's current attributes and override only the size, so the dialog wraps its
        // content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        final EditText nameInput = dialog.findViewById(R.id.et_post);

        // Edit pre-fills the current name; add starts with an empty field.
        if (cate != null) {
            nameInput.setText(cate.getName());
        }

        dialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> onCancelClicked(dialog, v));

        dialog.findViewById(R.id.bt_submit).setOnClickListener(v -> onSubmitClicked(nameInput, cate, dialog, v));

        // the size is applied after the dialog is shown
        dialog.show();

        dialog.getWindow().setAttributes(lp);
    }

    private static void onCancelClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onSubmitClicked(EditText nameInput, ShopCate cate, Dialog dialog, View v) {
        // Trimming makes a name of only spaces count as empty. In that case the dialog stays open
        // and nothing is saved.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(getActivity(), "Please fill name.", Toast.LENGTH_SHORT).show();
            return;
        }
        else {
            // The event name is chosen before cate is replaced below, because after that point
            // cate is never null.
            AnalyticsEvents.logNamedEvent(analytics, cate != null ? "shop_cate_edit" : "shop_cate_add");
            if (cate == null) {
                cate = new ShopCate(name, "n");
            }

            // Both the new and the existing entity get the trimmed name before save.
            cate.setName(name);
            cate.save();

            adapter.reload();
        }

        // Reached only after a successful save, because the empty-name branch returns early.
        dialog.dismiss();
        Toast.makeText(getActivity(), "Submitted", Toast.LENGTH_SHORT).show();
    }
}

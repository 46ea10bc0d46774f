/*
 * Shows the days of one stored plan under a toolbar and lets the user open its shopping list,
 * delete the plan or rename it. onCreate takes the plan id from the "P_ID" extra, or else from an
 * "id" query parameter, loads the plan, and closes the screen when there is no id or no plan. The
 * plan's tag sets the editable flag, which onCreateOptionsMenu later reads to hide all three menu
 * items for plans tagged "book". The delete and rename dialogs are built on first use and then
 * reused.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.event.ParamsEvent;
import com.valberen.dietplan.common.ui.fragment.PlanDaysFragment;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.HashMap;
import java.util.Map;

public class PlanPreviewActivity extends BaseActivity {

    /**
     * Set once in onCreate and read by the shopping list, delete and rename actions and by the
     * event posted from onActivityResult.
     */
    private Long planId;
    private Toolbar toolbar;
    /**
     * Each dialog is created on first request and kept, so later taps show the same instance with
     * the same captured objects.
     */
    private AlertDialog deleteDialog, renameDialog;
    /**
     * False only when the plan's tag equals "book" in any letter case.
     */
    private boolean editable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);

        planId = getLongExtra("P_ID");

        // Try getting id from query string (if given)
        if (planId == null) {
            if (!TextUtils.isEmpty(getQueryParam("id"))) {
                // The parameter must be a decimal number; otherwise Long.valueOf throws
                // NumberFormatException.
                planId = Long.valueOf(getQueryParam("id"));
            }
        }

        // make sure planId is provided otherwise nothing to show here
        if (planId == null) {
            finish();
            return;
        }

        // An id with no stored row also ends the screen, so the code below can rely on a loaded
        // plan.
        Plan plan = Plan.load(Plan.class, planId);
        if (plan == null) {
            finish();
            return;
        }

        // The literal is the receiver, so a null tag gives false from equalsIgnoreCase and
        // editable true; a tag of "Book" gives editable false.
        editable = !"book".equalsIgnoreCase(plan.getTag());

        // The title comes only from the extra, not from the loaded plan, so a launch by query
        // string without "P_TITLE" leaves the toolbar without the plan's title until a rename.
        String title = getStringExtra("P_TITLE");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up instead of created, and the add below is skipped to avoid a second copy; the plan id
        // is passed in both cases.
        PlanDaysFragment fragment = savedInstanceState == null ? new PlanDaysFragment()
                : (PlanDaysFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
        fragment.setPlanId(planId);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored: any result leads, 300 ms later, to a params event
        // with code 101 carrying the plan id.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("P_ID", planId);
                ParamsEvent.postCodeWithParams(101, params);
            }
        }, 300);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Shopping list menu
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.label_shopping_list)
                .setIcon(R.drawable.ic_shopping_cart_white_24dp);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(PlanPreviewActivity.this, ShopListActivity.class);
                intent.putExtra("P_ID", planId);
                startActivity(intent);
                // Returning false does not consume the click, so normal options-item handling may
                // still run after this listener.
                return false;
            }
        });
        // Hidden together with delete and rename when the plan is not editable.
        item.setVisible(editable);

        // Delete menu
        MenuItem delete = menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.label_delete)
                .setIcon(R.drawable.ic_delete_white_24dp);
        delete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                showDeleteDialog();
                return false;
            }
        });
        delete.setVisible(editable);

        // Rename menu
        MenuItem rename = menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, R.string.label_rename);
        // With no ALWAYS or IF_ROOM flag this item stays in the overflow menu, like delete, which
        // has no show-as-action setting.
        rename.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        rename.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                showRenameDialog();
                return false;
            }
        });
        rename.setVisible(editable);

        // Returning true makes the menu display even when all three items are hidden.
        return true;
    }

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.label_delete)
                    .setMessage(R.string.msg_confirm_delete)
                    .setPositiveButton(R.string.label_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Delete plan
                            Plan.delete(Plan.class, planId);

                            dialog.dismiss();
                            // The plan row is gone at this point, so the screen is left through
                            // normal back navigation.
                            onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        deleteDialog.show();
    }

    private void showRenameDialog() {
        if (renameDialog == null) {
            // The plan is loaded once, when the dialog is first built, and that same object is
            // edited and saved by every later rename.
            final Plan plan = Plan.load(Plan.class, planId);
            final EditText editText = new EditText(this);
            editText.setText(plan.getTitle());

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.label_rename);
            builder.setView(editText);
            builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String rename = editText.getEditableText().toString();
                    // Empty input skips the save and title change; the AlertDialog button still
                    // closes the dialog after this listener returns.
                    if (TextUtils.isEmpty(rename)) {
                        return;
                    }
                    plan.setTitle(rename);
                    plan.save();
                    // Update toolbar
                    toolbar.setTitle(rename);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            // The same EditText stays in the reused dialog, so reopening it shows the last typed
            // text, not a fresh copy of the stored title.
            renameDialog = builder.create();
        }
        renameDialog.show();
    }
}

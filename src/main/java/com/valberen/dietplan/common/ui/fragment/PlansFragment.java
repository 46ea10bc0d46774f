/*
 * Shows the saved plans in a list and lets the user create, edit, delete and open them. Creating
 * uses a dialog built once and reused, with a title field and a day-count picker. Saving a plan
 * reloads the adapter and then opens the plan's preview. Edit and delete requests arrive as
 * ParamsEvent codes while the fragment is started. A data-set observer on the adapter switches
 * between the list and an empty-state placeholder each time the data changes.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.activity.PlanPreviewActivity;
import com.valberen.dietplan.common.ui.adapter.PlanAdapter;
import com.valberen.dietplan.common.ui.event.ParamsEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

public class PlansFragment extends Fragment {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.placeholder)
    View placeHolder;
    @BindView(R.id.empty_msg)
    View emptyMessage;

    /**
     * Inflated on the first add click and then kept, so the dialog built around it always shows
     * these same input views.
     */
    private View dialogView;
    private AlertDialog dialog;
    /**
     * Created in onCreateView. Every reload goes through loadPlans, which is what fires the
     * observer that updates visibility.
     */
    private PlanAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.list_plan, container, false);
        // Must run before the adapter setup below, because listView, placeHolder and emptyMessage
        // are null until binding fills them.
        ButterKnife.bind(this, rootView);

        adapter = new PlanAdapter(getActivity(), PlanRepository.getAllPlans());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PlanPreviewActivity.class);
                // PlanPreviewActivity gets the row's id and title under the keys P_ID and P_TITLE.
                // The create dialog below uses the same keys.
                intent.putExtra("P_ID", adapter.getItemId(position));
                intent.putExtra("P_TITLE", adapter.getPlan(position).getTitle());
                getActivity().startActivity(intent);
            }
        });
        listView.setDivider(null);
        // Fires only on data changes, not when registered. The visibility shown before the first
        // reload therefore comes from the layout itself.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                listView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
                placeHolder.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        FontHelper.applyAsapRegular(emptyMessage);
        return rootView;
    }

    /**
     * Tapping the empty-state placeholder behaves exactly like the add button.
     */
    @OnClick(R.id.placeholder)
    public void clickPlaceHolder() {
        clickAdd();
    }

    @OnClick(R.id.btn_add)
    public void clickAdd() {
        if (dialogView == null) {
            // Inflated against the root view for layout params, without attaching (false), because
            // the dialog hosts it instead.
            dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plan_create, (ViewGroup) getView(), false);
        }

        final EditText titleInput = dialogView.findViewById(R.id.title_input);
        // The inputs are reset on every open because the view is reused. Without this, the
        // previous title and day count would reappear.
        titleInput.setText("");

        final NumberPicker daysPicker = dialogView.findViewById(R.id.days_picker);
        // The picker's range is 1 to 30 days, and each open starts it at 7.
        daysPicker.setMaxValue(30);
        daysPicker.setMinValue(1);
        daysPicker.setValue(7);

        // Built only once. Its OK handler captured titleInput and daysPicker from the first open,
        // which remain valid because dialogView is reused.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.title_plan_create);
            builder.setView(dialogView);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (TextUtils.isEmpty(titleInput.getText())) {
                        Toast.makeText(getActivity(), R.string.msg_error_title_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        final Plan plan = new Plan();
                        plan.setTitle(titleInput.getText().toString().trim());
                        plan.setDateAdded(AppUtils.getTodayDateLong());
                        plan.setDays(daysPicker.getValue());
                        // The plan is saved before the list reloads and before its id goes into
                        // the intent, so the new row shows and the preview gets the saved id.
                        plan.save();
                        adapter.loadPlans();
                        Toast.makeText(getActivity(), R.string.msg_plan_save_success, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), PlanPreviewActivity.class);
                        intent.putExtra("P_ID", plan.getId());
                        intent.putExtra("P_TITLE", plan.getTitle());
                        getActivity().startActivity(intent);
                    }
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            dialog = builder.create();
        }


        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // register this fragment with the event bus
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * Reloads whenever the fragment returns to the front, so changes made in other screens appear.
     * The null check skips the reload if onCreateView has not built the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.loadPlans();
    }

    @Override
    public void onStop() {
        // unregister this fragment from the event bus
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread, so it may touch the adapter and show dialogs. Codes other than 201
     * and 202 are ignored.
     */
    public void onEventMainThread(ParamsEvent params) {
        // 201: delete the plan, 202: edit the plan
        if (params.getCode() == 201) {
            Plan.delete(Plan.class, params.getLongParam("P_ID"));
            adapter.loadPlans();
        } else if (params.getCode() == 202) {
            // Loads the plan by the id carried in the event and opens the edit dialog with its
            // current title.
            showEditDialog(Plan.load(Plan.class, params.getLongParam("P_ID")));
        }
    }

    /**
     * Unlike the create dialog, this builds a fresh view and dialog on each call, so the OK
     * handler always works on the plan passed in. Only the title is editable here.
     */
    public void showEditDialog(final Plan plan) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plan_create, (ViewGroup) getView(), false);
        final EditText titleInput = view.findViewById(R.id.title_input);
        titleInput.setText(plan.getTitle());

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.title_plan_edit);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(titleInput.getText())) {
                    Toast.makeText(getActivity(), R.string.msg_error_title_empty, Toast.LENGTH_SHORT).show();
                } else {
                    plan.setTitle(titleInput.getText().toString().trim());
                    // Editing also resets the plan's added date to today.
                    plan.setDateAdded(AppUtils.getTodayDateLong());
                    plan.save();
                    // The plan's items stay as they are; the list is reloaded.
                    adapter.loadPlans();
                    Toast.makeText(getActivity(), R.string.msg_plan_save_success, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}

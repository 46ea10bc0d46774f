/*
 * Lists the days of one plan and opens PlanDayEditActivity for a tapped day, unless the plan's tag
 * is "book". Call setPlanId before onCreateView, since the plan is loaded by that id when the view
 * is built. If no plan is found, the list gets no adapter and no click handling. onResume asks the
 * adapter to redraw so edits made in the day editor show on return.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.activity.PlanDayEditActivity;
import com.valberen.dietplan.common.ui.adapter.DayPreviewAdapter2;
import com.valberen.dietplan.recipe.mealplan.R;

public class PlanDaysFragment extends Fragment {

  private long planId;
  private DayPreviewAdapter2 adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.plan_days_layout, container, false);
    // May be null when no plan has this id; the check below handles that case.
    final Plan plan = Plan.load(Plan.class, planId);
    ListView listView = view.findViewById(R.id.list_view);
    if (plan != null) {
      adapter = new DayPreviewAdapter2(getActivity(), planId, plan.getDays());
      listView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
          // Rows of a "book" plan ignore taps.
          if (!"book".equals(plan.getTag())) {
            Intent intent = new Intent(getActivity(), PlanDayEditActivity.class);
            intent.putExtra("P_ID", planId);
            // List positions start at 0 while days start at 1, so the first row opens day 1.
            intent.putExtra("day", index + 1);
            getActivity().startActivityForResult(intent, 1);
          }
        }
      });
    }

    return view;
  }

  @Override
  @OnClick
  public void onResume() {
    super.onResume();
    // adapter stays null when the plan was not found, and the redraw is then skipped.
    if (adapter != null)
      adapter.notifyDataSetChanged();
  }

  public void setPlanId(long planId) {
    this.planId = planId;
  }
}

/*
 * Shows the saved favorite meal plans in a grid and opens the tapped plan's page in WebActivity.
 * MealPlanAdapter supplies the grid items. onStart reloads the plans each time the fragment
 * becomes visible, so additions or removals made elsewhere appear on return. A placeholder view is
 * shown in place of the grid content when there are no saved plans. The adapter is created in
 * onCreateView, which must run before onStart uses it.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.db.entity.FavoriteMealPlan;
import com.valberen.dietplan.common.ui.activity.WebActivity;
import com.valberen.dietplan.common.ui.adapter.MealPlanAdapter;
import com.valberen.dietplan.recipe.mealplan.R;

public class FavoriteMealPlanListFragment extends Fragment {

    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.placeholder)
    View placeHolder;

    private MealPlanAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_meal_plan_favorite, container, false);
        ButterKnife.bind(this, view);

        // Each new view gets a fresh adapter; it stays empty until loadPlans() runs in onStart.
        adapter = new MealPlanAdapter(getActivity());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position maps straight to the adapter's plan list, so the plan's URL
                // and title go to WebActivity under the extras "url" and "P_TITLE".
                FavoriteMealPlan plan = adapter.getPlan(position);

                String url = plan.getUrl();

                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("P_TITLE", plan.getTitle());
                getActivity().startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.loadPlans();
        // The placeholder is hidden when at least one plan loaded; with zero plans it is shown.
        placeHolder.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }
}

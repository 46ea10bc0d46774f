/*
 * Shows a grid of meal plans that PlanGridAdapter loads for one source path, and opens
 * MealPlanWebActivity for a tapped plan. Call setPath before onCreateView runs, because the
 * adapter is built with the path's value at that moment; a later setPath changes only the URLs
 * built on click. A click builds a URL from the base address (setting "meal_plan_base"), this
 * fragment's path and the plan's own path. It passes that URL to the activity along with the plan's image and title.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.db.entity.FavoriteMealPlan;
import com.valberen.dietplan.common.ui.activity.MealPlanWebActivity;
import com.valberen.dietplan.common.ui.adapter.PlanGridAdapter;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

public class MealPlanListFragment extends Fragment {

    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Default source path, used until setPath replaces it.
     */
    private String path = "barefeetinthekitchen";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_meal_plan, container, false);
        ButterKnife.bind(this, view);
        // Shown before loading starts, hidden when the first plans arrive.
        progressBar.setVisibility(View.VISIBLE);

        final PlanGridAdapter adapter = new PlanGridAdapter(getActivity(), path);
        gridView.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Starts loading the plans for the current path into the adapter.
        adapter.refresh();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                FavoriteMealPlan plan = adapter.getItemAt(index);
                // Reads path at click time; for example, path "keto" and plan path "week1" give
                // the base followed by "keto/week1".
                String url = AppUtils.getStringSetting(getActivity(), "meal_plan_base", "https://YOUR_PROJECT_ID.firebaseio.com/") + path + "/" + plan.getUrl();
                Intent intent = new Intent(getActivity(), MealPlanWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("P_IMAGE", plan.getImageUrl());
                intent.putExtra("P_TITLE", plan.getTitle());
                getActivity().startActivity(intent);
            }
        });
        return view;
    }


    public void setPath(String path) {
        this.path = path;
    }
}

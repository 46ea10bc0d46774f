/*
 * Fills a grid with meal plans read from PlanRepository. loadPlans turns each Plan's demo JSON
 * into a FavoriteMealPlan holding title, url and image, replacing the list. getView then shows
 * each plan's title, with its image loaded by Picasso from the stored image URL.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.db.entity.FavoriteMealPlan;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MealPlanAdapter extends BaseAdapter {
    /**
     * Rebuilt only by loadPlans. getView and getPlan index into it directly, so a position beyond
     * its size throws.
     */
    private List<FavoriteMealPlan> items = new ArrayList<>();
    private Picasso picasso;

    private LayoutInflater inflater;


    public MealPlanAdapter(Context context) {
        this.picasso = Picasso.with(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlan(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an id names a row slot, not a particular plan.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            // Inflated without a parent, so layout parameters set on the item layout's root view
            // are not applied.
            view = inflater.inflate(R.layout.grid_meal_plan_item, null);
        }

        TextView label = view.findViewById(R.id.grid_item_label);
        FavoriteMealPlan item = items.get(position);

        label.setText(item.getTitle());
        ImageView image = view.findViewById(R.id.grid_item_image);
        picasso.load(Uri.parse(item.getImageUrl())).into(image);

        FontHelper.applyMuseoSlab(label);
        return view;
    }

    public FavoriteMealPlan getPlan(int position) {
        return items.get(position);
    }

    public void loadPlans() {
        List<Plan> plans = PlanRepository.getMealPlans();
        // A null result leaves the current items untouched and only refreshes the grid.
        if (plans == null) {
            notifyDataSetChanged();
            return;
        }
        // Gson parses into a raw Map, and the values are read as strings under fixed keys.
        Gson gson = new GsonBuilder().create();
        items.clear();
        for (Plan plan : plans) {
            // each plan's demo field holds a JSON object with title, image and url
            Map<String, String> json = gson.fromJson(plan.getDemo(), Map.class);
            String title = json.get("P_TITLE");
            String img = json.get("P_IMAGE");
            String url = json.get("url");
            // FavoriteMealPlan receives title, url and image in that argument order.
            items.add(new FavoriteMealPlan(title, url, img));
        }
        notifyDataSetChanged();
    }

}

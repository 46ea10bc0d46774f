/*
 * Lists the plan items of one day and meal group for a plan. Each row shows the item's title and,
 * when the item has both a serving number and calories above zero, a servings line and a kCal
 * line. loadItems replaces the whole list from PlanItemDao and notifies the view, so rows have
 * nothing to show until it runs.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

public class FoodPlanAdapter extends BaseAdapter {

    private Typeface typeface;
    private LayoutInflater inflater;

    private List<PlanItem> items = new ArrayList<>();
    private Context context;

    @Override
    public Object getItem(int position) {
        return getPlanItem(position);
    }

    public FoodPlanAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Captured once, so a typeface that FontHelper sets later is not picked up by this
        // adapter.
        this.typeface = FontHelper.asapRegular;
        this.context = context;
    }

    public void loadItems(long planId,int day,int group){
        this.items.clear();
        this.items.addAll(PlanItemDao.getPlanItemsByTimePeriod(planId, day, group));
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public PlanItem getPlanItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the database ids of the plan items, not positions.
        return this.items.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.list_food_plan_item, viewGroup, false);
        }

        TextView foodName = view.findViewById(R.id.fd_name);
        TextView foodCal = view.findViewById(R.id.fd_cal);
        TextView foodNum = view.findViewById(R.id.fd_num);

        foodName.setTypeface(typeface);
        foodCal.setTypeface(typeface);
        foodNum.setTypeface(typeface);

        PlanItem item = getPlanItem(position);

        foodName.setText(item.getTitle());

        // Both values must be positive: an item with servings 2 and calories 0 shows only its
        // title.
        boolean isServingLayoutVisible = item.getFoodServingNum()>0 && item.getFoodCalories()>0;
        view.findViewById(R.id.servings_layout).setVisibility(isServingLayoutVisible? View.VISIBLE:View.GONE);

        if(isServingLayoutVisible) {
            String servings = "";
            if(item.getFoodServingNum()>0) {
                // Example: a serving number of 1.5 gives the localized servings label, a space,
                // and the number as formatted by AppUtils.formatOneDecimal.
                servings = this.context.getString(R.string.label_servings)+" "+AppUtils.formatOneDecimal(item.getFoodServingNum());
            }
            foodNum.setText(servings);
            foodNum.setVisibility(item.getFoodServingNum()>0?View.VISIBLE:View.GONE);
            // The kCal text comes from getCount, while visibility was decided by getFoodCalories.
            foodCal.setText(String.valueOf(item.getCount()) + " kCal");
        }

        return view;
    }

}

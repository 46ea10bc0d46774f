/*
 * Lists plan items for a week view. Each row shows the title, the count in the colour chosen by
 * the caller, and a short slot code derived from the item's time period. setItems copies the given
 * items into the adapter's own list and redraws, and getTotalCount sums their counts. Each row
 * view is tagged with its PlanItem, so the item can be read back from the view.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

public class WeekMealAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PlanItem> planItems;
    /**
     * The white default is replaced by the constructor argument.
     */
    private int textColor = Color.WHITE;

    public WeekMealAdapter(Context context, int textColor) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.planItems = new ArrayList<>();
        this.textColor = textColor;
    }

    /**
     * A null argument is treated as an empty list and clears the rows. Items are copied, so later
     * changes to the caller's list are not seen.
     */
    public void setItems(List<PlanItem> planItems) {
        if (planItems == null) {
            planItems = new ArrayList<>();
        }

        if (this.planItems == null) {
            this.planItems = new ArrayList<>();
        }
        this.planItems.clear();
        this.planItems.addAll(planItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return planItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlanItem(position);
    }

    public PlanItem getPlanItem(int position) {
        return planItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.list_week_meal_item, parent, false);
        }
        TextView title = row.findViewById(R.id.title);
        TextView subTitle = row.findViewById(R.id.sub_title);
        TextView type = row.findViewById(R.id.type);

        PlanItem item = getPlanItem(position);
        title.setText(item.getTitle());
        // The count line is hidden only when the count is exactly zero.
        subTitle.setVisibility(item.getCount() != 0 ? View.VISIBLE : View.GONE);
        // %s formats the count through its string form, so 250 shows as 250.
        subTitle.setText(String.format("%s", item.getCount()));
        subTitle.setTextColor(textColor);

        // The time period is narrowed to int before lookup. Periods outside 1 to 7 give an empty
        // label, which hides the type view.
        String label = getTimePeriodLabel(Long.valueOf(item.getTimePeriod()).intValue());
        type.setText(label);
        type.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);

        // The tag lets a listener get the item back from the row view.
        row.setTag(item);

        return row;
    }

    public long getTotalCount() {
        long sum = 0;
        for (PlanItem item : planItems) {
            sum += item.getCount();
        }
        return sum;
    }

    /**
     * Maps period numbers 1 to 7, in order, to the codes B, BS, L, LS, D, S and DE; any other
     * value leaves the label as an empty string.
     */
    private String getTimePeriodLabel(int type) {
        String label = "";
        switch (type) {
            case 1:
                label = "B";
                break;
            case 2:
                label = "BS";
                break;
            case 3:
                label = "L";
                break;
            case 4:
                label = "LS";
                break;
            case 5:
                label = "D";
                break;
            case 6:
                label = "S";
                break;
            case 7:
                label = "DE";
                break;
        }
        return label;

    }
}

/*
 * List adapter for the tag filters of one plan. loadFilters fills the list with
 * Constants.allFilter first, followed by the tags from ShopDao.getTagsByPlan, and getView gives
 * each label a selected or gray rounded background depending on whether it equals selectedFilter.
 * Selection is kept by name, not position: selectPosition and selectFilter set that name and
 * redraw. The constructor leaves the list empty, so loadFilters has to run before the adapter
 * shows anything.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.ShopDao;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

public class FoodFilterAdapter extends BaseAdapter {

    private List<String> filters;
    private LayoutInflater inflater;
    private String selectedFilter = Constants.allFilter;
    private long planId;

    public FoodFilterAdapter(Context context, long planId) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filters = new ArrayList<>();
        this.planId = planId;
    }

    /**
     * Does not call notifyDataSetChanged, so an attached view shows the new list only after the
     * next notify, for example from selectPosition.
     */
    public void loadFilters() {
        filters.clear();
        filters.add(Constants.allFilter);
        filters.addAll(ShopDao.getTagsByPlan(planId));
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return getFilter(position);
    }

    public String getFilter(int position) {
        return filters.get(position);
    }

    /**
     * Returns a fresh empty list when there are no filters, otherwise the adapter's own list
     * instance, so caller edits change what the adapter shows.
     */
    public List<String> getFilterList() {
        if (filters == null || filters.isEmpty()) {
            return new ArrayList<>();
        }
        return filters;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the name at that position rather than the index, so the highlight follows the name
     * through later reloads.
     */
    public void selectPosition(int position) {
        selectedFilter = getFilter(position);
        notifyDataSetChanged();
    }

    public void selectFilter(String filterName) {
        int pos = filters.indexOf(filterName);
        // An empty name, or allFilter in any letter case, maps to position 0, where loadFilters
        // puts allFilter; other names use their index in the list.
        if (TextUtils.isEmpty(filterName) || Constants.allFilter.equalsIgnoreCase(filterName)) {
            pos = 0;
        }
        selectPosition(pos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String filterName = getFilter(position);
        // Inflate a new row only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_food_filter_item, parent, false);
        }

        // Lookup and styling failures are printed and the row is returned unstyled.
        try {
            TextView label = convertView.findViewById(R.id.label);
            label.setText(filterName);
            FontHelper.applyGranjonRoman(label);
            int resId = R.drawable.bk_reg_round_gray;
            // Plain string equality, so duplicate names in the list would all be highlighted.
            if (filterName.equals(selectedFilter)) {
                resId = R.drawable.bk_reg_round_select;
            }
            convertView.findViewById(com.google.android.material.R.id.container).setBackgroundResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Mirrors selectFilter: empty names and allFilter in any letter case count as present, while
     * other names must match an entry exactly, including case.
     */
    public boolean hasFilter(String name) {
        if(TextUtils.isEmpty(name) || Constants.allFilter.equalsIgnoreCase(name)){
            return true;
        }
        return filters.contains(name);
    }

    /**
     * Appends even if the name is already in the list, then redraws.
     */
    public void addFilter(String name) {
        filters.add(name);
        notifyDataSetChanged();
    }
}

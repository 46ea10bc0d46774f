/*
 * Supplies shop categories to a list widget through BaseAdapter, reading them from
 * CategoryRepository only when reload is called. Until the first reload the list is empty and
 * getCount returns zero.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.entity.ShopCate;
import com.valberen.dietplan.common.db.dao.CategoryRepository;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

public class ShopCateAdapter extends BaseAdapter {

    private List<ShopCate> categories = new ArrayList<>();
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }


    public ShopCateAdapter(Context c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void reload() {
        categories.clear();
        categories.addAll(CategoryRepository.getAllShopCategories());
        notifyDataSetChanged();
    }

    public int getCount() {
        return categories.size();
    }

    public ShopCate getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The category's own id is the item id, so ids follow categories rather than positions.
        return getCategory(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; a reused view just has its title
        // rewritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_shop_cate_item, parent, false);
        }
        TextView titleView = convertView.findViewById(R.id.title);
        titleView.setText(getCategory(position).getName());
        // Storing the ShopCate as the tag lets code holding the view get the category back with
        // getTag.
        titleView.setTag(getCategory(position));
        return convertView;
    }
}

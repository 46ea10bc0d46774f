/*
 * Shows each string of a fixed array as one row, styled with the typeface from
 * FontHelper.getMuseoSlab, with row ids equal to positions. The array is kept by reference and its
 * length is the row count, so writes into it show up at the next redraw.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

public class StringArrayAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private String[] items;

    /**
     * The layout must contain a TextView with id text, which getView looks up on every bind.
     */
    private int layoutRes = R.layout.list_string_item;

    public StringArrayAdapter(Context context, String[] items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public String getItemText(int position){
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if(row == null){
            row = inflater.inflate(layoutRes, parent, false);
        }

        TextView textView = row.findViewById(R.id.text);
        // Typeface is fetched on each bind and set before the text.
        Typeface typeface = FontHelper.getMuseoSlab();
        textView.setTypeface(typeface);

        String text = getItemText(position);
        textView.setText(text);

        return row;
    }
}

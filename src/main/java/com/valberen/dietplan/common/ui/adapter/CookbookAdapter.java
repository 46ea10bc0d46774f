/*
 * Binds a caller-supplied list of Cookbook entities to list rows, each showing the cookbook title
 * and its image. The image is loaded through Picasso with a placeholder and a circle transform.
 * The list is held by reference, so what getCount and getView see at call time decides what is
 * drawn. The adapter never calls notifyDataSetChanged itself.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valberen.dietplan.common.db.entity.Cookbook;
import com.valberen.dietplan.common.ui.util.CircleTransform;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CookbookAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as is, not copied, so changes to it reach the adapter but only
     * redraw after the caller calls notifyDataSetChanged.
     */
    private List<Cookbook> cookbooks;
    private LayoutInflater inflater;
    private Picasso imageLoader;

    public CookbookAdapter(Context context, List<Cookbook> cookbooks) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cookbooks = cookbooks;
        this.imageLoader = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return cookbooks.size();
    }

    @Override
    public Object getItem(int position) {
        return getCookbook(position);
    }

    public Cookbook getCookbook(int position){
        return cookbooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the entity id, so list callbacks receive the cookbook's id rather than its
        // position.
        return getCookbook(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A recycled row is reused when given and a new one is inflated only when there is none;
        // every field is rewritten below, so nothing from the previous item stays.
        if(row == null){
            row = inflater.inflate(R.layout.list_cookbook_item, parent, false);
        }

        Cookbook cookbook = cookbooks.get(position);

        TextView txtTitle = row.findViewById(R.id.title);
        txtTitle.setText(cookbook.getTitle());

        ImageView imageView = row.findViewById(R.id.image);

        // Picasso cancels an earlier pending load into the same ImageView, so a recycled row does
        // not end up with the old item's image. The placeholder shows until the load finishes.
        imageLoader
                .load(cookbook.getImageUrl())
                .placeholder(R.drawable.ic_circle_placeholder)
                .transform(new CircleTransform())
                .into(imageView)
        ;

        return row;
    }
}

/*
 * RecyclerView adapter with a single view type: every row, category or recipe, inflates
 * list_recipe_item and is drawn by RecipeViewHolder.bind.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valberen.dietplan.common.ui.model.RecipeItem;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a book's category ("cate") rows and recipe rows; RecipeViewHolder draws and opens each.
 */
public class RecipeAdapter2 extends RecyclerView.Adapter<RecipeViewHolder> {

    private Context context;
    private List<RecipeItem> items = new ArrayList<>();

    /**
     * The context kept here is the one passed to every bind.
     */
    public RecipeAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row; later changes to that list
     * show only after another notify.
     */
    public void setItems(List<RecipeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recipe_item, parent, false);
        return new RecipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecipeViewHolder holder, int position) {
        holder.bind(context, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

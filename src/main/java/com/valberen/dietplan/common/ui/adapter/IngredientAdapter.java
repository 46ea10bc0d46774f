/*
 * Shows ingredients in a RecyclerView, one row per Ingredient with its text and an icon that
 * reflects its added flag. The adapter keeps its own list: setItems replaces the contents,
 * clearSelection resets every added flag, and both redraw the whole list. Tapping a row passes the
 * row view, the Ingredient at that position and the position to the listener set through
 * setOnItemClickListener; with no listener set, taps do nothing.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valberen.dietplan.common.ui.model.Ingredient;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

public class IngredientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and never reassigned; setItems copies entries in, so adding to or
     * removing from the caller's list has no effect until setItems is called again.
     */
    private List<Ingredient> items = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * A null or empty argument leaves the list empty, so passing null clears the rows instead of
     * failing.
     */
    public void setItems(List<Ingredient> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Changes the Ingredient objects themselves, so any other list holding the same objects, such
     * as the one given to setItems, sees the flags reset too.
     */
    public void clearSelection() {
        for (Ingredient ingredient : items) {
            ingredient.setAdded(false);
        }
        notifyDataSetChanged();
    }

    public IngredientAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_ingredient_item, parent, false);
        return new IngredientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Ingredient ingredient = items.get(position);
        if (holder instanceof IngredientViewHolder) {
            IngredientViewHolder vItem = (IngredientViewHolder) holder;
            vItem.nameText.setText(ingredient.getText());
            // An added ingredient shows the yellow cart icon; any other shows an empty check box.
            vItem.checkIcon.setImageResource(
                    ingredient.isAdded() ? R.mipmap.ic_cart_yellow : R.drawable.ic_check_box_outline_blank_black_24dp);
            vItem.parentLayout.setOnClickListener(view -> {
                notifyItemClicked(position, view);
            });

            FontHelper.applyAsapRegular(vItem.nameText);
        }
    }

    private void notifyItemClicked(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, items.get(position), position);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so the view type is constant and onCreateViewHolder ignores
        // it.
        return 1;
    }

    public Ingredient getItem(int position) {
        return items.get(position);
    }

    /**
     * Looks up the row's child views once by id; list_ingredient_item must contain lyt_parent,
     * text and check.
     */
    public class IngredientViewHolder extends RecyclerView.ViewHolder {
        View parentLayout;
        TextView nameText;
        ImageView checkIcon;

        IngredientViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.lyt_parent);
            nameText = view.findViewById(R.id.text);
            checkIcon = view.findViewById(R.id.check);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, Ingredient obj, int position);
    }

}

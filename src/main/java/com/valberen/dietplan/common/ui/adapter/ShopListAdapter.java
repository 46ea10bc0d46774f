/*
 * Shows a shopping list in a RecyclerView with two row kinds: header rows for a shop food and
 * checkbox rows for ingredients. setItems replaces the whole list, and getItemViewType picks the
 * row kind from each item's foodNo. onBindViewHolder fills the row and wires taps to the
 * registered listeners. Ingredient rows report both taps and long presses, while header rows
 * report only taps, through the same click listener.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, ShopItem item, int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClicked(View view, ShopItem item, int pos);
    }



    /**
     * May stay null; the click handlers check it before calling.
     */
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener longClickListener;
    /**
     * setItems copies the given elements into this list. getItems returns the live list itself, so
     * a caller that changes it must notify the adapter.
     */
    private List<ShopItem> items = new ArrayList<>();
    private Context context;
    /**
     * getItemViewType produces only these two values.
     */
    private final int VIEW_TYPE_SHOP_FOOD = 1;
    private final int VIEW_TYPE_INGREDIENT = 2;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(ShopListAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public ShopListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Clears first, so a null or empty argument leaves an empty list and still refreshes the view.
     */
    public void setItems(List<ShopItem> shopItemList) {
        items.clear();
        if (shopItemList != null && shopItemList.size() > 0) {
            items.addAll(shopItemList);
        }
        notifyDataSetChanged();
    }

    public List<ShopItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (VIEW_TYPE_SHOP_FOOD == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recipe_shop_food, parent, false);
            vh = new ShopListAdapter.ShopFoodViewHolder(v);
        } else if (VIEW_TYPE_INGREDIENT == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recipe_shop_ingredient, parent, false);
            vh = new ShopListAdapter.IngredientViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        ShopItem item = items.get(position);
        // An item whose foodNo equals "tag", ignoring case, is a shop-food header. Every other
        // item, including one with a null foodNo, is an ingredient.
        if ("tag".equalsIgnoreCase(item.getFoodNo())) {
            return VIEW_TYPE_SHOP_FOOD;
        } else {
            return VIEW_TYPE_INGREDIENT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShopItem item = items.get(position);
        if (holder instanceof ShopListAdapter.IngredientViewHolder) {
            ShopListAdapter.IngredientViewHolder vh=((ShopListAdapter.IngredientViewHolder) holder);
            vh.title.setText(item.getTitle());
            // Status 1 means checked: a filled box and light grey_20 text. Any other status shows
            // an empty box and dark grey_90 text.
            vh.check.setImageResource(1 == item.getStatus() ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
            int color = ContextCompat.getColor(context, 1 == item.getStatus() ? R.color.grey_20 : R.color.grey_90);
            vh.title.setTextColor(color);
            // Both listeners capture the position given at bind time.
            vh.container.setOnClickListener(view -> onItemClicked(position, view));
            vh.container.setOnLongClickListener(view -> onItemLongClicked(position, view));

        } else if (holder instanceof ShopListAdapter.ShopFoodViewHolder) {
            ShopListAdapter.ShopFoodViewHolder vh=((ShopListAdapter.ShopFoodViewHolder)  holder);
            vh.title.setText(item.getTitle());
            vh.container.setOnClickListener(view -> onRowClicked(position, view));
        }
    }

    private void onItemClicked(int pos, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, items.get(pos), pos);
        }
    }

    /**
     * Returns true even when no listener is set, so the long press is consumed and no normal click
     * follows it.
     */
    private boolean onItemLongClicked(int pos, View view) {
        if (longClickListener != null) {
            longClickListener.onItemLongClicked(view, items.get(pos), pos);
        }
        return true;
    }

    /**
     * Uses the same listener as ingredient rows, so the receiver tells a header from an ingredient
     * by the item it gets.
     */
    private void onRowClicked(int pos, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, items.get(pos), pos);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class IngredientViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView check;
        TextView title;

        IngredientViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            check = itemView.findViewById(R.id.check);
            // Clicks attach to the lyt_parent view inside the row, not to the root itemView.
            container = itemView.findViewById(R.id.lyt_parent);
        }
    }

    public class ShopFoodViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView icon;
        TextView title;

        ShopFoodViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            container = itemView.findViewById(R.id.lyt_parent);
        }
    }

}

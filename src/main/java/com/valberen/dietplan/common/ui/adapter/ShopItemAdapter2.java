/*
 * Renders a shopping list that mixes two kinds of ShopItem rows: items tagged recipe, in any
 * letter case, show a title and an image, and all others show a title with a check box for their
 * status. getItemViewType picks the type from the tag and onCreateViewHolder inflates the matching
 * layout, so both rely on TYPE_RECIPE and TYPE_INGREDIENT. The adapter owns its list; setItems
 * copies into it and removeItem deletes by equality, each followed by a full redraw. Taps on
 * either row type go to one OnItemClickListener, and long presses on ingredient rows go to
 * OnItemLongClickListener.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.util.CircleTransform;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ShopItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ShopItem> items = new ArrayList<>();

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        itemLongClickListener = onItemLongClickListener;
    }

    public void setItems(List<ShopItem> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changing it directly skips the redraw that
     * setItems and removeItem trigger.
     */
    public List<ShopItem> getItems() {
        return items;
    }

    /**
     * Removes the first element equal to shopItem by its equals method; if none matches, the list
     * is unchanged but the view still redraws.
     */
    public void removeItem(ShopItem shopItem) {
        this.items.remove(shopItem);
        notifyDataSetChanged();
    }

    public ShopItemAdapter2(Context context) {
        this.context = context;
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    final int TYPE_RECIPE = 1;
    final int TYPE_INGREDIENT = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two codes above, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder holder = null;
        if (TYPE_RECIPE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_recipe_shop_food, parent, false);
            holder = new ShopFoodViewHolder(view);
        } else if (TYPE_INGREDIENT == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_recipe_shop_ingredient, parent, false);
            holder = new ShopIngredientViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        ShopItem item = items.get(position);
        // A null tag counts as an ingredient, since equalsIgnoreCase called on the literal returns
        // false for null.
        return "recipe".equalsIgnoreCase(item.getTag()) ? TYPE_RECIPE : TYPE_INGREDIENT;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ShopItem item = items.get(position);
        if(holder instanceof ShopIngredientViewHolder){
            ShopIngredientViewHolder vItem = (ShopIngredientViewHolder) holder;
            vItem.titleText.setText(item.getTitle());
            // Status 1 means checked: the box is filled and the title is dimmed to grey_20; any
            // other status shows an empty box and dark grey_90 text.
            vItem.checkIcon.setImageResource(item.getStatus() == 1L ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
            int colorId = item.getStatus() == 1L ? R.color.grey_20 : R.color.grey_90;
            vItem.titleText.setTextColor(ContextCompat.getColor(context, colorId));
            vItem.parentLayout.setOnClickListener(v -> {
                notifyItemSelected(position, v);
            });
            vItem.parentLayout.setOnLongClickListener(v -> {
                return notifyItemLongClicked(position, v);
            });
        } else if(holder instanceof ShopFoodViewHolder){
            ShopFoodViewHolder vItem = (ShopFoodViewHolder) holder;
            vItem.titleText.setText(item.getTitle());
            String imgUrl = "http://recipe-images.example/" + item.getFoodNo() + ".jpg";
            // Items whose food number is Custom List get a fixed supermarket icon instead of a
            // network image.
            if("Custom List".equals(item.getFoodNo())){
                // Cancelling first stops a pending Picasso load for this recycled view from later
                // replacing the fixed icon.
                Picasso.with(context).cancelRequest(vItem.iconImage);
                vItem.iconImage.setImageResource(R.mipmap.ic_supermarket);
            } else{
                // Otherwise the image is fetched from the fixed host as the food number plus .jpg,
                // with a placeholder while loading and cropped to a circle.
                Picasso.with(context).load(imgUrl).placeholder(R.drawable.ic_circle_placeholder).transform(new CircleTransform()).into(vItem.iconImage);
            }
            vItem.parentLayout.setOnClickListener(v -> {
                notifyItemClicked(position, v);
            });
        }
    }

    /**
     * Ingredient row taps report through the same listener as recipe rows; the listener can tell
     * them apart by the item's tag.
     */
    private void notifyItemSelected(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, items.get(position), position);
        }
    }

    /**
     * Returns true even with no listener, so the long press is always consumed and no click fires
     * after it.
     */
    private boolean notifyItemLongClicked(int position, View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClicked(view, items.get(position), position);
        }
        return true;
    }

    private void notifyItemClicked(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, items.get(position), position);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder for ingredient rows inflated from list_recipe_shop_ingredient; that layout needs ids
     * lyt_parent, title and check.
     */
    public class ShopIngredientViewHolder extends RecyclerView.ViewHolder {
        View parentLayout;
        TextView titleText;
        ImageView checkIcon;

        ShopIngredientViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.lyt_parent);
            titleText = view.findViewById(R.id.title);
            checkIcon = view.findViewById(R.id.check);
        }
    }

    /**
     * Holder for recipe rows inflated from list_recipe_shop_food, whose image view has id icon.
     */
    public class ShopFoodViewHolder extends RecyclerView.ViewHolder {
        View parentLayout;
        TextView titleText;
        ImageView iconImage;

        ShopFoodViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.lyt_parent);
            titleText = view.findViewById(R.id.title);
            iconImage = view.findViewById(R.id.icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ShopItem obj, int position);
    }

    /**
     * Fired only from ingredient rows; recipe rows register no long-click handler.
     */
    public interface OnItemLongClickListener {
        void onItemLongClicked(View view, ShopItem obj, int position);
    }
}

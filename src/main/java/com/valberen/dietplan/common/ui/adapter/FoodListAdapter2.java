/*
 * Shows foods in a RecyclerView. A special trailing row, marked by a Food whose category equals
 * Constants.loadMoreKey, acts as a tap-to-load-more button. Callers fill the list with clearFoods
 * and addFoods, and add or remove the marker row with addLoadingItem and removeLoadingItem.
 * getItemViewType reads each Food's category to pick a row layout, and onBindViewHolder fills
 * whichever holder type it receives. Taps on image rows go to the registered OnItemClickListener.
 * A tap on the marker row swaps its text for a progress bar and posts a PositionEvent.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.common.ui.util.CircleTransform;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FoodListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Receives the tapped view, the Food at that position and the position itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Food model, int pos);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for the compact row layout, which has calories, servings, and lock, comment and
     * favorite icons.
     */
    public class FoodViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView name;
        TextView desc;
        ImageView cover;
        TextView calories;
        TextView servings;
        ImageView lock, comment, favorite;

        FoodViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            calories = itemView.findViewById(R.id.calories);
            servings = itemView.findViewById(R.id.servings);
            cover = itemView.findViewById(R.id.cover);
            lock = itemView.findViewById(R.id.lock);
            comment = itemView.findViewById(R.id.comment);
            favorite=itemView.findViewById(R.id.favorite);
            container = itemView;
        }
    }

    /**
     * Holder for the image-card layout, where category, calories and servings are shown as chips.
     */
    public class FoodImageViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView name;
        TextView desc;
        Chip cateChip, calorieChip;
        Chip servingsChip;
        ImageView cover;

        FoodImageViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            cover = itemView.findViewById(R.id.cover);
            cateChip = itemView.findViewById(R.id.chip_cate);
            calorieChip = itemView.findViewById(R.id.chip_calorie);
            servingsChip = itemView.findViewById(R.id.chip_servings);
            container = itemView;
        }
    }

    /**
     * Holder for the marker row: the text shows until the row is tapped, then the progress bar
     * replaces it.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        View container;
        ProgressBar progress;
        TextView text;

        LoadingViewHolder(View itemView) {
            super(itemView);
            text = itemView
                    .findViewById(R.id.text);
            progress = itemView.findViewById(R.id.progress);

            container = itemView;

        }
    }

    /**
     * Holds the real foods plus at most one marker Food, which addLoadingItem places only at the
     * end.
     */
    private List<Food> foods = new ArrayList<>();
    private Context context;


    public FoodListAdapter2(Context context) {
        super();
        this.context = context;
    }

    /**
     * Does not notify the RecyclerView; a following addFoods call does.
     */
    public void clearFoods() {
        foods.clear();
    }

    /**
     * A null or empty list adds nothing but still triggers notifyDataSetChanged, so clearFoods
     * followed by addFoods(null) refreshes to an empty list.
     */
    public void addFoods(List<Food> foodList) {
        if (foodList != null && foodList.size() > 0) {
            foods.addAll(foodList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // View type 1 is the marker row, 2 the compact row, and any other value the image card.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            viewHolder = new FoodListAdapter2.LoadingViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_food_item, parent, false);
            viewHolder = new FoodListAdapter2.FoodViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_food_img_item, parent, false);
            viewHolder = new FoodListAdapter2.FoodImageViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the marker row and 3 for every other food, so ordinary foods are inflated
        // as image cards.
        Food foodModel = foods.get(position);
        // the placeholder row for "load more" is marked by its category
        if (Constants.loadMoreKey.equalsIgnoreCase(foodModel.getCate())) {
            return 1;
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Food foodModel = foods.get(position);

        if (holder instanceof FoodViewHolder) {
            FoodViewHolder vh=((FoodViewHolder) holder);
            vh.name.setText(foodModel.getName());
            vh.desc.setText(foodModel.getFoodGroup());
            vh.desc.setVisibility(TextUtils.isEmpty(foodModel.getFoodGroup())?View.GONE:View.VISIBLE);
            // Calories come from getMainCalories and are hidden when the value is zero or below.
            vh.calories.setText(String.format("%s kcal", foodModel.getMainCalories()));
            vh.calories.setVisibility(foodModel.getMainCalories() > 0 ? View.VISIBLE : View.GONE);

            String servingsUnit = "";
            // A purely numeric serving such as "4" becomes "4 servings", while text such as "1
            // cup" is shown as is. The null check comes first, so a missing serving is never
            // passed to isDigitsOnly.
            boolean isNumber = foodModel.getServing() != null && TextUtils.isDigitsOnly(foodModel.getServing());
            if (isNumber) {
                servingsUnit = " servings";
            }
            vh.servings.setText(foodModel.getServing() + servingsUnit);
            // INVISIBLE rather than GONE keeps the servings space reserved, so the row layout does
            // not shift when the value is empty.
            vh.servings.setVisibility(!TextUtils.isEmpty(foodModel.getServing()) ? View.VISIBLE : View.INVISIBLE);
            vh.lock.setVisibility(View.GONE);
            vh.comment.setVisibility(View.GONE);
            // The favorite icon shows only when the food's tag equals "favorite", ignoring case.
            vh.favorite.setVisibility("favorite".equalsIgnoreCase(foodModel.getTag())?View.VISIBLE:View.GONE);

            vh.cover.setVisibility(View.VISIBLE);
            // Without an image, cancelRequest stops any load started for this recycled view by an
            // earlier binding, so an old picture cannot replace the placeholder.
            if (!TextUtils.isEmpty(foodModel.getImage())) {
                String imgurl = "http://images.example/" + foodModel.getImage();
                Picasso.with(context)
                        .load(imgurl)
                        .transform(new CircleTransform())
                        .into(vh.cover);
            } else {
                Picasso.with(context).cancelRequest(vh.cover);
                vh.cover.setImageResource(R.drawable.ic_circle_placeholder);
            }
            FontHelper.applyMuseoSlab(vh.name);
            FontHelper.applyAsapRegular(vh.desc);
            FontHelper.applyAsapRegular(vh.calories);
            FontHelper.applyAsapRegular(vh.servings);

            // Alternates backgrounds: odd positions are white and even positions use bk_primary,
            // so position 0 gets bk_primary and position 1 gets white.
            if (position % 2 == 1) {
                vh.container.setBackgroundColor(Color.WHITE);
            } else {
                vh.container.setBackgroundColor(context.getResources().getColor(R.color.bk_primary));
            }
        } else if (holder instanceof FoodImageViewHolder) {
            FoodImageViewHolder vh=((FoodImageViewHolder) holder);
            vh.name.setText(foodModel.getName());
            vh.desc.setText(foodModel.getDesc());
            vh.cateChip.setText(formatCategory(foodModel.getCate()));
            // The image card reads getCalories, while the compact row reads getMainCalories.
            vh.calorieChip.setText(String.format("%s kCal", foodModel.getCalories()));
            vh.servingsChip.setText(String.format("%s servings", foodModel.getServing()));

            vh.cateChip.setVisibility(TextUtils.isEmpty(foodModel.getCate()) ? View.GONE : View.VISIBLE);
            vh.servingsChip.setVisibility(TextUtils.isEmpty(foodModel.getServing()) ? View.GONE : View.VISIBLE);
            vh.calorieChip.setVisibility(foodModel.getCalories() > 0 ? View.VISIBLE : View.GONE);
            vh.desc.setVisibility(!TextUtils.isEmpty(foodModel.getDesc()) ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(foodModel.getImage())) {
                String imgUrl = String.format("http://images.example/%s", foodModel.getImage());
                Picasso.with(context)
                        .load(imgUrl)
                        .placeholder(R.drawable.ic_circle_placeholder)
                        .into(vh.cover);
            } else {
                Picasso.with(context).cancelRequest(vh.cover);
                vh.cover.setImageResource(R.drawable.ic_circle_placeholder);
            }
            // The lambda captures the position given at bind time, so a click reports the position
            // the row had when it was last bound.
            vh.container.setOnClickListener(view -> onItemClicked(position, view));
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder vh=((LoadingViewHolder) holder);
            vh.text.setVisibility(View.VISIBLE);
            vh.progress.setVisibility(View.GONE);
            // Each bind resets the marker to show its text, which undoes a progress state left on
            // a recycled holder.
            vh.container.setOnClickListener(view -> onLoadMoreClick(vh, view));
        }
    }


    private void onItemClicked(int pos, View view) {
        if (listener != null) {
            listener.onItemClick(view, foods.get(pos), pos);
        }
    }

    /**
     * Acts only when a listener is registered, but does not call that listener; the request goes
     * out as a PositionEvent with the fixed value 111.
     */
    private void onLoadMoreClick(FoodListAdapter2.LoadingViewHolder loadingViewHolder, View view) {
        if (listener != null) {
            loadingViewHolder.text.setVisibility(View.GONE);
            loadingViewHolder.progress.setVisibility(View.VISIBLE);
            PositionEvent.postPosition(111);
        }
    }

    /**
     * Replaces every occurrence of "slowcooker" with "Slow Cooker", so "slowcooker" becomes "Slow
     * Cooker". A null or empty code gives an empty string.
     */
    private String formatCategory(String categoryCode) {
        if (TextUtils.isEmpty(categoryCode)) {
            return "";
        } else {
            return categoryCode.replace("slowcooker", "Slow Cooker");
        }
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    /**
     * Remove loading item
     */
    public void removeLoadingItem() {
        if (foods == null || foods.isEmpty() || foods.size() <= 0) {
            return;
        }
        // Only the last row is checked, because addLoadingItem only ever appends the marker at the
        // end.
        Food lastFoodModel = foods.get(foods.size() - 1);
        if (Constants.loadMoreKey.equalsIgnoreCase(lastFoodModel.getCate())) {
            foods.remove(foods.size() - 1);
            notifyDataSetChanged();
        }
    }

    public void addLoadingItem() {
        // With no foods, no marker is added, so an empty list never shows a lone load-more row. A
        // marker already at the end is not added twice.
        if (foods == null || foods.isEmpty()) {
            return;
        }
        Food lastFoodModel = foods.get(foods.size() - 1);
        if (!Constants.loadMoreKey.equalsIgnoreCase(lastFoodModel.getCate())) {
            Food foodModel = new Food();
            foodModel.setCate(Constants.loadMoreKey);
            // No notify call here; the new row appears at the next notifyDataSetChanged, for
            // example from addFoods.
            foods.add(foodModel);
        }
    }

}

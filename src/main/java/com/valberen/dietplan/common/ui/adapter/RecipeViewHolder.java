/*
 * RecyclerView holder for a recipe-list row. bind sets the title, picks an icon and its tint, and
 * stores the context and item. A click on the whole row opens FoodRecipeDetailActivity for items
 * whose code is recipe. Before opening, it saves a Food record for the recipe id when
 * FoodRepository has none. bind must run before any click, since onClick reads the item it stores.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.model.RecipeItem;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

public class RecipeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private RecipeItem item;
    private TextView titleView;
    private ImageView arrowView;

    private ImageView coverView;

    public RecipeViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.name);
        arrowView = itemView.findViewById(R.id.icon_right);

        coverView = itemView.findViewById(R.id.cover);

        // The holder is its own click listener, registered once here; each click acts on whatever
        // item bind set last.
        itemView.setOnClickListener(this);
    }

    public void bind(Context context, RecipeItem item) {
        this.context = context;
        this.item = item;

        titleView.setText(item.getName());
        FontHelper.applyMuseoSlab(titleView);

        // Icon choice: the item's icon resource when positive, and the recipe code overrides it
        // with ic_fork_knife. With neither, the cover stays INVISIBLE and keeps its space.
        boolean hasImage = item.getIconRes() > 0;

        // Reset first, because a recycled holder may still show the previous item's icon.
        coverView.setVisibility(View.INVISIBLE);

        if(hasImage){
            coverView.setImageResource(item.getIconRes());
            coverView.setVisibility(View.VISIBLE);
        }
        if("recipe".equals(item.getCode())){
            coverView.setImageResource(R.mipmap.ic_fork_knife);
            coverView.setVisibility(View.VISIBLE);
        }
        // Recipe items get one fixed tint and all others another. SRC_ATOP draws the colour only
        // over the icon's opaque pixels, replacing their own colours.
        if("recipe".equals(item.getCode())){
            coverView.setColorFilter(Color.parseColor("#b2bec3"), PorterDuff.Mode.SRC_ATOP);
        }else{
            coverView.setColorFilter(Color.parseColor("#27ae60"), PorterDuff.Mode.SRC_ATOP);
        }

        arrowView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The match here ignores case while bind uses exact equals. An item coded Recipe therefore
        // opens the detail screen, but bind does not give it the fork icon or the recipe tint.
        if("recipe".equalsIgnoreCase(item.getCode())){
            Intent intent = new Intent(context, FoodRecipeDetailActivity.class);
            intent.putExtra("P_ID", item.getRecipeId());
            intent.putExtra("P_FOOD_RECIPE","recipe");
            intent.putExtra("asin",item.getAsin());
            // A Food row is saved only when none exists for this number, so repeated clicks add no
            // duplicates. The new row copies the name, the asin, the recipe category, and the
            // recipe id as its number.
            if (FoodRepository.getFoodByNo(item.getRecipeId())==null){
                Food food_recipe  = new Food();
                food_recipe.setName(item.getName());
                food_recipe.setAsin(item.getAsin());
                food_recipe.setCate("recipe");
                food_recipe.setNo(item.getRecipeId());
                food_recipe.save();
            }
            context.startActivity(intent);
        }
    }
}

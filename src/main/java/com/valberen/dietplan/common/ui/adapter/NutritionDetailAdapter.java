/*
 * Lists nutrition facts in a RecyclerView, one row per Nutrition entry showing its name with a
 * trailing colon, its daily-value text and its amount with unit. setItems copies the given entries
 * into the adapter's own list and redraws everything; a null or empty argument just clears it. A
 * tap on a row passes the row view, its Nutrition and the position to the listener set by
 * setOnItemClickListener, if any.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valberen.dietplan.common.ui.model.Nutrition;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

public class NutritionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Nutrition> items = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public void setItems(List<Nutrition> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    public NutritionDetailAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_nutrition_item_detail, parent, false);
        return new NutritionDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Nutrition nutrition = items.get(position);
        if (holder instanceof NutritionDetailViewHolder) {
            NutritionDetailViewHolder vItem = (NutritionDetailViewHolder) holder;
            // Example: a name of Protein is shown as Protein: with the colon appended here.
            vItem.nameText.setText(nutrition.getName() + ":");

            vItem.dvText.setText(nutrition.getDv());
            // The three leading spaces set the amount apart from the text before it; an amount of
            // 12 with unit g becomes "   12 g", and a null part is printed as the word null by
            // String.format.
            vItem.amountText.setText(String.format("   %s %s", nutrition.getAmount(), nutrition.getUnit()));
            vItem.parentLayout.setOnClickListener(view -> {
                notifyItemClicked(position, view);
            });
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
        // There is only one row layout, so the view type is a constant.
        return 1;
    }


    public class NutritionDetailViewHolder extends RecyclerView.ViewHolder {
        View parentLayout;
        TextView nameText;

        TextView amountText;
        TextView dvText;

        NutritionDetailViewHolder(View view) {
            super(view);
            // The whole inflated row is the click target rather than a child looked up by id.
            parentLayout = view;
            nameText = view.findViewById(R.id.name);
            dvText = view.findViewById(R.id.dv);
            amountText = view.findViewById(R.id.amount_value);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, Nutrition obj, int position);
    }

}

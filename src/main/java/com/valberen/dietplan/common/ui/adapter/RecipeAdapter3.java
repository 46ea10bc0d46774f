/*
 * Binds PlanItem2 entries to rows built from a layout chosen by the caller, showing title,
 * subtitle and, when an image path is present, a circular image loaded with Picasso. The list
 * given to the constructor is stored by reference, so the caller owns it and must notify the
 * adapter after changing it. Taps are reported through OnItemClickListener with the row view, the
 * item and its position.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valberen.dietplan.common.ui.model.PlanItem2;
import com.valberen.dietplan.common.ui.util.CircleTransform;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecipeAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Whatever layout is passed in must contain views with ids lyt_parent, image, name and brief,
     * because RecipeViewHolder looks them up.
     */
    private int layoutResId;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    private List<PlanItem2> items = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    public RecipeAdapter3(Context context, List<PlanItem2> items, int layoutResId) {
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        return new RecipeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PlanItem2 planItem = items.get(position);
        RecipeViewHolder vItem = (RecipeViewHolder) holder;
        vItem.nameText.setText(planItem.title);
        vItem.briefText.setText(planItem.subtitle);
        // Visibility is reset first because a recycled row may have been hidden by an earlier item
        // that had no image.
        vItem.imageView.setVisibility(View.VISIBLE);
        // Items without an image path hide the image view
        if (!TextUtils.isEmpty(planItem.image)) {
            // The image path is appended to a fixed image host prefix to form the full address.
            String imgUrl = "http://recipe-images.example/" + planItem.image;
            // The placeholder shows while the image loads, and CircleTransform crops the result to
            // a circle.
            Picasso.with(context).load(imgUrl).placeholder(R.mipmap.placeholder).transform(new CircleTransform()).into(vItem.imageView);
        } else {
            vItem.imageView.setVisibility(View.GONE);
        }

        vItem.parentLayout.setOnClickListener(v -> notifyItemClicked(position, v));
    }

    private void notifyItemClicked(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, items.get(position), position);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        public View parentLayout;

        public ImageView imageView;
        public TextView nameText;
        public TextView briefText;


        /**
         * Each lookup runs once per holder; binding then reuses these references.
         */
        public RecipeViewHolder(View v) {
            super(v);
            parentLayout = v.findViewById(R.id.lyt_parent);
            imageView = v.findViewById(R.id.image);
            nameText = v.findViewById(R.id.name);
            briefText = v.findViewById(R.id.brief);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, PlanItem2 obj, int position);
    }

}

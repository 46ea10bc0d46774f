/*
 * RecyclerView adapter that shows PlanItem2 entries in a row layout chosen by the caller. Each row
 * shows the title and subtitle and, when an image name is present, a circular image that Picasso
 * loads from a fixed host prefix joined with that name; otherwise the image view is hidden. Row
 * taps go to an optional OnItemClickListener with the view, the item and its position.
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

public class RecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PlanItem2> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    private int layoutRes;

    /**
     * Keeps the given list by reference in place of the default empty one, so later changes to it
     * appear once the caller notifies the adapter.
     */
    public RecipeAdapter(Context context, List<PlanItem2> items, int layoutRes) {
        this.items = items;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The chosen layout must contain the image, name, brief and lyt_parent ids that
        // RecipeViewHolder looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new RecipeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PlanItem2 item = items.get(position);
        if (holder instanceof RecipeViewHolder) {
            final RecipeViewHolder view = (RecipeViewHolder) holder;
            view.nameView.setText(item.title);
            view.briefView.setText(item.subtitle);
            // Reset to VISIBLE on every bind because a recycled holder may have been hidden by an
            // earlier item without an image.
            view.imageView.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(item.image)){
                String url = "http://images.example/"+item.image;
                Picasso.with(context).load(url)
                        .placeholder(R.drawable.ic_circle_placeholder)
                        .transform(new CircleTransform()).into(view.imageView);
            } else {
                view.imageView.setVisibility(View.GONE);
            }
            // Captures the bound position; onItemClicked reads the item at that index from the
            // list when the tap happens.
            view.parentView.setOnClickListener(v -> onItemClicked(position, v));

        }
    }
    /**
     * Taps are ignored while no listener is set.
     */
    private void onItemClicked(int position, View v) {
        if(listener != null){
            listener.onItemClick(v, items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView briefView;
        public View parentView;

        public RecipeViewHolder(View v) {
            super(v);
            // The image id comes from the FirebaseUI auth R class, while the other ids come from
            // the app's R class.
            imageView = v.findViewById(com.firebase.ui.auth.R.id.image);
            nameView = v.findViewById(R.id.name);
            briefView = v.findViewById(R.id.brief);
            parentView = v.findViewById(R.id.lyt_parent);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, PlanItem2 obj, int pos);
    }
}

/*
 * Feeds a RecyclerView from a FlagItem list, where checked items become full-width section headers
 * and the rest become grid cells with a name and an optional remote image. getItemViewType maps
 * checked to the section type, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then fills it and sets its full-span flag. Clicks on a cell and on a section's
 * button both reach the same OnItemClickListener callback.
 */
package com.valberen.dietplan.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valberen.dietplan.common.ui.model.FlagItem;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private Picasso picasso;
    private OnItemClickListener listener;

    /**
     * The constructor replaces this with the caller's list as given, so changes to that list show
     * up here once the adapter is notified.
     */
    private List<FlagItem> items = new ArrayList<>();

    /**
     * Any view type other than itemViewType is inflated as a section.
     */
    private final int itemViewType = 1;
    private final int sectionViewType = 0;

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public View parent;
        public ImageView image;

        public ItemViewHolder(View v) {
            super(v);
            image = v.findViewById(com.firebase.ui.auth.R.id.image);
            name = v.findViewById(R.id.name);
            parent = v.findViewById(R.id.lyt_parent);
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public View allButton;

        public SectionViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title_section);
            allButton = v.findViewById(R.id.btn_all);
        }
    }

    public CollectionAdapter(Context context, List<FlagItem> items) {
        this.items = items;
        this.context = context;
        this.picasso = Picasso.with(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == itemViewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_grid_image_sectioned, parent, false);
            vh = new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_section, parent, false);
            vh = new SectionViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's type already follows item.checked through getItemViewType, so the
        // instanceof branch matches the item kind.
        final FlagItem item = items.get(position);

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vItem = (ItemViewHolder) holder;
            vItem.name.setText(item.key);
            // Reset to visible because a recycled holder may still hold an earlier item's hidden
            // image.
            vItem.image.setVisibility(View.VISIBLE);

            // A null or empty image name hides the image. Otherwise the address is item.image appended
            // to a fixed base, and a placeholder shows while it loads.
            if (!TextUtils.isEmpty(item.image)) {
                String url = "http://images.example/" + item.image;

                picasso.load(url).placeholder(R.mipmap.placeholder).into(vItem.image);
            } else {
                vItem.image.setVisibility(View.GONE);
            }

            // position is captured at bind time and passed to the listener unchanged.
            vItem.parent.setOnClickListener(v -> this.onItemClicked(item, position, v));

        } else {
            SectionViewHolder vSection = (SectionViewHolder) holder;
            vSection.title.setText(item.key);

            // The all button reports through onItemClick just like a cell, so the item passed is
            // the only thing that tells the two apart.
            vSection.allButton.setOnClickListener(v -> this.onSectionClicked(item, position, v));
        }

        // The cast requires a StaggeredGridLayoutManager. Span is set on every bind because
        // holders are reused across both kinds.
        if (item.checked) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams())
                    .setFullSpan(true);
        } else {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams())
                    .setFullSpan(false);
        }
    }

    private void onItemClicked(FlagItem item, int position, View v) {
        if (listener != null) {
            listener.onItemClick(v, item, position);
        }
    }

    private void onSectionClicked(FlagItem item, int position, View v) {
        if (listener != null) {
            listener.onItemClick(v, item, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // checked alone decides the kind: true gives a section header, false a grid cell.
        return (items.get(position).checked ? sectionViewType : itemViewType);
    }

    public interface OnItemClickListener {

        void onItemClick(View view, FlagItem item, int pos);

    }
}

/*
 * Shows reviews in a RecyclerView with reviewer name, review text, a circular avatar and a
 * formatted timestamp. The review list from the constructor is stored by reference, so the caller
 * must notify the adapter after changing it. For each row, onBindViewHolder first shows the raw
 * timestamp with T replaced by a space, then tries to parse it with dateFormat and, on success,
 * overwrites that text with a friendlier form. Row taps go to the optional OnItemClickListener.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valberen.dietplan.common.ui.model.Review;
import com.valberen.dietplan.common.ui.util.CircleTransform;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    private Context context;
    private List<Review> items;
    /**
     * Parses timestamps shaped like yyyy-MM-dd HH:mm:ss.SSS; one instance is reused for every
     * bind, while the display format is created anew each time.
     */
    private SimpleDateFormat dateFormat;

    public ReviewAdapter(Context context, List<Review> items) {
        this.items = items;
        this.context = context;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_recipe_review_item, parent, false);
        return new ReviewViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Review reviewItem = items.get(position);
        ReviewViewHolder vItem = (ReviewViewHolder) holder;
        vItem.nameText.setText(reviewItem.getName());
        vItem.reviewText.setText(reviewItem.getReview());
        // Set before parsing so that a value which fails to parse is still shown, with its T
        // separator turned into a space.
        vItem.dateTimeText.setText(reviewItem.getDateTime().replace("T", " "));
        // The avatar address is the user id plus an _avatar.jpg suffix under the fixed image host;
        // ic_avatar shows while it loads.
        String avatarUrl = "http://recipe-images.example/" + reviewItem.getUserId() + "_avatar.jpg";
        Picasso.with(context).load(avatarUrl).placeholder(R.drawable.ic_avatar).transform(new CircleTransform()).into(vItem.avatarImage);
        vItem.parentLayout.setOnClickListener(v -> {
            notifyItemClicked(position, v);
        });

        // Reformat the timestamp for display; keeps the raw text if parsing fails
        try {
            // The T is replaced again so the string matches dateFormat's space-separated pattern.
            Date date = dateFormat.parse(reviewItem.getDateTime().replace("T", " "));
            // Output uses a 12-hour clock with an AM/PM marker, followed by weekday, month name,
            // day and year, in the default locale.
            vItem.dateTimeText.setText(new SimpleDateFormat("hh:mm a EEE MMM d, yyyy").format(date));
        } catch (Exception e) {

        }
    }

    private void notifyItemClicked(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, items.get(position), position);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        public View parentLayout;

        public ImageView avatarImage;
        public TextView nameText;
        public TextView reviewText;
        public TextView dateTimeText;


        public ReviewViewHolder(View v) {
            super(v);
            parentLayout = v.findViewById(R.id.lyt_parent);
            avatarImage = v.findViewById(R.id.avatar);
            nameText = v.findViewById(R.id.name);
            reviewText = v.findViewById(R.id.review);
            dateTimeText = v.findViewById(R.id.date_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Review obj, int position);
    }

}

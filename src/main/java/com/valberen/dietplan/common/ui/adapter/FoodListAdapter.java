/*
 * Feeds an IndexedListAdapter list from FoodRepository.searchFoodsInGroups. search fetches page 1
 * on the calling thread and replaces the list, while loadPage fetches a later page on an AsyncTask
 * and appends it. A page shorter than pageSize ends paging. Native ads are not stored among the
 * foods; isAdRow and getFood work out from each position whether it shows an ad or which food it
 * shows. So adding an ad or a page needs only a redraw.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Picasso;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.util.CircleTransform;
import com.valberen.dietplan.common.ui.widget.NativeAdViewHolder;
import com.valberen.dietplan.common.ui.widget.amazinglist.IndexedListAdapter;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the foods that match a keyword within the selected categories (all when none is selected),
 * with one native ad row after every ten foods while ads are at hand.
 */
public class FoodListAdapter extends IndexedListAdapter {

    /**
     * A full page of 50 means more may follow: 120 matches arrive as 50, 50 and 20, and the third
     * page stops paging.
     */
    private static final int pageSize = 50;
    /**
     * Ten foods between ads, so each ad takes the eleventh slot of its block.
     */
    private static final int adInterval = 10;

    private List<Food> foods = new ArrayList<>();
    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private List<String> selectedCategories = new ArrayList<>();
    private String query;

    private LayoutInflater inflater;
    private Picasso picasso;
    private AsyncTask<Integer, Void, Pair<Boolean, List<Food>>> loadTask;

    public FoodListAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.picasso = Picasso.with(context);
    }

    public void setSelectedCategories(List<String> selectedCategories) {
        this.selectedCategories = selectedCategories;
    }

    /**
     * The earlier load task is cancelled first, so a page for the old query is not appended to the
     * new results.
     */
    public void search(String query, Boolean filter) {
        this.query = query;
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        resetPage();
        Pair<Boolean, List<Food>> page = FoodRepository.searchFoodsInGroups(query, selectedCategories, 1, pageSize);
        // Copied into a list of its own, since loadPage later appends to foods.
        foods = new ArrayList<>(page.second);
        notifyDataSetChanged();
        if (page.second.size() == pageSize) {
            notifyMorePagesAvailable();
        } else {
            notifyNoMorePages();
        }
    }

    public void reload(Boolean filter) {
        search(query, filter);
    }

    public boolean hasNativeAds() {
        return !nativeAds.isEmpty();
    }

    public void addNativeAd(UnifiedNativeAd nativeAd) {
        nativeAds.add(nativeAd);
        notifyDataSetChanged();
    }

    private boolean isAdRow(int position) {
        // Every eleventh position is an ad while ads remain: with two ads, positions 10 and 21 are
        // ads and 32 is a food.
        return (position + 1) % (adInterval + 1) == 0 && position / (adInterval + 1) < nativeAds.size();
    }

    public Food getFood(int position) {
        if (isAdRow(position)) {
            return null;
        }
        // Subtracts the ads placed before this position: position 12 has 12 / 11 = 1 ad above it,
        // so it shows foods[11]. Once the ads run out, the subtraction stays at the ad count.
        return foods.get(position - Math.min(position / (adInterval + 1), nativeAds.size()));
    }

    @Override
    public int getCount() {
        // One ad per full ten foods, capped by the ads at hand: 25 foods and 3 ads give 25 +
        // min(3, 2) = 27 rows.
        return foods.size() + Math.min(nativeAds.size(), foods.size() / adInterval);
    }

    @Override
    public Object getItem(int position) {
        return getFood(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Ad rows and food rows are separate view types, so a recycled view comes back only to
        // rows of its own layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isAdRow(position) ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isAdRow(position);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (isAdRow(position)) {
            // An ad view is inflated once with its holder as tag and reused as is for later ad
            // rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_native_ad_item, parent, false);
                convertView.setTag(new NativeAdViewHolder(convertView));
            }
            return convertView;
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_food_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.name);
        TextView desc = convertView.findViewById(R.id.desc);
        TextView calories = convertView.findViewById(R.id.calories);
        TextView servings = convertView.findViewById(R.id.servings);
        ImageView cover = convertView.findViewById(R.id.cover);

        Food food = getFood(position);
        name.setText(food.getName());
        desc.setText(food.getFoodGroup());
        // Each visibility is set on every bind, because a recycled row keeps the state of the food
        // it last showed.
        desc.setVisibility(TextUtils.isEmpty(food.getFoodGroup()) ? View.GONE : View.VISIBLE);
        calories.setText(String.format("%s kcal", food.getMainCalories()));
        calories.setVisibility(food.getMainCalories() > 0 ? View.VISIBLE : View.GONE);
        // A digits-only serving gets a suffix: 4 becomes 4 servings, while 1 cup stays as it is.
        boolean isNumber = food.getServing() != null && TextUtils.isDigitsOnly(food.getServing());
        servings.setText(food.getServing() + (isNumber ? " servings" : ""));
        // INVISIBLE rather than GONE keeps the view's space in the layout when there is no
        // serving.
        servings.setVisibility(!TextUtils.isEmpty(food.getServing()) ? View.VISIBLE : View.INVISIBLE);
        convertView.findViewById(R.id.lock).setVisibility(View.GONE);
        convertView.findViewById(R.id.comment).setVisibility(View.GONE);
        convertView.findViewById(R.id.favorite).setVisibility("favorite".equalsIgnoreCase(food.getTag()) ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(food.getImage())) {
            picasso.load("http://images.example/" + food.getImage()).transform(new CircleTransform()).into(cover);
        } else {
            cover.setImageResource(R.drawable.ic_circle_placeholder);
        }
        FontHelper.applyMuseoSlab(name);
        FontHelper.applyAsapRegular(desc);
        return convertView;
    }

    @Override
    protected void onItemCheckedChange(View convertView, int position, boolean isChecked) {

    }

    @Override
    public void onItemClick(View convertView, int position, int id) {

    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    protected synchronized void loadPage(int page) {
        loadTask = new AsyncTask<Integer, Void, Pair<Boolean, List<Food>>>() {
            @Override
            protected Pair<Boolean, List<Food>> doInBackground(Integer... ints) {
                return FoodRepository.searchFoodsInGroups(query, selectedCategories, ints[0], pageSize);
            }

            @Override
            protected void onPostExecute(Pair<Boolean, List<Food>> result) {
                // A task cancelled by search returns here without touching the new list.
                if (isCancelled()) {
                    return;
                }
                foods.addAll(result.second);
                // advancePage runs only after results arrive, and only for a task that was not
                // cancelled.
                advancePage();
                notifyDataSetChanged();
                if (result.second.size() == pageSize) {
                    notifyMorePagesAvailable();
                } else {
                    notifyNoMorePages();
                }
            }
        };
        loadTask.execute(page);
    }
}

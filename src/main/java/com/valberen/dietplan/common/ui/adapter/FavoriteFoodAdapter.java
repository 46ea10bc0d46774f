/*
 * Feeds a paged list of favorite foods into an indexed list widget. reload fetches page 1 on the
 * calling thread and replaces the list. Later pages come from loadPage, which fetches on a
 * background AsyncTask and appends the results to the same foods list on the main thread. Each
 * fetch returns a pair whose first value tells whether more pages exist, and the adapter reports
 * this to its base class through notifyMorePagesAvailable or notifyNoMorePages. Only one load task
 * is kept at a time, and starting a reload or a new page load cancels the previous task.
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

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.util.CircleTransform;
import com.valberen.dietplan.common.ui.widget.amazinglist.IndexedListAdapter;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFoodAdapter extends IndexedListAdapter {


    /**
     * Shared by reload, which replaces it, and by the load task, which appends to it; getItemView
     * and getFood index straight into it.
     */
    private List<Food> foods = new ArrayList<>();

    private LayoutInflater inflater;

    private Picasso picasso;
    /**
     * The single in-flight page load, kept so that reload and loadPage can cancel it before
     * starting another.
     */
    private AsyncTask<Integer, Void, Pair<Boolean, List<Food>>> loadTask;
    private Context context;

    public FavoriteFoodAdapter(Context context) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.picasso = Picasso.with(context);
    }

    /**
     * Cancels any pending page load first, so that task's isCancelled check drops results that
     * would otherwise be appended after the reset. After page 1 is read, the base class is always
     * told more pages are available, whatever the pair's first value says.
     */
    public void reload() {
        if(loadTask!=null) {
            loadTask.cancel(false);
        }
        this.foods.clear();
        resetPage();
        Pair<Boolean, List<Food>> foodPair= FoodRepository.getFavoriteFoodsPage(1);
        this.foods=foodPair.second;
        this.notifyDataSetChanged();
        notifyMorePagesAvailable();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_favorite_item,
                    parent, false);
        }
        TextView name = convertView.findViewById(R.id.name);
        TextView desc = convertView.findViewById(R.id.desc);
        ImageView cover = convertView.findViewById(R.id.cover);

        Food item = foods.get(position);
        name.setText(item.getName());
        desc.setText(item.getFoodGroup());
        // Hides the food group line when the group is null or empty, so the row shows no blank
        // line.
        desc.setVisibility(TextUtils.isEmpty(item.getFoodGroup())?View.GONE:View.VISIBLE);

        // The stored image path is appended to a fixed host prefix, and Picasso loads it
        // asynchronously through CircleTransform into the cover view.
        String url= "http://images.example/"+item.getImage();
        picasso.load(url).transform(new CircleTransform())
                .into(cover);
        return convertView;
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public Object getItem(int position) {
        return getFood(position);
    }

    /**
     * Returns null instead of throwing when position is past the end; for example, position 5 with
     * 5 foods loaded gives null. Negative positions are not checked.
     */
    public Food getFood(int position) {
        if (foods != null && foods.size() > position) {
            return foods.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        Food food = getFood(position);
        return food.getId();
    }

    @Override
    protected void onItemCheckedChange(View convertView, int position, boolean isChecked) {

    }

    @Override
    public void onItemClick(View convertView, int position, int id) {

    }

    /**
     * No sections are defined: every position maps to section 0, and getSections returns null.
     */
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

    /**
     * Synchronized on the adapter, so two calls cannot interleave while loadTask is swapped. The
     * page number is passed to execute and read back as ints[0] in the background.
     */
    @Override
    protected synchronized void loadPage(int page) {
        if(loadTask!=null) {
            loadTask.cancel(false);
        }
        loadTask = new AsyncTask<Integer, Void, Pair<Boolean, List<Food>>>() {
            @Override
            protected Pair<Boolean, List<Food>> doInBackground(Integer... ints) {
                int page = ints[0];
                return FoodRepository.getFavoriteFoodsPage(page);
            }

            @Override
            protected void onPostExecute(Pair<Boolean, List<Food>> results) {
                onFoodsLoaded(results);
            }

            private void onFoodsLoaded(Pair<Boolean, List<Food>> foodPage) {
                // Results of a task cancelled by reload or by a newer loadPage call are dropped
                // here, before they touch foods.
                if (isCancelled())
                    return;
                FavoriteFoodAdapter.this.foods.addAll(foodPage.second);
                // The page counter advances only after the rows are appended. The pair's first
                // value then decides whether the base class is told that more pages follow.
                advancePage();
                FavoriteFoodAdapter.this.notifyDataSetChanged();
                if(foodPage.first) {
                    notifyMorePagesAvailable();
                }else {
                    notifyNoMorePages();
                }
            }


        };
        loadTask.execute(page);
    }
}

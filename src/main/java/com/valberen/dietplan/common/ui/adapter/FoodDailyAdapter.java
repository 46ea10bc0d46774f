/*
 * Lists the plan items of one day and meal slot. Each row shows the lowercased title, a count, a
 * servings label and a circular cover that Picasso loads from an address built from the item's
 * food number. loadPlanItems fills the list from PlanItemDao, and getTotalCount sums the counts of
 * what was loaded. loadPlanItems does not call notifyDataSetChanged, so the caller decides when
 * attached views refresh.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.util.CircleTransform;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FoodDailyAdapter extends BaseAdapter {

    private List<PlanItem> planItems;
    private LayoutInflater inflater;
    /**
     * Typeface read from FontHelper.asapRegular once, at construction; whatever that field holds
     * at that moment is used for every row.
     */
    private Typeface asapRegular;
    private Context context;
    private Picasso imageLoader;

    public FoodDailyAdapter(Context context) {
        planItems = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        asapRegular = FontHelper.asapRegular;
        this.context = context;
        this.imageLoader = Picasso.with(context);
    }

    /**
     * Replaces the held items with the query result for the fixed plan id, the given day key and
     * the given slot. No redraw happens here, so call notifyDataSetChanged afterwards when the
     * adapter is already attached.
     */
    public void loadPlanItems(long date, long timePeriod) {
        planItems.clear();
        planItems.addAll(PlanItemDao.getPlanItemsByTimePeriod(99999999L, date, timePeriod));
    }

    @Override
    public int getCount() {
        return planItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlanItem(position);
    }

    public PlanItem getPlanItem(int position){
        return planItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return planItems.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if(row == null){
            row = inflater.inflate(R.layout.list_food_daily_item, parent, false);
        }

        TextView fdName = row.findViewById(R.id.fd_name);
        ImageView cover = row.findViewById(R.id.cover);
        TextView fdCal = row.findViewById(R.id.fd_cal);
        TextView fdNum = row.findViewById(R.id.fd_num);

        fdName.setTypeface(asapRegular);
        fdCal.setTypeface(asapRegular);
        fdNum.setTypeface(asapRegular);

        PlanItem item = getPlanItem(position);

        fdName.setText(item.getTitle().toLowerCase());

        fdCal.setText(String.valueOf(item.getCount()));
        // The count is hidden when it is not positive, so zero takes no space. Setting both states
        // matters because rows are recycled.
        fdCal.setVisibility(item.getCount() > 0 ? View.VISIBLE : View.GONE);

        // Servings text is the localized label, a space, and the value formatted by
        // AppUtils.formatOneDecimal; a value of zero or less gives empty text and hides the view.
        fdNum.setText( item.getFoodServingNum() > 0 ? context.getString(R.string.label_servings) + " " +
                AppUtils.formatOneDecimal(item.getFoodServingNum()) : "");
        fdNum.setVisibility(item.getFoodServingNum() > 0 ? View.VISIBLE : View.GONE);


        // Image address is the fixed prefix, then the item's food number, then .jpg.
        String imageUrl = "http://recipes.example/" + item.getFoodNo() +".jpg";


        imageLoader
                .load(imageUrl)
                .transform(new CircleTransform())
                .into(cover);



        return row;
    }

    /**
     * Sums counts over the loaded items and returns 0 when none are loaded; for example, counts
     * 120, 80 and 0 give 200.
     */
    public long getTotalCount(){
        long sum = 0;
        for (PlanItem item : planItems) {
            sum += item.getCount();
        }
        return sum;
    }
}

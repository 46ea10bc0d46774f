/*
 * Supplies a list of day cards for one plan. Row position p shows day p+1, and each card lists the
 * titles of that day's plan items, grouped by meal slot and loaded from PlanItemDao on every
 * getView call. The day count is fixed at construction, so the list length only changes with a new
 * adapter. Sections whose joined text is empty are collapsed; when every section on the day is
 * empty, a tap prompt appears instead.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.List;

public class DayPreviewAdapter2 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Plan whose items are queried for every card, paired with the one-based day number in each
     * DAO lookup.
     */
    private long planId;
    /**
     * Number of rows. It is not checked against the plan's stored days, so it alone decides which
     * day numbers are queried.
     */
    private int dayCount;

    @Override
    public Object getItem(int position) {
        // Returns the boxed one-based day number rather than a view model, so a caller casting the
        // item gets 1 for the first row.
        return getDayNumber(position);
    }

    public DayPreviewAdapter2(Context context,long planId,int count) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.planId = planId;
        this.dayCount = count;
    }

    @Override
    public int getCount() {
        return this.dayCount;
    }

    /**
     * Positions are zero-based while days are one-based: position 0 maps to day 1, and position 6
     * to day 7.
     */
    public Integer getDayNumber(int position) {
        return position+1;
    }

    @Override
    public long getItemId(int position) {
        // Uses the same one-based day number as the id, so ids are unique only within this
        // adapter.
        return position+1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row keeps its old text and visibility, but everything below is set again on
        // each bind, so nothing carries over from the day it showed before.
        if (view == null) {
            view = inflater.inflate(R.layout.plan_day_preview, viewGroup, false);
        }

        TextView labelAll = view.findViewById(R.id.label_all);
        TextView labelBreakfast = view.findViewById(R.id.label_breakfast);
        TextView labelLunch = view.findViewById(R.id.label_lunch);
        TextView labelDinner = view.findViewById(R.id.label_dinner);
        TextView labelSnack = view.findViewById(R.id.label_snack);
        TextView labelBreakfastSnack = view.findViewById(R.id.label_breakfast_sn);
        TextView labelLunchSnack = view.findViewById(R.id.label_lunch_snack);


        TextView contentBreakfast = view.findViewById(R.id.content_breakfast);
        TextView contentLunch = view.findViewById(R.id.content_lunch);
        TextView contentDinner = view.findViewById(R.id.content_dinner);
        TextView contentSnack = view.findViewById(R.id.content_snack);
        TextView contentBreakfastSnack = view.findViewById(R.id.content_breakfast_snack);
        TextView contentLunchSnack = view.findViewById(R.id.content_lunch_sanck);
        TextView contentDessert = view.findViewById(R.id.content_dessert);
        TextView contentAll = view.findViewById(R.id.content_all);

        TextView title = view.findViewById(R.id.title);

        FontHelper.setContext(context);
        FontHelper.applyMuseoSlab(title);
        FontHelper.applyMuseoSlab(labelAll);
        FontHelper.applyMuseoSlab(labelBreakfast);
        FontHelper.applyMuseoSlab(labelLunch);
        FontHelper.applyMuseoSlab(labelDinner);
        FontHelper.applyMuseoSlab(labelSnack);
        FontHelper.applyMuseoSlab(labelBreakfastSnack);
        FontHelper.applyMuseoSlab(labelLunchSnack);

        FontHelper.applyAsapRegular(contentBreakfast);
        FontHelper.applyAsapRegular(contentLunch);
        FontHelper.applyAsapRegular(contentDinner);
        FontHelper.applyAsapRegular(contentSnack);
        FontHelper.applyAsapRegular(contentBreakfastSnack);
        FontHelper.applyAsapRegular(contentLunchSnack);
        FontHelper.applyAsapRegular(contentDessert);
        FontHelper.applyAsapRegular(contentAll);

        // Each of the eight lookups below is a separate DAO query that runs during every bind, so
        // scrolling back to a card repeats them.
        Integer dayNumber = getDayNumber(position);

        contentBreakfast.setText(joinItemTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, dayNumber, Constants.mealBreakfast)));
        contentLunch.setText(joinItemTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, dayNumber, Constants.mealLunch)));
        contentDinner.setText(joinItemTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, dayNumber, Constants.mealDinner)));
        contentSnack.setText(joinItemTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, dayNumber, Constants.mealSnack)));
        contentBreakfastSnack.setText(joinItemTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, dayNumber, Constants.mealSnackMorning)));
        contentLunchSnack.setText(joinItemTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, dayNumber, Constants.mealSnackAfternoon)));
        contentDessert.setText(joinItemTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, dayNumber, Constants.mealDessert)));
        contentAll.setText(joinItemTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, dayNumber, Constants.mealAllDay)));

        // Emptiness is read back from the TextViews. A section counts as empty when its list was
        // null or had no items, because joinItemTitles then yields an empty string.
        boolean emptyBreakfast = TextUtils.isEmpty(contentBreakfast.getText());
        boolean emptyLunch = TextUtils.isEmpty(contentLunch.getText());
        boolean emptyDinner = TextUtils.isEmpty(contentDinner.getText());
        boolean emptySnack= TextUtils.isEmpty(contentSnack.getText());
        boolean emptyBreakfastSnack = TextUtils.isEmpty(contentBreakfastSnack.getText());
        boolean emptyLunchSnack = TextUtils.isEmpty(contentLunchSnack.getText());
        boolean emptyDessert= TextUtils.isEmpty(contentDessert.getText());
        boolean emptyAll = TextUtils.isEmpty(contentAll.getText());

        // GONE rather than INVISIBLE, so hidden meal sections take no space in the card.
        view.findViewById(R.id.bf_layout).setVisibility(emptyBreakfast?View.GONE:View.VISIBLE);
        view.findViewById(R.id.lu_layout).setVisibility(emptyLunch?View.GONE:View.VISIBLE);
        view.findViewById(R.id.di_layout).setVisibility(emptyDinner?View.GONE:View.VISIBLE);
        view.findViewById(R.id.sn_layout).setVisibility(emptySnack?View.GONE:View.VISIBLE);

        view.findViewById(R.id.bf_sn_layout).setVisibility(emptyBreakfastSnack?View.GONE:View.VISIBLE);
        view.findViewById(R.id.lu_sn_layout).setVisibility(emptyLunchSnack?View.GONE:View.VISIBLE);
        view.findViewById(R.id.dessert_layout).setVisibility(emptyDessert?View.GONE:View.VISIBLE);
        view.findViewById(R.id.all_layout).setVisibility(emptyAll?View.GONE:View.VISIBLE);

        // The tap prompt is the inverse of the sections: it is visible only when all eight are
        // empty and hidden as soon as any one has text.
        view.findViewById(R.id.tap_layout).setVisibility(emptyBreakfast && emptyLunch && emptyDinner && emptySnack && emptyBreakfastSnack && emptyLunchSnack && emptyDessert && emptyAll ? View.VISIBLE : View.GONE);


        // Example: position 2 gives the title DAY 3.
        title.setText("DAY "+dayNumber);

        return view;
    }

    /**
     * Joins item titles with the system line separator, placing one between items and none after
     * the last. For titles Oats, Milk and Tea it returns the three on separate lines. For a null
     * or empty list it returns an empty string.
     */
    private String joinItemTitles(List<PlanItem> items) {
        String itemTitles = "";
        if(items!=null && items.size()>0) {
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<items.size();i++) {
                builder.append(items.get(i).getTitle());
                if(i<items.size()-1) {
                    builder.append(System.getProperty("line.separator"));
                }
            }
            itemTitles = builder.toString();
        }
        return itemTitles;
    }
}

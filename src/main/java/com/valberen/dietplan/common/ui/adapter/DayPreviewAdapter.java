/*
 * Shows one preview card per calendar day, listing plan-item titles grouped by meal slot. setDates
 * replaces the held dates and redraws. For each date, getView turns the date into a day key with
 * AppUtils.dateToLong and queries PlanItemDao eight times, once per slot, for a fixed plan id. It
 * writes the newline-joined titles into the matching text views. Sections whose text stays empty
 * are hidden, and a tap prompt appears only when all eight are empty.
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
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayPreviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setDates copies into it instead of keeping the caller's list, so later
     * changes to the caller's list do not affect the rows.
     */
    private List<Calendar> dates;

    public DayPreviewAdapter(Context context) {
        this.context = context;
        this.dates = new ArrayList<>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears and then adds, so each call replaces the whole set; an empty list leaves the adapter
     * with no rows.
     */
    public void setDates(List<Calendar> dates) {
        this.dates.clear();
        this.dates.addAll(dates);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return getDate(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are 1-based positions, not tied to the date, so an id stays with its row index when
        // the dates change.
        return position + 1;
    }

    public Calendar getDate(int position) {
        return dates.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            row = inflater.inflate(R.layout.plan_day_preview, parent, false);
        }


        TextView txallTxt = row.findViewById(R.id.label_all);
        TextView bfTxt = row.findViewById(R.id.label_breakfast);
        TextView luTxt = row.findViewById(R.id.label_lunch);
        TextView diTxt = row.findViewById(R.id.label_dinner);
        TextView snackTxt = row.findViewById(R.id.label_snack);
        TextView bfSnackTxt = row.findViewById(R.id.label_breakfast_sn);
        TextView luSnackTxt = row.findViewById(R.id.label_lunch_snack);

        TextView bfListTxt = row.findViewById(R.id.content_breakfast);
        TextView luListTxt = row.findViewById(R.id.content_lunch);
        TextView diListTxt = row.findViewById(R.id.content_dinner);
        TextView snackListTxt = row.findViewById(R.id.content_snack);
        TextView bfSnackListTxt = row.findViewById(R.id.content_breakfast_snack);
        TextView luSnackListTxt = row.findViewById(R.id.content_lunch_sanck);
        TextView dessertListTxt = row.findViewById(R.id.content_dessert);
        TextView allListTxt = row.findViewById(R.id.content_all);

        TextView titleTxt = row.findViewById(R.id.title);


        // The context is handed to FontHelper first, ahead of the apply calls. The labels then get
        // applyMuseoSlab and the content lists get applyAsapRegular.
        FontHelper.setContext(context);
        FontHelper.applyMuseoSlab(titleTxt);

        FontHelper.applyMuseoSlab(txallTxt);
        FontHelper.applyMuseoSlab(bfTxt);
        FontHelper.applyMuseoSlab(luTxt);
        FontHelper.applyMuseoSlab(diTxt);
        FontHelper.applyMuseoSlab(snackTxt);
        FontHelper.applyMuseoSlab(bfSnackTxt);
        FontHelper.applyMuseoSlab(luSnackTxt);

        FontHelper.applyAsapRegular(bfListTxt);
        FontHelper.applyAsapRegular(luListTxt);
        FontHelper.applyAsapRegular(diListTxt);
        FontHelper.applyAsapRegular(snackListTxt);
        FontHelper.applyAsapRegular(bfSnackListTxt);
        FontHelper.applyAsapRegular(luSnackListTxt);
        FontHelper.applyAsapRegular(dessertListTxt);
        FontHelper.applyAsapRegular(allListTxt);

        Calendar date = getDate(position);

        // Day key used by PlanItemDao, derived from the Calendar's Date through
        // AppUtils.dateToLong.
        long day = Long.valueOf(AppUtils.dateToLong(date.getTime())).intValue();

        // Same fixed plan id that FoodDailyAdapter.loadPlanItems passes, so both adapters read
        // items of the same plan.
        long planId = 99999999L;

        // One query per meal slot. Each result is joined into newline-separated titles, or an
        // empty string when the query returns null or no items.
        bfListTxt.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealBreakfast)));
        luListTxt.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealLunch)));
        diListTxt.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealDinner)));
        snackListTxt.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealSnack)));

        bfSnackListTxt.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealSnackMorning)));
        luSnackListTxt.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealSnackAfternoon)));

        dessertListTxt.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealDessert)));

        allListTxt.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealAllDay)));

        // Emptiness is read back from the text views just filled, so a slot counts as empty
        // exactly when its joined titles came out empty.
        boolean isBR = TextUtils.isEmpty(bfListTxt.getText());
        boolean isLU = TextUtils.isEmpty(luListTxt.getText());
        boolean isDI = TextUtils.isEmpty(diListTxt.getText());
        boolean isSNACK = TextUtils.isEmpty(snackListTxt.getText());
        boolean isBRSNK = TextUtils.isEmpty(bfSnackListTxt.getText());
        boolean isLUSK = TextUtils.isEmpty(luSnackListTxt.getText());
        boolean isDESERT = TextUtils.isEmpty(dessertListTxt.getText());
        boolean isALL = TextUtils.isEmpty(allListTxt.getText());

        // Each empty section is set to GONE, so it takes no space. Both states are set because a
        // recycled row may still carry the visibility from another day.
        row.findViewById(R.id.bf_layout).setVisibility(isBR ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.lu_layout).setVisibility(isLU ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.di_layout).setVisibility(isDI ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.sn_layout).setVisibility(isSNACK ? View.GONE : View.VISIBLE);

        row.findViewById(R.id.bf_sn_layout).setVisibility(isBRSNK ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.lu_sn_layout).setVisibility(isLUSK ? View.GONE : View.VISIBLE);

        row.findViewById(R.id.dessert_layout).setVisibility(isDESERT ? View.GONE : View.VISIBLE);

        row.findViewById(R.id.all_layout).setVisibility(isALL ? View.GONE : View.VISIBLE);


        // The tap prompt is the inverse: it shows only when all eight slots are empty, for example
        // on a day with no plan items at all.
        boolean isEmpty = isBR && isLU && isDI && isSNACK && isBRSNK && isLUSK && isDESERT && isALL;
        row.findViewById(R.id.tap_layout).setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // Card title is the date formatted with its weekday by AppUtils.formatDateWithWeekday.
        titleTxt.setText(AppUtils.formatDateWithWeekday(date.getTime()));


        return row;
    }

    /**
     * Puts the system line separator between titles and none after the last; titles Oats and Toast
     * give Oats, a separator, then Toast. Null or empty input gives an empty string, which hides
     * the section in getView.
     */
    private String joinTitles(List<PlanItem> plans) {
        String join = "";
        if (plans != null && plans.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < plans.size(); i++) {
                builder.append(plans.get(i).getTitle());
                if (i < plans.size() - 1) {
                    builder.append(System.getProperty("line.separator"));
                }
            }
            join = builder.toString();
        }
        return join;
    }

}

/*
 * Shows a date with back and forward buttons. For that date it shows the summed protein, fat and
 * carbohydrate of all plan items, plus a calorie figure worked out from them. updateDate redraws
 * the date and calls updateNutrition, which recomputes every total from PlanItemDao. It runs on
 * create, on resume, after each date button and on a code 211 MapEvent. The date buttons also post
 * code 210 with the new day under P_DATE, which is the code and key LogFoodFragment reads to
 * change its own day.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.event.MapEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogSummary extends Fragment {
    @BindView(R.id.chart_layout)
    View chartLayout;
    @BindView(R.id.date_text)
    TextView dateView;
    @BindView(R.id.ls_protein_label)
    TextView proteinLabelView;
    @BindView(R.id.ls_fat_label)
    TextView fatLabelView;
    @BindView(R.id.ls_carb_label)
    TextView carbLabelView;
    @BindView(R.id.ls_calorie_label)
    TextView calorieLabelView;

    @BindView(R.id.ls_protein_value)
    TextView proteinValueView;
    @BindView(R.id.ls_fat_value)
    TextView fatValueView;
    @BindView(R.id.ls_carb_value)
    TextView carbValueView;
    @BindView(R.id.ls_calorie_value)
    TextView calorieValueView;
    /**
     * The only state here; it starts as the current moment and changes through the date buttons or
     * a code 211 event that carries P_DATE.
     */
    private Date date = new Date();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.log_summary, container, false);
        ButterKnife.bind(this, rootView);
        applyStyles();
        updateDate();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDate();
    }

    private void updateDate() {
        dateView.setText(AppUtils.formatDateFromLong(AppUtils.dateToLong(date)));
        updateNutrition();
    }

    private void updateNutrition() {
        double proteins = 0d;
        double fats = 0d;
        double carbs = 0d;
        double fibers = 0d;
        
        // The fixed plan id matches the P_PLAN_ID that LogFoodFragment sends when adding food, and
        // the day is the long form of date.
        List<PlanItem> items = PlanItemDao.getDayPlanItems(99999999L, AppUtils.dateToLong(date));
        for (PlanItem item : items) {
            double quantity = item.getFoodServingNum();
            double protein = item.getFoodProtein();
            double fat = item.getFoodFat();
            double carb = item.getFoodCarb();
            double fiber = item.getFoodFiber();

            // Each nutrient adds its per-serving value times the serving count, so 3.5 g of
            // protein at 2 servings adds 7.0 to proteins.
            proteins = AppUtils.add(proteins, AppUtils.multiply(protein, quantity));
            fats = AppUtils.add(fats, AppUtils.multiply(fat, quantity));
            carbs = AppUtils.add(carbs, AppUtils.multiply(carb, quantity));
            fibers = AppUtils.add(fibers, AppUtils.multiply(fiber, quantity));
        }

        double netCarbs = carbs - fibers;
        int netCarbVal = netCarbs < 0 ? -1 : (netCarbs == 0 ? 0 : 1);
        // Totals of zero or less show "--", so a day with no items shows "--" in all four value
        // fields.
        proteinValueView.setText(proteins > 0 ? AppUtils.formatOneDecimal(proteins) + "g" : "--");
        fatValueView.setText(fats > 0 ? AppUtils.formatOneDecimal(fats) + "g" : "--");
        carbValueView.setText(carbs > 0 ? AppUtils.formatOneDecimal(carbs) + "g" : "--");

        // 4 kcal per gram of protein and carbs, 9 kcal per gram of fat
        int calories = (int) Math.round(proteins * 4
                + carbs * 4
                + fats * 9);

        // The weighted sum is rounded to whole kcal, so protein 10.7, carbs 20.2 and fat 5.9 give
        // 42.8 + 80.8 + 53.1 = 176.7, shown as 177.
        calorieValueView.setText(calories > 0 ? String.valueOf(calories) : "--");
    }

    private void applyStyles() {
        // apply style
        FontHelper.applyMuseoSlab(dateView);
        FontHelper.applyMuseoSlab(proteinLabelView);
        FontHelper.applyMuseoSlab(fatLabelView);
        FontHelper.applyMuseoSlab(carbLabelView);
        FontHelper.applyMuseoSlab(calorieLabelView);
        FontHelper.applyMuseoSlab(proteinValueView);
        FontHelper.applyMuseoSlab(fatValueView);
        FontHelper.applyMuseoSlab(carbValueView);
        FontHelper.applyMuseoSlab(calorieValueView);
    }

    @OnClick(R.id.date_left)
    public void preDate() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date.getTime());
        // Stepping by DAY_OF_YEAR lets Calendar cross month and year ends, so 1 January goes back
        // to 31 December of the year before.
        c.add(Calendar.DAY_OF_YEAR, -1);
        date = new Date(c.getTimeInMillis());
        // The display is updated before the event is posted, so this fragment already shows the
        // new day.
        updateDate();
        //notify other fragments
        Map<String, Object> values = new HashMap<>();
        // The key and the code 210 match what LogFoodFragment.onEventMainThread reads to move its
        // planDay.
        values.put("P_DATE", AppUtils.dateToLong(date));
        MapEvent.postCodeWithValues(210, values);
    }

    @OnClick(R.id.date_right)
    public void nextDate() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date.getTime());
        // Same steps as preDate, one day forward.
        c.add(Calendar.DAY_OF_YEAR, 1);
        date = new Date(c.getTimeInMillis());
        updateDate();
        //notify other fragments
        Map<String, Object> values = new HashMap<>();
        values.put("P_DATE", AppUtils.dateToLong(date));
        MapEvent.postCodeWithValues(210, values);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with EventBus.getDefault().unregister(this) in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(MapEvent event) {
        if (event.getCode() == 211) {
            // A 211 event with no values, or with no P_DATE, still redraws for the current date; a
            // P_DATE that is present must be a Long.
            if(event.getValues()!=null && event.getValues().get("P_DATE")!=null) {
                date = AppUtils.longToDate((Long)event.getValues().get("P_DATE"));
            }
            updateDate();
        }

    }
}

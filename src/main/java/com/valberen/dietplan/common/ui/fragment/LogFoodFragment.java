/*
 * Shows the foods logged for one meal period of one day, with a calorie total and a title. The
 * user can open a food search to add to that period, or tap an entry to send its details out as a
 * MapEvent. onCreateView binds the views and builds the list adapter once. refresh then reloads
 * that adapter for the current planDay and period each time the fragment resumes or a MapEvent
 * with code 210 or 212 arrives. The period comes from the fragment's tag, so the tag must be the
 * string form of one of the Constants meal values.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.FoodSearchActivity;
import com.valberen.dietplan.common.ui.adapter.FoodDailyAdapter;
import com.valberen.dietplan.common.ui.event.MapEvent;
import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.HashMap;
import java.util.Map;

public class LogFoodFragment extends Fragment {
    @BindView(R.id.food_list)
    ExpandableHeightListView foodList;
    @BindView(R.id.food_cal)
    TextView foodTotalView;
    @BindView(R.id.food_title)
    TextView foodTitleView;
    @BindView(R.id.add_layout)
    View addView;
    /**
     * Created once in initList and reused; refresh reloads its items in place rather than
     * replacing it.
     */
    private FoodDailyAdapter adapter;
    /**
     * Starts at today and changes only when a code 210 event supplies a P_DATE value.
     */
    private long planDay = AppUtils.getTodayDateLong();
    /**
     * Kept when the tag matches no meal constant, because refresh never resets period before
     * testing the tag.
     */
    private int period = Constants.mealBreakfast;
    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.food_log_period, container, false);
        ButterKnife.bind(this, rootView);
        analytics = FirebaseAnalytics.getInstance(getActivity());

        initList();
        return rootView;
    }

    private void initList() {
        FontHelper.applyMuseoSlab(foodTitleView);
        FontHelper.applyMuseoSlab(foodTotalView);
        foodList.setExpanded(true);
        foodList.setOnItemClickListener((parent, view, position, id) -> onFoodItemClick(parent, view, position, id));

        adapter = new FoodDailyAdapter(getActivity());
        foodList.setAdapter(adapter);
    }

    private void onFoodItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes straight into the adapter's plan items, so it relies on the
        // list showing exactly what the last refresh loaded.
        PlanItem item = adapter.getPlanItem(position);
        Food food = FoodRepository.getFoodByNo(item.getFoodNo());

        Map values = new HashMap();
        values.put("P_LOG_ID", item.getId());
        values.put("P_FOOD_NO", item.getFoodNo());
        // Only a category equal to "recipe" ignoring case gives "recipe"; "Recipe" does too, while
        // any other category, or a null one, gives "food" because equalsIgnoreCase(null) returns
        // false.
        values.put("P_FOOD_RECIPE", !"recipe".equalsIgnoreCase(food.getCate()) ? "food" : "recipe");

        // Code 300 carries the log id, food number and kind under the P_ keys set above.
        MapEvent mapEvent = new MapEvent(300);
        mapEvent.setValues(values);
        EventBus.getDefault().post(mapEvent);
        AnalyticsEvents.logOperation(analytics, "plan");

    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // The tag is compared with String.valueOf of each meal constant; a tag equal to
        // String.valueOf(Constants.mealDinner) sets period to mealDinner, and a null or unmatched
        // tag leaves period unchanged.
        String tag = getTag();
        if (String.valueOf(Constants.mealBreakfast).equalsIgnoreCase(tag)) {
            period = Constants.mealBreakfast;
        } else if (String.valueOf(Constants.mealLunch).equalsIgnoreCase(tag)) {
            period = Constants.mealLunch;
        }
        if (String.valueOf(Constants.mealDinner).equalsIgnoreCase(tag)) {
            period = Constants.mealDinner;
        }

        if (String.valueOf(Constants.mealSnackMorning).equalsIgnoreCase(tag)) {
            period = Constants.mealSnackMorning;
        }
        if (String.valueOf(Constants.mealSnackAfternoon).equalsIgnoreCase(tag)) {
            period = Constants.mealSnackAfternoon;
        }

        // The items must be loaded before getTotalCount is read, or the total would belong to the
        // previous day or period.
        adapter.loadPlanItems(planDay, period);
        adapter.notifyDataSetChanged();
        long total = adapter.getTotalCount();
        // A total of zero leaves the label blank instead of showing "0 kCal"; a total of 450 shows
        // "450 kCal".
        foodTotalView.setText(total > 0 ? total + " kCal" : "");
        // An unknown period matches no branch and keeps whatever title was already shown.
        if (period == Constants.mealBreakfast) {
            foodTitleView.setText(getString(R.string.label_breakfast));
        } else if (period == Constants.mealLunch) {
            foodTitleView.setText(getString(R.string.label_lunch));
        } else if (period == Constants.mealDinner) {
            foodTitleView.setText(getString(R.string.label_dinner));
        } else if (period == Constants.mealSnackMorning) {
            foodTitleView.setText(getString(R.string.label_snack_morning));
        } else if (period == Constants.mealSnackAfternoon) {
            foodTitleView.setText(getString(R.string.label_snack_afternoon));
        }

    }

    @OnClick(R.id.add_layout)
    public void clickAdd() {
        Intent addIntent = new Intent(getActivity(), FoodSearchActivity.class);
        // Uses the same fixed plan id, 99999999L, that LogSummary passes to
        // PlanItemDao.getDayPlanItems.
        addIntent.putExtra("P_PLAN_ID", 99999999L);
        addIntent.putExtra("P_PERIOD", period);
        addIntent.putExtra("day", Long.valueOf(planDay).intValue());
        addIntent.putExtra("P_DIARY_PLAN", "PLAN");

        getActivity().startActivity(addIntent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with EventBus.getDefault().unregister(this) in onStop, so both calls bracket the started state of the
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(MapEvent event) {
        if (event.getCode() == 210) {
            // P_DATE must hold a Long: another type fails the cast, and a missing value throws
            // when it is unboxed. LogSummary's date buttons put AppUtils.dateToLong(date) under
            // this key with code 210.
            planDay = (Long) event.getValues().get("P_DATE");
            refresh();
        } else if (event.getCode() == 212) {
            // Code 212 reloads the current day and period without changing either.
            refresh();
        }

    }
}

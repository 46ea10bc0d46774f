/*
 * Edits one meal period of one plan day by listing that period's plan items and letting the user
 * add food or open an item. The period comes from the fragment tag when the view is created.
 * planId and day arrive later in a ParamsEvent of type 103, which also loads the list; a type 101
 * event reloads using the stored values. Adding starts FoodSearchActivity with the plan, period
 * and day. Tapping an item posts a MapEvent of type 400 with the item id, the food number and
 * whether the food is a recipe.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.FoodSearchActivity;
import com.valberen.dietplan.common.ui.adapter.FoodPlanAdapter;
import com.valberen.dietplan.common.ui.event.MapEvent;
import com.valberen.dietplan.common.ui.event.ParamsEvent;
import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PlanDayPeriodEditFragment extends Fragment {

    @BindView(R.id.meal_list)
    ExpandableHeightListView listView;

    /**
     * Stays 0 until a type 103 event arrives; no load happens before then.
     */
    private long planId;
    private int day;
    private FoodPlanAdapter adapter;
    /**
     * 0 means no specific period; for 0 the add button and the title are hidden.
     */
    private int period = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_plan_period_edit, container, false);
        ButterKnife.bind(this, view);
        // A tag such as "2" selects that period, and a missing or empty tag keeps 0; a non-numeric
        // tag throws NumberFormatException.
        String tag = getTag() != null ? getTag().toString() : "";
        if (!TextUtils.isEmpty(tag))
            period =  Integer.valueOf(tag);

        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        adapter = new FoodPlanAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setExpanded(true);
        listView.setDivider(null);
        // Adding is offered only for a real period; with period 0 the button is gone.
        view.findViewById(R.id.meal_add).setVisibility(period > 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.meal_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FoodSearchActivity.class);
                // Sends the planId and day current at click time, so a tap before the type 103
                // event sends 0 for both.
                intent.putExtra("P_PLAN_ID", planId);
                intent.putExtra("P_PERIOD", period);
                intent.putExtra("day", day);
                intent.putExtra("P_DIARY_PLAN", "PLAN");
                getActivity().startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlanItem item = adapter.getPlanItem(position);
                // Starts as recipe and becomes food for any other category, compared ignoring
                // case; for example, cate "Recipe" stays recipe and "fruit" gives food.
                String type = "recipe";
                Food food = FoodRepository.getFoodByNo(item.getFoodNo());
                if (!"recipe".equalsIgnoreCase(food.getCate()))
                    type = "food";

                Map<String, Object> data = new HashMap<>();
                data.put("P_ID", item.getId());
                data.put("P_FOOD_NO", item.getFoodNo());
                data.put("P_FOOD_RECIPE", type);
                // This fragment does not act on the tap itself; it only posts type 400 for
                // whichever subscriber handles that type.
                MapEvent event = new MapEvent(400);
                event.setValues(data);
                EventBus.getDefault().post(event);
            }
        });

        TextView titleView = view.findViewById(R.id.title);
        titleView.setVisibility(period > 0 ? View.VISIBLE : View.GONE);
        // FontHelper's context is set before applyMuseoSlab is used on the title.
        FontHelper.setContext(getActivity().getApplication());
        titleView.setText(titleForPeriod(period));
        FontHelper.applyMuseoSlab(titleView);
    }

    private void reloadMeals() {
        adapter.loadItems(planId, day, period);
    }

    /**
     * Checks the period constants in this order and maps each to its string resource; a value that
     * matches none gives an empty title, and for period 0 the title is hidden anyway.
     */
    private String titleForPeriod(int p) {
        return Constants.mealBreakfast == p ? this.getString(R.string.title_breakfast) :
                Constants.mealLunch == p ? this.getString(R.string.title_lunch) :
                        Constants.mealDinner == p ? this.getString(R.string.title_dinner) :
                                Constants.mealSnack == p ? this.getString(R.string.title_snack) :
                                        Constants.mealSnackMorning == p ? this.getString(R.string.title_snack_morning) :
                                                Constants.mealSnackAfternoon == p ? this.getString(R.string.title_snack_afternoon) :
                                                        Constants.mealDessert == p ? this.getString(R.string.label_dessert) : "";
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while stopped are missed and do not
        // reload the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread, so the adapter can be touched directly; event types
     * other than 103 and 101 are ignored.
     */
    public void onEventMainThread(ParamsEvent event) {
        if (event.getCode() == 103) {
            planId = event.getLongParam("P_ID");
            day = event.getInt("day");
            reloadMeals();
        } else if (event.getCode() == 101) {
            reloadMeals();
        }
    }
}

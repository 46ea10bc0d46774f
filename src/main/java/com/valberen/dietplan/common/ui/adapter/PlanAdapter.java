/*
 * Shows every stored plan as a row with its title, its length in days, and a strip of up to thirty
 * day markers colored by per-day flags kept through AppUtils. loadPlans refills the list from
 * PlanRepository. On the first load ever, it sets the flag for every day of every plan, then
 * records a setting so this is not done again. getView reads those flags for each marker, so the
 * first load decides which markers start colored.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.List;

public class PlanAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference: loadPlans clears and refills this same list, so the list the caller
     * passed to the constructor changes with it.
     */
    private List<Plan> plans;

    @Override
    public Object getItem(int position) {
        return getPlan(position);
    }

    public PlanAdapter(Context context,List<Plan> plans) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.plans=plans;
    }

    /**
     * Rows come from whatever list was passed in until this method refills it from the repository.
     */
    public void loadPlans(){
        this.plans.clear();
        this.plans.addAll(PlanRepository.getAllPlans());
        // The INIT_PLAN_PROGRESS setting is read with false as its default, so a fresh install
        // takes the marking branch.
        boolean initialized = AppUtils.getBooleanSetting(context,"INIT_PLAN_PROGRESS",false);
        // On first load, mark every day of every plan once
        if(!initialized) {
            // Only plans present in this load get flags. A plan stored after the setting is saved
            // gets none here, so its markers show gray while its flags are unset.
            for(Plan plan:this.plans) {
                int days = plan.getDays();
                // Days are one-based, running from 1 through getDays inclusive; a plan of 0 days
                // gets no flags.
                for(int i = 1;i<=days;i++) {
                    AppUtils.saveFlag(context,plan.getId(),i,true);
                }
            }
            // Saved only after the loop finishes, so if the marking throws, the next load repeats
            // it.
            AppUtils.saveBooleanSetting(context,"INIT_PLAN_PROGRESS",true);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.plans.size();
    }

    public Plan getPlan(int position) {
        return this.plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the plan ids, so callers can look a plan up from a click without using the
        // position.
        return getPlan(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.list_plan_item, viewGroup, false);
        }

        // Text, fonts and marker state are all set on each bind, so a recycled row shows nothing
        // from the plan it showed before.
        Plan plan = plans.get(position);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(plan.getTitle());
        TextView day = view.findViewById(R.id.day);
        // Example: a plan of 14 days shows 14 Days.
        day.setText(plan.getDays() + " Days");

        FontHelper.applyMuseoSlab(titleView);
        FontHelper.applyMuseoSlab(day);

        updateDayProgress(view,plan.getId(),plan.getDays());
        return view;
    }

    /**
     * Marker views p_1 through p_30 each stand for one day, and a marker is visible when the plan
     * has at least that many days. A count of 7 shows p_1 to p_7 and hides the rest, counts above
     * 30 show all thirty, and a count of 0 hides them all.
     */
    private void updateDayProgress(View view,long plan,int count) {
        view.findViewById(R.id.p_1).setVisibility(count>=1?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_2).setVisibility(count>=2?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_3).setVisibility(count>=3?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_4).setVisibility(count>=4?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_5).setVisibility(count>=5?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_6).setVisibility(count>=6?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_7).setVisibility(count>=7?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_8).setVisibility(count>=8?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_9).setVisibility(count>=9?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_10).setVisibility(count>=10?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_11).setVisibility(count>=11?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_12).setVisibility(count>=12?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_13).setVisibility(count>=13?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_14).setVisibility(count>=14?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_15).setVisibility(count>=15?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_16).setVisibility(count>=16?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_17).setVisibility(count>=17?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_18).setVisibility(count>=18?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_19).setVisibility(count>=19?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_20).setVisibility(count>=20?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_21).setVisibility(count>=21?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_22).setVisibility(count>=22?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_23).setVisibility(count>=23?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_24).setVisibility(count>=24?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_25).setVisibility(count>=25?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_26).setVisibility(count>=26?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_27).setVisibility(count>=27?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_28).setVisibility(count>=28?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_29).setVisibility(count>=29?View.VISIBLE:View.GONE);
        view.findViewById(R.id.p_30).setVisibility(count>=30?View.VISIBLE:View.GONE);

        // Every marker, hidden or not, gets the primary color when the flag for that plan and day
        // is set and light gray otherwise. Flags are read for all thirty days whatever the count.
        // Example: for a 7-day plan whose day 3 flag alone is unset, p_3 is gray and the other six
        // visible markers take the primary color.
        int dayColor = ContextCompat.getColor(context,R.color.primary);
        int grayColor = Color.parseColor("#d1d1d1");

        view.findViewById(R.id.p_1).setBackgroundColor(AppUtils.isFlagSet(context,plan,1)?dayColor:grayColor);
        view.findViewById(R.id.p_2).setBackgroundColor(AppUtils.isFlagSet(context,plan,2)?dayColor:grayColor);
        view.findViewById(R.id.p_3).setBackgroundColor(AppUtils.isFlagSet(context,plan,3)?dayColor:grayColor);
        view.findViewById(R.id.p_4).setBackgroundColor(AppUtils.isFlagSet(context,plan,4)?dayColor:grayColor);
        view.findViewById(R.id.p_5).setBackgroundColor(AppUtils.isFlagSet(context,plan,5)?dayColor:grayColor);
        view.findViewById(R.id.p_6).setBackgroundColor(AppUtils.isFlagSet(context,plan,6)?dayColor:grayColor);
        view.findViewById(R.id.p_7).setBackgroundColor(AppUtils.isFlagSet(context,plan,7)?dayColor:grayColor);
        view.findViewById(R.id.p_8).setBackgroundColor(AppUtils.isFlagSet(context,plan,8)?dayColor:grayColor);
        view.findViewById(R.id.p_9).setBackgroundColor(AppUtils.isFlagSet(context,plan,9)?dayColor:grayColor);
        view.findViewById(R.id.p_10).setBackgroundColor(AppUtils.isFlagSet(context,plan,10)?dayColor:grayColor);
        view.findViewById(R.id.p_11).setBackgroundColor(AppUtils.isFlagSet(context,plan,11)?dayColor:grayColor);
        view.findViewById(R.id.p_12).setBackgroundColor(AppUtils.isFlagSet(context,plan,12)?dayColor:grayColor);
        view.findViewById(R.id.p_13).setBackgroundColor(AppUtils.isFlagSet(context,plan,13)?dayColor:grayColor);
        view.findViewById(R.id.p_14).setBackgroundColor(AppUtils.isFlagSet(context,plan,14)?dayColor:grayColor);
        view.findViewById(R.id.p_15).setBackgroundColor(AppUtils.isFlagSet(context,plan,15)?dayColor:grayColor);
        view.findViewById(R.id.p_16).setBackgroundColor(AppUtils.isFlagSet(context,plan,16)?dayColor:grayColor);
        view.findViewById(R.id.p_17).setBackgroundColor(AppUtils.isFlagSet(context,plan,17)?dayColor:grayColor);
        view.findViewById(R.id.p_18).setBackgroundColor(AppUtils.isFlagSet(context,plan,18)?dayColor:grayColor);
        view.findViewById(R.id.p_19).setBackgroundColor(AppUtils.isFlagSet(context,plan,19)?dayColor:grayColor);
        view.findViewById(R.id.p_20).setBackgroundColor(AppUtils.isFlagSet(context,plan,20)?dayColor:grayColor);
        view.findViewById(R.id.p_21).setBackgroundColor(AppUtils.isFlagSet(context,plan,21)?dayColor:grayColor);
        view.findViewById(R.id.p_22).setBackgroundColor(AppUtils.isFlagSet(context,plan,22)?dayColor:grayColor);
        view.findViewById(R.id.p_23).setBackgroundColor(AppUtils.isFlagSet(context,plan,23)?dayColor:grayColor);
        view.findViewById(R.id.p_24).setBackgroundColor(AppUtils.isFlagSet(context,plan,24)?dayColor:grayColor);
        view.findViewById(R.id.p_25).setBackgroundColor(AppUtils.isFlagSet(context,plan,25)?dayColor:grayColor);
        view.findViewById(R.id.p_26).setBackgroundColor(AppUtils.isFlagSet(context,plan,26)?dayColor:grayColor);
        view.findViewById(R.id.p_27).setBackgroundColor(AppUtils.isFlagSet(context,plan,27)?dayColor:grayColor);
        view.findViewById(R.id.p_28).setBackgroundColor(AppUtils.isFlagSet(context,plan,28)?dayColor:grayColor);
        view.findViewById(R.id.p_29).setBackgroundColor(AppUtils.isFlagSet(context,plan,29)?dayColor:grayColor);
        view.findViewById(R.id.p_30).setBackgroundColor(AppUtils.isFlagSet(context,plan,30)?dayColor:grayColor);

    }
}

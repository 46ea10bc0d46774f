/*
 * Shows the day-edit layout and, each time it resumes, posts which plan and day it shows.
 * setPlanId and setDay must be called before it resumes, otherwise both values are 0. The post is
 * delayed 300 ms on a Handler bound to the main thread and sent as ParamsEvent code 103 with keys
 * P_ID and day.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valberen.dietplan.common.ui.event.ParamsEvent;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.HashMap;
import java.util.Map;

public class PlanDayFragment extends Fragment {

    private long planId;
    private int day;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plan_day_edit, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The values are read when the delayed task runs, not when it is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map params = new HashMap();
                params.put("P_ID", planId);
                params.put("day", day);
                ParamsEvent.postCodeWithParams(103, params);
            }
        }, 300);
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setDay(int day) {
        this.day = day;
    }
}

/*
 * Shows a summary card for one weekday of a plan: the day's name, plus the titles of the plan
 * items under the breakfast, lunch, dinner, snack and all-day headings. The day number comes from
 * the fragment tag. The plan id arrives later in a ParamsEvent of type 101, which makes
 * refreshContents query each group and fill the text views. Tapping the card opens
 * PlanDayEditActivity for this plan and day with request code 1.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.PlanDayEditActivity;
import com.valberen.dietplan.common.ui.event.ParamsEvent;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PlanDayPreviewFragment extends Fragment {
    @BindView(R.id.label_breakfast)
    TextView labelBreakfast;
    @BindView(R.id.label_lunch)
    TextView labelLunch;
    @BindView(R.id.label_dinner)
    TextView labelDinner;
    @BindView(R.id.label_snack)
    TextView labelSnack;
    @BindView(R.id.label_all)
    TextView labelAll;
    @BindView(R.id.content_breakfast)
    TextView contentBreakfast;
    @BindView(R.id.content_lunch)
    TextView contentLunch;
    @BindView(R.id.content_dinner)
    TextView contentDinner;
    @BindView(R.id.content_snack)
    TextView contentSnack;
    @BindView(R.id.content_all)
    TextView contentAll;
    @BindView(R.id.title)
    TextView titleView;

    /**
     * Stays 0 until a type 101 event sets it; until then the content views keep whatever the
     * layout gave them.
     */
    private long planId;
    private int day;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plan_day_preview, container, false);
        ButterKnife.bind(this, view);

        // The tag holds the day number, which dayName reads as 1 for Sunday through 7 for
        // Saturday; an empty tag leaves day at 0, and a non-numeric tag throws
        // NumberFormatException.
        String tag = getTag() != null ? getTag().toString() : "";
        System.out.println(this.getTag());
        if (!TextUtils.isEmpty(tag))
            day = Integer.valueOf(tag);
        setupStyles();

        return view;
    }

    @OnClick(R.id.container)
    public void clickEdit() {
        Intent intent = new Intent(getActivity(), PlanDayEditActivity.class);
        intent.putExtra("P_ID", planId);
        intent.putExtra("day", day);
        // Started from the activity, so the result for request code 1 goes to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, 1);
    }

    private void setupStyles() {
        // FontHelper's context is set before any font is applied.
        FontHelper.setContext(getActivity().getApplication());
        FontHelper.applyMuseoSlab(titleView);
        FontHelper.applyMuseoSlab(labelBreakfast);
        FontHelper.applyMuseoSlab(labelLunch);
        FontHelper.applyMuseoSlab(labelDinner);
        FontHelper.applyMuseoSlab(labelSnack);
        FontHelper.applyMuseoSlab(labelAll);

        FontHelper.applyAsapRegular(contentBreakfast);
        FontHelper.applyAsapRegular(contentLunch);
        FontHelper.applyAsapRegular(contentDinner);
        FontHelper.applyAsapRegular(contentSnack);
        FontHelper.applyAsapRegular(contentAll);
    }

    private void refreshContents() {
        contentBreakfast.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealBreakfast)));
        contentLunch.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealLunch)));
        contentDinner.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealDinner)));
        contentSnack.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealSnack)));
        // Period 0 fills the all-day row.
        contentAll.setText(joinTitles(PlanItemDao.getPlanItemsByTimePeriod(planId, day, Constants.mealAllDay)));
        titleView.setText(dayName(day));
    }

    /**
     * Joins the titles with the platform line separator and adds none after the last title; for
     * example, Oats and Tea give "Oats", a line break, then "Tea". Null or empty input gives an
     * empty string.
     */
    private String joinTitles(List<PlanItem> planItems) {
        String contents = "";
        if (planItems != null && planItems.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < planItems.size(); i++) {
                sb.append(planItems.get(i).getTitle());
                if (i < planItems.size() - 1)
                    sb.append(System.getProperty("line.separator"));
            }
            contents = sb.toString();
        }
        return contents;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Handles only type 101, which supplies the plan id and redraws all five rows; the day is not
     * read from the event, so it keeps the value from the tag.
     */
    public void onEventMainThread(ParamsEvent event) {
        if (event.getCode() == 101) {
            planId = event.getLongParam("P_ID");
            refreshContents();
        }
    }

    /**
     * Values outside 1 to 7, including 0, give an empty title.
     */
    private String dayName(int num) {
        return 1 == num ? "SUNDAY" :
                2 == num ? "MONDAY" :
                        3 == num ? "TUESDAY" :
                                4 == num ? "WEDNESDAY" :
                                        5 == num ? "THURSDAY" :
                                                6 == num ? "FRIDAY" :
                                                        7 == num ? "SATURDAY" : "";
    }
}

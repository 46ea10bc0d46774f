/*
 * Hosts three settings rows: the first day of the week, the meal idea types that are enabled, and
 * a link to the shopping category screen. The first two rows open dialogs that load values through
 * AppUtils and let the user change them. On OK they write the values back, log an analytics event
 * and post a PositionEvent position code; Cancel discards the change. The day dialog keeps its
 * pending choice in firstDayOfWeek, and the idea dialog keeps its choices in an array captured by
 * its listeners.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.recipe.mealplan.R;

public class SettingFragment extends Fragment {

    /**
     * Day number in Calendar numbering, where SUNDAY is 1; it holds the choice while the dialog is
     * open.
     */
    private int firstDayOfWeek;

    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings, container, false);
        ButterKnife.bind(this, rootView);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        return rootView;
    }

    @OnClick(R.id.first_day_layout)
    public void showDayDialog() {
        if (getActivity() == null) return;

        // Re-read on every open, so a choice left by a cancelled dialog is discarded; with no
        // stored value, the locale's first day from Calendar is used.
        firstDayOfWeek = AppUtils.getFirstDayOfWeek(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select");
        // Calendar numbers start at 1 and list indexes at 0, hence the minus one. A stored
        // Calendar.MONDAY, which is 2, checks item 1, so the titles array has to list Sunday
        // first.
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.pref_week_start_titles), firstDayOfWeek - 1, (dialog, which) -> onFirstDaySelected(dialog, which));
        builder.setPositiveButton(R.string.label_ok, (dialog, which) -> saveFirstDay(dialog, which));
        builder.setNegativeButton(R.string.label_cancel, (dialog, which) -> dismissDialog(dialog, which));

        builder.create().show();
    }

    private void onFirstDaySelected(DialogInterface dialog, int which) {
        // Converts the tapped 0-based index back to Calendar numbering; nothing is saved until OK.
        this.firstDayOfWeek = which + 1;
    }

    private void saveFirstDay(DialogInterface dialog, int which) {

        AnalyticsEvents.logNamedEvent(analytics, "setting_first_day_chg");

        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("first_day_week", String.valueOf(firstDayOfWeek)).apply();

        PositionEvent.postPosition(109);

        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @OnClick(R.id.idea_type_layout)
    public void changeIdea() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String[] items = getResources().getStringArray(R.array.meal_ideas);

        boolean[] checkedItems = { true, true, false, false, false, false };

        // Each idea type is stored under "<key>_<1-based index>"; the first two default to enabled
        for (int i = 0; i < items.length; i++) {
            checkedItems[i] = AppUtils.getBooleanSetting(getActivity(), String.format("%s_%s", Constants.mealIdeaKey, i + 1), i < 2);
        }

        // The listener writes into the same array the dialog shows and saveIdeaTypes reads, so the
        // OK handler sees every toggle made since the dialog opened.
        builder.setMultiChoiceItems(items, checkedItems, (dialog, which, isChecked) -> setIdeaTypeChecked(checkedItems, dialog, which, isChecked));

        // The dialog is not cancelable, so a back press or an outside tap cannot close it, and the
        // user must press OK or Cancel.
        builder.setCancelable(false);

        builder.setTitle("Enable Idea Type");

        builder.setPositiveButton(R.string.label_ok, (dialog, which) -> saveIdeaTypes(checkedItems, dialog, which));

        builder.setNegativeButton(R.string.label_cancel, (dialog, which) -> dismissIdeaDialog(dialog, which));

        builder.create().show();
    }

    private static void setIdeaTypeChecked(boolean[] checkedItems, DialogInterface dialog, int which, boolean isChecked) {
        checkedItems[which] = isChecked;
    }

    /**
     * Writes every entry under the numbered key it was read from, mapping index 0 to suffix 1,
     * then posts position code 110. Cancel skips this step, so toggles remain only in the
     * discarded array.
     */
    private void saveIdeaTypes(boolean[] checkedItems, DialogInterface dialog, int which) {

        AnalyticsEvents.logNamedEvent(analytics, "setting_idea_type_chg");

        for (int i = 0; i < checkedItems.length; i++) {
            AppUtils.saveBooleanSetting(getActivity(), String.format("%s_%s", Constants.mealIdeaKey, i + 1), checkedItems[i]);
        }

        PositionEvent.postPosition(110);
    }

    private static void dismissIdeaDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @OnClick(R.id.shop_cate_layout)
    public void changeShopCate() {

        AnalyticsEvents.logNamedEvent(analytics, "shop_cate_view");

        Intent intent = new Intent(getActivity(), CommonActivity.class);
        // CommonActivity receives the fragment to show as its canonical class name in the extra f.
        intent.putExtra("f", ShopCateFragment.class.getCanonicalName());
        getActivity().startActivity(intent);
    }

}

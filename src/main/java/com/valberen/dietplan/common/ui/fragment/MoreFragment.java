/*
 * Builds a menu screen with four tappable rows: the developer's store listing, this app's store
 * page, the weight-tracking app, and settings. setupLabels applies the slab font to the four
 * labels. It also sets the weight label's text according to whether the weight app's package is
 * installed. Taps reach the click methods through the binding class, which maps each row id to one
 * handler.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.ui.activity.SettingsActivity;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

public class MoreFragment extends Fragment {

    @BindView(R.id.label_weight)
    TextView weightLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_layout, container, false);
        ButterKnife.bind(this, view);
        setupLabels(view);
        return view;
    }

    private void setupLabels(View view) {
        FontHelper.applyMuseoSlab(view.findViewById(R.id.label_setting));
        FontHelper.applyMuseoSlab(view.findViewById(R.id.label_weight));
        FontHelper.applyMuseoSlab(view.findViewById(R.id.label_recipe));
        FontHelper.applyMuseoSlab(view.findViewById(R.id.label_rate));
        // Needs getContext() to be non-null, which holds during onCreateView; the label reads
        // "Track Weight" when the package is installed and "Get Weight App" otherwise.
        weightLabel.setText(AppUtils.isPackageInstalled("com.valberen.weight", getContext().getPackageManager()) ? "Track Weight" : "Get Weight App");
    }


    @OnClick(R.id.diet)
    public void clickRecipeLabel() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer"));
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.rate)
    public void clickRate() {
        // Uses this app's own package name, so the link points at whichever build is running.
        String url = "https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName();
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }


    @OnClick(R.id.weight)
    public void clickWeight() {
        // The installed weight app opens itself, as its "Track Weight" label says.
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.valberen.weight");
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            // The market scheme is handled by a store app; if no activity handles it, startActivity
            // throws ActivityNotFoundException.
            intent.setData(Uri.parse("market://details?id=com.valberen.weight"));
        }
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.setting)
    public void clickSetting() {
        // Calls the fragment's own startActivity, while the other handlers go through
        // getActivity(); the screen opens the same way either way.
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }
}

/*
 * Shows the recipe search screen, with a keyword box, two search buttons and a row of category
 * buttons, and starts SearchResultActivity with the keyword and a group key. The keyboard's search
 * action and both buttons reach performSearch, which rejects an empty keyword, hides the keyboard,
 * opens the results and logs an analytics event. selectedCategory holds the label of the chosen
 * category button. onCategorySelected sets it, updateCategoryButtons restyles every button from
 * it, and openSearchResult turns it into the group key. rootView, contentLayout and searchInput
 * are set in onCreateView, and the other methods assume it has run.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.ui.activity.SearchResultActivity;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.recipe.mealplan.R;

import de.greenrobot.event.EventBus;

public class SearchFragment extends Fragment {

    @BindView(R.id.btn_cate_all)
    Button groupAll;

    @BindView(R.id.btn_cate_breakfast)
    Button groupBreakfast;

    @BindView(R.id.btn_cate_lunch)
    Button groupLunch;

    @BindView(R.id.btn_cate_dinner)
    Button groupDinner;

    @BindView(R.id.btn_cate_dessert)
    Button groupDessert;

    @BindView(R.id.btn_cate_health)
    Button groupHealth;

    @BindView(R.id.btn_cate_quick)
    Button groupQuick;

    @BindView(R.id.btn_cate_chicken)
    Button groupChicken;

    @BindView(R.id.btn_cate_soup)
    Button groupSoup;

    @BindView(R.id.btn_cate_slow)
    Button groupSlow;

    @BindView(R.id.btn_cate_pressure)
    Button groupPressure;

    /**
     * Root of the inflated layout, kept so onCategorySelected can find a button by id.
     */
    private View rootView;

    private Runnable pendingRunnable = null;
    private Handler handler = new Handler();

    private View contentLayout;
    private EditText searchInput;
    /**
     * Text of the last chosen category button; it stays null until one is chosen, which the
     * styling treats as All.
     */
    private String selectedCategory;

    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recipe_search_layout, container, false);
        ButterKnife.bind(this, view);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        initViews(view);
        rootView = view;
        // Dismisses any keyboard left open by the view that had focus when this screen is created.
        hideKeyboard();

        return view;
    }

    @Override
    public void onDestroy() {
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        super.onDestroy();
    }

    private void initViews(View rootView) {
        contentLayout = rootView.findViewById(R.id.lyt_content);

        searchInput = rootView.findViewById(R.id.et_search);

        // The listener delegates to handleEditorAction so the keyboard's search key behaves like
        // the search buttons.
        searchInput.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));
    }

    /**
     * Returns true only for IME_ACTION_SEARCH, which consumes the action; any other action returns
     * false so the default editor handling still runs.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            performSearch();
            return true;
        }

        return false;
    }

    @OnClick(R.id.btn_search)
    public void clickSearch() {
        performSearch();
    }

    /**
     * The floating button follows exactly the same path as the regular search button.
     */
    @OnClick(R.id.btn_float_search)
    public void clickSearchFloat() {
        clickSearch();
    }

    /**
     * Selects the button whose label equals selectedCategory, ignoring case, and gives it white
     * text, while every other button gets the primary color. All is also selected when nothing is
     * chosen: with selectedCategory null, each equalsIgnoreCase call returns false and only the
     * isEmpty test passes. Text that matches no label leaves every button unselected.
     */
    private void updateCategoryButtons() {
        groupAll.setSelected(TextUtils.isEmpty(selectedCategory) || getString(R.string.title_all).equalsIgnoreCase(selectedCategory));
        groupBreakfast.setSelected(getString(R.string.label_breakfast).equalsIgnoreCase(selectedCategory));
        groupLunch.setSelected(getString(R.string.label_lunch).equalsIgnoreCase(selectedCategory));
        groupDinner.setSelected(getString(R.string.label_dinner).equalsIgnoreCase(selectedCategory));
        groupDessert.setSelected(getString(R.string.label_dessert).equalsIgnoreCase(selectedCategory));
        groupHealth.setSelected(getString(R.string.label_health).equalsIgnoreCase(selectedCategory));
        groupQuick.setSelected(getString(R.string.label_quick).equalsIgnoreCase(selectedCategory));
        groupChicken.setSelected(getString(R.string.label_chicken).equalsIgnoreCase(selectedCategory));
        groupSoup.setSelected(getString(R.string.label_soup).equalsIgnoreCase(selectedCategory));
        groupPressure.setSelected(getString(R.string.label_pressure_cooker).equalsIgnoreCase(selectedCategory));
        groupSlow.setSelected(getString(R.string.label_slow_cooker).equalsIgnoreCase(selectedCategory));

        groupAll.setTextColor(groupAll.isSelected() ? Color.WHITE : getResources().getColor(R.color.primary));
        groupBreakfast.setTextColor(groupBreakfast.isSelected() ? Color.WHITE : getResources().getColor(R.color.primary));
        groupLunch.setTextColor(groupLunch.isSelected() ? Color.WHITE : getResources().getColor(R.color.primary));
        groupDinner.setTextColor(groupDinner.isSelected() ? Color.WHITE : getResources().getColor(R.color.primary));
        groupDessert.setTextColor(groupDessert.isSelected() ? Color.WHITE : getResources().getColor(R.color.primary));
        groupHealth.setTextColor(groupHealth.isSelected() ? Color.WHITE : getResources().getColor(R.color.primary));
        groupQuick.setTextColor(groupQuick.isSelected() ? Color.WHITE : getResources().getColor(R.color.primary));
        groupChicken.setTextColor(groupChicken.isSelected() ? Color.WHITE : getResources().getColor(R.color.primary));
        groupSoup.setTextColor(groupSoup.isSelected() ? Color.WHITE : getResources().getColor(R.color.primary));
        groupPressure.setTextColor(groupPressure.isSelected() ? Color.WHITE : getResources().getColor(R.color.primary));
        groupSlow.setTextColor(groupSlow.isSelected() ? Color.WHITE : getResources().getColor(R.color.primary));

    }

    /**
     * Takes the category from the text of the view with resId under rootView. If that id is
     * missing or is not a Button, selectedCategory keeps its old value and the buttons are only
     * restyled.
     */
    public void onCategorySelected(int resId) {
        View view = rootView.findViewById(resId);

        if (view instanceof Button) {
            selectedCategory = ((Button) view).getText().toString();
        }

        updateCategoryButtons();
    }

    @Override
    public void onStart() {
        super.onStart();

        updateCategoryButtons();

        contentLayout.setVisibility(View.VISIBLE);

        // Registered only between onStart and onStop, so PositionEvent posts reach
        // onEventMainThread only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    private void performSearch() {
        // An empty keyword stops here with a toast, so no activity opens and no analytics event is
        // logged; a category alone is not enough to search.
        if (TextUtils.isEmpty(searchInput.getText())) {
            Toast.makeText(getActivity(), "Please input keyword first!", Toast.LENGTH_SHORT).show();
            return;
        }

        hideKeyboard();
        openSearchResult();

        AnalyticsEvents.logEvent(analytics, "opt_search", "opt_search");
    }

    /**
     * A null or empty category is passed through unchanged. Otherwise the All label is removed,
     * the slow and pressure cooker labels become slowcooker and pressure, and the result is
     * lowercased, so choosing All yields an empty key. These replacements match the resource text
     * exactly, whereas the selection matching ignores case.
     */
    private void openSearchResult() {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra(Constants.keywordsParam, searchInput.getText().toString());
        // Map the visible category label to the group key used by the search
        intent.putExtra(Constants.groupKey, TextUtils.isEmpty(selectedCategory) ? selectedCategory : selectedCategory.replace(getString(R.string.title_all), "")
                .replace(getString(R.string.label_slow_cooker), "slowcooker").replace(getString(R.string.label_pressure_cooker), "pressure").toLowerCase());

        getActivity().startActivity(intent);
    }

    private void hideKeyboard() {
        // Hides the soft keyboard for whichever view holds focus in the activity; with no focused
        // view the call does nothing.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onEventMainThread(PositionEvent event) {

    }
}

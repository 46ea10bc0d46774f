/*
 * Inflates the food search layout and binds its AmazingListView into foodListView through
 * ButterKnife; nothing else is done with the list here.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.recipe.mealplan.R;

public class SearchFoodFragment extends Fragment {

    @BindView(R.id.list_view)
    AmazingListView foodListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_search_layout, container, false);
        // Binding must follow inflation, because it looks up list_view inside the returned view.
        ButterKnife.bind(this, view);

        return view;
    }
}

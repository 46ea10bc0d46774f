/*
 * Lists the cookbooks that match a category, subcategory and tag filter and opens the one that is
 * tapped. setFilter must run before the view is created, because onCreateView queries CookbookDao
 * once with the current filter values. A tap first checks for missing permissions. Only when none
 * are missing does openBook send the user to the unlock screen or to the book screen, depending on
 * whether the book is unlocked.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.dao.CookbookDao;
import com.valberen.dietplan.common.db.entity.Cookbook;
import com.valberen.dietplan.common.ui.activity.BookInitActivity;
import com.valberen.dietplan.common.ui.activity.UnlockActivity;
import com.valberen.dietplan.common.ui.adapter.CookbookAdapter;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.web.util.PermissionHelper;
import com.valberen.dietplan.common.ui.util.AssetCrypto;
import com.valberen.dietplan.recipe.mealplan.R;

public class CookbookFragment extends Fragment {

    private FirebaseAnalytics analytics;

    /**
     * The filter values stay null unless setFilter is called; they are plain fields and are not
     * kept in arguments, so a recreated fragment queries with nulls.
     */
    private String category;
    private String subcategory;
    private String tag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_cookbook, container, false);

        // Without an activity, neither analytics nor the adapter can be built, so the empty layout
        // is returned.
        if (getActivity() == null) {
            return view;
        }

        analytics = FirebaseAnalytics.getInstance(getActivity());

        ListView listView = view.findViewById(R.id.list_view);
        CookbookAdapter adapter = new CookbookAdapter(getActivity(), CookbookDao.searchCookbooks(category, subcategory, tag));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            onBookClicked(adapter, parent, view1, position, id);
        });

        return view;
    }

    private void onBookClicked(CookbookAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        // If any permission is missing, it is requested through the activity with request code 803
        // and the book is not opened; the user has to tap again after granting.
        String[] permissions = PermissionHelper.getMissingPermissions(getActivity());
        if (permissions.length == 0) {
            openBook(adapter.getCookbook(position));
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissions, 803);
        }
    }

    public void setFilter(String category, String subcategory, String tag) {
        this.category = category;
        this.subcategory = subcategory;
        this.tag = tag;
    }

    private void openBook(Cookbook cookbook) {

        if (getActivity() == null) {
            return;
        }

        // A locked book goes to UnlockActivity with its asin, and an unlocked one goes to
        // BookInitActivity with its file name and download url; each path logs its own analytics
        // event.
        if (!AssetCrypto.isBookUnlocked(getContext(), cookbook.getAsin())) {
            AnalyticsEvents.logEvent(analytics, "book_unlock", "New Item");
            Intent intent = new Intent(getActivity(), UnlockActivity.class);
            intent.putExtra("asin", cookbook.getAsin());
            getActivity().startActivity(intent);
        } else {
            AnalyticsEvents.logEvent(analytics, "book_open", "New Item");
            Intent intent = new Intent(getActivity(), BookInitActivity.class);
            intent.putExtra("P_TITLE", cookbook.getBookFileName());
            intent.putExtra("url", cookbook.getDownloadUrl());
            getActivity().startActivity(intent);
        }
    }
}

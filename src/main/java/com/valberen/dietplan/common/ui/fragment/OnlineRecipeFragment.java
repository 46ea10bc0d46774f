/*
 * Shows a recipe list for one recipe id, with an action button and a premium gate. The id must be
 * set with setRecipeId before the view is created, because setupViews uses it straight away to
 * decide whether the action button shows. Tapping a list item opens the detail screen when the
 * setting keyed by that id is enabled; otherwise a premium dialog appears, and its OK button posts
 * selection code 101. EventBus delivery runs from onStart to onStop.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.event.SelectionEvent;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import de.greenrobot.event.EventBus;

public class OnlineRecipeFragment extends Fragment {

    /**
     * A plain field rather than an argument; it is read in setupViews and again on each item tap.
     */
    private String recipeId;
    private ProgressBar progress;
    private Button actionButton;
    private AmazingListView listView;
    private ProgressBar downloadProgress;

    /**
     * Built on first use and reused for later taps.
     */
    private AlertDialog premiumDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_recipe_online, container, false);
        setupViews(view);
        return view;
    }

    /**
     * The button is hidden first and shown only when the recipe is not yet downloaded and its
     * setting is enabled.
     */
    private void updateActionButton() {
        actionButton.setVisibility(View.GONE);
        boolean isDownloaded = FoodRepository.isDownloaded(recipeId);
        if (!isDownloaded && AppUtils.isSettingEnabled(getActivity(), recipeId)) {
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The inner AsyncTask keeps a reference to the fragment, which the lint suppression accepts;
     * onPreExecute shows the download spinner and hides the action button on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
            downloadProgress.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Integer... param) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }


    private void setupViews(View view) {
        actionButton = view.findViewById(R.id.btn_action);
        // Kept hidden until updateActionButton decides whether it should show.
        actionButton.setVisibility(View.GONE);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DownloadTask().execute();
            }
        });

        //check if asset is downloaded or not
        updateActionButton();

        // Set to INVISIBLE rather than GONE, so it keeps its layout space and showing it later
        // does not shift the views around it.
        downloadProgress = view.findViewById(R.id.download_prg);
        downloadProgress.setVisibility(View.INVISIBLE);

        progress = view.findViewById(R.id.progress);

        listView = view.findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same setting check as updateActionButton gates the detail screen; the intent
                // carries only P_FOOD_RECIPE set to "recipe".
                if (AppUtils.isSettingEnabled(getContext(), recipeId)) {
                    Intent intent = new Intent(getActivity(), FoodRecipeDetailActivity.class);
                    intent.putExtra("P_FOOD_RECIPE", "recipe");
                    getActivity().startActivity(intent);
                } else {
                    showPremiumDialog();
                }
            }
        });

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

    public void onEventMainThread(SelectionEvent event) {

    }


    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    private void showPremiumDialog() {
        if (premiumDialog == null) {
            premiumDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.title_premium_content)
                    .setMessage(R.string.msg_pay_content)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK posts selection code 101 and then closes the dialog; cancel only
                            // closes it.
                            SelectionEvent.postSelection(101);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        premiumDialog.show();
    }

}

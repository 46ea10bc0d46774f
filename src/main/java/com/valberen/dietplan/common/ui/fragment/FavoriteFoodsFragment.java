/*
 * Shows the user's favorite recipes, with a placeholder when there are none, and opens a recipe's
 * detail screen when a row is tapped. The list reloads on each start. It also reloads when a
 * CodeEvent reports a finished sync or a SelectionEvent with value 102 arrives. The fragment
 * receives events only between onStart and onStop.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.adapter.FavoriteFoodAdapter;
import com.valberen.dietplan.common.ui.event.CodeEvent;
import com.valberen.dietplan.common.ui.event.SelectionEvent;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.recipe.mealplan.R;

import de.greenrobot.event.EventBus;

public class FavoriteFoodsFragment extends Fragment {

   @BindView(R.id.placeholder) View placeHolder;

   private AmazingListView listView;

   private FavoriteFoodAdapter adapter;


   @Nullable
   @Override
   public View onCreateView(
         LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.list_favorite_food, container, false);
      ButterKnife.bind(this, view);
      this.setupList(view);
      return view;
   }

   /**
    * After a reload, exactly one of the list and the placeholder is visible, chosen by the
    * adapter's row count.
    */
   private void refreshList() {
      adapter.reload();
      listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
      placeHolder.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
   }

   /**
    * Code 10001 means the sync succeeded, so the list is reloaded before the toast. 10002 only
    * shows the failure toast, and other codes are ignored.
    */
   public void onEventMainThread(CodeEvent event) {
      if (event.getCode() == 10001) {
         this.refreshList();
         Toast.makeText(getActivity(), "Sync favorite recipes successfully.", Toast.LENGTH_SHORT).show();
      } else if (event.getCode() == 10002) {
         Toast.makeText(getActivity(), "Failed to sync your favorite recipes. Please try later again.",
               Toast.LENGTH_SHORT).show();
      }
   }


   @Override
   public void onStart() {
      super.onStart();
      EventBus.getDefault().register(this);
      // adapter is null if setupList threw before creating it, and the refresh is skipped then.
      if (adapter != null)
         this.refreshList();
   }

   @Override
   public void onStop() {
      EventBus.getDefault().unregister(this);
      super.onStop();
   }

   /**
    * Reloads the adapter without updating the placeholder, unlike refreshList.
    */
   public void onEventMainThread(SelectionEvent event) {

      if (event.getSelected() == 102) {
         adapter.reload();
      }
   }

   private void setupList(View view) {
      // Any exception here is only printed, leaving the fragment without a working list.
      try {
         listView = view.findViewById(R.id.listview);
         adapter = new FavoriteFoodAdapter(this.getActivity());
         listView.setAdapter(adapter);

         listView.setOnItemClickListener(
               (parent, view1, position, id) -> FavoriteFoodsFragment.this.onItemClicked(parent, view1, position, id));

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The food's no value is sent as P_ID, with P_FOOD_RECIPE set to recipe, to open its detail
    * screen.
    */
   private void onItemClicked(AdapterView parent, View view, int position, long id) {
      String no = adapter.getFood(position).getNo();
      Intent intent = new Intent(this.getActivity(), FoodRecipeDetailActivity.class);
      intent.putExtra("P_FOOD_RECIPE", "recipe");
      intent.putExtra("P_ID", no);
      this.getActivity().startActivity(intent);
   }
}

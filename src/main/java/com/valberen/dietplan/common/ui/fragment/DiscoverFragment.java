/*
 * Shows four recipe source cards. One opens the in-app CollectionActivity. The other three open
 * WebRecipeDetailActivity with a page URL, a shared title and a header image, passed as the url,
 * P_TITLE and P_IMAGE extras. The card titles get the app's title font each time the view is
 * created, and the bindings are released in onDestroyView.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.common.ui.activity.CollectionActivity;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.recipe.mealplan.R;

public class DiscoverFragment extends Fragment {

   @BindView(R.id.title_instant_pot) TextView titlePot;

   @BindView(R.id.title_all_recipes) TextView titleAllRecipe;

   @BindView(R.id.title_amy) TextView titleAmyRecipe;

   @BindView(R.id.title_taste) TextView titleTasteRecipe;

   private Unbinder unbinder;

   @Nullable
   @Override
   public View onCreateView(
         LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.layout_discover_recipes, container, false);
      unbinder = ButterKnife.bind(this, view);
      this.updateTitleFonts();
      return view;
   }

   /**
    * Starts the collection screen with no extras.
    */
   @OnClick(R.id.instant_pot)
   public void clickInstantPot() {
      this.getActivity().startActivity(new Intent(this.getActivity(), CollectionActivity.class));
   }

   /**
    * All three web cards send the same P_TITLE; only the url and P_IMAGE values differ between
    * them.
    */
   @OnClick(R.id.all_recipes)
   public void clickAllRecipes() {
      Intent web = new Intent(this.getActivity(), WebRecipeDetailActivity.class);
      web.putExtra("url", "https://www.allrecipes.com/recipes/11978/everyday-cooking/cookware-and-equipment/pressure-cooker/");
      web.putExtra("P_TITLE", "Pressure Cooker Recipes");
      web.putExtra("P_IMAGE", "https://secureimages.allrecipes.com/ar-images/ARlogo.svg");
      this.getActivity().startActivity(web);
   }

   @OnClick(R.id.amy_recipes)
   public void clickAmyRecipes() {
      Intent web = new Intent(this.getActivity(), WebRecipeDetailActivity.class);
      web.putExtra("url", "https://www.pressurecookrecipes.com/instant-pot-recipes/");
      web.putExtra("P_TITLE", "Pressure Cooker Recipes");
      web.putExtra("P_IMAGE", "https://www.pressurecookrecipes.com/wp-content/uploads/2019/06/instant-pot-hummus-370x247.jpg");
      this.getActivity().startActivity(web);
   }

   @OnClick(R.id.taste_recipes)
   public void clickTasteRecipes() {
      Intent web = new Intent(this.getActivity(), WebRecipeDetailActivity.class);
      web.putExtra("url", "https://www.tasteofhome.com/collection/pressure-cooker-recipes/");
      web.putExtra("P_TITLE", "Pressure Cooker Recipes");
      web.putExtra("P_IMAGE", "https://www.tasteofhome.com/wp-content/uploads/0001/01/Pressure-Cooker-Sauerbraten_EXPS_THN18_39243_E06_06_2b-1024x1024.jpg");
      this.getActivity().startActivity(web);
   }

   /**
    * Fonts are applied in code on every view creation, because each inflation produces new
    * TextViews.
    */
   private void updateTitleFonts() {
      FontHelper.applyMuseoSlab(titlePot);
      FontHelper.applyMuseoSlab(titleAllRecipe);
      FontHelper.applyMuseoSlab(titleAmyRecipe);
      FontHelper.applyMuseoSlab(titleTasteRecipe);
   }

   /**
    * Unbinding clears the four title fields and detaches all four card click listeners.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      unbinder.unbind();
   }
}

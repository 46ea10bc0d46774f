/*
 * Builds one PlanItem2 for each entry of the recipe_category string array. Each entry is split on
 * '$' into a key and a name. The image name is the name plus ".jpg", the from value is empty, and
 * group ids run 1, 2, 3… in array order.
 */
package com.valberen.dietplan.common.util;

import android.content.Context;

import com.valberen.dietplan.common.ui.model.PlanItem2;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

public class RecipeCategoryLoader {

    public static List<PlanItem2> loadRecipeCategories(Context context) {
        List<PlanItem2> list = new ArrayList<>();
        String from = "";
        int groupId = 1;
        String[] recipes = context.getResources().getStringArray(R.array.recipe_category);
        for (String recipe : recipes) {
            // An entry without a '$' throws ArrayIndexOutOfBoundsException on the next line, and
            // nothing here catches it.
            String[] recipeObj = recipe.split("\\$");
            String key = recipeObj[0];
            String name = recipeObj[1];
            PlanItem2 planItem2 = new PlanItem2(key, from, name + ".jpg", groupId);
            list.add(planItem2);
            groupId++;
        }

        return list;
    }
}

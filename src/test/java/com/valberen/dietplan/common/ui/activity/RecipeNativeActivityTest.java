/*
 * Drives RecipeNativeActivity with a recipe JSON that start writes, Base64-encoded, to the
 * Firebase node list/<id>/data before launching with the P_ID extra. The tests check the fields
 * and lists shown, and saving to an idea day through the favourite dialog. They also cover
 * toggling ingredients on the shopping list and launching the cook steps. The last test checks
 * that share does nothing before data arrives and that a destroyed page ignores data that arrives
 * later. start and tap are public static and can be called from other test classes.
 */
package com.valberen.dietplan.common.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.dao.ShopDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeNativeActivityTest {

    /**
     * Template recipe with two ingredients, two directions, one similar recipe and one review; the
     * count assertions compare against these. start swaps in the id for 777 and the title for
     * Pancakes.
     */
    private static final String recipe = "{\"title\":\"Pancakes\",\"description\":\"Fluffy\",\"servings\":4,\"recipeID\":777,"
            + "\"prepMinutes\":10,\"cookMinutes\":20,\"readyInMinutes\":30,"
            + "\"ingredients\":[{\"ingredientID\":1,\"displayValue\":\"2 eggs\"},{\"ingredientID\":2,\"displayValue\":\"1 cup flour\"}],"
            + "\"directions\":[{\"ordinal\":1,\"displayValue\":\"Mix\"},{\"ordinal\":2,\"displayValue\":\"Fry\"}],"
            + "\"nutrition\":{\"calories\":{\"name\":\"Calories\",\"percentDailyValue\":12,\"displayValue\":\"250\",\"unit\":\"kcal\"},"
            + "\"fat\":{\"name\":\"Fat\",\"percentDailyValue\":15,\"displayValue\":\"10\",\"unit\":\"g\"}},"
            + "\"similarRecipes\":{\"recipes\":[{\"itemType\":\"recipe\",\"recipeID\":778,\"title\":\"Waffles\"}]},"
            + "\"topReviews\":[{\"reviewID\":5,\"text\":\"Great\",\"dateLastModified\":\"2020-01-06T18:30:00.000\",\"rating\":5,"
            + "\"submitter\":{\"name\":\"Ann\",\"photo\":{\"urls\":[{\"url\":\"http://avatars.example/5.jpg\"}]}}}]}";

    public static RecipeNativeActivity start(String id, String title) {
        // replace acts on the whole string, but "777" and "Pancakes" each occur once, so only
        // recipeID and title change. The JSON is encoded as UTF-8 bytes with java.util.Base64.
        FirebaseDatabase.getInstance().getReference("prd/database/list/" + id + "/data").setValue(Base64.getEncoder()
                .encodeToString(recipe.replace("777", id).replace("Pancakes", title).getBytes(StandardCharsets.UTF_8)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeNativeActivity.class);
        intent.putExtra("P_ID", id);
        RecipeNativeActivity activity = Robolectric.buildActivity(RecipeNativeActivity.class, intent).setup().get();
        // idleFor moves the paused main looper's clock forward one second, so tasks posted with a
        // delay also run before the assertions.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static String text(RecipeNativeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * measure and layout give the RecyclerView a size. Without them it creates no view holders,
     * and findViewHolderForAdapterPosition would return null.
     */
    public static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Item count of the RecyclerView with the given id, compared against the template's list
     * sizes.
     */
    private static int count(RecipeNativeActivity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /** An evening review shows its time with PM. */
    @Test
    public void reviewTimeShowsPm() {
        RecyclerView list = start("777", "Pancakes").findViewById(R.id.list_review);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView time = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.date_time);
        // The 18:30 submission time must show in 12-hour form as 06:30 PM, followed by the weekday
        // and date.
        assertEquals("06:30 PM Mon Jan 6, 2020", time.getText().toString());
    }

    /** The recipe from the database shows; the favourite saves it to the chosen idea day; cook steps get the directions. */
    @Test
    public void recipeShowsAndIsSavedToIdeaDay() {
        RecipeNativeActivity activity = start("777", "Pancakes");

        // The mask view is expected to be gone once the recipe has been shown.
        assertEquals(View.GONE, activity.findViewById(R.id.mask).getVisibility());
        assertEquals("Pancakes", text(activity, R.id.food_name));
        assertEquals("4", text(activity, R.id.servings_value));
        assertEquals("10", text(activity, R.id.prep_value));
        // Ready time comes from readyInMinutes, 30. The cook time of 20 is not checked.
        assertEquals("30", text(activity, R.id.ready_value));
        // displayValue and unit appear joined by one space: "250" and "kcal" give "250 kcal".
        assertEquals("250 kcal", text(activity, R.id.calories_value));
        assertEquals(2, count(activity, R.id.list_ingredient));
        assertEquals(2, count(activity, R.id.list_direction));
        assertEquals(1, count(activity, R.id.list_nutrition));
        assertEquals(1, count(activity, R.id.list_related));
        assertEquals(1, count(activity, R.id.list_review));

        activity.findViewById(R.id.btn_favorite).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Chooses the third entry of the dialog's list (position 2) before confirming with the
        // positive button.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Reads back the plan items for the ids 99999997 and 3. Exactly one item must hold food no
        // 777.
        List<PlanItem> ideas = PlanItemDao.getDayPlanItems(99999997, 3);
        assertEquals(1, ideas.size());
        assertEquals("777", ideas.get(0).getFoodNo());

        activity.findViewById(R.id.cook_step).performClick();
        shadowOf(getMainLooper()).idle(); // butterknife takes clicks again
        Intent cook = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeStepActivity.class.getName(), cook.getComponent().getClassName());
        // The directions' displayValues are passed in ordinal order as a JSON array string.
        assertEquals("[\"Mix\",\"Fry\"]", cook.getStringExtra("data"));
    }

    /** A tap on an ingredient puts it on the shopping list under the recipe; a second tap takes it off. */
    @Test
    public void ingredientTapTogglesShopItem() {
        RecipeNativeActivity activity = start("777", "Pancakes");
        RecyclerView list = activity.findViewById(R.id.list_ingredient);

        // Position 1 is "1 cup flour", whose ingredientID is 2. Hence the check
        // isInPlan("Pancakes", "2"): the tag is the recipe title and the key is the ingredient id.
        tap(list, 1);
        List<ShopItem> items = ShopDao.getShopItemsByPlan(99999999L);
        assertEquals(1, items.size());
        assertEquals("1 cup flour", items.get(0).getTitle());
        assertEquals("Pancakes", items.get(0).getTag());
        assertTrue(ShopDao.isInPlan("Pancakes", "2"));

        // A second tap on the same row removes the item. Both the id lookup and the list read by
        // plan must then be empty.
        tap(list, 1);
        assertFalse(ShopDao.isInPlan("Pancakes", "2"));
        assertEquals(0, ShopDao.getShopItemsByPlan(99999999L).size());
    }

    /** Before the recipe arrives, share does nothing; a closed page no longer takes the recipe when it arrives. */
    @Test
    public void shareWaitsForTheRecipeAndAClosedPageStopsListening() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeNativeActivity.class);
        intent.putExtra("P_ID", "901");
        // No data is written for 901 before this build, so nothing has arrived when share is
        // clicked.
        ActivityController<RecipeNativeActivity> controller = Robolectric.buildActivity(RecipeNativeActivity.class, intent).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.share);
        // No started activity means share did nothing while the recipe was missing.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // The first page is destroyed before any data exists. start then writes data for 901 and
        // opens a second page. The destroyed page's food_name staying "" shows it did not take the
        // late data.
        controller.pause().stop().destroy();
        start("901", "Crepes");
        assertEquals("", text(controller.get(), R.id.food_name));
    }
}

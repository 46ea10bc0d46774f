/*
 * Hosts the recipe page fragment in CommonActivity with a recipe number in P_ID and checks what it
 * does with the Firebase data stored at that number's path. The first test follows the recipe into
 * the WebView and then uses the favourite and more buttons. The second checks that the screen
 * closes for a number with no saved Food. It also checks that a recipe arriving after the page is
 * destroyed is not loaded.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.webkit.WebView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.service.SyncFavoriteService;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.NoteActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeWebFragmentTest {

    /** The host's P_ID reaches the fragment: its page shows; favourite is stored and synced; more opens the note. */
    @Test
    public void recipeShowsFavouriteSyncsAndMoreOpensNote() {
        Food food = new Food();
        food.setNo("401");
        food.setName("Gumbo");
        food.save();
        // The page body is stored Base64-encoded under the recipe's number; its link uses "../" so
        // the test can see the path rewritten.
        FirebaseDatabase.getInstance().getReference("prd/database/list/401/data").setValue(Base64.getEncoder()
                .encodeToString("<link href=\"../materialize.min.css\"><h1>Gumbo</h1>".getBytes(StandardCharsets.UTF_8)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("f", RecipeWebFragment.class.getName());
        intent.putExtra("P_ID", "401");
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        // With the base URL at the asset folder, "../materialize.min.css" shows as
        // "materialize.min.css", and the rest of the markup comes through decoded and unchanged.
        assertEquals("<link href=\"materialize.min.css\"><h1>Gumbo</h1>", page.data);

        activity.findViewById(R.id.favorite).performClick();
        // Favourite stores the tag on the Food row and starts SyncFavoriteService.
        assertEquals("favorite", FoodRepository.getFoodByNo("401").getTag());
        List<String> services = new ArrayList<>();
        for (Intent service : shadowOf(activity).getAllStartedServices()) services.add(service.getComponent().getClassName());
        assertTrue(services.contains(SyncFavoriteService.class.getName()));
        shadowOf(getMainLooper()).idle();

        activity.findViewById(R.id.more).performClick();
        shadowOf(getMainLooper()).idle();
        ListView popup = null;
        // The more menu opens in its own window, so its ListView is looked for among the window
        // manager's root views other than the activity's own.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (root.getRootView() != activity.getWindow().getDecorView()) popup = find(root);
        }
        popup.performItemClick(null, 0, 0);
        Intent note = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), note.getComponent().getClassName());
        // The first entry opens NoteActivity with the same recipe number as a String.
        assertEquals("401", note.getStringExtra("P_ID"));
    }

    /** A number with no recipe closes the screen; a page closed before its recipe came takes it no more. */
    @Test
    public void missingRecipeClosesAndClosedPageTakesNoLateRecipe() {
        // No Food row has number "404", so the host is already finishing once it is set up.
        assertTrue(Robolectric.buildActivity(CommonActivity.class, intent("404")).setup().get().isFinishing());

        Food food = new Food();
        food.setNo("402");
        food.setName("Jambalaya");
        food.save();
        ActivityController<CommonActivity> page = Robolectric.buildActivity(CommonActivity.class, intent("402")).setup();
        WebView web = page.get().findViewById(R.id.web_view);
        // The page is destroyed before its recipe is written, so the later Firebase value must not
        // reach the WebView.
        page.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("prd/database/list/402/data")
                .setValue(Base64.getEncoder().encodeToString("<h1>Jambalaya</h1>".getBytes(StandardCharsets.UTF_8)));
        shadowOf(getMainLooper()).idle();
        // Null means loadDataWithBaseURL was never called on this WebView.
        assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
    }

    private static Intent intent(String no) {
        return new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("f", RecipeWebFragment.class.getName()).putExtra("P_ID", no);
    }

    private static ListView find(View view) {
        // A depth-first search that returns the first ListView found under view, or null when
        // there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

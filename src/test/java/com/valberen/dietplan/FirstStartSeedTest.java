package com.valberen.dietplan;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;

import com.activeandroid.query.Select;
import com.valberen.dietplan.common.db.dao.CategoryRepository;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.ShopCate;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.service.UpgradeData;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.ui.fragment.AddShoppingItemFragment;
import com.valberen.dietplan.common.ui.fragment.GroceryListFragment;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FirstStartSeedTest {

    @Test
    public void appStartFillsFoodFromAssetsOnce() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        runStartedService(app);
        assertEquals(13, FoodRepository.countFoods());
        assertNull(FoodRepository.getFoodByNo("70004").getAsin()); // a row without asin keeps none
        assertArrayEquals(new String[]{"Produce", "Dairy", "Meat & Fish", "Bakery", "Pantry", "Frozen", "Drinks", "Other"},
                CategoryRepository.getShopCategoryNames());
        new Select().from(ShopCate.class).where("name=?", "Other").executeSingle().delete(); // the user's edits
        ShopCate drinks = new Select().from(ShopCate.class).where("name=?", "Drinks").executeSingle();
        drinks.setName("Beverages");
        drinks.save();

        app.onCreate(); // second start
        runStartedService(app);
        assertEquals(13, FoodRepository.countFoods());
        assertArrayEquals(new String[]{"Produce", "Dairy", "Meat & Fish", "Bakery", "Pantry", "Frozen", "Beverages"},
                CategoryRepository.getShopCategoryNames());
    }

    @Test
    public void firstGroceryItemSavesUnderTheFirstCategory() throws Exception {
        runStartedService(RuntimeEnvironment.getApplication());
        ButterKnifeClicks.enable();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.navigation_grocery).performClick();
        Shadows.shadowOf(getMainLooper()).idle();
        fragment(main, GroceryListFragment.class).getView().findViewById(R.id.btn_menu).performClick();
        Shadows.shadowOf(getMainLooper()).idle();
        View editor = fragment(main, AddShoppingItemFragment.class).getView();
        ((AutoCompleteTextView) editor.findViewById(R.id.et_name)).setText("Apples");
        editor.findViewById(R.id.bt_save).performClick();

        assertEquals("Produce", new Select().from(ShopItem.class).<ShopItem>executeSingle().getTag());
    }

    private static Fragment fragment(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static void runStartedService(android.app.Application app) {
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(UpgradeData.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(UpgradeData.class, intent).create().handleIntent();
    }
}

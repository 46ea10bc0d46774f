/*
 * Edits the title of one shopping list item. It loads the ShopItem whose ID arrives as P_ID, or
 * creates a new one with plan ID 99999999 when none loads. Each edit of the note field is copied
 * into itemTitle and the item. The save action in the toolbar stores the item, or only goes back
 * when the title is empty.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.recipe.mealplan.R;

public class ShopItemActivity extends BaseActivity {
    private ShopItem shopItem;
    private FirebaseAnalytics analytics;
    private String itemTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_item_layout);

        analytics = FirebaseAnalytics.getInstance(this);
        Integer id = getIntExtra("P_ID");
        // A missing extra becomes -1, which is used as the ID to load.
        long item_id = id != null ? id : -1L;
        shopItem = ShopItem.load(ShopItem.class, item_id);
        if (shopItem == null) {
            shopItem = new ShopItem();
            // The same plan ID that ShopListActivity uses when it receives no plan ID.
            shopItem.setPlanId(99999999L);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_shopping_list);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> navigateBack(view));

        EditText note = findViewById(R.id.note);
        // Starting from the stored title means saving without edits keeps that title.
        itemTitle = shopItem.getTitle();
        note.setText(itemTitle);
        note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Updates both the field and the item on every edit; nothing is stored until
                    // saveItem runs.
                    itemTitle = s.toString();
                    shopItem.setTitle(itemTitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, R.string.label_save);
        item.setIcon(R.drawable.ic_save_white_24dp);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(menuItem -> saveItem(menuItem));
        return true;
    }

    private boolean saveItem(MenuItem menuItem) {
        // An empty title, such as a new item with nothing typed, leaves without saving anything.
        if (TextUtils.isEmpty(shopItem.getTitle())) {
            onBackPressed();
            return true;
        }
        AnalyticsEvents.logEvent(analytics, "opt_shopping_list", "New Item");
        shopItem.setTitle(itemTitle);
        // Stores the item, which adds a new row for an item created in onCreate.
        shopItem.save();
        Toast.makeText(this, "Save successfully!", Toast.LENGTH_SHORT).show();
        onBackPressed();
        return true;
    }

}

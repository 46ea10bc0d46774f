/*
 * Background IntentService that pushes locally favorited foods to FoodFavorites. It exits early
 * when AppUtils.getDeviceId is empty; otherwise it loads favorites from FoodRepository and, for
 * each food with no stored preference result, calls favoriteFood and stores the returned string
 * under the food number. After the loop it posts CodeEvent 10001 on EventBus, or 10002 if any
 * exception escapes; an empty device id posts nothing.
 */
package com.valberen.dietplan.common.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.event.CodeEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FoodFavorites;

import java.util.List;

import de.greenrobot.event.EventBus;

public class SyncFavoriteService extends IntentService {

    public SyncFavoriteService() {
        super("Sync Favorite IntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String uuid = AppUtils.getDeviceId(SyncFavoriteService.this);
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        List<Food> foodList = FoodRepository.getFavoriteFoods();
        try {
            syncFavorites(foodList);
            EventBus.getDefault().post(new CodeEvent(10001));
        } catch (Exception ex) {
            EventBus.getDefault().post(new CodeEvent(10002));
        }
    }

    /**
     * Foods whose preference already holds a non-empty result are skipped, so a rerun only retries
     * foods left without one; an exception mid-list stops the loop and leaves the remaining foods
     * for a later run.
     */
    private void syncFavorites(List<Food> foodList) {
        if (foodList == null || foodList.isEmpty()) {
            return;
        }
        for (Food food : foodList) {
            String result = FoodFavorites.getFavoritePref(SyncFavoriteService.this, food.getNo(), null);
            if (TextUtils.isEmpty(result)) {
                result = FoodFavorites.favoriteFood(SyncFavoriteService.this, food);
                FoodFavorites.setFavoritePref(SyncFavoriteService.this, food.getNo(), result);
            }
        }
    }
}

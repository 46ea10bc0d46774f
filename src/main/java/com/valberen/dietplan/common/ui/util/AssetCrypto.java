/*
 * Book files and unlock records. An unlock is the date (yyyyMMdd) a book was unlocked, kept in the
 * preferences file BOOK_UNLOCK under the book's asin; a book with no record is locked unless the
 * user owns the "premium" membership, which UnlockActivity's purchase saves as that setting.
 *
 * decryptFile decodes nothing: the app's hidden book files are not decrypted here, and no plain
 * book takes their place. It returns null, which its caller treats as failure.
 */
package com.valberen.dietplan.common.ui.util;

import android.content.Context;

import com.valberen.dietplan.common.util.AppUtils;

import java.io.File;

public class AssetCrypto {

    private static final String PREFERENCE_UNLOCK = "BOOK_UNLOCK";

    public static String decryptFile(Context context, File file) throws Exception {
        return null;
    }

    public static void clearFile(File file) {
        file.delete();
    }

    public static void saveBookUnlock(Context context, String asin, long yyyyMMdd) {
        context.getSharedPreferences(PREFERENCE_UNLOCK, Context.MODE_PRIVATE).edit().putLong(asin, yyyyMMdd).apply();
    }

    public static boolean isBookUnlocked(Context context, String asin) {
        return AppUtils.isSettingEnabled(context, "premium")
                || context.getSharedPreferences(PREFERENCE_UNLOCK, Context.MODE_PRIVATE).getLong(asin, 0) > 0;
    }
}

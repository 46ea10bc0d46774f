/*
 * Book files and unlock records. An unlock is the date (yyyyMMdd) a book was unlocked, kept in the
 * app's settings under the book's asin; a book with no record is locked.
 *
 * decryptFile decodes nothing: by the owner's rule the app's hidden book files are not decrypted
 * here, and no plain book takes their place. It returns null, which its caller treats as failure.
 */
package com.valberen.dietplan.common.ui.util;

import android.content.Context;

import com.valberen.dietplan.common.util.AppUtils;

import java.io.File;

public class AssetCrypto {

    private static final String UNLOCK_PREFIX = "book_unlock_";

    public static String decryptFile(Context context, File file) throws Exception {
        return null;
    }

    public static void clearFile(File file) {
        file.delete();
    }

    public static void saveBookUnlock(Context context, String asin, long yyyyMMdd) {
        AppUtils.saveLongSetting(context, UNLOCK_PREFIX + asin, yyyyMMdd);
    }

    public static boolean isBookUnlocked(Context context, String asin) {
        return AppUtils.getLongSetting(context, UNLOCK_PREFIX + asin, 0) > 0;
    }
}

package com.valberen.dietplan.common.ui.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetCryptoTest {

    @Test
    public void savedUnlockReadsBackAndUnknownBookStaysLocked() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AssetCrypto.isBookUnlocked(context, "B06X3QKWLG"));

        AssetCrypto.saveBookUnlock(context, "B06X3QKWLG", 20240105L);

        assertTrue(AssetCrypto.isBookUnlocked(context, "B06X3QKWLG"));
        assertFalse(AssetCrypto.isBookUnlocked(context, "B01UNKNOWN"));
    }
}

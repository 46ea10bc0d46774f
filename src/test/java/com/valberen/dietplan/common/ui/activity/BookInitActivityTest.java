/*
 * Drives the book-opening screen twice with the same extras. The first launch has no book file on
 * external storage, so the screen stays open and shows its download message. Then a three-byte
 * file is written to WWPP/data under the P_TITLE name. The second launch can't decode it, so the
 * screen finishes with a failure toast.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookInitActivityTest {

    /** Without the book file the screen shows its download message; with one, decoding gives nothing and it fails. */
    @Test
    public void missingBookShowsDownloadAndPresentBookEndsInFailure() throws Exception {
        BookInitActivity waiting = Robolectric.buildActivity(BookInitActivity.class, intent()).setup().get();
        assertEquals("Downloading the book…\n 5%", ((TextView) waiting.findViewById(R.id.message)).getText().toString());
        assertFalse(waiting.isFinishing());

        File dir = new File(Environment.getExternalStorageDirectory(), "WWPP/data");
        // mkdirs returns false when the directory already exists, so isDirectory covers a
        // directory left by an earlier run in the same sandbox.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "soups.book"))) {
            // Three bytes are not a readable book, so decoding yields nothing and the screen takes
            // its failure path.
            out.write(new byte[]{1, 2, 3});
        }
        // Running AsyncTask work inline makes the background open and its result finish inside
        // setup, so isFinishing and the toast can be checked at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BookInitActivity opening = Robolectric.buildActivity(BookInitActivity.class, intent()).setup().get();
        assertTrue(opening.isFinishing());
        assertEquals("Failed to open the file.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Both launches use these extras, so the only difference between them is the file on disk.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), BookInitActivity.class)
                .putExtra("P_TITLE", "soups.book")
                .putExtra("url", "http://books.example/soups.book");
    }
}

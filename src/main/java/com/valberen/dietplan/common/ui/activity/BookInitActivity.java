/*
 * Opens a book from two required extras: a title used as a file name, and a URL. It first checks
 * whether that file already exists in a fixed data folder on external storage. If the file exists,
 * loadBook runs AssetCrypto.decryptFile on a background AsyncTask and checks the returned path on
 * the main thread. If it does not, showProgress writes a download message into the
 * ButterKnife-bound view. Failures end with a toast and finish, and an exception during
 * preparation or decryption also deletes the local file.
 */
package com.valberen.dietplan.common.ui.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.auth.R;
import com.valberen.dietplan.common.ui.util.AssetCrypto;

import java.io.File;

public class BookInitActivity extends BaseActivity{
    @BindView(R.id.message)
    TextView messageView;

    /**
     * Format pattern whose %s receives a progress text; showProgress passes "5%", giving
     * "Downloading the book…\n 5%".
     */
    private String downloadMessage = "Downloading the book…\n %s";

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valberen.dietplan.recipe.mealplan.R.layout.book_init);
        // Must follow setContentView so that messageView resolves to a view in the inflated
        // layout.
        ButterKnife.bind(this);

        String id = getStringExtra("P_TITLE");
        String url = getStringExtra("url");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            finish();
            showFailureToast();
            return;
        }
        // The title extra becomes the file name; for example, an id of abc resolves to the file
        // named abc in the data folder under the external storage root.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/WWPP/data/"+id);
        try {
            if (file.exists()) {
                messageView.setText("Init book content…");
                loadBook(file);
            } else {
                showProgress(id, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists()) {
                // Removing a file that failed to load means the next launch takes the download
                // branch instead of reopening the same file.
                file.delete();
            }
            showFailureToast();
            finish();
        }

    }
    private void showFailureToast() {
        Toast.makeText(this, "Failed to open the file.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void showProgress(String id, String url) {
        messageView.setText(String.format(downloadMessage, "5%"));

    }

    @SuppressLint("StaticFieldLeak")
    private void loadBook(File file) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // Runs off the main thread; an exception here deletes the source file and
                    // returns null, which onPostExecute treats as failure.
                    return AssetCrypto.decryptFile(BookInitActivity.this, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String filePath) {
                if (isCancelled() || TextUtils.isEmpty(filePath)) {
                    BookInitActivity.this.finish();
                    BookInitActivity.this.showFailureToast();
                    return;
                }
                File pageFile = new File(filePath);
                if (!pageFile.exists()) {
                    BookInitActivity.this.finish();
                    BookInitActivity.this.showFailureToast();
                    return;
                }

                // Reached only when the returned path is non-empty and names an existing file,
                // which is then passed to AssetCrypto.clearFile.
                AssetCrypto.clearFile(pageFile);
            }
        }.execute();
    }

}

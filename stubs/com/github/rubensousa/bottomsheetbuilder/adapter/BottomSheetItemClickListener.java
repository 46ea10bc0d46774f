/*
 * Replacement for the BottomSheetBuilder library's item click listener (the library is not
 * served here). Own code with only the member the app calls.
 */
package com.github.rubensousa.bottomsheetbuilder.adapter;

import android.view.MenuItem;

public interface BottomSheetItemClickListener {
    void onBottomSheetItemClick(MenuItem item);
}

/*
 * Replacement for the BottomSheetBuilder library's builder (the library is not served here). Own
 * code with only the members the app calls: it inflates a menu resource and lists its visible
 * items (a sub-menu's title as a header above its items) in a BottomSheetMenuDialog. A tap on an
 * item calls the listener with that MenuItem and dismisses the dialog.
 */
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.android.material.appbar.AppBarLayout;

public class BottomSheetBuilder {
    private final Context context;
    private final int theme;
    private int menuRes;
    private boolean expandOnStart;
    private AppBarLayout appBarLayout;
    private BottomSheetItemClickListener itemClickListener;

    public BottomSheetBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public BottomSheetBuilder setMode(int mode) {
        // This replacement shows every mode as a list.
        return this;
    }

    public BottomSheetBuilder setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
        return this;
    }

    public BottomSheetBuilder setMenu(int menuRes) {
        this.menuRes = menuRes;
        return this;
    }

    public BottomSheetBuilder expandOnStart(boolean expandOnStart) {
        this.expandOnStart = expandOnStart;
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public BottomSheetMenuDialog createDialog() {
        final BottomSheetMenuDialog dialog = new BottomSheetMenuDialog(context, theme, expandOnStart, appBarLayout);
        Menu menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(menuRes, menu);

        LinearLayout list = new LinearLayout(dialog.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        addItems(dialog, list, menu);
        ScrollView scroll = new ScrollView(dialog.getContext());
        scroll.addView(list);
        dialog.setContentView(scroll);
        return dialog;
    }

    private void addItems(final BottomSheetMenuDialog dialog, LinearLayout list, Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            if (item.hasSubMenu()) {
                TextView header = newRow(dialog.getContext(), item);
                header.setAlpha(0.6f);
                list.addView(header);
                addItems(dialog, list, item.getSubMenu());
                continue;
            }
            TextView row = newRow(dialog.getContext(), item);
            TypedValue background = new TypedValue();
            dialog.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
            row.setBackgroundResource(background.resourceId);
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onBottomSheetItemClick(item);
                }
                dialog.dismiss();
            });
            list.addView(row);
        }
    }

    private TextView newRow(Context context, MenuItem item) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView row = new TextView(context);
        row.setText(item.getTitle());
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight((int) (48 * density));
        row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        row.setCompoundDrawablePadding((int) (32 * density));
        return row;
    }
}

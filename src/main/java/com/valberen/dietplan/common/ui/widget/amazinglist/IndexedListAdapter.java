package com.valberen.dietplan.common.ui.widget.amazinglist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * A list adapter that pages: page 1 is loaded by the subclass itself; when the last row is shown
 * while more pages are available, loadPage(page + 1) is called. The subclass calls advancePage()
 * once that page has been added, then notifyMorePagesAvailable() or notifyNoMorePages().
 */
public abstract class IndexedListAdapter extends BaseAdapter implements SectionIndexer {

    private int page = 1;
    private boolean morePages = false;

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    protected abstract void onItemCheckedChange(View convertView, int position, boolean isChecked);

    public abstract void onItemClick(View convertView, int position, int id);

    protected abstract void loadPage(int page);

    protected void resetPage() {
        page = 1;
        morePages = false;
    }

    protected void advancePage() {
        page++;
    }

    protected void notifyMorePagesAvailable() {
        morePages = true;
    }

    protected void notifyNoMorePages() {
        morePages = false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(position, convertView, parent);
        if (morePages && position == getCount() - 1) {
            morePages = false;
            loadPage(page + 1);
        }
        return view;
    }
}

/*
 * List adapter for the shopping items of one plan under one tag. loadItems replaces the list with
 * ShopDao.getShopItemsByPlanAndTag and redraws. Each row shows the title, a checkbox whose clicks
 * save status 1 or 0 to the item at once, and a delete button that opens a popup menu. Menu
 * choices change no data here: they post ResultEvent code 101 (delete, with position), 102 (edit,
 * with the item id under "P_ID") or 103 (tag, with position) to subscribers, and removeItem does
 * the actual deletion when called.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.valberen.dietplan.common.db.dao.ShopDao;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.event.ResultEvent;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopItemAdapter extends BaseAdapter {

    private List<ShopItem> items = new ArrayList<ShopItem>();
    private LayoutInflater inflater;
    private Typeface typeface;
    private Context context;
    private long shopId;
    private String filterName;

    public ShopItemAdapter(Context context) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = FontHelper.asapRegular;
        this.context = context;
    }

    /**
     * The id passed in is used as the plan id for the query, along with the tag name.
     */
    public void loadItems(final long shopId, String filterName) {
        this.filterName = filterName;
        items.clear();
        items.addAll(ShopDao.getShopItemsByPlanAndTag(shopId, filterName));
        this.shopId = shopId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getShopItem(position);
    }

    public ShopItem getShopItem(int position) {
        return items.get(position);
    }

    /**
     * Uses the item's ActiveAndroid database id as the row id.
     */
    @Override
    public long getItemId(int position) {
        return getShopItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate a new row only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_shop_item, parent, false);
        }

        TextView titleView = convertView.findViewById(R.id.title_preivew);
        titleView.setText(getShopItem(position).getTitle());
        // The ShopItem is stored in the tag so the checkbox handler acts on the item this row
        // currently shows, even after the view is recycled for another position.
        titleView.setTag(getShopItem(position));

        final CheckBox checkBox = convertView.findViewById(R.id.status);
        // Only status 1 shows as checked; any other value shows unchecked.
        checkBox.setChecked(getShopItem(position).getStatus() == 1 ? true : false);
        checkBox.setOnClickListener(view -> saveStatus(titleView, checkBox, view));

        final ImageButton deleteButton = convertView.findViewById(R.id.delete);
        // The position is kept in the tag and read back when clicked, so a recycled row reports
        // the position it was last bound to.
        deleteButton.setTag(position);
        deleteButton.setOnClickListener(view -> onDeleteClicked(deleteButton, view));
        // Finally, return the extended View object.
        return convertView;
    }

    /**
     * Writes the status to the database immediately on each click, on the thread that delivers the
     * click.
     */
    private static void saveStatus(TextView titleView, CheckBox checkBox, View view) {
        ShopItem item = (ShopItem) titleView.getTag();
        item.setStatus(checkBox.isChecked() ? 1 : 0);
        item.save();
    }

    private void onDeleteClicked(ImageButton deleteButton, View v) {
        try {
            // The tag is parsed back from its string form; if that fails, the error is printed and
            // no menu is shown.
            int position = Integer.valueOf(deleteButton.getTag().toString());
            showPopupMenu(v, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the database row only if the item has an id, then removes it from the list either
     * way and redraws; the position must be in range.
     */
    public void removeItem(int position) {
        ShopItem item = items.get(position);
        if (item.getId() != null) {
            item.delete();
        }
        items.remove(position);
        notifyDataSetChanged();
    }

    public void showPopupMenu(View v, int position) {
        PopupMenu pmu = new PopupMenu(context, v);
        pmu.getMenuInflater().inflate(R.menu.menu_shopping, pmu.getMenu());
        pmu.setOnMenuItemClickListener(item -> onMenuItemSelected(position, item));
        pmu.show();
    }

    /**
     * Returns true for every menu item, so each click counts as handled, including items matching
     * none of the three ids.
     */
    private boolean onMenuItemSelected(int position, MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            ResultEvent.postCodeAndFlag(101, position);
        } else if (item.getItemId() == R.id.edit) {
            Map<String, Integer> map = new HashMap<>();
            // The long database id is narrowed to int with intValue to fit the map's value type.
            map.put("P_ID", getShopItem(position).getId().intValue());
            ResultEvent.postCodeAndData(102, map);
        } else if (item.getItemId() == R.id.tag) {
            ResultEvent.postCodeAndFlag(103, position);
        }
        return true;
    }
}

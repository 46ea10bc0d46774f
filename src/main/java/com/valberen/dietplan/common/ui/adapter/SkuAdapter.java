/*
 * List adapter for DetailItem rows with a title, a caption, a cover and a badge. Callers build
 * items with createItem or createRemoteItem, then append them with addItem, which redraws at once.
 * In getView the cover comes from the item's getCount value used as a drawable resource id when
 * non-zero. Otherwise it is a Picasso load of getBody parsed as a Uri, and it is hidden when both
 * are empty. The badge follows isEnabled.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valberen.dietplan.common.ui.model.DetailItem;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SkuAdapter extends BaseAdapter {

    private List<DetailItem> items;

    private LayoutInflater inflater;

    private Picasso imageLoader;

    public SkuAdapter(Context context) {
        imageLoader = Picasso.with(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
    }

    /**
     * Builds an item with the given uri and icon resource and false as the final flag.
     */
    public DetailItem createItem(String title, String name, String uri, String imageUrl, int iconRes) {
        return new DetailItem(title, name, uri, imageUrl, iconRes,false);
    }

    /**
     * Unlike createItem, this passes a null uri, icon 0 and true as the final flag, and keeps the
     * category code through setExtra.
     */
    public DetailItem createRemoteItem(String title, String caption, String imageUrl, String cateCode) {
        DetailItem item = new DetailItem(title, caption, null, imageUrl, 0, true);
        item.setExtra(cateCode);
        return item;
    }

    /**
     * For callers that changed an item in place; addItem already redraws on its own.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Null items are ignored. Each accepted item triggers its own redraw, so adding ten items one
     * by one redraws ten times.
     */
    public void addItem(DetailItem item) {
        if (items != null) {
            if (item != null) {
                items.add(item);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSku(position);
    }

    public DetailItem getSku(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, which only stay stable while items are appended at the end.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.list_sku_item, parent, false);
        }
        TextView txtTitle = row.findViewById(R.id.title);
        TextView txtDesc = row.findViewById(R.id.desc);
        ImageView cover = row.findViewById(R.id.cover);
        ImageView icBadge = row.findViewById(R.id.ic_badge);

        DetailItem item = items.get(position);
        txtTitle.setText(item.getTitle());
        txtDesc.setText(item.getCaption());
        // The cover is made visible first and hidden only in the last branch, so a recycled row
        // does not keep the previous row's hidden state.
        cover.setVisibility(View.VISIBLE);
        // A non-zero getCount wins over the body: count 0 with a non-empty body loads the body
        // through Picasso, and count 0 with an empty body hides the cover.
        if (item.getCount() != 0) {
            cover.setImageResource(item.getCount());
        } else if (!TextUtils.isEmpty(item.getBody())) {
            imageLoader.load(Uri.parse(item.getBody())).into(cover);
        } else {
            cover.setVisibility(View.INVISIBLE);
        }

        // Badge is GONE, taking no space, unless the item reports isEnabled.
        icBadge.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);


        FontHelper.applyMuseoSlab(txtTitle);
        FontHelper.applyMuseoSlab(txtDesc);

        return row;
    }
}

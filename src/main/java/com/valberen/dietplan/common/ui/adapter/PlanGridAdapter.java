/*
 * Shows a grid of meal plans streamed from the Firebase database node named by the tag given at
 * construction. refresh registers a child listener on that node. Each child that arrives becomes a
 * FavoriteMealPlan appended to items, and the grid is redrawn. getView shows each plan's title
 * with its image loaded by Picasso.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.valberen.dietplan.common.db.entity.FavoriteMealPlan;
import com.valberen.dietplan.common.util.ChildEventAdapter;
import com.valberen.dietplan.common.util.FirebaseTracker;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanGridAdapter extends BaseAdapter {
    private List<FavoriteMealPlan> items = new ArrayList<>();
    private Picasso picasso;
    /**
     * The node name passed to FirebaseTracker.databaseRef when refresh runs.
     */
    private String tag;

    private LayoutInflater inflater;

    public PlanGridAdapter(Context context, String tag) {
        this.picasso = Picasso.with(context);
        this.tag = tag;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are positions, not database keys.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = inflater.inflate(R.layout.grid_meal_plan_item, null);
		}

		TextView label = view.findViewById(R.id.grid_item_label);
        FavoriteMealPlan item = items.get(position);

		label.setText(item.getTitle());
        ImageView image = view.findViewById(R.id.grid_item_image);
		picasso.load(Uri.parse(item.getImageUrl())).into(image);


		FontHelper.applyMuseoSlab(label);

		return view;
	}

	public FavoriteMealPlan getItemAt(int position) {
		return items.get(position);
	}

	/** Loads the plans under the source node: each child's key is the plan's path, with its title and image. */
	public void refresh() {
		// The listener stays registered on the reference, so children added later also appear.
		// Items are only appended here and never cleared.
		FirebaseTracker.databaseRef(tag).addChildEventListener(new ChildEventAdapter() {
			@Override
			public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
				// The snapshot's value is read as a raw map with "title" and "image" string
				// entries, and the child's key is passed as the plan's url argument.
				Map plan = (Map) snapshot.getValue();
				items.add(new FavoriteMealPlan((String) plan.get("title"), snapshot.getKey(), (String) plan.get("image")));
				notifyDataSetChanged();
			}
		});
	}

}

/*
 * Binds a list of direction steps to RecyclerView rows, each showing the step's text and sequence
 * label, and forwards row taps to an optional listener along with the tapped item and its
 * position. The adapter keeps its own list, which setItems refills before notifying a full data
 * change.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valberen.dietplan.common.ui.model.Direction;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;

public class DirectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Direction> items = new ArrayList<>();
    private OnItemClickListener listener;
    private Context context;

    public DirectionAdapter(Context context){
        this.context = context;
    }

    public interface OnItemClickListener{
        void onItemClick(View v,Direction item,int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Copies the entries into the internal list rather than keeping the caller's list; a null or
     * empty argument leaves the adapter empty.
     */
    public void setItems(List<Direction> objs) {
        this.items.clear();
        if(objs!=null && objs.size()>0){
            this.items.addAll(objs);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type, so onCreateViewHolder always builds a DirectionViewHolder
        // and the instanceof check in onBindViewHolder always passes.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_direction_item, parent, false);
        return new DirectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Direction item = items.get(position);
        if(holder instanceof  DirectionViewHolder) {
            DirectionViewHolder vh = (DirectionViewHolder)holder;
            vh.titleView.setText(item.getText());
            vh.seqView.setText(item.getSeq());
            // The click listener is attached on each bind with the position being bound, replacing
            // any listener left from an earlier bind of the recycled row.
            vh.itemView.setOnClickListener(v->handleItemClick(position, v));
            FontHelper.applyAsapRegular(vh.titleView);

        }
    }

    private void handleItemClick(int position, View v) {
        // With no listener registered, taps are ignored.
        if(this.listener!=null){
            this.listener.onItemClick(v,this.items.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class DirectionViewHolder extends RecyclerView.ViewHolder{
        TextView titleView,seqView;
        View itemView;

        DirectionViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.text);
            this.seqView = itemView.findViewById(R.id.seq);
            this.itemView = itemView;
        }
    }
}

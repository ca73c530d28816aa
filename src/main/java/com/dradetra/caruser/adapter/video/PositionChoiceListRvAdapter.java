/*
 * Lists map points of interest (Baidu PoiInfo) as rows inflated from item_position_choice, showing
 * each place's name, address and distance in metres. The caller's list is held by reference, so
 * removeData empties that same list, the caller sees it emptied too, and the view is redrawn. A
 * tap on a row's ll_all view reports the bound position to the listener from setItemClickListener,
 * or is ignored when no listener is set.
 */
package com.dradetra.caruser.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dradetra.caruser.R;

import java.util.ArrayList;
import java.util.List;

/**
 地图选择位置适配器
 */
public class PositionChoiceListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor always replaces this initializer, possibly with null, and getItemCount
     * treats null as zero rows.
     */
    private List<PoiInfo> data = new ArrayList<>();

    private Context mContext;

    public PositionChoiceListRvAdapter(Context mContext, List<PoiInfo> data) {

        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Clears the shared list when one exists and then always calls notifyDataSetChanged, so even a
     * null list triggers a redraw showing zero rows.
     */
    public void removeData() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null until setItemClickListener is called; taps before then are ignored.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_position_choice, parent, false);
        return new MyHolder(view1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;

        myHolder.itemView.setTag(position);

        myHolder.name.setText(data.get(position).getName());
        myHolder.address.setText(data.get(position).getAddress());
        // Each PoiInfo must carry a PoiDetailInfo, because its distance is read without a null
        // check. A distance of 250 displays as "250m".
        myHolder.meter.setText(data.get(position).getPoiDetailInfo().getDistance() + "m");

        // The listener field is read at tap time rather than at bind time, so a listener set after
        // rows are bound still gets their taps.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Caches the row's name, address, distance and clickable container views for reuse across
     * binds.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView address;
        private final TextView meter;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);

            this.name = (TextView) view.findViewById(R.id.name);
            this.address = (TextView) view.findViewById(R.id.address);
            this.meter = (TextView) view.findViewById(R.id.meter);
            this.ll_all = view.findViewById(R.id.ll_all);
        }
    }
}

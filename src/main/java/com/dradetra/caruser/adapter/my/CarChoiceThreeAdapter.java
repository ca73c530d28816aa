/*
 * Shows each model's name in an item_car_choice_name row and passes row taps to an optional
 * listener as the bound position. Because the holder is a bare ViewHolder, the name TextView is
 * looked up with findViewById on every bind. A null list shows no rows.
 */
package com.dradetra.caruser.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.my.CarChoiceThreeListBean;

import java.util.List;

/**
 * The models of a series, one name a row. Clicks report the row position.
 */
public class CarChoiceThreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CarChoiceThreeListBean.JsCarListTypeDetailBean> data;
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CarChoiceThreeAdapter(Context mContext, List<CarChoiceThreeListBean.JsCarListTypeDetailBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_choice_name, parent, false);
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it adds
        // nothing beyond holding itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(data.get(position).getName());
        // The listener is set again on each bind so a recycled row reports the position it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }
}

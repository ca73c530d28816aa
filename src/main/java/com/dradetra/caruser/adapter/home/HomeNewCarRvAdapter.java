/*
 * Binds each new-car bean's title into a row inflated from item_home_new_car and passes row taps,
 * as a position, to one optional listener set through setItemClickListener. The adapter keeps the
 * caller's list itself rather than a copy, so changes to that list appear only after the caller
 * notifies the adapter.
 */
package com.dradetra.caruser.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.jingqu.JingQuHomeBean;

import java.util.List;

/**
 * The home header's strip of new-car series; a tap reports the series' position.
 */
public class HomeNewCarRvAdapter extends RecyclerView.Adapter<HomeNewCarRvAdapter.MyHolder> {
    private Context mContext;
    private List<JingQuHomeBean.DataBean.NewCarsBean> data;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * The position is the index into the constructor's list as it was when the row was bound.
         */
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeNewCarRvAdapter(Context context, List<JingQuHomeBean.DataBean.NewCarsBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_new_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.title.setText(data.get(position).getTitle());
        // The listener is set again on every bind, so a recycled row reports the position it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return data == null ? 0 : data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        MyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}

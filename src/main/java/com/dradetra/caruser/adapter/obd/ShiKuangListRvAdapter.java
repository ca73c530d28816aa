/*
 * Shows key-value pairs from ShiKuangBean.DataBean as two-column rows and reports row taps by
 * position to an optional listener. The list is held by reference and the adapter has no methods
 * that change it, so whoever changes it must also call notify on the adapter. A null list shows
 * zero rows.
 */
package com.dradetra.caruser.adapter.obd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.obd.ShiKuangBean;

import java.util.ArrayList;
import java.util.List;

public class ShiKuangListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ShiKuangBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ShiKuangListRvAdapter(Context context, List<ShiKuangBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent but not attached to it, so the parent's layout
        // params apply and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shikuang_list, parent, false);
        return new MyHolder(view);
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
        // The tag and the click listener both record the position passed to this bind.
        myHolder.itemView.setTag(position);
        // Both text fields are set on every bind, so a recycled holder shows only the current
        // item's key and value.
        myHolder.key.setText(data.get(position).getKey());
        myHolder.value.setText(data.get(position).getValue());
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped until a listener is set. The field is read at click time.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView key;
        private final TextView value;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.key);
            value = itemView.findViewById(R.id.value);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}

/*
 * Lists alarms, one row each with a type name and a time, and reports row taps by position to an
 * optional listener. BaoJingTypeUtil.getType turns each row's raw type into the displayed text
 * before it is set. The data is the caller's list held by reference; a null list gives zero rows.
 */
package com.dradetra.caruser.adapter.obd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.obd.BaoJingListBean;
import com.dradetra.caruser.utils.BaoJingTypeUtil;

import java.util.List;

/**
 * Shows one alarm per row: its type name and its time.
 */
public class BaoJingListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BaoJingListBean.RowsBean> data;
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BaoJingListRvAdapter(Context context, List<BaoJingListBean.RowsBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bao_jing_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MyHolder.
        MyHolder myHolder = (MyHolder) holder;
        myHolder.type.setText(BaoJingTypeUtil.getType(data.get(position).getType()));
        myHolder.time.setText(data.get(position).getTime());
        // The whole-row view ll_all takes the click, and the listener is checked at tap time, so
        // it may be set after the rows are bound.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Caches the type and time views and the clickable row view found in item_bao_jing_list.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView type;
        private final TextView time;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            time = itemView.findViewById(R.id.time);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}

/*
 * Binds a list of scenic-facility entries to rows that show each facility's name and description,
 * and forwards row taps to an optional listener. RecyclerView calls onCreateViewHolder to inflate
 * a row and cache its views in MyHolder, then calls onBindViewHolder, which hands the position to
 * initView to fill the row. The click listener is read when a tap happens, so it can be set before
 * or after rows are bound.
 */
package com.dradetra.caruser.adapter.jingqu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.jingqu.JingQuInfoBean;

import java.util.ArrayList;
import java.util.List;

public class JingQuInfoRvFourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<JingQuInfoBean.DataBean.ScenicFacilityListBean> data = new ArrayList<>();

    /**
     * Keeps the caller's list by reference in place of the empty default. A null list is tolerated
     * because getItemCount then reports zero rows.
     */
    public JingQuInfoRvFourAdapter(Context mContext, List<JingQuInfoBean.DataBean.ScenicFacilityListBean> list) {
        this.mContext = mContext;
        this.data = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jingqu_info_four, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds only MyHolder instances.
        MyHolder myHolder = (MyHolder) holder;

        myHolder.itemView.setTag(position);

        myHolder.name.setText(data.get(position).getFacilityName());
        myHolder.content.setText(data.get(position).getFacilityDescription());


        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reports the position captured when this row was last bound, and does
                // nothing while no listener is set.
                if (onItemClickListener == null){return;}
                onItemClickListener.onItemClick(position);

            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView content;

        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}

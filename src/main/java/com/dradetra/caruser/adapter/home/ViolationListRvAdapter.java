/*
 * Shows a list of traffic violation records, one item_violation_list row per element. Each row
 * shows labelled date, place, penalty points, fine, a handled or unhandled status and a
 * description. A tap on the row's container reports the element's position to an optional
 * listener. The list is kept as the reference given to the constructor, and a null list shows no
 * rows.
 */
package com.dradetra.caruser.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.home.ViolationListBean;

import java.util.ArrayList;
import java.util.List;

public class ViolationListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this list and may store null, which getItemCount treats as zero
     * rows.
     */
    private List<ViolationListBean.ViolationItemBean> data =new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Can be set at any time, because the listener is read only when a row is tapped.
     */
    public void setItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public ViolationListRvAdapter(Context mContext, List<ViolationListBean.ViolationItemBean> data) {
        this.mContext = mContext;
        this.data = data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_violation_list, parent, false);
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
        // The row's view carries its bound position as a tag.
        myHolder.itemView.setTag(position);
        // Each field is written only when its value is non-empty. Otherwise the TextView is
        // cleared.
        if(!TextUtils.isEmpty(data.get(position).getDate())) {
            myHolder.tv_time.setText("违章时间：" + data.get(position).getDate());
        } else {
            // Clearing matters because holders are recycled; without it a row with no date would
            // keep the previous row's text.
            myHolder.tv_time.setText("");
        }
        if(!TextUtils.isEmpty(data.get(position).getArea())) {
            myHolder.tv_place.setText("违章地点：" + data.get(position).getArea());
        } else {
            myHolder.tv_place.setText("");
        }
        if(!TextUtils.isEmpty(data.get(position).getFen())) {
            myHolder.tv_koufen.setText("违章扣分：" + data.get(position).getFen());
        } else {
            myHolder.tv_koufen.setText("");
        }
        if(!TextUtils.isEmpty(data.get(position).getMoney())) {
            myHolder.tv_fakuan.setText("违章罚款：" + data.get(position).getMoney());
        } else {
            myHolder.tv_fakuan.setText("");
        }
        // Comparing from the literal handles a null value: only exactly "1" shows handled, and
        // null or any other value shows unhandled.
        if ("1".equals(data.get(position).getHandled())) {
            myHolder.tv_status.setText("已处理");
        } else {
            myHolder.tv_status.setText("未处理");
        }
        if(!TextUtils.isEmpty(data.get(position).getAct())) {
            // The description is shown without a label prefix, unlike the four fields above.
            myHolder.tv_describe.setText(data.get(position).getAct());
        } else {
            myHolder.tv_describe.setText("");
        }
        // The click listener is replaced on each bind, so a recycled row reports its new position.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                // The position is the one captured when the row was bound.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Caches the row's views once per holder so binding does no view lookups.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_all;
        private final TextView tv_time;
        private final TextView tv_place;
        private final TextView tv_koufen;
        private final TextView tv_fakuan;
        private final TextView tv_status;
        private final TextView tv_describe;

        public MyHolder(View itemView) {
            super(itemView);
            ll_all = itemView.findViewById(R.id.ll_all);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_place = itemView.findViewById(R.id.tv_place);
            tv_koufen = itemView.findViewById(R.id.tv_koufen);
            tv_fakuan = itemView.findViewById(R.id.tv_fakuan);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_describe = itemView.findViewById(R.id.tv_describe);
        }
    }
}

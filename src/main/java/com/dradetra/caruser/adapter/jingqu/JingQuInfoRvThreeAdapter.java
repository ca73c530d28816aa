/*
 * Renders parking-lot entries for a scenic area, one row each with a name, a daily price line, an
 * address, a count and a remark, and forwards taps to an optional listener. onCreateViewHolder
 * inflates each row and caches its views in MyHolder, then onBindViewHolder fills it through
 * initView for each position. The price goes through Method.getMoneyStr before being wrapped in
 * fixed prefix and suffix text, so the number format is controlled by that shared helper.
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
import com.dradetra.caruser.global.Method;

import java.util.ArrayList;
import java.util.List;

public class JingQuInfoRvThreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<JingQuInfoBean.DataBean.ScenicParckingListBean> data = new ArrayList<>();

    /**
     * Holds the caller's list directly. A null list gives zero rows, so initView is never reached
     * with it.
     */
    public JingQuInfoRvThreeAdapter(Context mContext, List<JingQuInfoBean.DataBean.ScenicParckingListBean> list) {
        this.mContext = mContext;
        this.data = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jingqu_info_three, parent, false);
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
        // The cast is valid since this adapter has a single view type and every holder is a
        // MyHolder.
        MyHolder myHolder = (MyHolder) holder;

        myHolder.itemView.setTag(position);

        myHolder.name.setText(data.get(position).getParkingName());
        // The line is built as fixed prefix text, then the formatted price, then the per-day unit.
        // Changing the prefix wording means editing this literal.
        myHolder.text1.setText( "小轿车（9座及以下）"+Method.getMoneyStr(data.get(position).getPrice()) + "元/天");
        myHolder.text2.setText(data.get(position).getAddress());
        myHolder.text3.setText(data.get(position).getNum());
        myHolder.text4.setText(data.get(position).getRemark());

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until setItemClickListener has been called. The reported index is
                // the one captured when the row was last bound.
                if (onItemClickListener == null){return;}
                onItemClickListener.onItemClick(position);

            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView text1;
        private final TextView text2;
        private final TextView text3;
        private final TextView text4;



        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
            text4 = itemView.findViewById(R.id.text4);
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

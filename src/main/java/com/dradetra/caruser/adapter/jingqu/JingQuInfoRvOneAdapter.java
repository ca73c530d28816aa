/*
 * Shows a list of scenic-area policy entries, one row each with the applicable people, the
 * condition and the policy text, and reports taps to an optional listener. RecyclerView inflates
 * rows through onCreateViewHolder, which caches the three text views and the tappable container in
 * MyHolder. It then binds them through onBindViewHolder and initView. The listener field is read
 * at tap time, so registering it late still affects rows already on screen.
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

public class JingQuInfoRvOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<JingQuInfoBean.DataBean.ScenicPolicyInfoBean.ScenicPolicyListBean> data = new ArrayList<>();

    /**
     * The list is held by reference, so later changes to it show only once the adapter is
     * notified. A null list yields no rows.
     */
    public JingQuInfoRvOneAdapter(Context mContext, List<JingQuInfoBean.DataBean.ScenicPolicyInfoBean.ScenicPolicyListBean> list) {
        this.mContext = mContext;
        this.data = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the parent's layout params are applied
        // while RecyclerView performs the attach itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jingqu_info_one, parent, false);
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
        MyHolder myHolder = (MyHolder) holder;

        myHolder.itemView.setTag(position);

        myHolder.text1.setText(data.get(position).getApplyPeople());
        myHolder.text2.setText(data.get(position).getApplyCondition());
        myHolder.text3.setText(data.get(position).getPolicy());

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns quietly when no listener is registered. Otherwise it passes the position
                // fixed when the row was bound.
                if (onItemClickListener == null){return;}
                onItemClickListener.onItemClick(position);

            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView text1;
        private final TextView text2;
        private final TextView text3;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);

            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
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

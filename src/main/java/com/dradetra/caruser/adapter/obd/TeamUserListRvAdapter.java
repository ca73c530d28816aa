/*
 * Lists team members by car number and nickname, and passes row taps by position to an optional
 * listener. The constructor's list is held by reference, and a null list shows zero rows.
 */
package com.dradetra.caruser.adapter.obd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.obd.TeamUserListBean;

import java.util.ArrayList;
import java.util.List;

public class TeamUserListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TeamUserListBean.UserListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Stored only through setItemSetDefaultClickListener.
     */
    private OnItemSetDefaultClickListener onItemSetDefaultClickListener;

    public void setItemSetDefaultClickListener(OnItemSetDefaultClickListener onItemSetDefaultClickListener) {
        this.onItemSetDefaultClickListener = onItemSetDefaultClickListener;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemSetDefaultClickListener {
        void onItemSetDefaultClick(int position);
    }

    public TeamUserListRvAdapter(Context context, List<TeamUserListBean.UserListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_team_user_list, parent, false);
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
        // The tag and the click listener below both use the position passed to this bind.
        myHolder.itemView.setTag(position);
        // Car number and nickname are set on every bind, so a reused holder never shows the
        // previous member's text.
        myHolder.carNo.setText(data.get(position).getCarNo());
        myHolder.nickName.setText(data.get(position).getNickName());
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setItemClickListener are dropped. The field is read at click time,
                // so a listener added later also applies to rows that are already bound.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView carNo;
        private final View ll_all;
        private final TextView nickName;

        public MyHolder(View itemView) {
            super(itemView);
            // Views are found once per holder here, so binding does not search the row tree again.
            carNo = itemView.findViewById(R.id.carNo);
            nickName = itemView.findViewById(R.id.nickName);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}

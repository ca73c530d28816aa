/*
 * Binds team entries to RecyclerView rows that show a start-end location label and a team number,
 * and passes row taps to an optional listener with the tapped position. The constructor's list is
 * held as given, and a null list shows zero rows.
 */
package com.dradetra.caruser.adapter.obd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.obd.MyTeamListBean;

import java.util.ArrayList;
import java.util.List;

public class MyTeamListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this initial empty list with its argument, which may be null.
     */
    private List<MyTeamListBean.TeamListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MyTeamListRvAdapter(Context context, List<MyTeamListBean.TeamListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_team_list, parent, false);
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
        // The bound position is stored as the row's tag and also captured by the click listener
        // below, so both reflect the most recent bind.
        myHolder.itemView.setTag(position);
        myHolder.teamName.setText(data.get(position).getStartLocation() + "-" + data.get(position).getEndLocation());
        // The number shown is the team id plus 10000, turned into a string: a team id of 5
        // displays as 10005.
        String teamId = (data.get(position).getTeamId() + 10000) + "";
        myHolder.teamId.setText("队伍号：" + teamId);
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read on every click, so taps do nothing until setItemClickListener
                // runs, and a listener set later still reaches rows that are already bound.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView teamName;
        private final TextView teamId;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            teamName = itemView.findViewById(R.id.teamName);
            teamId = itemView.findViewById(R.id.teamId);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}

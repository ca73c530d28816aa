/*
 * Binds each pushed message to a row that shows its title, time and content, and passes row taps
 * to a listener set through setItemClickListener. The list is held by reference, so the caller
 * changes it and then notifies the adapter to refresh; a null list shows no rows.
 */
package com.dradetra.caruser.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.home.MsgListBean;

import java.util.List;

/**
 * The message reminders: title, time and content of each pushed message.
 */
public class MsgReminderRvAdapter extends RecyclerView.Adapter<MsgReminderRvAdapter.MyHolder> {

    private Context mContext;
    private List<MsgListBean.MsgItemBean> data;
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the position of the tapped row; callers look the message up by it in their own
     * list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MsgReminderRvAdapter(Context context, List<MsgListBean.MsgItemBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_msg_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        MsgListBean.MsgItemBean item = data.get(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_time.setText(item.getCreateTime());
        holder.tv_content.setText(item.getContent());
        // The tap reports the position this row was bound with, and with no listener set the tap
        // does nothing; the listener is read at tap time, so it may be set after binding.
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
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding only has to set text.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_time;
        private final TextView tv_content;

        MyHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}

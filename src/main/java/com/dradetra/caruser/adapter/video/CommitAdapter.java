/*
 * Binds a list of video comments into rows inflated from item_video_commit. Each row shows a
 * circle-cropped avatar, the nickname, the formatted creation time, the comment text and a reply
 * label. The list given to the constructor is kept by reference, not copied, so a caller that
 * changes it must notify the adapter itself. A tap on a row's ll_all view passes the bound
 * position to the listener set through setItemClickListener; with no listener set, taps do
 * nothing.
 */
package com.dradetra.caruser.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.video.VideoCommentListBean;
import com.dradetra.caruser.global.Method;

import java.util.ArrayList;
import java.util.List;

/**
 小视频评论
 */
public class CommitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor always overwrites this initializer, so a null argument can end up here;
     * getItemCount then reports 0 rows.
     */
    private List<VideoCommentListBean.VideoCommentList> data = new ArrayList<>();

    private Context mContext;

    public CommitAdapter(Context mContext, List<VideoCommentListBean.VideoCommentList> data) {

        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_video_commit, parent, false);
        return new MyHolder(view1);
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

        // Stores the bound position as the row view's tag; nothing in this adapter reads it back.
        myHolder.itemView.setTag(position);
        // Glide loads the avatar asynchronously and CircleCrop makes it round. Loading into the
        // same ImageView again replaces the earlier request, which matters when rows are recycled.
        Glide.with(mContext).load(data.get(position).getAvatar()).transform(new CircleCrop()).into(myHolder.iv_icon);
        myHolder.tv_name.setText(data.get(position).getNickName());
        myHolder.tv_time.setText(Method.getTimeFormatText(data.get(position).getCreateTime()));
        myHolder.tv_context.setText(data.get(position).getContent());
        // A count of zero shows the plain reply label, and any other count is put in front of a
        // suffix, so 3 renders as "3" followed by that text. Both branches set the text, so a
        // recycled row never keeps an old count.
        if (data.get(position).getReplyCount() == 0) {
            myHolder.tv_huifu.setText("回复");
        }else {
            myHolder.tv_huifu.setText(data.get(position).getReplyCount() + "条回复>");
        }

        // A new listener is attached on every bind and captures the position from that bind.
        // onItemClickListener is read only when the tap happens, so a listener set after binding
        // still receives taps.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });

    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_context;
        private final TextView tv_huifu;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);
            this.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_time = (TextView) view.findViewById(R.id.tv_time);
            this.tv_context = (TextView) view.findViewById(R.id.tv_context);
            this.tv_huifu = (TextView) view.findViewById(R.id.tv_huifu);
            this.ll_all = view.findViewById(R.id.ll_all);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stays null until setItemClickListener is called; until then, row taps are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}

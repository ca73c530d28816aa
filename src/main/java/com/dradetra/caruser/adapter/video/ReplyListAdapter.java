/*
 * Binds the replies under a video comment into rows inflated from item_video_reply. Each row shows
 * the replier's round avatar, nickname, formatted time and reply text, plus an optional quoted
 * block for the reply being answered. Whether that block shows depends only on the reply user id
 * being non-zero. The list is held by reference and getItemCount treats null as empty. A tap on
 * ll_all passes the bound position to the listener set through setItemClickListener.
 */
package com.dradetra.caruser.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.video.ReplyListBean;
import com.dradetra.caruser.global.Method;

import java.util.ArrayList;
import java.util.List;

/**
 回复列表
 */
public class ReplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor always overwrites this initializer with the caller's list, which may be
     * null.
     */
    private List<ReplyListBean.CommentReplyListBean> data = new ArrayList<>();

    private Context mContext;

    public ReplyListAdapter(Context mContext, List<ReplyListBean.CommentReplyListBean> data) {

        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_video_reply, parent, false);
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

        // Tags the row view with its bound position; this adapter never reads the tag.
        myHolder.itemView.setTag(position);
        // Glide fetches the replier's avatar asynchronously, crops it to a circle and replaces any
        // earlier request on the same recycled ImageView.
        Glide.with(mContext).load(data.get(position).getUserReplyAvatar()).transform(new CircleCrop()).into(myHolder.iv_icon);
        myHolder.tv_time.setText(Method.getTimeFormatText(data.get(position).getCreateTime()));
        myHolder.tv_context.setText(data.get(position).getUserReplyContent());
        myHolder.tv_name.setText(data.get(position).getUserReplyNickName());
        // A non-zero reply user id marks an answer to another reply, so the quoted block shows
        // that user's nickname and content. An id of zero hides the block with GONE so it takes no
        // space. Visibility is set in both branches because a recycled holder may still show the
        // block from an earlier row.
        if (data.get(position).getReplyUserId() != 0) {
            myHolder.layout.setVisibility(View.VISIBLE);
            myHolder.tv_content2.setText(data.get(position).getReplyUserContent());
            myHolder.tv_name2.setText(data.get(position).getReplyUserNickName());
        }else {
            myHolder.layout.setVisibility(View.GONE);
        }


        // Attached anew on each bind with that bind's position; the listener field is checked only
        // when the tap happens.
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
     * Caches the row's views; layout is the container toggled in initView, and tv_name2 and
     * tv_content2 hold the quoted reply's nickname and text.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_context;
        private final TextView tv_huifu;
        private final View ll_all;
        private final TextView tv_name2;
        private final TextView tv_content2;
        private final LinearLayout layout;

        public MyHolder(View view) {
            super(view);
            this.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_time = (TextView) view.findViewById(R.id.tv_time);
            this.tv_context = (TextView) view.findViewById(R.id.tv_context);
            this.layout = (LinearLayout) view.findViewById(R.id.layout);

            this.tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
            this.tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
            this.tv_huifu = (TextView) view.findViewById(R.id.tv_huifu);
            this.ll_all = view.findViewById(R.id.ll_all);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until setItemClickListener runs; taps made before that are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}

/*
 * Shows a scrollable list of scenic spots, each row with a rounded cover image, a name and an
 * introduction, and reports taps back to the screen through two callbacks. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its views in MyHolder, then calls
 * onBindViewHolder, which hands off to initView to fill the row from the list entry at that
 * position. A tap on the play label goes to the play listener and a tap on the row container goes
 * to the item listener, each with the bound position. An unset listener makes its tap do nothing.
 */
package com.dradetra.caruser.adapter.jingqu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.jingqu.JingDianListBean;

import java.util.ArrayList;
import java.util.List;

//景点的景区列表
public class JingDianListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;// 上下文
    /**
     * The constructor replaces this empty list with the reference it is given, not a copy, so
     * later changes the caller makes to that list are what counting and binding read.
     */
    private List<JingDianListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Kept apart from onItemClickListener so the play label and the row body can lead to different
     * actions.
     */
    private OnItemPlayClickListener onItemPlayClickListener;

    // 播放点击事件
    public interface OnItemPlayClickListener {
        void onItemPlayClick(int position);
    }

    public void setItemPlayClickListener(OnItemPlayClickListener onItemPlayClickListener) {
        this.onItemPlayClickListener = onItemPlayClickListener;
    }

    // 列表点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public JingDianListRvAdapter(Context context, List<JingDianListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jingdian_list, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    private void initView(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        // Glide applies the transforms in order: the bitmap is first center-cropped to the view's
        // size, then its corners are rounded with a 10-pixel radius, so the rounding lands on the
        // edges that are actually shown.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(10));
        Glide.with(mContext)
                .load(data.get(position).getImg())
                .apply(options)
                .into(myHolder.image);
        myHolder.name.setText(data.get(position).getScenicSpotName());
        myHolder.content.setText(data.get(position).getIntroduce());

        // The position is fixed when the row is bound and passed unchanged on tap; when
        // RecyclerView reuses the row for another entry it is bound again with the new position.
        myHolder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before a listener is set is dropped rather than causing a
                // NullPointerException.
                if (onItemPlayClickListener == null) {
                    return;
                }
                onItemPlayClickListener.onItemPlayClick(position);
            }
        });

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == onItemClickListener) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });

    }

    /**
     * Looks up the row's views once at creation so each bind only sets values; ll_all is kept as a
     * plain View because only its click listener is used.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView play;
        private final TextView content;
        private final ImageView image;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            play = (TextView) view.findViewById(R.id.play);
            content = (TextView) view.findViewById(R.id.content);
            image = (ImageView) view.findViewById(R.id.image);
            ll_all = view.findViewById(R.id.ll_all);
        }
    }
}

/*
 * Displays scenic facilities as rows of an image and a name, loading each image through Glide and
 * reporting row taps to an optional listener. onCreateViewHolder inflates the row and caches its
 * views in MyHolder. onBindViewHolder hands each position to initView, which fills the image and
 * text and installs the tap handler. Because the handler reads the listener field when tapped, the
 * listener may be set at any time.
 */
package com.dradetra.caruser.adapter.jingqu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.jingqu.JingQuInfoBean;

import java.util.ArrayList;
import java.util.List;

public class JingQuInfoRvTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<JingQuInfoBean.DataBean.ScenicFacilityListBean> data = new ArrayList<>();

    /**
     * Keeps the given list itself in place of the empty default. A null list is handled by
     * getItemCount returning zero.
     */
    public JingQuInfoRvTwoAdapter(Context mContext, List<JingQuInfoBean.DataBean.ScenicFacilityListBean> list) {
        this.mContext = mContext;
        this.data = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jingqu_info_two, parent, false);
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


        // Glide is tied to the adapter's context and loads into the recycled image view. This
        // replaces any request left over from the row's previous binding.
        Glide.with(mContext).load(data.get(position).getFacilityImg()).into(myHolder.img);

        myHolder.info.setText(data.get(position).getFacilityName());

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a no-op without a listener. Otherwise it reports the position captured
                // at bind time.
                if (onItemClickListener == null){return;}
                onItemClickListener.onItemClick(position);

            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView info;
        private final ImageView img;

        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);

            info = itemView.findViewById(R.id.info);
            img = itemView.findViewById(R.id.img);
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

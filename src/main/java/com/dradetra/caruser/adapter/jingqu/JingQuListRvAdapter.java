/*
 * Fills the scenic-area list with one card per entry and forwards card taps to an optional
 * listener. Each card shows a rounded cropped cover image, a name, an optional grade badge, a
 * rating, a comment count, a distance, a district, up to three labels, the lowest price and an
 * optional tip. onCreateViewHolder inflates a card and caches its views in MyHolder, and
 * onBindViewHolder passes each position to initView. Holders are recycled, so every optional view
 * is set to VISIBLE or GONE on each bind, not only when it is shown; this keeps a card from
 * inheriting state from the entry it displayed before. Numbers pass through Method helpers for
 * formatting.
 */
package com.dradetra.caruser.adapter.jingqu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.jingqu.JingQuListBean;
import com.dradetra.caruser.global.Method;

import java.util.ArrayList;
import java.util.List;

public class JingQuListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<JingQuListBean.DataBean.ListBean> data = new ArrayList<>();

    /**
     * The caller's list is held by reference. A null list makes getItemCount return zero.
     */
    public JingQuListRvAdapter(Context mContext, List<JingQuListBean.DataBean.ListBean> list) {
        this.mContext = mContext;
        this.data = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jingqu_list, parent, false);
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

        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // image.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));//10表示圆角的弧度为10


        Glide.with(mContext).load(data.get(position).getDefaultImg()).apply(options).into(myHolder.icon);

        myHolder.name.setText(data.get(position).getScenicName());
        // TextUtils.isEmpty treats null as empty, so a null or empty grade hides the badge.
        if (!TextUtils.isEmpty(data.get(position).getGrade())) {
            myHolder.level.setVisibility(View.VISIBLE);
            myHolder.level.setText(data.get(position).getGrade());
        } else {
            myHolder.level.setVisibility(View.GONE);
        }

        // A rank of exactly zero is shown as the no-rating text, not as a score. Any other value
        // is formatted and given the score suffix.
        if (data.get(position).getRank() == 0){
            myHolder.rank.setText("暂无评分");
        }else {
            myHolder.rank.setText(Method.getMoneyStr2(data.get(position).getRank()) + "分");
        }

        myHolder.count.setText(data.get(position).getCommentCount() + "条评价");

        myHolder.meter.setText("距您"+ Method.getKM(data.get(position).getMeter())+"公里");

        myHolder.place.setText("|  " + data.get(position).getDistrict());

        // Labels fill three fixed slots in order. For example, with two labels, type1 and type2
        // show them and type3 is hidden. A fourth or later label is not shown.
        List<String> list = data.get(position).getLabels();

        // A null or empty list hides the whole label row. The per-slot checks below are only
        // reached with at least one label.
        if (list == null || list.isEmpty()) {
            myHolder.type_layout.setVisibility(View.GONE);
        } else {
            myHolder.type_layout.setVisibility(View.VISIBLE);

            if (list.size() > 0) {
                myHolder.type1.setVisibility(View.VISIBLE);
                myHolder.type1.setText(list.get(0));

            } else {
                myHolder.type1.setVisibility(View.GONE);
            }
            if (list.size() > 1) {
                myHolder.type2.setVisibility(View.VISIBLE);
                myHolder.type2.setText(list.get(1));

            } else {
                myHolder.type2.setVisibility(View.GONE);
            }
            if (list.size() > 2) {
                myHolder.type3.setVisibility(View.VISIBLE);
                myHolder.type3.setText(list.get(2));

            } else {
                myHolder.type3.setVisibility(View.GONE);
            }
        }

        myHolder.price.setText("¥"+ Method.getMoneyStr(data.get(position).getMinPrice()));

        // tip and tip2 are shown or hidden together. Only tip2 receives text here; tip gets none
        // from this adapter.
        if (!TextUtils.isEmpty(data.get(position).getTips())){
            myHolder.tip.setVisibility(View.VISIBLE);
            myHolder.tip2.setVisibility(View.VISIBLE);
            myHolder.tip2.setText(data.get(position).getTips());
        }else {
            myHolder.tip.setVisibility(View.GONE);
            myHolder.tip2.setVisibility(View.GONE);
        }




        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is registered. The position passed is the one
                // captured when this card was last bound.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);

            }
        });
    }

    /**
     * Caches every view of the card once per holder, so binding does not repeat the findViewById
     * lookups.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView level;
        private final TextView rank;
        private final TextView count;
        private final TextView meter;
        private final TextView place;
        private final TextView type1;
        private final TextView type2;
        private final TextView type3;
        private final TextView tip;
        private final TextView tip2;
        private final TextView price;

        private final ImageView icon;

        private final LinearLayout type_layout;

        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            level = itemView.findViewById(R.id.level);
            rank = itemView.findViewById(R.id.rank);
            count = itemView.findViewById(R.id.count);
            meter = itemView.findViewById(R.id.meter);
            place = itemView.findViewById(R.id.place);
            type1 = itemView.findViewById(R.id.type1);
            type2 = itemView.findViewById(R.id.type2);
            type3 = itemView.findViewById(R.id.type3);
            tip = itemView.findViewById(R.id.tip);
            tip2 = itemView.findViewById(R.id.tip2);
            price = itemView.findViewById(R.id.price);
            icon = itemView.findViewById(R.id.icon);

            type_layout = itemView.findViewById(R.id.type_layout);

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

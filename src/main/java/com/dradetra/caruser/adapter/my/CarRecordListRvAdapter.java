/*
 * Binds each car record into an item_car_record_list row: the logo through Glide, the plate
 * number, the name, and an OBD marker shown only when getIsHaveObd() is non-zero. Taps on ll_all
 * go to an optional listener with the bound position, and the owner looks the car up in its own
 * list. The adapter keeps the caller's list rather than a copy, and a null list shows no rows.
 */
package com.dradetra.caruser.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.my.CarRecordListBean;

import java.util.List;

/**
 * The user's cars: brand logo, plate and type, and whether an OBD box is bound. Clicks report the
 * row position through OnItemClickListener.
 */
public class CarRecordListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CarRecordListBean.UserCarList> data;
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CarRecordListRvAdapter(Context mContext, List<CarRecordListBean.UserCarList> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_record_list, parent, false);
        // Only MyHolder is ever created here, which is what the cast in onBindViewHolder depends
        // on.
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        CarRecordListBean.UserCarList bean = data.get(position);
        // Loading into a recycled ImageView replaces the request started for the car it showed
        // before.
        Glide.with(mContext).load(bean.getLogo()).into(myHolder.icon);
        myHolder.tv_car_no.setText(bean.getCarNo());
        myHolder.tv_name.setText(bean.getName());
        // Any non-zero value counts as having a box, so 1 or 2 shows the marker and 0 hides it.
        // GONE also removes the space the marker takes.
        myHolder.tv_obd.setVisibility(bean.getIsHaveObd() != 0 ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind so a reused holder reports this row's position.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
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
     * Holds each row's views, looked up once when the row is inflated rather than on every bind.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_all;
        private final ImageView icon;
        private final TextView tv_car_no;
        private final TextView tv_name;
        private final TextView tv_obd;

        public MyHolder(View itemView) {
            super(itemView);
            ll_all = itemView.findViewById(R.id.ll_all);
            icon = itemView.findViewById(R.id.icon);
            tv_car_no = itemView.findViewById(R.id.tv_car_no);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_obd = itemView.findViewById(R.id.tv_obd);
        }
    }
}

/*
 * Binds each of the user's cars to a row: the logo through Glide, then the plate, the name and a
 * valuation line. Taps are reported by position through two optional listeners, one for the whole
 * row and one for the valuation button. The constructor stores the caller's list itself, so the
 * caller's changes to it show after a notify.
 */
package com.dradetra.caruser.adapter.home;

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
import com.dradetra.caruser.global.Method;

import java.util.List;

/**
 * The user's cars with their valuation and a button that asks for one. Row clicks and the button
 * report the position through their listeners.
 */
public class CarMoneyListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CarRecordListBean.UserCarList> data;
    /**
     * Both listeners may stay unset, and each click checks for null before calling.
     */
    private OnItemClickListener onItemClickListener;
    private OnGuZhiItemClickListener onGuZhiItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setGuZhiItemClickListener(OnGuZhiItemClickListener onGuZhiItemClickListener) {
        this.onGuZhiItemClickListener = onGuZhiItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnGuZhiItemClickListener {
        void onGuZhiItemClick(int position);
    }

    public CarMoneyListRvAdapter(Context mContext, List<CarRecordListBean.UserCarList> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_money_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        CarRecordListBean.UserCarList bean = data.get(position);
        Glide.with(mContext).load(bean.getLogo()).into(myHolder.icon);
        myHolder.tv_car_no.setText(bean.getCarNo());
        myHolder.tv_name.setText(bean.getName());
        // A valuation of 0 shows the not-yet-valued text. Any other value is formatted by
        // Method.getMoneyStr2 and placed between "估值：" and "万元".
        myHolder.tv_money.setText(bean.getValuation() == 0 ? "暂未估值" : "估值：" + Method.getMoneyStr2(bean.getValuation()) + "万元");
        // New listeners are set on every bind, so a recycled row reports the position it was last
        // bound to, not an earlier one.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
        // The valuation button has its own listener, so its taps go to onGuZhiItemClick rather
        // than to the row listener.
        myHolder.tv_guzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGuZhiItemClickListener != null)
                    onGuZhiItemClickListener.onGuZhiItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks each row view up once, when the holder is made, so each bind only sets values.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_all;
        private final ImageView icon;
        private final TextView tv_car_no;
        private final TextView tv_name;
        private final TextView tv_money;
        private final TextView tv_guzhi;

        public MyHolder(View itemView) {
            super(itemView);
            ll_all = itemView.findViewById(R.id.ll_all);
            icon = itemView.findViewById(R.id.icon);
            tv_car_no = itemView.findViewById(R.id.tv_car_no);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_guzhi = itemView.findViewById(R.id.tv_guzhi);
        }
    }
}

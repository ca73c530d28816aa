/*
 * Lists trip records. Each row shows begin and end time, average speed, fuel use, distance, a
 * whole-number duration and a badge chosen by jsType, and a row tap goes by position to an
 * optional listener. The constructor's list is held by reference. removeData clears it in place
 * and redraws.
 */
package com.dradetra.caruser.adapter.obd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.obd.XingChengListBean;

import java.util.ArrayList;
import java.util.List;

public class XingChengRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<XingChengListBean.RowsBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemHuiFangClickListener onItemHuiFangClickListener;

    /**
     * Clears the held list in place, so the caller's list is emptied too. The list must be
     * non-null when this runs.
     */
    public void removeData() {
        data.clear();
        this.notifyDataSetChanged();
    }

    public void setItemHuiFangClickListener(OnItemHuiFangClickListener onItemHuiFangClickListener) {
        this.onItemHuiFangClickListener = onItemHuiFangClickListener;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemHuiFangClickListener {
        void onItemHuiFangClick(int position);
    }

    public XingChengRvAdapter(Context context, List<XingChengListBean.RowsBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xing_cheng_list, parent, false);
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
        myHolder.itemView.setTag(position);

        // Begin and end times are joined with " - " and shown exactly as returned, with no
        // formatting.
        myHolder.tv_date.setText(data.get(position).getBtime() + " - " + data.get(position).getEtime());
        // Speed and fuel are concatenated as given with fixed unit suffixes. A speed of 45 shows
        // as "平均速度:45KM/H", and fuel of 6.5 shows as "油耗:6.5L".
        myHolder.tv_sudu.setText("平均速度:" + data.get(position).getSpeed() + "KM/H");
        myHolder.tv_youhao.setText("油耗:" + data.get(position).getFuelHKM() + "L");

        // jsType 0 shows the xianfeng image, 1 the biaozhun image, and both 2 and 3 the wenzhong
        // image. Any other value shows none; a recycled row drops the badge it showed before.
        myHolder.image_xianfeng.setVisibility(View.GONE);
        myHolder.image_biaozhun.setVisibility(View.GONE);
        myHolder.image_wenzhong.setVisibility(View.GONE);
        if (data.get(position).getJsType() == 0) {
            myHolder.image_xianfeng.setVisibility(View.VISIBLE);
        } else if (data.get(position).getJsType() == 1) {
            myHolder.image_biaozhun.setVisibility(View.VISIBLE);
        } else if (data.get(position).getJsType() == 2) {
            myHolder.image_wenzhong.setVisibility(View.VISIBLE);
        } else if (data.get(position).getJsType() == 3) {
            myHolder.image_wenzhong.setVisibility(View.VISIBLE);
        }

        // Distance is also shown as given, with a "km" suffix.
        myHolder.tv_juli.setText(data.get(position).getDistance() + "km");
        // Drive time is divided by 60.0 and cast to int, which truncates toward zero. A value of
        // 150 shows "2分", and anything under 60 shows "0分".
        myHolder.tv_shijian.setText((int) (data.get(position).getDriveTime() / 60.0) + "分");

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setItemClickListener supplies a listener. The position
                // reported is the one captured at bind time.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_date;
        private final TextView tv_sudu;
        private final TextView tv_youhao;
        private final TextView tv_juli;
        private final TextView tv_shijian;
        private final View ll_all;
        private final ImageView image_xianfeng;
        private final ImageView image_wenzhong;
        private final ImageView image_biaozhun;

        /**
         * Views are found once per holder, so each bind only sets text, visibility and the click
         * listener.
         */
        public MyHolder(View itemView) {
            super(itemView);
            ll_all = itemView.findViewById(R.id.ll_all);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_sudu = itemView.findViewById(R.id.tv_sudu);
            tv_youhao = itemView.findViewById(R.id.tv_youhao);
            image_xianfeng = itemView.findViewById(R.id.image_xianfeng);
            image_wenzhong = itemView.findViewById(R.id.image_wenzhong);
            image_biaozhun = itemView.findViewById(R.id.image_biaozhun);
            tv_juli = itemView.findViewById(R.id.tv_juli);
            tv_shijian= itemView.findViewById(R.id.tv_shijian);
        }
    }
}

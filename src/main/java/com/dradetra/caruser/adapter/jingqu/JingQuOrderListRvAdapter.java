/*
 * Binds each ticket order to a row and offers six optional callbacks: one for the whole row
 * through ll_all and one for each action button. onBindViewHolder reads the order status once and
 * uses it twice: to pick the status label from STATUS by index, and to decide which action buttons
 * are shown. Every callback receives the position the row was bound at, so the owner finds the
 * order in its own list. Listeners can be set in any order or left unset; tapping a view whose
 * listener is null does nothing.
 */
package com.dradetra.caruser.adapter.jingqu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.jingqu.JingQuOrderListBean;
import com.dradetra.caruser.global.Method;

import java.util.List;

/**
 * The user's ticket orders. Each row offers what its state allows: an unpaid order can be paid or
 * cancelled, a paid one refunded, a finished one deleted or booked again.
 */
public class JingQuOrderListRvAdapter extends RecyclerView.Adapter<JingQuOrderListRvAdapter.MyHolder> {
    /**
     * Labels indexed by the value of getOrderStatus(), covering states 0 to 5 in order.
     */
    private static final String[] STATUS = {"待付款", "已付款", "已处理", "退款中", "已退款", "已取消"};
    private Context mContext;
    private List<JingQuOrderListBean.DataBean.ListBean> data;

    public JingQuOrderListRvAdapter(Context context, List<JingQuOrderListBean.DataBean.ListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_jingqu_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        JingQuOrderListBean.DataBean.ListBean bean = data.get(position);
        int state = bean.getOrderStatus();
        holder.name.setText(bean.getScenicName());
        // The bounds check turns a status outside 0 to 5, such as -1 or 6, into an empty label
        // instead of an ArrayIndexOutOfBoundsException.
        holder.status.setText(state >= 0 && state < STATUS.length ? STATUS[state] : "");
        // The order name is followed by "X" and the count, so a name "Adult" with num 2 shows
        // "AdultX2".
        holder.ticketName.setText(bean.getOrderName() + "X" + bean.getNum());
        // Only the text before the first space is kept, so a value in the form "yyyy-MM-dd
        // HH:mm:ss" shows only its yyyy-MM-dd part. A value with no space is shown whole, and null
        // shows an empty date.
        holder.date.setText(bean.getAppointmentTime() == null ? "" : bean.getAppointmentTime().split(" ")[0]);
        // The amount is formatted by Method.getMoneyStr and prefixed with the yuan sign.
        holder.money.setText("¥" + Method.getMoneyStr(bean.getMoney()));
        // Buttons by state: 0 shows quxiao and zhifu, 1 shows tuikuan, and 2, 4, 5 and any higher
        // value show shanchu and yuding. State 3 shows no action button. Each button is set to
        // VISIBLE or GONE on every bind, because a recycled row would otherwise keep the buttons
        // of the order it showed before.
        holder.quxiao.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        holder.zhifu.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        holder.tuikuan.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        holder.shanchu.setVisibility(state == 2 || state >= 4 ? View.VISIBLE : View.GONE);
        holder.yuding.setVisibility(state == 2 || state >= 4 ? View.VISIBLE : View.GONE);

        // All six click listeners are set again on every bind, so a reused holder reports this
        // row's position.
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
        holder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemQuXiaoClickListener != null)
                    onItemQuXiaoClickListener.onItemQuXiaoClick(position);
            }
        });
        holder.shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemShanChuClickListener != null)
                    onItemShanChuClickListener.onItemShanChuClick(position);
            }
        });
        holder.tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemTuiKuanClickListener != null)
                    onItemTuiKuanClickListener.onItemTuiKuanClick(position);
            }
        });
        holder.yuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemYuDingClickListener != null)
                    onItemYuDingClickListener.onItemYuDingClick(position);
            }
        });
        holder.zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemZhiFuClickListener != null)
                    onItemZhiFuClickListener.onItemZhiFuClick(position);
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
    static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name, status, ticketName, date, money;
        private final TextView quxiao, zhifu, tuikuan, shanchu, yuding;
        private final View ll_all;

        MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            status = itemView.findViewById(R.id.status);
            ticketName = itemView.findViewById(R.id.ticketName);
            date = itemView.findViewById(R.id.date);
            money = itemView.findViewById(R.id.money);
            quxiao = itemView.findViewById(R.id.quxiao);
            zhifu = itemView.findViewById(R.id.zhifu);
            tuikuan = itemView.findViewById(R.id.tuikuan);
            shanchu = itemView.findViewById(R.id.shanchu);
            yuding = itemView.findViewById(R.id.yuding);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    /**
     * All six listeners start null, and each one is independent of the others.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemQuXiaoClickListener onItemQuXiaoClickListener;
    private OnItemShanChuClickListener onItemShanChuClickListener;
    private OnItemTuiKuanClickListener onItemTuiKuanClickListener;
    private OnItemYuDingClickListener onItemYuDingClickListener;
    private OnItemZhiFuClickListener onItemZhiFuClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemQuXiaoClickListener {
        void onItemQuXiaoClick(int position);
    }

    public interface OnItemShanChuClickListener {
        void onItemShanChuClick(int position);
    }

    public interface OnItemTuiKuanClickListener {
        void onItemTuiKuanClick(int position);
    }

    public interface OnItemYuDingClickListener {
        void onItemYuDingClick(int position);
    }

    public interface OnItemZhiFuClickListener {
        void onItemZhiFuClick(int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItemQuXiaoClickListener(OnItemQuXiaoClickListener listener) {
        this.onItemQuXiaoClickListener = listener;
    }

    public void setItemShanChuClickListener(OnItemShanChuClickListener listener) {
        this.onItemShanChuClickListener = listener;
    }

    public void setItemTuiKuanClickListener(OnItemTuiKuanClickListener listener) {
        this.onItemTuiKuanClickListener = listener;
    }

    public void setItemYuDingClickListener(OnItemYuDingClickListener listener) {
        this.onItemYuDingClickListener = listener;
    }

    public void setItemZhiFuClickListener(OnItemZhiFuClickListener listener) {
        this.onItemZhiFuClickListener = listener;
    }
}

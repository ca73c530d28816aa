/*
 * Shows a row of bookable dates for a scenic area, each with a short date, a weekday label and a
 * price, and highlights the entry whose checked flag is 1. RecyclerView inflates rows in
 * onCreateViewHolder and binds them through initView, which styles each row from that flag. Taps
 * on a row go to the item listener with its position. The adapter only reads the checked flags and
 * never changes them, so the highlight moves only when the data changes and the rows are bound
 * again.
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
import com.dradetra.caruser.bean.jingqu.JingQuReserveBean;
import com.dradetra.caruser.global.Method;

import java.util.ArrayList;
import java.util.List;

//景区的日期价格
public class JingQuDatePriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;// 上下文
    /**
     * Replaced in the constructor by the caller's own list reference, not a copy.
     */
    private List<JingQuReserveBean.DataBean.DatePriceListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    // 列表点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public JingQuDatePriceAdapter(Context context, List<JingQuReserveBean.DataBean.DatePriceListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jingqu_date_price, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    private void initView(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        // substring(5, 10) takes characters 5 through 9 of the date-time string, so the string
        // must be at least 10 characters long or this throws StringIndexOutOfBoundsException; for
        // a value laid out as year-month-day, that is the month and day after the four-digit year
        // and its separator.
        myHolder.date.setText(data.get(position).getDateTime().substring(5, 10) + " " + Method.getMonthDayWeek(data.get(position).getDateTime()));
        // The currency sign is added here; the amount text comes from Method.getMoneyStr.
        myHolder.price.setText("¥" + Method.getMoneyStr(data.get(position).getPrice()));

        // Only a value of exactly 1 counts as selected, and any other value gets the plain style.
        // Both branches set the background and both text colours, so a reused row carries no style
        // from its previous entry.
        if (data.get(position).getChecked() == 1) {
            myHolder.ll_all.setBackgroundResource(R.drawable.jingqu_reserve_person_bg3);
            myHolder.date.setTextColor(mContext.getResources().getColor(R.color.white));
            myHolder.price.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            myHolder.ll_all.setBackgroundResource(R.mipmap.icon_date_price_bg);
            myHolder.date.setTextColor(mContext.getResources().getColor(R.color.text2));
            myHolder.price.setTextColor(mContext.getResources().getColor(R.color.projectBlue));
        }

        // The position passed is the one bound to this row; choosing what to select on a tap is
        // left to the listener.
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

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView date;
        private final TextView price;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.date);
            price = (TextView) view.findViewById(R.id.price);
            ll_all = view.findViewById(R.id.ll_all);
        }
    }
}

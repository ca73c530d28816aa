/*
 * Shows the user's cars with a check icon each, and stores the choice in the check_status field of
 * the caller's own beans. A tap rewrites check_status on every row, redraws the list and only then
 * tells the listener, so the listener already sees the new selection when it reads the list. After
 * any tap exactly one row holds 1; a null list shows nothing.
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
import com.dradetra.caruser.bean.my.CarRecordListBean;

import java.util.List;

/**
 * The user's cars, one of which is picked for a box: a tapped row gets check_status 1 and every
 * other row 0, in the caller's list.
 */
public class BindCarRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CarRecordListBean.UserCarList> data;
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BindCarRvAdapter(Context context, List<CarRecordListBean.UserCarList> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bind_car_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.carNo.setText(data.get(position).getCarNo());
        // Only the value 1 counts as checked; any other value shows the unchecked icon.
        boolean checked = data.get(position).getCheck_status() == 1;
        myHolder.checkBtn.setImageResource(checked ? R.mipmap.project_choose_checkicon : R.mipmap.project_choose_nocheckicon);
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three cars and a tap on row 1, the statuses become 0, 1, 0, whatever they
                // were before.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck_status(i == position ? 1 : 0);
                }
                // A full refresh is needed because the row that was checked before also changes
                // its icon.
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView carNo;
        private final ImageView checkBtn;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            carNo = itemView.findViewById(R.id.carNo);
            checkBtn = itemView.findViewById(R.id.iv_checkBtn);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}

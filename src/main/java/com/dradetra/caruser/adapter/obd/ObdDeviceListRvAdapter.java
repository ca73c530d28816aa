/*
 * Lists OBD devices by car number. A row tap goes to one listener, and a check icon marks one
 * device as default and goes to a second listener. Each bean stores the default flag as the string
 * "1" or "0", and binding reads it to choose the icon and the car-number colour. The constructor's
 * list is held by reference, so flag changes made here are visible to the caller.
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
import com.dradetra.caruser.bean.obd.ObdDeviceListBean;

import java.util.ArrayList;
import java.util.List;

public class ObdDeviceListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ObdDeviceListBean.ObdListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemSetDefaultClickListener onItemSetDefaultClickListener;

    public void setItemSetDefaultClickListener(OnItemSetDefaultClickListener onItemSetDefaultClickListener) {
        this.onItemSetDefaultClickListener = onItemSetDefaultClickListener;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemSetDefaultClickListener {
        void onItemSetDefaultClick(int position);
    }

    public ObdDeviceListRvAdapter(Context context, List<ObdDeviceListBean.ObdListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_obd_device_list, parent, false);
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
        // The tag and both click handlers use the position passed to this bind.
        myHolder.itemView.setTag(position);
        myHolder.carNo.setText(data.get(position).getCarNo());
        // The row opens the item; the check icon, shown only where a set-default listener saves
        // the choice, runs the single-select logic. The flags are rewritten before the listener
        // check. notifyDataSetChanged runs only after the listener has been called.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
        // Visibility is decided at bind time, so a listener set after rows are bound shows the
        // icon only once those rows rebind, for example after notifyDataSetChanged.
        myHolder.checkBtn.setVisibility(onItemSetDefaultClickListener == null ? View.GONE : View.VISIBLE);
        myHolder.checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item is reset to "0" and then the tapped one is set to "1", so at most one
                // item ends up marked. Tapping position 2 of four items leaves the flags as 0, 0,
                // 1, 0.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setIsDefault("0");
                }
                data.get(position).setIsDefault("1");
                if (onItemSetDefaultClickListener == null) {
                    return;
                }
                onItemSetDefaultClickListener.onItemSetDefaultClick(position);
                notifyDataSetChanged();
            }
        });
        // getIsDefault must not return null, because equals is called on it. Any value other than
        // "1" is drawn as not default.
        if (data.get(position).getIsDefault().equals("1")) {
            myHolder.checkBtn.setImageResource(R.mipmap.project_choose_checkicon);
            // Both branches set the icon and the colour, so a recycled row keeps neither from its
            // previous item.
            myHolder.carNo.setTextColor(mContext.getResources().getColor(R.color.projectBlue));
        } else {
            myHolder.checkBtn.setImageResource(R.mipmap.project_choose_nocheckicon);
            myHolder.carNo.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView carNo;
        private final View ll_all;
        private final ImageView checkBtn;

        public MyHolder(View itemView) {
            super(itemView);
            // Each holder looks up its views once, so binding only sets values and listeners.
            carNo = itemView.findViewById(R.id.tv_code);
            checkBtn = itemView.findViewById(R.id.iv_checkBtn);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}

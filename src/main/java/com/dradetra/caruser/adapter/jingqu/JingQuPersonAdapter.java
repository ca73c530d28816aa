/*
 * Shows each contact's name as a chip and styles it by the contact's checked flag: highlighted
 * background with white text, or the plain background with text2 colour. Taps on the name are
 * reported by position. The adapter never changes the flag itself, so for the highlight to move
 * the owner must update the beans' checked values and then notify the adapter.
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

import java.util.List;

/**
 * The booking page's strip of passengers; the checked one is highlighted and a tap reports its
 * position.
 */
public class JingQuPersonAdapter extends RecyclerView.Adapter<JingQuPersonAdapter.MyHolder> {
    private Context mContext;
    private List<JingQuReserveBean.DataBean.UserContactListBean> data;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public JingQuPersonAdapter(Context context, List<JingQuReserveBean.DataBean.UserContactListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_jingqu_person, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.name.setText(data.get(position).getName());
        // Only a value of exactly 1 counts as checked; 0 or any other value gets the unchecked
        // style.
        if (data.get(position).getChecked() == 1) {
            // Both branches set the background and the text colour, so a recycled chip never keeps
            // the previous contact's look.
            holder.name.setBackgroundResource(R.drawable.jingqu_reserve_person_bg3);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.name.setBackgroundResource(R.mipmap.icon_date_price_bg);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.text2));
        }
        // The listener is on the name view, not on itemView, and it is set again on each bind so
        // the reported position matches the contact now shown.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero chips rather than an exception.
        return data == null ? 0 : data.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}

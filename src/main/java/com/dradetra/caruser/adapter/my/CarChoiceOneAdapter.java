/*
 * Backs a list view of car brands, reusing convertView, and shows a letter header only on a row
 * whose first letter differs from the row above it. The header logic assumes that brands sharing a
 * first letter sit next to each other; if the same letter appears in several separate runs, each
 * run gets its own header. Taps on ll_all report the row position to an optional listener.
 */
package com.dradetra.caruser.adapter.my;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.my.CarChoiceOneListBean;

import java.util.List;

/**
 * Brands sorted by first letter: a row shows the letter above the first brand of each letter,
 * then the logo and name. Row clicks report the position.
 */
public class CarChoiceOneAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<CarChoiceOneListBean.JsCarBean> data;
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CarChoiceOneAdapter(Activity mActivity, List<CarChoiceOneListBean.JsCarBean> data) {
        this.mActivity = mActivity;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly here.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_car_choice_one, parent, false);
        CarChoiceOneListBean.JsCarBean bean = data.get(position);
        TextView letter = convertView.findViewById(R.id.tv_letter);
        letter.setText(bean.getFirstLetter());
        // For first letters A, A, B, headers show at positions 0 and 2 and are hidden at position
        // 1. getFirstLetter() must not be null, because equals is called on it.
        boolean first = position == 0 || !bean.getFirstLetter().equals(data.get(position - 1).getFirstLetter());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        // Glide ties this load to the activity and replaces any earlier load into the same reused
        // ImageView.
        Glide.with(mActivity).load(bean.getLogo()).into((ImageView) convertView.findViewById(R.id.icon));
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());
        // The listener is set again on each call so a reused row reports its current position.
        convertView.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
        return convertView;
    }
}

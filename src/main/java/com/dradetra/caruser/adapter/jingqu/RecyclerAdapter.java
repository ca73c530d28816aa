/*
 * Renders a calendar with one RecyclerView item per CalendarBean month and builds that month's day
 * cells by hand, as rows of seven inside the item's days layout. The adapter holds the prices and
 * the chosen date: updateForPrice replaces the price map and updateDateCheck sets the highlighted
 * date, and each one rebinds every month. A day can be picked only when its bean allows selection
 * and priceMap has an entry under its getFomartTag() key. Only days that can be picked get the
 * weekend colouring or the highlight, and only they call CalendarListener.onDaySelect. A tap does
 * not change checkedDate; the highlight moves only when updateDateCheck is called.
 */
package com.dradetra.caruser.adapter.jingqu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.jingqu.DateBean;
import com.dradetra.caruser.utils.CalendarBean;
import com.dradetra.caruser.utils.CalendarListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The booking calendar: one item a month, its days in rows of seven. A day shows its price when
 * it has one, else its holiday or lunar day; a day that can be picked and has a price reports
 * itself to the listener when tapped.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MonthHolder> {
    private Context mContext;
    private List<CalendarBean> data;
    private CalendarListener listener;
    /** Price text by "yyyy-MM-dd". */
    private Map<String, String> priceMap = new HashMap<>();
    /**
     * Compared with equals against each day's getFomartTag(), the same key that priceMap uses.
     */
    private String checkedDate = "";

    public RecyclerAdapter(Context context, List<CalendarBean> data, CalendarListener listener) {
        this.mContext = context;
        this.data = data;
        this.listener = listener;
    }

    public void updateForPrice(HashMap<String, String> priceMap) {
        // Replaces the whole map. After the rebind, days with no entry in the new map lose their
        // price and can no longer be picked.
        this.priceMap = priceMap;
        notifyDataSetChanged();
    }

    public void updateDateCheck(String date) {
        this.checkedDate = date;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MonthHolder(LayoutInflater.from(mContext).inflate(R.layout.item_calendar_month, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        holder.title.setText(data.get(position).getShownTitle());
        // Month items are recycled, so the old day rows are removed before new ones are built.
        // Without this, a reused item would show the cells of two months.
        holder.days.removeAllViews();
        LinearLayout row = null;
        List<DateBean> dateBeans = data.get(position).getDateBeans();
        for (int i = 0; i < dateBeans.size(); i++) {
            // A new row starts at indices 0, 7, 14 and so on. For example, 30 day beans make four
            // full rows and a fifth row with two cells. Because index 0 always starts a row, row
            // is set before it is first used.
            if (i % 7 == 0) {
                row = new LinearLayout(mContext);
                holder.days.addView(row);
            }
            // Width 0 with weight 1 divides the row's width equally among the cells in that row.
            row.addView(dayView(row, dateBeans.get(i)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Inflates one day cell, fills its day and tag text, chooses the colours, and attaches a tap
     * that is ignored unless the day can be picked.
     */
    private View dayView(ViewGroup parent, final DateBean dateBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_day, parent, false);
        TextView day = view.findViewById(R.id.day);
        TextView tag = view.findViewById(R.id.tag);
        day.setText(dateBean.getShownDay());
        String date = dateBean.getFomartTag();
        String price = priceMap.get(date);
        // Example: a selectable day whose key has no entry in priceMap gets price null, so canPick
        // is false and the day is drawn grey.
        final boolean canPick = dateBean.isCanSelect() && price != null;
        if (price != null) {
            tag.setText("¥" + price);
            tag.setTextColor(mContext.getResources().getColor(R.color.projectBlue));
        } else {
            // With no price, the tag shows getSpecialDayTag() when it is non-empty, and
            // getNongliDay() otherwise.
            tag.setText(TextUtils.isEmpty(dateBean.getSpecialDayTag()) ? dateBean.getNongliDay() : dateBean.getSpecialDayTag());
            tag.setTextColor(mContext.getResources().getColor(R.color.text4));
        }
        // Days flagged by isGovHoliday() get "休" appended after the day number, whether or not
        // they can be picked.
        if (dateBean.isGovHoliday())
            day.setText(dateBean.getShownDay() + "休");
        // The checks run in order: a day that can't be picked is grey first, then the chosen date
        // is highlighted, then other days get a red or black day number. So a chosen date that has
        // lost its price shows grey, not highlighted.
        if (!canPick) {
            day.setTextColor(mContext.getResources().getColor(R.color.text4));
        } else if (date.equals(checkedDate)) {
            view.setBackgroundResource(R.drawable.jingqu_reserve_person_bg3);
            day.setTextColor(mContext.getResources().getColor(R.color.white));
            tag.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            int weekend = dateBean.getDayOfWeek() == Calendar.SUNDAY || dateBean.getDayOfWeek() == Calendar.SATURDAY ? R.color.red : R.color.colorBlack;
            day.setTextColor(mContext.getResources().getColor(weekend));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every cell gets a click listener, but only a cell that can be picked reports
                // itself, and only when a listener was given.
                if (canPick && listener != null)
                    listener.onDaySelect(dateBean);
            }
        });
        return view;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final LinearLayout days;

        MonthHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            days = itemView.findViewById(R.id.days);
        }
    }
}

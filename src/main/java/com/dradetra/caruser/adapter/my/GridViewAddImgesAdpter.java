/*
 * Feeds a grid with one cell per photo address and, while adding is allowed, a trailing cell that
 * shows the add icon. getCount decides whether that trailing cell exists, and getView and getItem
 * both recognise it by position >= datas.size(). Callers swap in a new list through
 * notifyDataSetChanged(List), which keeps the reference and refreshes the grid.
 */
package com.dradetra.caruser.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradetra.caruser.R;

import java.util.List;

/**
 * A grid of uploaded photos followed by an "add" cell (at position == size) while fewer than nine
 * are there, nine being the most a comment shows. With onlyShow there is no add cell.
 */
public class GridViewAddImgesAdpter extends BaseAdapter {
    private static final int MAX = 9;
    private List<String> datas;
    private Context context;
    private boolean onlyShow;

    public GridViewAddImgesAdpter(List<String> datas, Context context, boolean onlyShow) {
        this.datas = datas;
        this.context = context;
        this.onlyShow = onlyShow;
    }

    public void notifyDataSetChanged(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With three photos and onlyShow false this gives 4, and the fourth cell is the add cell;
        // with nine or more photos it gives the list size, so the add cell disappears.
        return onlyShow || datas.size() >= MAX ? datas.size() : datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no data behind it, so it yields null.
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_img, parent, false);
        ImageView img = convertView.findViewById(R.id.img);
        // Glide loads either the photo address or the drawable id, so one load call serves both
        // kinds of cell.
        Object image = position < datas.size() ? datas.get(position) : R.mipmap.icon_add_img;
        Glide.with(context).load(image).into(img);
        return convertView;
    }
}

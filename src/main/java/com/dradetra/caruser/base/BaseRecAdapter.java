/*
 * Leaves subclasses two jobs, creating a holder and filling it with one item, while the base class
 * holds the list and counts it. onCreateViewHolder records the parent before it calls
 * onCreateHolder, so getViewByRes can inflate against that parent.
 */
package com.dradetra.caruser.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses make the holder with onCreateHolder (inflating
 * with getViewByRes) and bind each item in onHolder.
 */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {

    private final List<T> datas;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract K onCreateHolder();

    public abstract void onHolder(K holder, T bean, int position);

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same kind of holder.
        this.parent = parent;
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        onHolder(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public View getViewByRes(int layoutId) {
        // Works only once onCreateViewHolder has run at least once; before that, parent is null.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}

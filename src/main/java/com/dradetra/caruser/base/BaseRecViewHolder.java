/*
 * Plain RecyclerView view holder that only wraps the item view passed to it.
 */
package com.dradetra.caruser.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(View view) {
        super(view);
    }
}

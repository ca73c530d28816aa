/*
 * Shows map search suggestions as rows with a key and an address, and passes a row tap to an
 * optional listener with its position. The constructor's list is held as given. removeData empties
 * it in place and redraws, and a null list shows no rows.
 */
package com.dradetra.caruser.adapter.obd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.dradetra.caruser.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPlaceListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SuggestionResult.SuggestionInfo> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void removeData() {
        // The null check lets removeData run even when the adapter was built with a null list, and
        // notifyDataSetChanged runs in both cases.
        if (data != null) {
            data.clear();
        }
        this.notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SearchPlaceListRvAdapter(Context context, List<SuggestionResult.SuggestionInfo> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_place_list, parent, false);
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
        myHolder.itemView.setTag(position);
        // The row title is the suggestion's key and the second line is its address, both taken
        // directly from SuggestionInfo.
        myHolder.name.setText(data.get(position).getKey());
        myHolder.address.setText(data.get(position).getAddress());
        // The listener is looked up on each click, so it can be set or replaced after binding. The
        // position reported is the one captured at bind time.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final View ll_all;
        private final TextView address;

        public MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}

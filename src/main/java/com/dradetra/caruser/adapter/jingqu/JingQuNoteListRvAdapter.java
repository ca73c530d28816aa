/*
 * Lists scenic-area notes as rows of a name and a description, and reports row taps to an optional
 * listener. onCreateViewHolder inflates each row and caches its views in MyHolder, and
 * onBindViewHolder hands the position to initView for filling. Two listener types can be
 * registered, each stored in its own field. The row tap handler reads onItemClickListener at the
 * moment a tap occurs.
 */
package com.dradetra.caruser.adapter.jingqu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.jingqu.JingQuNoteBean;

import java.util.ArrayList;
import java.util.List;

public class JingQuNoteListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<JingQuNoteBean.DataBean> data = new ArrayList<>();

    /**
     * Stores the caller's list itself. A null list is accepted and shows as no rows.
     */
    public JingQuNoteListRvAdapter(Context mContext, List<JingQuNoteBean.DataBean> list) {
        this.mContext = mContext;
        this.data = list;
    }
   /**
    * Stores the play listener in its own field, separate from the row-tap listener set through
    * setItemClickListener.
    */
   public void setItemPlayClickListener(OnItemPlayClickListener listener){
        this.onItemPlayClickListener = listener;
   }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jingqu_note_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only MyHolder instances.
        MyHolder myHolder = (MyHolder) holder;

        myHolder.itemView.setTag(position);

        myHolder.name.setText(data.get(position).getName());
        myHolder.content.setText(data.get(position).getDescription());



        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a row-tap listener the tap is ignored. Otherwise the reported position
                // is the one captured at this row's last bind.
                if (onItemClickListener == null){return;}
                onItemClickListener.onItemClick(position);

            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView content;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    private OnItemClickListener onItemClickListener;
    private OnItemPlayClickListener onItemPlayClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnItemPlayClickListener{
        void onItemPlayClick(int position);
    }

    /**
     * This can be called after rows are bound, since the tap handler reads the field at tap time.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


}

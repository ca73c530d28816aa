/*
 * Adapts a list of ObdSysBean groups to an ExpandableListView: each group row shows a title and a
 * fault count, and each child row shows one description from that group's getDataBeanList. The
 * constructor's list is held by reference, not copied, so replaceAll, addData and removeData
 * change the caller's list in place and then call notifyDataSetChanged to redraw. Group rows reuse
 * convertView, while child rows are inflated fresh on every call.
 */
package com.dradetra.caruser.adapter.obd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.obd.JianCeListBean;

import java.util.List;

public class JianCeListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Group positions index this list directly, and each child position indexes the nested list of
     * that group.
     */
    private List<JianCeListBean.ObdSysBean> data;

    private Context mContext;

    /**
     * The list is cleared before copying, so a null or empty argument leaves it empty. Passing the
     * held list itself also ends with an empty list, because it is cleared before addAll reads it.
     */
    public void replaceAll(List<JianCeListBean.ObdSysBean> list) {
        data.clear();
        if (list != null && list.size() > 0) {
            data.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * There is no null check here, so a null argument makes List.addAll throw
     * NullPointerException.
     */
    public void addData(List<JianCeListBean.ObdSysBean> list) {
        data.addAll(list);
        this.notifyDataSetChanged();
    }

    public void removeData() {
        data.clear();
        this.notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int groupPosition, int childPosition);
    }

    public JianCeListAdapter(Context context, List<JianCeListBean.ObdSysBean> data) {
        mContext = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the group's nested list, so getDataBeanList must not return
        // null for any group.
        return data.get(groupPosition).getDataBeanList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getDataBeanList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_jian_ce_group, parent, false);
        }

        TextView tv_group = convertView.findViewById(R.id.tv_group);
        TextView tv_tip = convertView.findViewById(R.id.tv_tip);
        ImageView img_state = convertView.findViewById(R.id.img_state);

        String title = data.get(groupPosition).getObdTitle();
        tv_group.setText(title);

        // A count of zero shows the checked icon and the no-fault text. Any other count, for
        // example 3, shows the unchecked icon and "3个故障" in projectBlue. Both branches set the
        // icon, text and colour, so a recycled row keeps nothing from its previous group.
        if (data.get(groupPosition).getObdCount() == 0) {
            tv_tip.setText("无故障");
            img_state.setImageResource(R.mipmap.project_choose_checkicon);
            tv_tip.setTextColor(mContext.getResources().getColor(R.color.text2));
        } else {
            img_state.setImageResource(R.mipmap.project_choose_nocheckicon);
            tv_tip.setText(data.get(groupPosition).getObdCount() + "个故障");
            tv_tip.setTextColor(mContext.getResources().getColor(R.color.projectBlue));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View view;
        // convertView is ignored, so every child bind inflates a new row.
        view = mInflater.inflate(R.layout.item_jian_ce_child, parent, false);

        TextView tv_tip = view.findViewById(R.id.tv_tip);
        // The child text is the description of the entry at childPosition within this group's own
        // list.
        String tip = data.get(groupPosition).getDataBeanList().get(childPosition).getObddescription();
        tv_tip.setText(tip);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

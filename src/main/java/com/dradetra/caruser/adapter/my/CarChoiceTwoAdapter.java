/*
 * Serves a two-level list: each JsCarListSeriesBean is a group labelled by its name, and the
 * entries of its getJsCarListType() list are children labelled by theirs. Group and child views
 * reuse convertView, and child rows use the same item_car_choice_name layout as the model list.
 * The adapter handles no clicks; the owning ExpandableListView's listeners receive group and child
 * positions.
 */
package com.dradetra.caruser.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.my.CarChoiceTwoListBean;

import java.util.List;

/**
 * A brand's makers as groups, their series as children.
 */
public class CarChoiceTwoAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<CarChoiceTwoListBean.JsCarListSeriesBean> data;

    public CarChoiceTwoAdapter(Context mContext, List<CarChoiceTwoListBean.JsCarListSeriesBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        // The list must not be null, because its size is read directly here.
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CarChoiceTwoListBean.JsCarListSeriesBean.JsCarListTypeBean> types = data.get(groupPosition).getJsCarListType();
        // A group whose child list is null counts as having zero children, so it shows with
        // nothing to expand.
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getJsCarListType().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are positions: a group id is its index, and a child id is unique only within its
        // own group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list not to use the ids to keep track of rows when the data
        // changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_choice_group, parent, false);
        ((TextView) convertView.findViewById(R.id.name)).setText(data.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_choice_name, parent, false);
        ((TextView) convertView.findViewById(R.id.name)).setText(data.get(groupPosition).getJsCarListType().get(childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the ExpandableListView report child clicks to its onChildClick
        // listener.
        return true;
    }
}

/*
 * Feeds an ExpandableListView from a list of series, each holding its own list of cars. Groups and
 * children are read by position straight from that list, and the views are refilled from it on
 * every call.
 */
package com.dradetra.caruser.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.my.CarShopListBean;
import com.dradetra.caruser.global.Method;

import java.util.List;

/**
 * Car shop list: a group per car series (logo, name, number of cars), its cars as children (model
 * and prices).
 */
public class CarShopListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<CarShopListBean.DataBean> data;

    public CarShopListAdapter(Context mContext, List<CarShopListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A series with a null car list counts as having no cars, so no child is ever asked for
        // under it.
        List<CarShopListBean.DataBean.CarListBean> carList = data.get(groupPosition).getCarList();
        return carList == null ? 0 : carList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getCarList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds answers false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Row views are reused when the list passes one back, and a new one is inflated only when
        // none is given.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_shop_group, parent, false);
        CarShopListBean.DataBean bean = data.get(groupPosition);
        Glide.with(mContext).load(bean.getBrandLogo()).into((ImageView) convertView.findViewById(R.id.icon));
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getCarSeriesName());
        ((TextView) convertView.findViewById(R.id.count)).setText(getChildrenCount(groupPosition) + "款在售" + (isExpanded ? " ▲" : " ▼"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_shop_child, parent, false);
        CarShopListBean.DataBean.CarListBean bean = data.get(groupPosition).getCarList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getCarType());
        ((TextView) convertView.findViewById(R.id.price)).setText(Method.getMoneyStr2(bean.getSellingPrice()) + "万元");
        ((TextView) convertView.findViewById(R.id.price2)).setText("指导价 " + Method.getMoneyStr2(bean.getGuidePrice()) + "万元");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answering true lets ExpandableListView deliver child clicks to the OnChildClickListener.
        return true;
    }
}

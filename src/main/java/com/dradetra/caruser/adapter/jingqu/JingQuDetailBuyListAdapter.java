/*
 * Feeds an expandable list of ticket types for a scenic area: each group is a ticket class with a
 * name and description, and its children are that class's ticket options with prices, booking and
 * refund notes and a buy button. ExpandableListView asks for counts, items and ids through the get
 * methods, which all read the list given to the constructor, and asks for row views through
 * getGroupView and getChildView. Three listeners receive the group and child position for taps on
 * the purchase-notes text, the buy button and the whole child row. A listener that is unset makes
 * its tap do nothing.
 */
package com.dradetra.caruser.adapter.jingqu;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.jingqu.JingQuDetailBean;
import com.dradetra.caruser.global.Method;

import java.util.List;

//景区的购买列表
public class JingQuDetailBuyListAdapter extends BaseExpandableListAdapter {
    private Context mContext;// 上下文
    private List<JingQuDetailBean.DataBean.ScenicTicketClassListBean> data;
    /**
     * Created once from the context in the constructor and reused for every group and child
     * inflation.
     */
    private final LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;
    private OnItemBuyClickListener onItemBuyClickListener;
    private OnItemNoteClickListener onItemNoteClickListener;

    // 购买须知列表点击事件
    public interface OnItemNoteClickListener {
        void onItemNoteClick(int pisition, int position2);
    }

    public void setItemNoteListener(OnItemNoteClickListener onItemNoteClickListener) {
        this.onItemNoteClickListener = onItemNoteClickListener;
    }

    // 列表点击事件
    public interface OnItemClickListener {
        void onItemClick(int pisition, int position2);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 购买列表点击事件
    public interface OnItemBuyClickListener {
        void onItemBuyClick(int pisition, int position2);
    }

    public void setItemBuyListener(OnItemBuyClickListener onItemBuyClickListener) {
        this.onItemBuyClickListener = onItemBuyClickListener;
    }

    public JingQuDetailBuyListAdapter(Context context, List<JingQuDetailBean.DataBean.ScenicTicketClassListBean> data) {
        this.mContext = context;
        this.data = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public int getGroupCount() {
        // The list is not null-checked, so it must be non-null before the view asks for counts;
        // the same holds for each class's detail list in getChildrenCount.
        return this.data.size();
    }

    public int getChildrenCount(int groupPosition) {
        return this.data.get(groupPosition).getScenicTicketDetailList().size(); // 取子视图的长度
    }

    public long getGroupId(int groupPosition) {
        // The bean's id is returned as the group id, but hasStableIds returns false, so the view
        // does not rely on these ids staying fixed when the data changes.
        return this.data.get(groupPosition).getId(); // 组视图
    }

    public Object getGroup(int groupPosition) {
        return this.data.get(groupPosition); // 组视图
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.data.get(groupPosition).getScenicTicketDetailList().get(childPosition); // 子视图
    }

    public long getChildId(int groupPosition, int childPosition) {
        return this.data.get(groupPosition).getScenicTicketDetailList().get(childPosition).getId(); // 子视图
    }

    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps the list from treating child rows as selectable; child taps reach
        // the caller only through the listeners set in getChildView.
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group row is reused as it is, and both texts are set on every call, so it
        // never keeps the previous group's name or description.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_jingqu_detail_group, parent, false);
        }

        TextView tvName = (TextView) convertView.findViewById(R.id.name);
        TextView tvDescription = (TextView) convertView.findViewById(R.id.name2);

        tvName.setText(data.get(groupPosition).getName());

        // 票类描述
        tvDescription.setText(data.get(groupPosition).getDescription());

        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Every call inflates a new child view and ignores convertView, so each child starts from
        // the layout's defaults; this matters for tip3, which keeps the layout's text when
        // refundType is not 1 to 5.
        View childView = mInflater.inflate(R.layout.item_jingqu_detail_child, parent, false);

        TextView tvName = (TextView) childView.findViewById(R.id.tv_name);
        TextView tvOldPrice = (TextView) childView.findViewById(R.id.tv_old_price);
        TextView tvPrice = (TextView) childView.findViewById(R.id.tv_price);
        TextView tip1 = (TextView) childView.findViewById(R.id.tip1);
        TextView tip2 = (TextView) childView.findViewById(R.id.tip2);
        TextView tip3 = (TextView) childView.findViewById(R.id.tip3);
        TextView tvBuy = (TextView) childView.findViewById(R.id.tv_buy);
        View llAll = childView.findViewById(R.id.ll_all);

        tvName.setText(data.get(groupPosition).getScenicTicketDetailList().get(childPosition).getName());
        tvOldPrice.setText("¥" + Method.getMoneyStr(data.get(groupPosition).getScenicTicketDetailList().get(childPosition).getOriginalPrice()));
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
        // original price is drawn crossed out beside the current price.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvPrice.setText("¥" + Method.getMoneyStr(data.get(groupPosition).getScenicTicketDetailList().get(childPosition).getDefaultPrice()));

        // 0-当日可订，否则最早次日可订

        if (data.get(groupPosition).getScenicTicketDetailList().get(childPosition).getBuyType() == 0) {
            tip1.setText("今日可购");
        } else {
            tip1.setText("最早可定明日票");
        }

        // Each value from 1 to 5 maps to one refund rule text; any other value sets nothing.
        int refundType = data.get(groupPosition).getScenicTicketDetailList().get(childPosition).getRefundType();
        if (refundType == 1) {
            tip3.setText("提前一天可退");
        } else if (refundType == 2) {
            tip3.setText("开园前2小时可退");
        } else if (refundType == 3) {
            tip3.setText("预定当天及以前可退");
        } else if (refundType == 4) {
            tip3.setText("随时可退");
        } else if (refundType == 5) {
            tip3.setText("不可退");
        }

        // The sold count is placed between fixed labels, so a sellCount of 120 shows "已售120" in
        // the middle segment.
        tip2.setText("景区直采 ｜已售" + data.get(groupPosition).getScenicTicketDetailList().get(childPosition).getSellCount() + " ｜购买须知  >");

        // 购买须知
        tip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == onItemNoteClickListener) {
                    return;
                }
                onItemNoteClickListener.onItemNoteClick(groupPosition, childPosition);
            }
        });

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == onItemBuyClickListener) {
                    return;
                }
                onItemBuyClickListener.onItemBuyClick(groupPosition, childPosition);
            }
        });

        // Taps on the row area outside the notes text and the buy button arrive here.
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == onItemClickListener) {
                    return;
                }
                onItemClickListener.onItemClick(groupPosition, childPosition);
            }
        });

        return childView;
    }
}

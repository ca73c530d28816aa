/*
 * Shows a pull-to-refresh list of car-shop groups, each of which expands to its cars. getDataList
 * sends a request carrying the user id and token. On success it parses the JSON with Gson,
 * replaces dataList, and rebuilds the ExpandableListView adapter through rvSetAdapter. The initial
 * load and every pull-to-refresh go through the same request, and both success and fault stop the
 * refresh spinner. Tapping a car opens its detail screen with the car's id, and the header button
 * opens the partner-store list.
 */
package com.dradetra.caruser.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.home.CarSaleDetailActivity;
import com.dradetra.caruser.activity.my.MarketListActivity;
import com.dradetra.caruser.adapter.home.CarShopListAdapter;
import com.dradetra.caruser.base.BaseFragment;
import com.dradetra.caruser.bean.my.CarShopListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//车商城
public class HomeFragment4 extends BaseFragment implements View.OnClickListener {

    private Context context;
    private View mmView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced wholesale on each successful load rather than appended to; the child click listener
     * indexes it, so it must stay the same list the adapter was built from.
     */
    private List<CarShopListBean.DataBean> dataList = new ArrayList<>();
    private ExpandableListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_home4, null);
        context = getActivity();
        // Must run before the refresh listener is attached, because it is what assigns
        // swipeRefreshLayout.
        initView();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { //页面重新请求数据刷新
                getDataList();
            }
        });
        getDataList();
        return mmView;
    }

    private void initView() {
        View viewById = mmView.findViewById(R.id.layout_title_custom_statusbar);
        setCustomStatusBarHeight(viewById, context);
        mmView.findViewById(R.id.tv_market).setOnClickListener(this);
        listView = mmView.findViewById(R.id.listview);
        swipeRefreshLayout = mmView.findViewById(R.id.refresh);
    }

    private void getDataList() {
        // The request map starts empty and only gets the user id and token from
        // Method.mapAddUserIdAndToken.
        NetApi.qtyc_car_list(Method.mapAddUserIdAndToken(new HashMap<>(), context), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("汽车商城列表", result);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                CarShopListBean bean = new Gson().fromJson(result, CarShopListBean.class);
                String code = bean.getRespCode();
                // A null or empty respCode becomes "" so the equals call below cannot throw; it
                // then falls to the error branch.
                if (TextUtils.isEmpty(code))
                    code = "";
                // Only "0" is success; any other code, such as "1", is passed with respMsg to
                // NetTipUtil.
                if (code.equals("0")) {
                    dataList = bean.getData();
                    // Null data becomes an empty list so the adapter and click listener never
                    // receive null.
                    if (dataList == null)
                        dataList = new ArrayList<>();
                    // An empty list also gets its adapter, so no earlier entry stays behind.
                    rvSetAdapter();
                } else
                    NetTipUtil.showShort(context, code, bean.getRespMsg());
            }

            @Override
            public void onFault(String errorMsg) {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                LogUtils.print_e("项目管理详情列表获取err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }


    private void rvSetAdapter() {
        // A new adapter is built on every load, and both listeners below are re-registered with
        // it.
        CarShopListAdapter adapter = new CarShopListAdapter(context, dataList);
        listView.setAdapter(adapter);
        //展开一个分组时收起其他分组
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Reads the group count from the current adapter. For example, with 3 groups,
                // expanding group 1 collapses groups 0 and 2, so at most one group stays open.
                final int group_count = listView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < group_count; i++) {
                    if (groupPosition != i) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The intent field is set before startActivity(String), which takes no Intent, so
                // this order matters.
                intent = new Intent(context, CarSaleDetailActivity.class);
                // groupPosition indexes dataList and childPosition indexes that group's car list.
                intent.putExtra("id", dataList.get(groupPosition).getCarList().get(childPosition).getId());
                startActivity("特卖详情");
                // Returning false reports that the click was not consumed.
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_market:
                // Uses the same set-intent-then-startActivity order as the child click.
                intent = new Intent(context, MarketListActivity.class);
                startActivity("合作门店");
                break;
            default:
                break;
        }
    }
}

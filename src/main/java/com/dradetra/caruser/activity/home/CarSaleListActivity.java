/*
 * Loads the cars on sale for one series and shows them grouped in an expandable list. onCreate
 * sets up the title bar and reads the series id, then getDataList asks the server. On success, the
 * reply's data becomes both the adapter's list and the list the child-click handler indexes, so a
 * tapped car is found by the same group and child positions the adapter drew. A failed or rejected
 * request shows only a toast or tip and leaves the list empty.
 */
package com.dradetra.caruser.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.home.CarShopListAdapter;
import com.dradetra.caruser.base.BaseActivity;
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
import java.util.Map;

/**
 * The cars for sale of one series (extra "seriesId", from the home page's new cars); a car opens
 * its detail.
 */
public class CarSaleListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ExpandableListView listView;
    private int seriesId;
    /**
     * Replaced wholesale by the reply's data in getDataList; the child-click handler reads this
     * field, so it must stay the list handed to the adapter.
     */
    private List<CarShopListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_sale_list);
        context = this;
        fullScreen(this);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // Defaults to -1 when the extra is absent, and the value is sent to the server as given.
        seriesId = intentPreviousPage.getIntExtra("seriesId", -1);
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        listView = findViewById(R.id.listview);
        getDataList();
    }

    private void getDataList() {
        // The request map starts from what Method.mapAddUserIdAndToken returns for the app
        // context, and then the series id is added.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        map.put("seriesId", seriesId);
        NetApi.qtyc_bySeriesId(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("车系在售车辆", result);
                CarShopListBean bean = new Gson().fromJson(result, CarShopListBean.class);
                String code = bean.getRespCode();
                // A missing respCode becomes an empty string, so the equals check below cannot
                // throw and the reply falls to the else branch.
                if (TextUtils.isEmpty(code))
                    code = "";
                if (code.equals("0")) {
                    dataList = bean.getData();
                    // A null or empty data list stops here with a toast, before any adapter is
                    // set.
                    if (dataList == null || dataList.isEmpty()) {
                        ToastUtil.showShort(context, "暂无数据");
                        return;
                    }
                    CarShopListAdapter adapter = new CarShopListAdapter(context, dataList);
                    listView.setAdapter(adapter);
                    // Every group is opened at once, so all cars show without a tap on their
                    // series.
                    for (int i = 0; i < adapter.getGroupCount(); i++)
                        listView.expandGroup(i);
                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            intent = new Intent(context, CarSaleDetailActivity.class);
                            intent.putExtra("id", dataList.get(groupPosition).getCarList().get(childPosition).getId());
                            startActivity("特卖详情");
                            // Returning false leaves the click marked as not handled by this
                            // listener.
                            return false;
                        }
                    });
                } else {
                    NetTipUtil.showShort(context, code, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("车系在售车辆err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_return)
            finish();
    }
}

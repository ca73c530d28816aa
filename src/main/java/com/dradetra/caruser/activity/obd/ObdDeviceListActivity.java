/*
 * Shows the user's bound devices as a paged list and lets them open a device's details or make a
 * device the default. Each onResume resets Page to 1 and calls getDataList, so returning from the
 * detail or bind screens reloads the list. getDataList merges each page into the shared dataList,
 * switches between the list, no-data and network-error views, and then calls rvSetAdapter to
 * rebuild the adapter over that same list. Setting a default goes through ModState, which posts
 * the equipment id and reloads the list when the response code is "0".
 */
package com.dradetra.caruser.activity.obd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.my.DeviceDetailActivity;
import com.dradetra.caruser.adapter.obd.ObdDeviceListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.obd.ObdDeviceListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能硬件列表
 */
public class ObdDeviceListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    /**
     * One-based page number sent as currentPage; refresh, resume, load-more and empty-page
     * handling all change it, and it decides whether a response replaces or extends dataList.
     */
    private int Page = 1;
    /**
     * When true, onResume reloads page 1.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Accumulated rows across pages; adapters and click handlers index into this list by position.
     */
    private List<ObdDeviceListBean.ObdListBean> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_obd_device_list);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) this.findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
        findViewById(R.id.layout_title_function3).setOnClickListener(this);
    }

    private void createXrv() {
        rv = this.findViewById(R.id.rv);
        xRefreshView = this.findViewById(R.id.xRefreshView);
        // The layout manager is built with scrolling turned off, so the RecyclerView itself does
        // not scroll its rows.
        NoScrollLinearLayoutManager managerLayout = new NoScrollLinearLayoutManager(context);
        managerLayout.setScrollEnabled(false);
        rv.setLayoutManager(managerLayout);
        //禁止下拉刷新
        xRefreshView.setPullRefreshEnable(false);
        //禁止上拉加载
        xRefreshView.setPullLoadEnable(false);
        //禁止自动加载更多
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        //禁止自动加载更多
        xRefreshView.setAutoLoadMore(false);

        // A refresh restarts from page 1, and load-more advances Page before fetching so the
        // request asks for the next page.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page += 1;
                getDataList();
            }
        });
    }

    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        // The helper returns the map to use, so its result replaces the local reference before
        // paging fields are added.
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        map.put("currentPage", Page);
        // The page size is fixed at 10 rows per request.
        map.put("pageSize", 10);
        NetApi.qtyc_GetEquipmentList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取obd设备列表", result);
                // Both refresh and load-more indicators are stopped on every response, whichever
                // one started the request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                ObdDeviceListBean obdDeviceListBean = new Gson().fromJson(result, ObdDeviceListBean.class);
                String respCode = obdDeviceListBean.getRespCode();
                // Unlike the other handlers, this reads respCode without an empty-string fallback,
                // so a body lacking the field reaches equals on null.
                if (respCode.equals("0")) {
                    List<ObdDeviceListBean.ObdListBean> obdList = obdDeviceListBean.getObdList();
                    if (obdList == null) {
                        obdList = new ArrayList<>();
                    }
                    rv.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    findViewById(R.id.net_error).setVisibility(View.GONE);
                    // Page 1 replaces the list, and later pages are appended to it.
                    if (Page == 1) {
                        dataList.clear();
                    }
                    String tip = Page == 1 ? "暂无数据" : "暂无更多";
                    // An empty page shows the no-data view on page 1 or a toast on later pages,
                    // and the Page-- step undoes the load-more increment: an empty page 3 sets
                    // Page back to 2, so the next load-more asks for page 3 again.
                    if (obdList.size() == 0) {
                        if (Page > 1) {
                            ToastUtil.showShort(context, tip);
                        } else {
                            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        }
                        Page--;
                    } else {
                        dataList.addAll(obdList);
                    }
                    // The adapter is rebuilt even when nothing was added, so the no-data state
                    // still redraws the cleared list.
                    rvSetAdapter();
                } else {
                    NetTipUtil.showShort(context, obdDeviceListBean.getRespCode(), obdDeviceListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("获取obd设备列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                // A transport failure hides the list and shows the network-error view in its
                // place; dataList itself is left untouched.
                rv.setVisibility(View.GONE);
                findViewById(R.id.no_data).setVisibility(View.GONE);
                findViewById(R.id.net_error).setVisibility(View.VISIBLE);
            }
        }));
    }

    private void rvSetAdapter() {
        // A new adapter is created on each call but wraps the same dataList, so positions reported
        // by its callbacks index directly into that list.
        ObdDeviceListRvAdapter adapter = new ObdDeviceListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new ObdDeviceListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The inherited intent field is assigned first, because startActivity(String)
                // takes only a label and no Intent argument.
                intent = new Intent(ObdDeviceListActivity.this, DeviceDetailActivity.class);
                // The row object is passed as the "detail" extra, which requires the bean type to
                // be Serializable or Parcelable.
                intent.putExtra("detail", dataList.get(pos));
                startActivity("详情");
            }
        });
        adapter.setItemSetDefaultClickListener(new ObdDeviceListRvAdapter.OnItemSetDefaultClickListener() {
            @Override
            public void onItemSetDefaultClick(int pos) {
                ModState(pos);
            }
        });
    }

    private void ModState(int pos) {
        // The position comes from the adapter built over dataList, so it must still be valid for
        // that list when the tap arrives.
        int equipmentId = dataList.get(pos).getEquipmentId();
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map, context);
        map.put("equipmentId", equipmentId);
        NetApi.qtyc_ModDefaultStatus(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改OBD默认状态", result);
                NetRequestCurrencyResponseBean requestCurrencyResponseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = requestCurrencyResponseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "修改成功");
                    // After success, getDataList runs with the current Page: on page 1 the list is
                    // cleared and refetched, while on a later page the new rows are appended to
                    // dataList.
                    getDataList();
                } else {
                    NetTipUtil.showShort(context, respCode, requestCurrencyResponseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("修改OBD默认状态err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting Page before the fetch makes every resume show the list from its first page.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function3:
                // Same inherited-intent pattern as the row click: the field is set before the
                // labelled startActivity call.
                intent = new Intent(context,BindObdActivity.class);
                startActivity("绑定智能硬件");
                break;
        }
    }
}

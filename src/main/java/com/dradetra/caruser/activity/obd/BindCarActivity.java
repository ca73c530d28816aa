/*
 * Lets the user pick one of their cars and bind an OBD device, identified by the "seriesNo" extra,
 * to it. On create it fetches the user's existing OBD devices only to learn whether any exist.
 * onResume then loads the car list into dataList, which the adapter displays and whose
 * check_status flag marks the chosen car. The save button sends seriesNo, the chosen car id and an
 * isDefault flag taken from that device lookup; on success it sets RESULT_OK and closes, and
 * BindObdActivity receives that result. Pull-to-refresh and returning to the page both reload the
 * car list, and the title button opens CarInfoAddActivity to add a car.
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
import com.dradetra.caruser.activity.my.CarInfoAddActivity;
import com.dradetra.caruser.adapter.obd.BindCarRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.my.CarRecordListBean;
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

public class BindCarActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView save;
    private RecyclerView rv;
    /**
     * Never changed in this class, so every onResume reloads the car list.
     */
    private boolean isXrvOnResumeRefresh = true;
    private XRefreshView xRefreshView;
    /**
     * Reset to 1 on refresh and resume, and raised by one on load more. The request never sends
     * it, so every reply is the whole car list and Page only decides whether dataList is cleared
     * first.
     */
    private int Page = 1;
    /**
     * Set true once getObdList sees a non-empty device list. It stays false if that request fails,
     * returns a code other than "0", or has not yet returned, and in that case the new device is
     * sent as the default.
     */
    private boolean isHave;
    private String seriesNo;//硬件激活码
    /**
     * Shared state: the adapter is built on this same list, and addDevice reads check_status from
     * its entries to find the chosen car.
     */
    private List<CarRecordListBean.UserCarList> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_car);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("添加车辆");
        ((TextView) findViewById(R.id.layout_title_function4_text)).setTextColor(getResources().getColor(R.color.projectBlue));
        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        initData();
        initView();
        // getObdList only sets isHave. onResume, which runs right after onCreate, makes the first
        // car list request.
        getObdList();
    }

    private void initData() {
        seriesNo = getIntent().getStringExtra("seriesNo");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);

        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        // Only pull-down refresh is enabled; pull-load is off, so onLoadMore is normally not
        // reached.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                getDataList();
            }
        });
    }

    private void getObdList() {
        // Fetches the user's OBD devices with the user id and token added by
        // Method.mapAddUserIdAndToken. Only respCode "0" updates isHave; other codes and faults
        // leave it unchanged and show nothing to the user.
        NetApi.qtyc_GetEquipmentList(Method.mapAddUserIdAndToken(new HashMap<>(), context), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取obd设备列表", result);
                ObdDeviceListBean bean = new Gson().fromJson(result, ObdDeviceListBean.class);
                if (bean.getRespCode().equals("0")) {
                    List<ObdDeviceListBean.ObdListBean> obdList = bean.getObdList();
                    if (obdList == null || obdList.isEmpty()) {
                        isHave = false;
                    } else {
                        isHave = true;
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("获取obd设备列表err", errorMsg);
            }
        }));
    }

    /**
     * Requests the user's cars. Both refresh indicators are stopped before parsing, so the spinner
     * ends even when the code is not "0". On page 1, dataList is cleared first, so a refresh
     * replaces the list rather than appending to it. An empty reply shows the no_data view and the
     * add-car title button and lowers Page by one. Example: a refresh returning 3 cars leaves Page
     * at 1 and dataList at size 3, while an empty page 1 leaves Page at 0 and an empty list.
     */
    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        NetApi.qtyc_QryUserCarList(Method.mapAddUserIdAndToken(map, getApplicationContext()), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取爱车档案列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                CarRecordListBean carRecordListBean = new Gson().fromJson(result, CarRecordListBean.class);
                if (carRecordListBean.getRespCode().equals("0")) {
                    List<CarRecordListBean.UserCarList> data = carRecordListBean.getUserCarList();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    findViewById(R.id.no_data).setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                    if (Page == 1) {
                        dataList.clear();
                    }
                    if (data.size() == 0) {
                        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
                        Page--;
                    } else {
                        dataList.addAll(data);
                    }
                    rvSetAdapter();
                } else {
                    NetTipUtil.showShort(context, carRecordListBean.getRespCode(), carRecordListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("获取爱车档案列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Wraps the shared dataList in a new adapter each time a reply arrives.
     */
    private void rvSetAdapter() {
        BindCarRvAdapter bindCarRvAdapter = new BindCarRvAdapter(context, dataList);
        rv.setAdapter(bindCarRvAdapter);
        bindCarRvAdapter.setItemClickListener(new BindCarRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Scans every car and keeps the id of the last one whose check_status is 1. If none is
     * selected, userCarId stays -1 and the method stops with a prompt. Example: cars with ids 5, 8
     * and 9 and check_status 0, 1, 1 give userCarId 9.
     */
    private void addDevice() {
        int userCarId = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getCheck_status() == 1) {
                userCarId = dataList.get(i).getUserCarId();
            }
        }
        if (userCarId == -1) {
            ToastUtil.showShort(this, "请选择需绑定的汽车");
            return;
        }

        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<>(), getApplicationContext());
        map.put("seriesNo", seriesNo);
        map.put("userCarId", userCarId);
        // If the user already has a device, the new one is sent with isDefault "0"; otherwise it
        // is sent with "1".
        if (isHave) {
            map.put("isDefault", "0");
        } else {
            map.put("isDefault", "1");
        }
        NetApi.qtyc_AddEquipment(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("添加OBD设备", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                // A null or empty respCode becomes "", so only "0" counts as success.
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "绑定成功");
                    // RESULT_OK tells BindObdActivity, which started this page for a result, to
                    // close as well.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("添加OBD设备err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面从后台返回前台或者后退返回当前页面时刷新数据
        if (isXrvOnResumeRefresh) {
            // Resetting Page to 1 makes the reply clear dataList before filling it, so returning
            // from CarInfoAddActivity shows the complete fresh list.
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return: //标题返回键
                finish();
                break;

            case R.id.layout_title_function4: //标题功能区
                // The inherited intent field is set before calling BaseActivity's
                // startActivity(String) with the page title.
                intent = new Intent(context, CarInfoAddActivity.class);
                startActivity("车辆信息");
                break;

            case R.id.save:
                addDevice();
                break;
        }
    }
}

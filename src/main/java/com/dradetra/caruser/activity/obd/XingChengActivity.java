/*
 * Lists one OBD box's trips in two network steps. obdLogin signs in to the OBD platform with the
 * box number from extra "seriesNo" as login name and a password from AppConfig. On success it
 * passes the returned mds value to GetXingCheng, which asks for the trip list of that box. The
 * rows fill dataList in place; the adapter shows that list, and the item click reads it to open
 * the track replay with the trip's begin and end times. Each button passes the same box number on
 * to the live data, alarm and check pages.
 */
package com.dradetra.caruser.activity.obd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.obd.XingChengRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.obd.ObdLoginBean;
import com.dradetra.caruser.bean.obd.XingChengListBean;
import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的行程: the trips of the box "seriesNo" from the OBD platform. A trip opens its track replay
 * (GuiJiActivity); the buttons above the list open the box's live data, alarms and car check.
 */
public class XingChengActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private RecyclerView rv;
    /**
     * The box number from extra "seriesNo". It is the login name, the macid of the trip request,
     * and the extra that every page opened from here receives.
     */
    private String deviceNo;
    /**
     * Kept as one list object: GetXingCheng clears and refills it rather than replacing it, and
     * both the adapter and the item click read it.
     */
    private List<XingChengListBean.RowsBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xing_cheng);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        deviceNo = intentPreviousPage.getStringExtra("seriesNo");
        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.shi_kuang).setOnClickListener(this);
        findViewById(R.id.bao_jing).setOnClickListener(this);
        findViewById(R.id.jian_ce).setOnClickListener(this);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The whole load chain starts here, once per onCreate; nothing in this page reloads the
        // trips later.
        obdLogin(deviceNo);
    }

    private void obdLogin(String deviceNo) {
        Map<String, Object> map = new HashMap<>();
        // The box number itself serves as the login name of the OBD platform.
        map.put("LoginName", deviceNo);
        map.put("LoginPassword", AppConfig.get("obd.password"));
        map.put("LoginType", "USER");
        map.put("language", "cn");
        map.put("ISMD5", 0);
        map.put("timeZone", "+08");
        map.put("apply", "APP");
        map.put("loginUrl", "http://vipapi.18gps.net/");
        NetApi.obd_LoginSystem(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("obd登录", result);
                ObdLoginBean bean = new Gson().fromJson(result, ObdLoginBean.class);
                // success comes back as a string, so it is compared to "true"; written this way, a
                // null value counts as failure instead of throwing.
                if ("true".equals(bean.getSuccess())) {
                    // The trips are requested only after a good login, and the mds from this reply
                    // is what GetXingCheng sends with the request.
                    GetXingCheng(bean.getMds());
                } else {
                    ToastUtil.showShort(context, "obd登录失败");
                }
            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("obd登录err", err);
                ToastUtil.showShort(context, err);
            }
        }));
    }

    private void GetXingCheng(String mds) {
        Map<String, Object> map = new HashMap<>();
        // The request names getTripListUtc as its method and carries the login's mds and the box
        // number as macid.
        map.put("method", "getTripListUtc");
        map.put("mds", mds);
        map.put("macid", deviceNo);
        NetApi.obd_GetXingCheng(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取行程", result);
                XingChengListBean bean = new Gson().fromJson(result, XingChengListBean.class);
                // Any reply whose success is not "true" shows its error text and leaves the
                // previous rows and view untouched.
                if (!"true".equals(bean.getSuccess())) {
                    ToastUtil.showShort(context, bean.getErrorDescribe());
                    return;
                }
                dataList.clear();
                // A successful reply with no rows gives an empty list, which makes the no_data
                // view visible below.
                if (bean.getRows() != null) {
                    dataList.addAll(bean.getRows());
                }
                findViewById(R.id.no_data).setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                rvSetAdapter();
            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("获取行程err", err);
                ToastUtil.showShort(context, err);
            }
        }));
    }

    private void rvSetAdapter() {
        // A new adapter is built on each successful load, over the same dataList.
        XingChengRvAdapter adapter = new XingChengRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new XingChengRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, GuiJiActivity.class);
                intent.putExtra("seriesNo", deviceNo);
                // The trip times are turned into strings with String.valueOf and handed on as
                // startTime and endTime, with the box number as seriesNo.
                intent.putExtra("startTime", String.valueOf(dataList.get(position).getBeginTime()));
                intent.putExtra("endTime", String.valueOf(dataList.get(position).getEndTime()));
                startActivity("轨迹回放");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                // return and break end the switch alike here, since nothing follows it.
                return;
            case R.id.shi_kuang:
                intent = new Intent(context, ShiKuangActivity.class);
                intent.putExtra("seriesNo", deviceNo);
                startActivity("实时车况");
                break;
            case R.id.bao_jing:
                intent = new Intent(context, BaoJingActivity.class);
                intent.putExtra("seriesNo", deviceNo);
                startActivity("报警信息");
                break;
            case R.id.jian_ce:
                intent = new Intent(context, JianCeActivity.class);
                intent.putExtra("seriesNo", deviceNo);
                startActivity("车辆检测");
                break;
        }
    }
}

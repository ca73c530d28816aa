/*
 * Shows the latest condition data of one OBD device as a list that does not scroll. The device
 * serial comes from the "seriesNo" extra, and initView sets up the RecyclerView and then logs the
 * device in straight away. A successful login passes its mds, together with the serial, to the
 * condition request. A non-empty data list replaces the RecyclerView's adapter, while an empty or
 * missing list leaves the screen as it was.
 */
package com.dradetra.caruser.activity.obd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.obd.ShiKuangListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.bean.obd.ObdLoginBean;
import com.dradetra.caruser.bean.obd.ShiKuangBean;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiKuangActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private RecyclerView rv1;
    /**
     * Serial from the "seriesNo" extra; it is null if the caller left that extra out.
     */
    private String deviceNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_kuang);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }

    private void initData() {
        deviceNo = getIntent().getStringExtra("seriesNo");
    }

    /**
     * The layout manager must be set before obdLogin runs, because the login chain ends by setting
     * the adapter.
     */
    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        //设置不能滑动
        NoScrollLinearLayoutManager linearLayoutManager1 = new NoScrollLinearLayoutManager(context);
        linearLayoutManager1.setScrollEnabled(false);
        rv1.setLayoutManager(linearLayoutManager1);
        // Runs once per onCreate; there is no refresh on resume or on a timer.
        obdLogin(deviceNo);
    }

    /**
     * Sends the same login request as the map screen. When the success field reads "true", the
     * condition request follows with the returned mds.
     */
    private void obdLogin(String deviceNo) {
        Map<String, Object> map = new HashMap<>();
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
                String success = bean.getSuccess();
                success = TextUtils.isEmpty(success) ? "" : success;
                if (success.equals("true")) {
                    // Uses the field deviceNo, which here holds the same value as the parameter
                    // passed to obdLogin.
                    GetShiKuangDate(ShiKuangActivity.this.deviceNo, bean.getMds());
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

    /**
     * Requests the newest condition data for the device given as macid, using the mds from the
     * login.
     */
    private void GetShiKuangDate(String deviceNo, String mds) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "OBDLatestCarCondition");
        map.put("mds", mds);
        map.put("macid", deviceNo);
        NetApi.obd_GetShiKuangDate(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取最新车况数据", result);
                Gson gson = new Gson();
                ShiKuangBean bean = gson.fromJson(result, ShiKuangBean.class);
                List<ShiKuangBean.DataBean> dataList = bean.getData();
                // A null or empty list keeps whatever adapter was already set.
                if (dataList != null){
                    if (!dataList.isEmpty()) {
                        rvSetAdapter1(dataList);
                    }
                }
            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("获取最新车况数据err", err);
                ToastUtil.showShort(context, err);
            }
        }));
    }

    private void rvSetAdapter1(List<ShiKuangBean.DataBean> dataList) {
        // A new adapter is built for each reply and replaces any earlier one.
        ShiKuangListRvAdapter adapter = new ShiKuangListRvAdapter(context, dataList);
        rv1.setAdapter(adapter);
        //设置RecyclerView点击事件
        adapter.setItemClickListener(new ShiKuangListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            default:
                break;
        }
    }


}

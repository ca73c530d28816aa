/*
 * Shows a list of records for one OBD device. On create it reads the device number from the
 * "seriesNo" extra, logs into the OBD system with it, and on a successful login uses the returned
 * mds and id to request queryLocalAlarmInfoUtc rows. Those rows fill a non-scrolling RecyclerView
 * through BaoJingListRvAdapter. The two requests must run in that order because the second needs
 * values that only the login response carries. A failed login or a network fault stops the chain
 * with a toast, and an empty result leaves the list blank.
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
import com.dradetra.caruser.adapter.obd.BaoJingListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.bean.obd.BaoJingListBean;
import com.dradetra.caruser.bean.obd.ObdLoginBean;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoJingActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Device number taken from the "seriesNo" extra. It may be null if the starting page omits it,
     * and it is sent unchanged as the login name.
     */
    private String deviceNo;
    private RecyclerView rv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_jing);
        context = this;
        fullScreen((Activity) context);
        // intentPreviousPage and pageTitle are fields inherited from BaseActivity. A missing title
        // falls back to an empty string, so setText never receives null.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initData must run before initView, because initView starts the login with deviceNo.
        initData();
        initView();
    }

    private void initData() {
        deviceNo = getIntent().getStringExtra("seriesNo");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);

        rv1 = findViewById(R.id.rv1);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        // Scrolling is switched off on the layout manager, so the RecyclerView itself does not
        // scroll its rows.
        layoutManager.setScrollEnabled(false);
        rv1.setLayoutManager(layoutManager);

        //登录obd系统
        obdLogin(deviceNo);
    }

    /**
     * Builds the login form from the device number as login name, the password read from AppConfig
     * under "obd.password", and fixed type, language, time zone and client values. The response's
     * success field must be the string "true". A null or empty field is turned into "" so that
     * equals can run on it, and that case counts as a failed login.
     */
    private void obdLogin(String mDeviceNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("LoginName", mDeviceNo); //硬件激活码
        map.put("LoginPassword", AppConfig.get("obd.password")); //密码固定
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
                if (TextUtils.isEmpty(success)) {
                    success = "";
                }
                if (success.equals("true")) {
                    //登录成功，获取报警数据
                    GetBaoJing(bean.getMds(), bean.getId());
                } else {
                    ToastUtil.showShort(context, "obd登录失败");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("obd登录err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Requests record rows with method queryLocalAlarmInfoUtc, type "custom", a fixed max_time,
     * and the current time in milliseconds as timestamp. Only a non-empty rows list reaches the
     * adapter. A null or empty list returns early, so whatever the list showed before stays, which
     * on first load is nothing.
     */
    private void GetBaoJing(String mds, String school_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "queryLocalAlarmInfoUtc");
        map.put("mds", mds);
        map.put("school_id", school_id);
        map.put("type", "custom");
        map.put("max_time", "1508103827687");
        map.put("timestamp", System.currentTimeMillis());
        NetApi.obd_GetBaoJing(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取报警", result);
                BaoJingListBean bean = new Gson().fromJson(result, BaoJingListBean.class);
                List<BaoJingListBean.RowsBean> rows = bean.getRows();
                if (rows == null || rows.isEmpty()) {
                    return;
                }
                rvSetAdapter1(rows);
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("获取报警err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Each call creates a new adapter over the given list and replaces any previous one on rv1.
     */
    private void rvSetAdapter1(List<BaoJingListBean.RowsBean> dataList) {
        BaoJingListRvAdapter baoJingListRvAdapter = new BaoJingListRvAdapter(context, dataList);
        rv1.setAdapter(baoJingListRvAdapter);
        baoJingListRvAdapter.setItemClickListener(new BaoJingListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title back button is handled; it closes the page.
        switch (v.getId()) {
            case R.id.layout_title_return://标题返回键
                finish();
                break;
        }
    }
}

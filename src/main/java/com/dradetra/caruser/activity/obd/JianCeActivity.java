/*
 * Runs a stepwise fault check for one device and shows the results, grouped by system, in an
 * expandable list. Tapping start_check begins round 0. Each round logs in for an mds value and
 * reads the latest vehicle condition, then, if the check is allowed, reads the fault codes and
 * groups them under their systems. The round appends only the system at position index to the list
 * and then starts round index+1, stopping after round 15. Each round saves its full grouped result
 * to shared preferences, which the history button reloads. stopCheck resets the start label and
 * the scanning image whenever a round fails or the chain ends.
 */
package com.dradetra.caruser.activity.obd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.obd.JianCeListAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.bean.obd.JianCeBean;
import com.dradetra.caruser.bean.obd.JianCeListBean;
import com.dradetra.caruser.bean.obd.ObdLoginBean;
import com.dradetra.caruser.bean.obd.ShiKuangBean;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JianCeActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Shown, with defaultLayout hidden, when a check starts or saved history is loaded.
     */
    private LinearLayout check_layout;
    private RelativeLayout defaultLayout;
    private TextView jiankang_fenshu;
    private ExpandableListView listview;
    /**
     * Created by the first successful round or by loading history. Later rounds append groups to
     * it, and a new check clears it but keeps the same adapter.
     */
    private JianCeListAdapter adapter;
    private ImageView check_img3;
    /**
     * Loaded from R.anim.anim_translate and played on check_img3 only while a check runs.
     */
    private Animation animation;
    private TextView start_check;
    private String deviceNo;
    private AlertDialog.Builder mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jian_ce);
        this.context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);//返回
        initData();
        initView();
    }

    private void initData() {
        deviceNo = getIntent().getStringExtra("seriesNo");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);
        check_layout = (LinearLayout) findViewById(R.id.check_layout);
        jiankang_fenshu = (TextView) findViewById(R.id.jiankang_fenshu);
        check_img3 = (ImageView) findViewById(R.id.check_img3);
        listview = (ExpandableListView) findViewById(R.id.listview);
        defaultLayout = (RelativeLayout) findViewById(R.id.defaultLayout);
        start_check = (TextView) findViewById(R.id.start_check);
        start_check.setOnClickListener(this);
        findViewById(R.id.history).setOnClickListener(this);


        animation = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
    }

    /**
     * Ends the visible checking state only; groups already listed stay on screen.
     */
    private void stopCheck() {
        start_check.setText("开始检测");
        check_img3.clearAnimation();
        check_img3.setVisibility(View.GONE);
    }

    /**
     * obd登陆
     */
    private void obdLogin(String loginName, int index) {
        // Uses the same login values as the route screen. The index is carried through the login
        // and condition requests unchanged to the fault request.
        Map<String, Object> map = new HashMap<>();
        map.put("LoginName", loginName);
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
                Gson gson = new Gson();
                ObdLoginBean obdLoginBean = gson.fromJson(result, ObdLoginBean.class);

                String success = obdLoginBean.getSuccess();
                if (TextUtils.isEmpty(success)) success = "";
                if (success.equals("true")) {
                    // Passes the deviceNo field rather than loginName; every call in this class
                    // passes deviceNo as loginName, so the two are equal.
                    GetShiKuangDate(deviceNo, obdLoginBean.getMds(), index);
                } else {
                    ToastUtil.showShort(context, "obd登录失败");
                    // A failed login ends the chain at this round, and groups from earlier rounds
                    // remain listed.
                    stopCheck();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("obd登录err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                stopCheck();
            }
        }));
    }

    /**
     * Runs before every round's fault read and decides whether that read may go ahead.
     */
    private void GetShiKuangDate(String macId, String mds, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "OBDLatestCarCondition");
        map.put("mds", mds);
        map.put("macid", macId);

        NetApi.obd_GetShiKuangDate(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取最新车况数据", result);
                Gson gson = new Gson();
                ShiKuangBean shiKuangBean = gson.fromJson(result, ShiKuangBean.class);

                List<ShiKuangBean.DataBean> data = shiKuangBean.getData();
                // With no condition entries the check is allowed.
                if (data != null && !data.isEmpty()) {
                    boolean isCanCheck = true;
                    for (int i = 0; i < data.size(); i++) {
                        // Any entry numbered "P_02" whose value is exactly "0 rpm" blocks the
                        // check; every other entry is ignored.
                        if (data.get(i).getNumber().equals("P_02")) {
                            if (data.get(i).getValue().equals("0 rpm")) {
                                isCanCheck = false;
                            }
                        }
                    }
                    if (isCanCheck) {
                        GetGuZhang(macId, mds, index);
                    } else {
                        // Shows a warning that cannot be cancelled and has one button that only
                        // closes it; the chain ends through stopCheck.
                        mDialog = new AlertDialog.Builder(context);
                        mDialog.setTitle("警告");
                        mDialog.setMessage("车辆已熄火，使用此功能需先挂空挡点火，且严禁在行车时使用此功能，否则会照成事故隐患");
                        mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).create().show();

                        stopCheck();
                    }
                } else {
                    // With no condition data the fault read goes ahead exactly as if the check had
                    // been allowed.
                    GetGuZhang(macId, mds, index);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("获取最新车况数据err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                stopCheck();
            }
        }));
    }

    private void GetGuZhang(String macId, String mds, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "getCurCodeV3");
        map.put("mds", mds);
        map.put("macid", macId);

        NetApi.obd_GetGuZhang(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取故障码数据", result);
                Gson gson = new Gson();
                JianCeBean jianCeBean = gson.fromJson(result, JianCeBean.class);

                // Only the exact string "true" is treated as success; anything else shows the
                // response's error code.
                String success = jianCeBean.getSuccess();
                if (TextUtils.isEmpty(success)) success = "";
                if (success.equals("true")) {
                    List<JianCeBean.ObdSysBean> obdSys = jianCeBean.getObdSys();
                    if (obdSys != null && !obdSys.isEmpty()) {
                        // Builds one group per system in response order and copies each system's
                        // count, title and id. Every fault code whose sysId equals that system's
                        // id is attached to it. For example, systems A and B with codes for A, A
                        // and B give A two codes and B one. Codes matching no system are dropped.
                        List<JianCeListBean.ObdSysBean> obdSysBeans = new ArrayList<>();
                        for (int i = 0; i < obdSys.size(); i++) {
                            JianCeListBean.ObdSysBean obdSysBean = new JianCeListBean.ObdSysBean();
                            obdSysBean.setObdCount(obdSys.get(i).getObdCount());
                            obdSysBean.setObdTitle(obdSys.get(i).getObdTitle());
                            obdSysBean.setSysId(obdSys.get(i).getSysId());

                            List<JianCeBean.DataBean> data = jianCeBean.getData();
                            List<JianCeListBean.DataBean> dataBeans = new ArrayList<>();
                            if (data != null && !data.isEmpty()) {
                                for (int j = 0; j < data.size(); j++) {
                                    if (obdSys.get(i).getSysId().equals(data.get(j).getSysId())) {
                                        JianCeListBean.DataBean dataBean = new JianCeListBean.DataBean();
                                        dataBean.setObdcode(data.get(j).getObdcode());
                                        dataBean.setObdcodestr(data.get(j).getObdcodestr());
                                        dataBean.setObddescription(data.get(j).getObddescription());
                                        dataBean.setObddescription_en(data.get(j).getObddescription_en());
                                        dataBean.setSysId(data.get(j).getSysId());

                                        dataBeans.add(dataBean);
                                    }
                                }
                            }
                            obdSysBean.setDataBeanList(dataBeans);
                            obdSysBeans.add(obdSysBean);
                        }

                        // Only the group at position index is shown each round, so the list grows
                        // by one group per round: round 0 adds the first system and round 3 the
                        // fourth.
                        List<JianCeListBean.ObdSysBean> obdSysBeansAdd = new ArrayList<>();
                        obdSysBeansAdd.add(obdSysBeans.get(index));
                        // removeData on a new start empties the adapter without replacing it, so
                        // later rounds append here.
                        if (adapter == null) {
                            adapter = new JianCeListAdapter(context, obdSysBeansAdd);
                            listview.setAdapter(adapter);
                        } else adapter.addData(obdSysBeansAdd);

                        // Each round from 0 to 14 logs in again to start round index+1, so a full
                        // check makes 16 rounds (0 to 15), each with its own login, condition and
                        // fault requests.
                        if (index == 0) obdLogin(deviceNo, 1);
                        if (index == 1) obdLogin(deviceNo, 2);
                        if (index == 2) obdLogin(deviceNo, 3);
                        if (index == 3) obdLogin(deviceNo, 4);
                        if (index == 4) obdLogin(deviceNo, 5);
                        if (index == 5) obdLogin(deviceNo, 6);
                        if (index == 6) obdLogin(deviceNo, 7);
                        if (index == 7) obdLogin(deviceNo, 8);
                        if (index == 8) obdLogin(deviceNo, 9);
                        if (index == 9) obdLogin(deviceNo, 10);
                        if (index == 10) obdLogin(deviceNo, 11);
                        if (index == 11) obdLogin(deviceNo, 12);
                        if (index == 12) obdLogin(deviceNo, 13);
                        if (index == 13) obdLogin(deviceNo, 14);
                        if (index == 14) obdLogin(deviceNo, 15);
                        // After round 15 the chain stops. The list returns to normal transcript
                        // mode, ending the always-scroll mode set at start that kept the newest
                        // group in view.
                        if (index == 15) {
                            stopCheck();
                            listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                        }

                        // Saves every system's group, not just the one shown, under file
                        // "qtyc_car_life" and key "carCheckResult". Each round overwrites the
                        // last, so history shows the final successful round's full data.
                        JianCeListBean jianCeListBean = new JianCeListBean();
                        jianCeListBean.setObdSys(obdSysBeans);
                        String json = new Gson().toJson(jianCeListBean);
                        Log.e("tag", "------json------" + json);
                        SpUtil.spSave(JianCeActivity.this, "qtyc_car_life", "carCheckResult", new Gson().toJson(jianCeListBean));
                    } else {
                        // Success with no systems ends the chain without adding a group.
                        stopCheck();
                    }
                } else {
                    ToastUtil.showShort(context, jianCeBean.getErrorCode());
                    stopCheck();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("获取故障码数据err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                stopCheck();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;

            case R.id.start_check:
                // Starts a fresh check: shows the checking state, clears earlier groups, scrolls
                // to each new group as it is added, and begins round 0.
                start_check.setText("检测中");
                check_layout.setVisibility(View.VISIBLE);
                defaultLayout.setVisibility(View.GONE);
                check_img3.setVisibility(View.VISIBLE);
                check_img3.startAnimation(animation);
                if (adapter != null) {
                    adapter.removeData();
                }
                listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                obdLogin(deviceNo, 0);
                break;

            case R.id.history:
                // Reads the saved JSON with "" as the default, so nothing saved shows a toast.
                String json = SpUtil.spGet(this, "qtyc_car_life", "carCheckResult", "");
                if (TextUtils.isEmpty(json)) {
                    ToastUtil.showShort(this, "没有历史数据");
                } else {
                    check_layout.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(View.GONE);
                    // The saved result lists all systems, so history shows them all at once in a
                    // new adapter. That adapter becomes the one a later check clears and appends
                    // to.
                    JianCeListBean jianCeListBean = new Gson().fromJson(json, JianCeListBean.class);
                    JianCeListAdapter jianCeListAdapter = new JianCeListAdapter(context, jianCeListBean.getObdSys());
                    listview.setAdapter(jianCeListAdapter);
                    adapter = jianCeListAdapter;
                }
                break;
        }
    }
}

/*
 * Lets the user join a team by typing its number. onCreate reads the page title and the device
 * serial from the launching Intent and wires the back and join buttons, and onClick sends join
 * taps to joinTeam. joinTeam checks the typed number and builds a request map holding the user
 * credentials, the saved location, the team id and the serial. It posts that map through
 * NetApi.qtyc_JoinTeam. A response code of "0" closes the screen, while any other code or a
 * network failure is shown to the user and the screen stays open.
 */
package com.dradetra.caruser.activity.obd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 加入车队
 *
 */

public class JoinTeamActivity extends BaseActivity implements View.OnClickListener{
    private Context context;
    private EditText join_edit;
    /**
     * Serial number read from the "seriesNo" extra and sent unchanged with the join request;
     * getStringExtra yields null here when the caller omits the extra.
     */
    private String deviceNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_team);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // Falls back to an empty title when the caller supplied none.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) this.findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }

    private void initData() {
        deviceNo = getIntent().getStringExtra("seriesNo");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);
        join_edit = findViewById(R.id.join_edit);
        findViewById(R.id.join).setOnClickListener(this);
    }

    private void joinTeam() {
        String join_edit_str = join_edit.getText().toString().trim();
        if (TextUtils.isEmpty(join_edit_str)) {
            ToastUtil.showShort(this, "请输入队伍号");
            return;
        }
        // Integer.valueOf throws on non-digit text and on values outside the int range (for
        // example "abc" or "99999999999"), and both are reported as an invalid team number.
        int teamId = 0;
        try {
            teamId = Integer.valueOf(join_edit_str);
        }catch (Exception e) {
            ToastUtil.showShort(context,"请输入正确的队伍号");
            return;
        }
        // The typed number is offset by 10000 before sending: "10025" becomes teamId 25, while
        // anything at or below 10000 ends up below 1 and is rejected.
        teamId -= 10000;
        if (teamId < 1) {
            ToastUtil.showShort(this, "请输入正确的队伍号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The helper returns the map to use, so its result replaces the local reference before the
        // other fields are added.
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        // Coordinates come from values saved earlier in preferences and default to empty strings
        // when nothing was stored.
        String lat = SpUtil.spGet(JoinTeamActivity.this, "qtyc_car_life", "spSaveLat", "");
        String lng = SpUtil.spGet(JoinTeamActivity.this, "qtyc_car_life", "spSaveLon", "");
        map.put("longitude", lng);
        map.put("latitude", lat);
        map.put("teamId", teamId);
        map.put("seriesNo", deviceNo);
        NetApi.qtyc_JoinTeam(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("加入队伍",result);
                NetRequestCurrencyResponseBean requestCurrencyResponseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = requestCurrencyResponseBean.getRespCode();
                // A null or empty respCode is turned into "" so the equals check below cannot
                // throw and takes the error branch instead.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context,"加入队伍成功");
                    finish();
                }else {
                    // Non-zero codes are passed with the server message to NetTipUtil, which
                    // decides what to show.
                    NetTipUtil.showShort(context, respCode , requestCurrencyResponseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("加入队伍err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.join:
                joinTeam();
                break;
        }
    }
}

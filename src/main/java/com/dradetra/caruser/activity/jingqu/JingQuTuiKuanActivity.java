/*
 * Shows a refund summary for an order, built from intent extras, and lets the user pick a refund
 * reason from a radio group. Pressing the confirm button sends the order id and the chosen reason.
 * On response code "0" it sets result code 888 and finishes, so the calling screen can tell that a
 * refund was requested.
 */
package com.dradetra.caruser.activity.jingqu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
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
import com.dradetra.caruser.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 景区退款
 */
public class JingQuTuiKuanActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * The order id from the "id" extra, defaulting to 0. It is the only order field sent with the
     * refund request.
     */
    private int id;
    private TextView text1, text2, text3, text4, text5;
    private RadioGroup radioGroup;
    private String refundReason;
    /**
     * The quantity and amount come from extras and default to 0. They are used only for display;
     * money is formatted through Method.getMoneyStr for each of its three labels.
     */
    private int num;
    private int money;
    private String orderName;
    private TextView tv_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqu_tuikuan);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();

    }

    private void initData() {
        id = getIntent().getIntExtra("id", 0);
        num = getIntent().getIntExtra("num", 0);
        money = getIntent().getIntExtra("money", 0);
        orderName = getIntent().getStringExtra("orderName");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text5 = findViewById(R.id.text5);
        radioGroup = findViewById(R.id.radioGroup);
        tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        // The same amount appears as the amount paid, the unit price line and the refund amount,
        // so all three labels always match.
        text1.setText("订单实付：¥" + Method.getMoneyStr(money));
        text2.setText("¥" + Method.getMoneyStr(money));
        text3.setText(orderName);
        text4.setText("X" + num);
        text5.setText("退¥" + Method.getMoneyStr(money));

        // The default reason is set here because the listener fires only when the checked button
        // changes, so a user who never touches the group still submits this reason.
        refundReason = "行程不确定";
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        refundReason = "行程不确定";
                        break;
                    case R.id.radio2:
                        refundReason = "价格原因";
                        break;
                    case R.id.radio3:
                        refundReason = "需要更改出行日期";
                        break;
                    case R.id.radio4:
                        refundReason = "评价不好";
                        break;
                    case R.id.radio5:
                        refundReason = "当天未使用";
                        break;
                    case R.id.radio6:
                        refundReason = "过期未使用";
                        break;
                    case R.id.radio7:
                        refundReason = "其他原因";
                        break;
                    // Any unrecognised checked id falls back to the same default reason.
                    default:
                        refundReason = "行程不确定";
                        break;
                }
            }
        });
    }

    private void applyRefund() {
        Map<String, Object> map = new HashMap<>();
        // The user id and token are added by the helper, and its returned map replaces the local
        // one.
        map = Method.mapAddUserIdAndToken(map, context);
        map.put("id", id);
        map.put("refundReason", refundReason);
        NetApi.qtyc_applyRefund(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("申请退款", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                // A missing code is normalised to "" so equals cannot throw, and it is then
                // treated as a failure.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "申请退款成功");
                    // Result code 888 is what the calling screen receives in onActivityResult
                    // after a successful refund request.
                    setResult(888);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("申请退款err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.layout_title_return) {
            finish();
        } else if (viewId == R.id.tv_sure) {
            applyRefund();
        }
    }
}

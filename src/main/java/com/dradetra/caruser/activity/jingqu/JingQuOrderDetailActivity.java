/*
 * Shows the detail of one scenic-area ticket order. `onCreate` reads the order id and scenic name
 * from the launching intent, binds the views, then requests the order from the server with the
 * user id and token added. On response code "0" the callback fills every view, masking the phone
 * and ID card; any other code shows a tip, and a network fault shows a toast. The back button
 * closes the screen, and tapping the detail view opens the scenic info page once the order has
 * loaded.
 */
package com.dradetra.caruser.activity.jingqu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.jingqu.JingQuOrderDetailBean;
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
 * 景区订单详情
 */

public class JingQuOrderDetailActivity extends BaseActivity implements  View.OnClickListener{

    private Context context;

    private TextView status,money;
    private TextView orderNo;
    private TextView jingQuName,detail;
    private TextView ticketName,ticketDate;
    private TextView address;
    private TextView time;
    private TextView userName,userPhone,userCardNo;

    /**
     * Set to -1 when the "orderId" extra is absent; that value is still sent to the server.
     */
    private int orderId;
    private String scenicName;

    /**
     * Stays null until a successful response arrives, so `onClick` must check it before reading
     * from it.
     */
    private JingQuOrderDetailBean orderDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqu_order_detail);

        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing or empty title is shown as an empty string instead.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // `initData` must run before `getDetail`, because the request uses `orderId`. `initView`
        // must also run before it, because the response callback writes straight into the bound
        // views.
        initData();
        initView();
        getDetail();

    }

    private void initData() {
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId",-1);
        scenicName = intent.getStringExtra("scenicName");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        status = (TextView) findViewById(R.id.status);
        money = (TextView) findViewById(R.id.money);

        orderNo = (TextView) findViewById(R.id.orderNo);

        jingQuName = (TextView) findViewById(R.id.jingQuName);
        detail = (TextView) findViewById(R.id.detail);

        ticketName = (TextView) findViewById(R.id.ticketName);
        ticketDate = (TextView) findViewById(R.id.ticketDate);

        address = (TextView) findViewById(R.id.address);

        time = (TextView) findViewById(R.id.time);

        userName = (TextView) findViewById(R.id.userName);
        userPhone = (TextView) findViewById(R.id.userPhone);
        userCardNo = (TextView) findViewById(R.id.userCardNo);

        detail.setOnClickListener(this);

    }

    /**
     * 获取订单详情
     */
    private void getDetail() {
        Map<String,Object> map = new HashMap<>();
        // The returned map replaces the local one, so the id below goes into the map that carries
        // the user id and token.
        map = Method.mapAddUserIdAndToken(map,getApplicationContext());
        map.put("id",orderId);

        NetApi.qtyc_carOwner_scenicorder_detail(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("订单详情",result);
                orderDetailBean = new Gson().fromJson(result,JingQuOrderDetailBean.class);
                String respCode = orderDetailBean.getRespCode();
                // A null code becomes "" so the `equals` call below cannot throw; it then takes
                // the error branch.
                if (TextUtils.isEmpty(respCode))
                    respCode = "";
                if (respCode.equals("0")) {
                    // Codes 0 to 5 map to pending payment, paid, processed, refunding, refunded
                    // and cancelled. Any other value leaves the status text unchanged.
                    int state = orderDetailBean.getData().getOrderStatus();
                    if(state==0){
                        status.setText("待付款");
                    }else if(state==1){
                        status.setText("已付款");
                    }else if(state==2){
                        status.setText("已处理");
                    }else if(state==3){
                        status.setText("退款中");
                    }else if(state==4){
                        status.setText("已退款");
                    }else if(state==5){
                        status.setText("已取消");
                    }
                    // The amount is formatted by `Method.getMoneyStr` and prefixed with the yuan
                    // sign.
                    money.setText("¥"+Method.getMoneyStr(orderDetailBean.getData().getMoney()));

                    orderNo.setText(orderDetailBean.getData().getOrderNo());

                    // The scenic name comes from the intent, not from the response.
                    jingQuName.setText(scenicName);
                    ticketName.setText(orderDetailBean.getData().getOrderName()+"X"+orderDetailBean.getData().getNum());
                    // Keeps only the text before the first space, so "day time" shows as "day".
                    ticketDate.setText(orderDetailBean.getData().getAppointmentTime().split(" ")[0]);
                    address.setText(orderDetailBean.getData().getEnterAddress());
                    time.setText(orderDetailBean.getData().getEnterTime());
                    userName.setText(orderDetailBean.getData().getContactName());
                    // Keeps the first 3 and last 4 characters with four asterisks between them, so
                    // "12345678901" shows as "123****8901".
                    userPhone.setText(orderDetailBean.getData().getContactPhone().substring(0,3)+"****"+orderDetailBean.getData().getContactPhone().substring(orderDetailBean.getData().getContactPhone().length()-4,orderDetailBean.getData().getContactPhone().length()));
                    // Keeps the first 4 and last 4 characters with ten asterisks between them, so
                    // "123456789012345678" shows as "1234**********5678".
                    userCardNo.setText(orderDetailBean.getData().getIdCard().substring(0,4)+"**********"+orderDetailBean.getData().getIdCard().substring(orderDetailBean.getData().getIdCard().length()-4,orderDetailBean.getData().getIdCard().length()));
                } else {
                    // Shows the server's code and message for any non-"0" response.
                    NetTipUtil.showShort(context, respCode, orderDetailBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("订单详情err", errorMsg);
                // Shows the transport error text directly to the user.
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_title_return:
                this.finish();
                break;

            case R.id.detail:
                // A tap before the detail loads, or after a failed load, does nothing.
                if (orderDetailBean == null || orderDetailBean.getData() == null)
                    break;
                intent = new Intent(context,JingQuInfoActivity.class);
                // Passes the scenic id from the response under the "jingQuId" key.
                intent.putExtra("jingQuId",orderDetailBean.getData().getScenicId());
                startActivity(scenicName);
                break;

        }
    }

}

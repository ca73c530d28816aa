/*
 * Takes a scenic-area ticket order passed in through the launching Intent, shows its summary with
 * masked contact details, and lets the user pay through WeChat or Alipay. The payType field
 * records the chosen channel and decides which server call the buy button makes. Both calls send
 * the same order map and, when respCode is "0", hand the returned signing data to the matching
 * SDK. Alipay results come back from a worker thread through mHandler, while the WeChat path waits
 * for a PayEvent on the EventBus. Either path shows a toast, sets result code 1 and finishes the
 * page.
 */
package com.dradetra.caruser.activity.jingqu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.jingqu.AliPayResult;
import com.dradetra.caruser.bean.jingqu.PayResult;
import com.dradetra.caruser.bean.jingqu.WeiXinResult;
import com.dradetra.caruser.event.PayEvent;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 景区门票
 * 支付页面
 */
public class JingQuPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity itself and is used for toasts, the WeChat API factory and NetTipUtil.
     */
    private Context context;
    /**
     * These ids and amounts are filled from Intent extras in initData, become -1 when an extra is
     * absent, and are sent as they are in both order requests.
     */
    private int scenicId;      //景区ID
    private int classId;      //班次ID
    private int ticketDetailId;      //门票ID
    private int num;      //数量
    private int unitPrice;      //单价
    /**
     * Total amount, shown through Method.getMoneyStr on the price label and the buy button and
     * sent as the "money" field.
     */
    private int money;
    private String appointmentTime;      //出行时间
    private String contactName;
    /**
     * contactPhone and idCard are shown masked by initView but are sent unmasked in the order map.
     */
    private String contactPhone;
    private String idCard;
    private String ticketName;
    private String scenicName;

    private TextView name;
    private TextView name2;
    private TextView price;


    private LinearLayout layout_weixin;
    private View weixin_check;
    private LinearLayout layout_zhifubao;
    private View zhifubao_check;
    private TextView tv_buy;
    /**
     * Starts as "0", so WeChat is used unless the Alipay row is tapped; it is also sent to the
     * server as the "payType" field.
     */
    private String payType = "0";  //支付类型【0 微信;1 支付宝】

    private TextView userName;
    private TextView userPhone;
    private TextView userCardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqu_pay);
        context = JingQuPayActivity.this;
        fullScreen((Activity) context);
        //页面数据
        intentPreviousPage = getIntent();
        // An absent title becomes an empty string before it is set on the title view.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initData must run before initView, because initView reads the fields that initData
        // fills.
        initData();
        initView();

        // Registration lets the Event method receive PayEvent; it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(JingQuPayActivity.this);
    }

    /**
     * Copies every order value from the launching Intent into fields, using -1 for missing numbers
     * and null for missing strings.
     */
    private void initData() {
        scenicId = getIntent().getIntExtra("scenicId", -1);
        classId = getIntent().getIntExtra("classId", -1);
        ticketDetailId = getIntent().getIntExtra("ticketDetailId", -1);
        num = getIntent().getIntExtra("num", -1);
        unitPrice = getIntent().getIntExtra("unitPrice", -1);
        money = getIntent().getIntExtra("money", -1);
        appointmentTime = getIntent().getStringExtra("appointmentTime");
        contactName = getIntent().getStringExtra("contactName");
        contactPhone = getIntent().getStringExtra("contactPhone");
        idCard = getIntent().getStringExtra("idCard");
        ticketName = getIntent().getStringExtra("ticketName");
        scenicName = getIntent().getStringExtra("scenicName");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        name = findViewById(R.id.name);
        name2 = findViewById(R.id.name2);
        price = findViewById(R.id.price);
        tv_buy = findViewById(R.id.tv_buy);
        layout_weixin = findViewById(R.id.layout_weixin);
        layout_zhifubao = findViewById(R.id.layout_zhifubao);

        weixin_check = findViewById(R.id.weixin_check);
        zhifubao_check = findViewById(R.id.zhifubao_check);

        //获取到的用户信息
        userName = findViewById(R.id.userName);
        userPhone = findViewById(R.id.userPhone);
        userCardNo = findViewById(R.id.userCardNo);

        tv_buy.setOnClickListener(this);
        layout_weixin.setOnClickListener(this);
        layout_zhifubao.setOnClickListener(this);
        //赋值
        name.setText(scenicName);
        // Example: ticket name "Adult" with num 2 shows "AdultX2".
        name2.setText(ticketName + "X" + num);
        price.setText("¥" + Method.getMoneyStr(money));
        tv_buy.setText("支付  " + Method.getMoneyStr(money));

        //获取到的用户信息
        userName.setText(contactName);
        // Keeps the first three and last four characters, e.g. "13812345678" becomes
        // "138****5678".
        userPhone.setText(contactPhone.substring(0, 3) + "****" + contactPhone.substring((contactPhone.length() - 4), contactPhone.length()));
        // Keeps the first four and last four characters around ten asterisks, so an 18-character
        // ID such as "110101199001011234" shows as "1101**********1234".
        userCardNo.setText(idCard.substring(0, 4) + "**********" + idCard.substring((idCard.length() - 4), idCard.length()));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //title
            case R.id.layout_title_return://头部返回按钮
                finish();
                break;  //微信支付
            case R.id.layout_weixin:
                // Selecting a channel stores its code and shows only that row's check mark.
                payType = "0";
                weixin_check.setVisibility(View.VISIBLE);
                zhifubao_check.setVisibility(View.GONE);
                break;
            //支付宝支付
            case R.id.layout_zhifubao:
                payType = "1";
                weixin_check.setVisibility(View.GONE);
                zhifubao_check.setVisibility(View.VISIBLE);
                break;
            //支付
            case R.id.tv_buy:
                // Payment starts only when Method.isFastClick() returns true; otherwise the user
                // gets a toast asking them not to repeat the action.
                if (Method.isFastClick()) {
                    ToastUtil.showShort(context, "正在发起支付");
                    if (payType.equals("0")) {
                        // The WeChat install check runs before any order is created, so no server
                        // order is made when WeChat is absent, and the button stays clickable.
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", false);
                        api.registerApp("WX_APP_ID_PLACEHOLDER");
                        if (!api.isWXAppInstalled()) {
                            tv_buy.setClickable(true);
                            ToastUtil.showShort(context, "您的设备未安装微信客户端");
                        } else {
                            // The button is disabled before the request and re-enabled in that
                            // request's onSuccess or onFault.
                            tv_buy.setClickable(false);
                            payWeiXinPay();
                        }
                    } else {
                        // Any payType other than "0" goes to Alipay.
                        tv_buy.setClickable(false);
                        payAliPay();
                    }
                } else {
                    ToastUtil.showShort(context, "发起支付中，请勿重复操作！");
                }
                break;
        }
    }


    /*********************************************************************
     * 微信支付
     ***********************************************************************/
    private void payWeiXinPay() {
        // 页面数据
        // 公共数据
        Map map = Method.mapAddUserIdAndToken(new HashMap<>(), getApplicationContext());
        // The map already carries the user id and token from Method.mapAddUserIdAndToken; the same
        // fields are sent by payAliPay.
        map.put("scenicId", scenicId);
        map.put("classId", classId);
        map.put("ticketDetailId", ticketDetailId);
        map.put("appointmentTime", appointmentTime);
        map.put("num", num);
        map.put("unitPrice", unitPrice);
        map.put("money", money);
        map.put("payType", payType);
        map.put("contactName", contactName);
        map.put("contactPhone", contactPhone);
        map.put("idCard", idCard);
        NetApi.qtyc_wxPayCreateOrder(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("微信支付", result);
                // The button is re-enabled as soon as the server answers, before the response is
                // parsed or the SDK is launched.
                tv_buy.setClickable(true);
                WeiXinResult payResult = new Gson().fromJson(result, WeiXinResult.class);
                // A respCode of "0" means the order was created; any other code is shown with its
                // message through NetTipUtil.
                if (payResult.getRespCode().equals("0")) {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                    api.registerApp("WX_APP_ID_PLACEHOLDER");
                    // Every PayReq field is copied from the server's signed data.
                    PayReq req = new PayReq();
                    req.appId = payResult.getData().getAppid();
                    req.partnerId = payResult.getData().getPartnerid();
                    req.prepayId = payResult.getData().getPrepayid();
                    req.packageValue = payResult.getData().getPackageX();
                    req.nonceStr = payResult.getData().getNoncestr();
                    req.timeStamp = payResult.getData().getTimestamp();
                    req.sign = payResult.getData().getSign();
                    // Hands the request to the WeChat app; this page stays open until Event
                    // receives a PayEvent.
                    api.sendReq(req);
                } else {
                    NetTipUtil.showShort(context, payResult.getRespCode(), payResult.getRespMsg());
                }
            }

            @Override
            public void onFault(String err) {
                tv_buy.setClickable(true);
                LogUtils.print_e("微信支付err", err);
                // The error text from the request is shown to the user as a toast.
                ToastUtil.showShort(context, err);
            }
        }));
    }

    //支付宝支付
    private void payAliPay() {
        // 页面数据
        // 公共数据
        Map map = Method.mapAddUserIdAndToken(new HashMap<>(), getApplicationContext());
        map.put("scenicId", scenicId);
        map.put("classId", classId);
        map.put("ticketDetailId", ticketDetailId);
        map.put("appointmentTime", appointmentTime);
        map.put("num", num);
        map.put("unitPrice", unitPrice);
        map.put("money", money);
        map.put("payType", payType);
        map.put("contactName", contactName);
        map.put("contactPhone", contactPhone);
        map.put("idCard", idCard);
        NetApi.qtyc_aliPayCreateOrder(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("支付宝支付", result);
                tv_buy.setClickable(true);
                AliPayResult payResult = new Gson().fromJson(result, AliPayResult.class);
                // Same success rule as the WeChat path: only respCode "0" goes on to the SDK.
                if (payResult.getRespCode().equals("0")) {
                    //获取到的支付信息
                    String orderInfo = payResult.getData();
                    // When the order string starts with a quote, the first and last characters are
                    // dropped, e.g. "\"abc\"" becomes "abc"; this assumes the string also ends
                    // with a quote.
                    if (orderInfo.indexOf("\"") == 0) {
                        orderInfo = orderInfo.substring(1, orderInfo.length() - 1);
                        LogUtils.print_e("支付宝支付", orderInfo);
                    }

                    // The anonymous Runnable needs a final copy, because orderInfo may be
                    // reassigned above.
                    final String finalOrderInfo = orderInfo;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(JingQuPayActivity.this);
                            // payV2 returns the SDK's result fields as a map; the second argument
                            // asks the SDK to show its loading view.
                            Map<String, String> result = alipay.payV2(finalOrderInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // The result is posted to mHandler with SDK_PAY_FLAG after a 1000 ms
                            // delay and is handled on the thread that created mHandler.
                            mHandler.sendMessageDelayed(msg, 1000);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    NetTipUtil.showShort(context, payResult.getRespCode(), payResult.getRespMsg());
                }
            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("阿里支付err", err);
                tv_buy.setClickable(true);
                ToastUtil.showShort(context, err);
            }
        }));
    }

    /**
     * Message tag that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showShort(context, "支付成功，请从订单列表查看");
                        // Both branches return result code 1 and close the page; only the toast
                        // text differs.
                        setResult(1);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showShort(context, "支付未完成，请从订单列表查看");
                        setResult(1);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEvent message) {
        Log.e("tag", "------PayEvent-------" + message.getMessage());
        if (message.getMessage().equals("0")) {
            ToastUtil.showShort(context, "支付成功，请从订单列表查看");
        } else {
            ToastUtil.showShort(context, "支付未完成，请从订单列表查看");
        }
        setResult(1);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the EventBus from delivering PayEvent to a destroyed activity.
        EventBus.getDefault().unregister(JingQuPayActivity.this);
    }
}

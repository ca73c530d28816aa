/*
 * Shows the signed-in user's paged list of JingQu orders and lets them pay, cancel, delete or
 * request a refund for an order from its row. getDataList fetches one page of 20 into dataList,
 * and rvSetAdapter rebuilds the adapter over it. Each row button either opens another screen or
 * calls a network action. Every successful action, a finished Alipay payment, a PayEvent and a
 * refund result of 888 all reset Page to 1 and reload, so the list always shows the server's
 * current state. Alipay runs on a worker thread and reports back through mHandler, while WeChat
 * pay is handed to its SDK and reads no result here.
 */
package com.dradetra.caruser.activity.jingqu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.jingqu.JingQuOrderListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.jingqu.AliPayResult;
import com.dradetra.caruser.bean.jingqu.JingQuOrderListBean;
import com.dradetra.caruser.bean.jingqu.PayResult;
import com.dradetra.caruser.bean.jingqu.WeiXinResult;
import com.dradetra.caruser.event.PayEvent;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JingQuOrderListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for toasts, dialogs, intents and the adapter.
     */
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private AlertDialog.Builder builder;
    /**
     * Index ticked in the payment dialog, read by its confirm button: 0 is WeChat and 1 is Alipay.
     */
    private int choice;

    /**
     * Tags the message that carries the Alipay result map from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built in a field initializer with no Looper argument, so it binds to the thread that
     * constructs the activity, the main thread. That lets payAliPay's worker thread hand its
     * result back where toasts and view updates are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShort(context, "支付成功");
                    } else {
                        ToastUtil.showShort(context, "支付未完成");
                    }
                    // The list reloads from page 1 whatever the status, so only the toast text
                    // depends on the outcome.
                    Page = 1;
                    getDataList();

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The 1-based page last requested. Pull-down sets it to 1 and pull-up adds 1 before fetching.
     * getDataList steps it back when a later page fails or comes back empty, so the next pull-up
     * asks for the same page again. For example, if page 3 is empty, Page returns to 2 and the
     * next pull-up requests 3.
     */
    private int Page = 1;//第几页
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Holds every loaded page in display order. The adapter and every row listener index into it
     * by adapter position.
     */
    private List<JingQuOrderListBean.DataBean.ListBean> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqu_order_list);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        // The title text comes from the "pageTitle" extra and falls back to an empty string when
        // the extra is missing.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle))
            pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // The views are set up before the first fetch because the fetch callbacks stop
        // xRefreshView's spinners and toggle rv.
        initData();
        initView();

        Page = 1;
        getDataList();

        // Registering here lets Event receive PayEvent posts. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initData() {

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        // Scrolling is turned off on the list's own layout manager.
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        xRefreshView.setPullRefreshEnable(true);//是否支持下拉
        xRefreshView.setPullLoadEnable(true);//是否支持上拉
        xRefreshView.setAutoLoadMore(false);//是否自动加载更多
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        // Pull-down restarts at page 1, and pull-up asks for the next page. Both go through
        // getDataList.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);//下拉刷新
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {//上拉加载
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // The request carries the user id and token added by Method, plus the current page and a
        // fixed page size of 20.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        map.put("currentPage", Page);
        map.put("pageSize", 20);

        NetApi.qtyc_carOwner_scenicorder_list(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查询订单", result);
                // Both spinners are stopped because the same callback serves refresh and
                // load-more, whichever gesture started it.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                final Gson gson = new Gson();
                JingQuOrderListBean bean = gson.fromJson(result, JingQuOrderListBean.class);
                // Only respCode "0" counts as success. Any other code shows the server message
                // and, past page 1, steps Page back.
                if (bean.getRespCode().equals("0")) {
                    List<JingQuOrderListBean.DataBean.ListBean> list = bean.getData().getList();
                    // A null list is treated as an empty page.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    rv.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    findViewById(R.id.net_error).setVisibility(View.GONE);

                    // Page 1 replaces the contents and later pages append. After a refresh that
                    // returns 20 orders, a load-more of 15 leaves 35 rows.
                    if (Page == 1) {//下拉刷新
                        dataList.clear();
                    }
                    final String emptyTip = Page == 1 ? "暂无数据" : "暂无更多";
                    // An empty later page shows a toast and keeps the rows already loaded. An
                    // empty first page shows the no_data view over a cleared list.
                    if (list.size() == 0) {
                        if (Page > 1) {//暂无更多
                            ToastUtil.showShort(context, emptyTip);
                        } else {//暂无数据
                            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        }
                        Page--;
                    } else {
                        dataList.addAll(list);
                    }
                    // The adapter is rebuilt on every success, even when a page is empty, so its
                    // listeners always read the current dataList.
                    rvSetAdapter();
                } else {
                    NetTipUtil.showShort(context, bean.getRespCode(), bean.getRespMsg());
                    if (Page > 1) {
                        Page--;
                    }
                }
            }

            @Override
            public void onFault(String msg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                LogUtils.print_e("查询订单err", msg);
                ToastUtil.showShort(context, msg);
                if (Page > 1) {
                    Page--;
                }
                // A network failure hides the whole list and shows net_error, even when earlier
                // pages were already on screen.
                rv.setVisibility(View.GONE);
                findViewById(R.id.no_data).setVisibility(View.GONE);
                findViewById(R.id.net_error).setVisibility(View.VISIBLE);
            }
        }));

    }

    private void rvSetAdapter() {
        // Each row callback receives an adapter position and looks the order up in dataList at
        // that index.
        JingQuOrderListRvAdapter rvAdapter = new JingQuOrderListRvAdapter(context, dataList);
        rv.setAdapter(rvAdapter);
        rvAdapter.setItemClickListener(new JingQuOrderListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, JingQuOrderDetailActivity.class);
                intent.putExtra("orderId", dataList.get(position).getId());
                intent.putExtra("scenicName", dataList.get(position).getScenicName());
                // The intent field is filled just before this title-only startActivity call, which
                // takes no Intent argument.
                startActivity("订单详情");
            }
        });
        rvAdapter.setItemQuXiaoClickListener(new JingQuOrderListRvAdapter.OnItemQuXiaoClickListener() {
            @Override
            public void onItemQuXiaoClick(int position) {
                // Cancel, delete, refund and pay act only when Method.isFastClick() returns true.
                // Opening the details and the JingQu page has no such check.
                if (Method.isFastClick()) {
                    cancel(dataList.get(position).getId());
                }
            }
        });
        rvAdapter.setItemShanChuClickListener(new JingQuOrderListRvAdapter.OnItemShanChuClickListener() {
            @Override
            public void onItemShanChuClick(int position) {
                if (Method.isFastClick()) {
                    del(dataList.get(position).getId());
                }
            }
        });
        rvAdapter.setItemTuiKuanClickListener(new JingQuOrderListRvAdapter.OnItemTuiKuanClickListener() {
            @Override
            public void onItemTuiKuanClick(int position) {
                if (Method.isFastClick()) {
                    intent = new Intent(context, JingQuTuiKuanActivity.class);
                    intent.putExtra("id", dataList.get(position).getId());
                    intent.putExtra("money", dataList.get(position).getMoney());
                    intent.putExtra("orderName", dataList.get(position).getOrderName());
                    intent.putExtra("num", dataList.get(position).getNum());
                    intent.putExtra("pageTitle", "申请退款");
                    // The refund screen opens with request code 666. onActivityResult reloads the
                    // list only if it comes back with result code 888.
                    startActivityForResult(intent, 666);
                }
            }
        });
        rvAdapter.setItemYuDingClickListener(new JingQuOrderListRvAdapter.OnItemYuDingClickListener() {
            @Override
            public void onItemYuDingClick(int position) {
                intent = new Intent(context, JingQuDetailActivity.class);
                intent.putExtra("jingQuId", dataList.get(position).getScenicId());
                startActivity("景区详情");
            }
        });
        rvAdapter.setItemZhiFuClickListener(new JingQuOrderListRvAdapter.OnItemZhiFuClickListener() {
            @Override
            public void onItemZhiFuClick(int position) {
                if (Method.isFastClick()) {
                    showPaySelect(dataList.get(position).getId());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEvent event) {
        Log.e("tag", "------PayEvent-------" + event.getMessage());
        if (event.getMessage().equals("0")) {
            ToastUtil.showShort(context, "支付成功");
        } else {
            ToastUtil.showShort(context, "支付未完成");
        }
        Page = 1;
        getDataList();
    }

    private void showPaySelect(final int orderId) {
        final List<String> items = new ArrayList<>();
        items.add("微信");
        items.add("支付宝");
        // The array order fixes the indexes that the confirm button checks: 0 is WeChat and 1 is
        // Alipay.
        final String[] stockArr = items.toArray(new String[items.size()]);

        // choice is reset each time the dialog opens to match the item ticked by default.
        // Otherwise an earlier Alipay pick would carry over while the dialog shows WeChat ticked.
        choice = 0;//默认单选框第一个选中
        builder = new AlertDialog.Builder(context).setTitle("选择支付方式")
                .setSingleChoiceItems(stockArr, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        choice = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (choice == 0) {//微信
                            payWeiXinPay(orderId);
                        } else if (choice == 1) {//支付宝
                            payAliPay(orderId);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /*微信支付*/
    private void payWeiXinPay(int orderId) {
        // The server builds the payment parameters for the order. On respCode "0" they are copied
        // field by field into a PayReq and sent through the WeChat SDK.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        map.put("orderId", orderId);

        NetApi.qtyc_orderWxPay(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("从订单页面发起微信支付", result);
                Gson gson = new Gson();
                WeiXinResult returnBean = gson.fromJson(result, WeiXinResult.class);
                if (returnBean.getRespCode().equals("0")) {

                    // The API instance is created and registered with an app id before sendReq is
                    // called.
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = returnBean.getData().getAppid();
                    request.partnerId = returnBean.getData().getPartnerid();
                    request.prepayId = returnBean.getData().getPrepayid();
                    request.packageValue = returnBean.getData().getPackageX();
                    request.nonceStr = returnBean.getData().getNoncestr();
                    request.timeStamp = returnBean.getData().getTimestamp();
                    request.sign = returnBean.getData().getSign();
                    msgApi.sendReq(request);
                } else {
                    NetTipUtil.showShort(context, returnBean.getRespCode(), returnBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String msg) {
                LogUtils.print_e("从订单页面发起微信支付err", msg);
                ToastUtil.showShort(context, msg);
            }
        }));
    }

    /*阿里支付*/
    private void payAliPay(int orderId) {
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        map.put("orderId", orderId);

        NetApi.qtyc_orderAliPay(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("从订单页面发起支付宝支付", result);
                Gson gson = new Gson();
                AliPayResult returnBean = gson.fromJson(result, AliPayResult.class);
                if (returnBean.getRespCode().equals("0")) {

                    // On success the data field holds the order string passed to Alipay's payV2.
                    String orderInfo = returnBean.getData();
                    // If the string starts with a quote, its first and last characters are
                    // dropped. For example, "\"a=1&b=2\"" becomes a=1&b=2.
                    if (orderInfo.indexOf("\"") == 0) {
                        orderInfo = orderInfo.substring(1, orderInfo.length() - 1);
                        LogUtils.print_e("支付宝支付", orderInfo);
                    }
                    // A final copy is made so the Runnable below can capture the order string.
                    final String finalOrderInfo = orderInfo;
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 waits until the user leaves the Alipay flow, which is why it
                            // runs on payThread and not on the main thread.
                            PayTask alipay = new PayTask(JingQuOrderListActivity.this);
                            Map<String, String> result = alipay.payV2(finalOrderInfo, true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // The result map goes to mHandler with a 1000 ms delay and is handled
                            // on the main thread.
                            mHandler.sendMessageDelayed(msg, 1000);
                        }
                    };

                    // 在子线程中调起支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    NetTipUtil.showShort(context, returnBean.getRespCode(), returnBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String msg) {
                LogUtils.print_e("阿里支付商家会员err", msg);
                ToastUtil.showShort(context, msg);
            }
        }));
    }

    /* 取消订单 */
    private void cancel(int id) {
        // Sends the order id as "id". On code "0" it shows a toast and reloads from page 1, and
        // any other code shows the server's message.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), context);
        map.put("id", id);
        NetApi.qtyc_cancel(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("取消订单", result);
                final Gson gson = new Gson();
                NetRequestCurrencyResponseBean bean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String code = bean.getRespCode();
                // A null or empty code becomes "", so the comparison never meets null and such a
                // reply takes the error branch.
                if (TextUtils.isEmpty(code))
                    code = "";
                if (code.equals("0")) {
                    ToastUtil.showShort(context, "取消订单成功");
                    Page = 1;
                    getDataList();
                } else {
                    NetTipUtil.showShort(context, code, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String msg) {
                LogUtils.print_e("取消订单err", msg);
                ToastUtil.showShort(context, msg);
            }
        }));
    }

    /* 删除订单 */
    private void del(int id) {
        // Follows the same flow as cancel but calls the delete endpoint. A successful delete
        // reloads from page 1, which drops the order from the list.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), context);
        map.put("id", id);
        NetApi.qtyc_del(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("删除订单", result);
                final Gson gson = new Gson();
                NetRequestCurrencyResponseBean bean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String code = bean.getRespCode();
                if (TextUtils.isEmpty(code))
                    code = "";
                if (code.equals("0")) {
                    ToastUtil.showShort(context, "删除订单成功");
                    Page = 1;
                    getDataList();
                } else {
                    NetTipUtil.showShort(context, code, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String msg) {
                LogUtils.print_e("删除订单err", msg);
                ToastUtil.showShort(context, msg);
            }
        }));
    }

    /* 申请退款 */
    private void applyRefund(int id) {
        // Follows the same flow as cancel but calls the refund endpoint with only the id. The
        // row's refund button opens JingQuTuiKuanActivity instead of calling this directly.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), context);
        map.put("id", id);
        NetApi.qtyc_applyRefund(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("申请退款", result);
                final Gson gson = new Gson();
                NetRequestCurrencyResponseBean bean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String code = bean.getRespCode();
                if (TextUtils.isEmpty(code))
                    code = "";
                if (code.equals("0")) {
                    ToastUtil.showShort(context, "申请退款成功");
                    Page = 1;
                    getDataList();
                } else {
                    NetTipUtil.showShort(context, code, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String msg) {
                LogUtils.print_e("申请退款err", msg);
                ToastUtil.showShort(context, msg);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isXrvOnResumeRefresh) {
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar's return view is the only view wired to this listener, and it closes the
        // screen.
        if (v.getId() == R.id.layout_title_return) {//返回键
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a refund screen opened with request code 666 that finishes with 888 triggers the
        // reload. Any other result leaves the list unchanged.
        if (requestCode == 666 && resultCode == 888) {
            Page = 1;
            getDataList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering PayEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows the signed-in user's cars in a pull-to-refresh list, lets the user request a valuation for
 * one of them, and opens the car-adding screen. getDataList posts the user id and token, parses
 * the reply with Gson into CarRecordListBean and merges it into dataList, which rvSetAdapter then
 * wraps in a fresh adapter. Page is shared by the refresh listener, onResume and the response
 * handler: it decides whether dataList is cleared and which empty-list toast appears. The first
 * load comes from onResume, which runs after onCreate has built the views, and each later return
 * to the screen reloads page 1.
 */
package com.dradetra.caruser.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.dradetra.caruser.adapter.home.CarMoneyListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.my.CarRecordListBean;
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

public class CarMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for toasts, dialogs and the adapter.
     */
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Current page, starting at 1; refresh and onResume reset it, onLoadMore raises it and an
     * empty response lowers it again.
     */
    private int Page=1;
    /**
     * Only assigned here, so onResume reloads page 1 each time the activity comes back to the
     * foreground.
     */
    private boolean isXrvOnResumeRefresh=true;
    private TextView add;
    /**
     * Backing list for the adapter; rvSetAdapter hands this same instance to each new adapter, so
     * clearing or appending here shows up after the next rvSetAdapter call.
     */
    private List<CarRecordListBean.UserCarList> dataList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_money);
        context=this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        add=findViewById(R.id.add);
        add.setOnClickListener(this);

        // initData is empty and no request starts here; the first getDataList call comes from
        // onResume, after initView has found rv and xRefreshView, which the response handler uses.
        initData();
        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);

        createXrv();
    }


    private void createXrv() {
        rv=(RecyclerView)findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layoutManager=new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        xRefreshView.setPullRefreshEnable(true);
        // Only pull-down refresh is enabled on this view; pull-up loading is off.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down restarts at page 1 so the response handler clears dataList before
                // adding.
                Page=1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
                getDataList();
            }
        });
    }

    private void initData() {

    }




    private void getDataList() {
        // The request map carries the user id and token added by Method.mapAddUserIdAndToken.
        Map<String,Object> map=Method.mapAddUserIdAndToken(new HashMap<>(),getApplicationContext());

        NetApi.qtyc_QryUserCarList(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取爱车档案列表",result);
                // Both refresh animations are stopped before parsing, so the pull indicator ends
                // whatever the response code.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson=new Gson();
                CarRecordListBean bean=gson.fromJson(result,CarRecordListBean.class);
                if(bean.getRespCode().equals("0")){
                    List<CarRecordListBean.UserCarList> list=bean.getUserCarList();
                    // A missing list is treated as empty, so the size checks below never see null.
                    if(list==null){
                        list=new ArrayList<>();
                    }
                    // On every successful response it is shown only for an empty list.
                    findViewById(R.id.no_data).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    // Page 1 replaces the list; later pages are appended to it.
                    if(Page==1){
                        dataList.clear();
                    }
                    String tips="暂无数据";
                    if(Page==1){
                        tips="暂无数据";
                    }else{
                        tips="暂无更多";
                    }
                    // An empty page undoes the page step: at Page 2 the toast says there is no
                    // more and Page returns to 1; at Page 1 the toast says there is no data and
                    // Page drops to 0 until a refresh or onResume sets it back to 1. The add
                    // button is also made visible.
                    if(list.size()==0){
                        add.setVisibility(View.VISIBLE);
                        ToastUtil.showShort(context,tips);
                        Page=Page-1;
                    }else{
                        dataList.addAll(list);
                    }
                    // The adapter is rebuilt even when nothing was added, so a cleared page-1 list
                    // shows as empty.
                    rvSetAdapter();
                }else{
                    // On a non-zero code dataList and the adapter stay as they were and NetTipUtil
                    // shows the code and message.
                    NetTipUtil.showShort(context,bean.getRespCode(),bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // On a network failure the refresh ends and the current list stays on screen.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("获取爱车档案列表err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        }));

    }


    private void rvSetAdapter() {
        // A new adapter over the shared dataList is set on every successful load; positions passed
        // to the listeners index into dataList.
        CarMoneyListRvAdapter adapter=new CarMoneyListRvAdapter(context,dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new CarMoneyListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        adapter.setGuZhiItemClickListener(new CarMoneyListRvAdapter.OnGuZhiItemClickListener(){
            @Override
            public void onGuZhiItemClick(int position) {
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setTitle("车辆估值");
                builder.setMessage("是否进行估值？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The car id is read from dataList at the moment the user confirms, using
                        // the row's position.
                        Valuation(dataList.get(position).getUserCarId());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).create().show();
            }
        });
    }



    private void Valuation(int userCarId) {
        Map<String,Object> map=Method.mapAddUserIdAndToken(new HashMap<>(),getApplicationContext());
        map.put("userCarId",userCarId);
        // The request carries the car id and the status value 1 alongside the user id and token.
        map.put("status","1");

        NetApi.qtyc_CarValuation(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("车辆估值",result);

                Gson gson = new Gson();
                NetRequestCurrencyResponseBean bean = gson.fromJson(result,NetRequestCurrencyResponseBean.class);

                String code=bean.getRespCode();
                // A null or empty code becomes an empty string, so equals cannot throw and the
                // reply falls into the error branch.
                if(TextUtils.isEmpty(code)){
                    code="";
                }
                if(code.equals("0")){
                    ToastUtil.showShort(context,"操作成功");
                    // After a successful valuation the list is fetched again with Page as it
                    // stands.
                    getDataList();
                }
                else{
                    NetTipUtil.showShort(context,code,bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("车辆估值err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        }));

    }


    @Override
    protected void onResume() {
        super.onResume();

        if(isXrvOnResumeRefresh){
            Page=1;
            getDataList();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add:
                // The target is stored in the inherited intent field before the String overload of
                // startActivity is called with the title text.
                intent = new Intent(context, CarInfoAddActivity.class);
                startActivity("车辆信息");
                break;
            case R.id.layout_title_return:
                finish();
                break;
            default:
                break;
        }
    }
}

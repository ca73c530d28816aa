/*
 * Shows the third level of a vehicle choice: a list of entries fetched for the jsCarId passed in
 * by the caller. The chosen entry is forwarded to CarInfoAddActivity along with url, groupName and
 * carOne, which come in from the caller. Loading starts in onResume: it resets Page to 1 and calls
 * getDataList, whose callback replaces or appends to dataList and then rebuilds the adapter. A
 * result code of 1 from the detail screen is passed back with setResult(1), and this activity
 * finishes, so the caller can close too.
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.my.CarChoiceThreeAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.my.CarChoiceThreeListBean;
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

public class CarChoiceThreeActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private int carId;
    private String url;
    private String groupName;
    private String carOne;

    /**
     * Only the response handler uses Page: 1 means clear dataList first and use the first-page
     * empty tip. Page is not put into the request map.
     */
    private int Page = 1;
    /**
     * Assigned only here. While it is true, every onResume reloads the first page, including the
     * return from CarInfoAddActivity.
     */
    private boolean isXrvOnResumeRefresh = true;

    private RecyclerView rv;
    private XRefreshView xRefreshView;

    /**
     * The response handler fills this list, and the item-click listener indexes into it, so a
     * click position always refers to the latest contents.
     */
    private List<CarChoiceThreeListBean.JsCarListTypeDetailBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_choice_three);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initData runs before tv_group is set below, so groupName is already read. No request is
        // made in onCreate because onResume, which follows, loads the list.
        initData();
        initView();

        ((TextView) findViewById(R.id.tv_group)).setText(groupName);
    }

    private void initData() {
        // A missing extra gives -1, which is then sent as jsCarId without any check.
        carId = getIntent().getIntExtra("carId", -1);
        url = getIntent().getStringExtra("url");
        groupName = getIntent().getStringExtra("groupName");
        carOne = getIntent().getStringExtra("carOne");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        createXrv();
    }
    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(noScrollLinearLayoutManager);

        // With pull refresh and pull load both turned off, user pulls do not reach the listener
        // below; the list is loaded from onResume.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh restarts from the first page, so the response clears dataList before
                // adding.
                Page = 1;
                getDataList();
            }
            @Override
            public void onLoadMore(boolean isPullDown) {
                // Moves to the next page. If that page comes back empty, the handler steps Page
                // back by one.
                Page = Page + 1;
                getDataList();
            }
        });
    }

    private void getDataList() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The returned map is kept because it is the one carrying the user id and token.
        paramsMap = Method.mapAddUserIdAndToken(paramsMap, context);
        paramsMap.put("jsCarId", carId);
        NetApi.qtyc_QryJsCarListThree(paramsMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String response) {
                LogUtils.print_e("车辆三级列表", response);
                // Both indicators are stopped before parsing, so they stop even if the body cannot
                // be parsed.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                CarChoiceThreeListBean bean = new Gson().fromJson(response, CarChoiceThreeListBean.class);
                String respCode = bean.getRespCode();
                // A null or empty code becomes "", so the equals call below cannot throw and the
                // response takes the error branch.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    List<CarChoiceThreeListBean.JsCarListTypeDetailBean> tempList = bean.getJsCarListTypeDetail();
                    // A missing list is treated as empty, so it gets the same tip and the same
                    // Page rollback.
                    if (tempList == null) {
                        tempList = new ArrayList<>();
                    }
                    // On a successful code it is shown only when the list is empty. Emptiness is
                    // also reported by the toast.
                    findViewById(R.id.no_data).setVisibility(tempList.size() == 0 ? View.VISIBLE : View.GONE);
                    if (Page == 1) {
                        dataList.clear();
                    }
                    // Example: Page 1 with an empty list shows the first tip, leaves dataList
                    // empty and sets Page to 0. Page 2 with an empty list shows the second tip,
                    // keeps the rows and sets Page back to 1.
                    String tips = (Page == 1 ? "暂无数据" : "暂无更多");
                    if (tempList.size() == 0) {
                        ToastUtil.showShort(context, tips);
                        Page = Page - 1;
                    } else {
                        dataList.addAll(tempList);
                    }
                    // Runs even for an empty response, so an empty first page clears the rows on
                    // screen.
                    rvSetAdapter();
                } else {
                    // Any code other than "0" shows the server's message, and dataList is left
                    // unchanged.
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("车辆三级列表err", errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));


    }

    private void rvSetAdapter() {
        // A new adapter is built on every response, and the click listener is set on it again.
        CarChoiceThreeAdapter carChoiceThreeAdapter = new CarChoiceThreeAdapter(context, dataList);
        rv.setAdapter(carChoiceThreeAdapter);
        carChoiceThreeAdapter.setItemClickListener(new CarChoiceThreeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, CarInfoAddActivity.class);
                // The entry's own jsCarId and name go forward, while url, groupName and carOne
                // pass through unchanged from this screen's caller.
                intent.putExtra("carId", dataList.get(position).getJsCarId());
                intent.putExtra("url", url);
                intent.putExtra("name", dataList.get(position).getName());
                intent.putExtra("groupName", groupName);
                intent.putExtra("carOne", carOne);
                intent.putExtra("pageTitle", "车辆信息");
                // Request code 666 is matched in onActivityResult.
                startActivityForResult(intent, 666);//车辆详情
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 666://车辆详情
                // Only result code 1 is forwarded; any other result leaves this screen open.
                if (resultCode == 1) {
                    setResult(1);
                    finish();
                }
                break;
        }
    }
}

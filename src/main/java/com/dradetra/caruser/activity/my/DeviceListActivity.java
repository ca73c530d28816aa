/*
 * Loads the user's OBD devices page by page, ten per request, and lists them in a RecyclerView
 * inside an XRefreshView. While isXrvOnResumeRefresh is set (it starts true), each onResume resets
 * to page 1 and reloads. The refresh and load-more callbacks change the Page counter and then call
 * the same request method. Rows collect in dataList, which is cleared on page 1, and the adapter
 * is rebuilt from it after every successful response. Tapping an item hands that device to
 * DeviceDetailActivity.
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.obd.ObdDeviceListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.obd.ObdDeviceListBean;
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

public class DeviceListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * One-based page sent as currentPage. An empty page steps it back, so the next load-more asks
     * for the same page again.
     */
    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Backs the adapter; item click positions index straight into this list.
     */
    private List<ObdDeviceListBean.ObdListBean> dataList = new ArrayList<>();
    private RecyclerView rv;
    private XRefreshView xRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_yang_record_list);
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

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        createXrv();
    }

    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(noScrollLinearLayoutManager);

        // Pull-to-refresh and pull-to-load are both turned off, so loading is driven from
        // onResume. The listener below still defines what each gesture does.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Restarting at page 1 makes the success handler clear dataList before adding
                // rows.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advances before the request; if that page comes back empty, the success handler
                // undoes this step.
                Page = Page + 1;
                getDataList();
            }
        });
    }

    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());


        /**
         * currentPage	是	int	当前页
         * pageSize	是	int	每页条数
         */
        map.put("currentPage", Page);
        map.put("pageSize", 10);

        NetApi.qtyc_GetEquipmentList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取obd设备列表", result);
                // Both refresh states are stopped whichever action started the request, before the
                // body is parsed.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                ObdDeviceListBean objectBaseBean = new Gson().fromJson(result, ObdDeviceListBean.class);
                if (objectBaseBean.getRespCode().equals("0")) {
                    List<ObdDeviceListBean.ObdListBean> rows = objectBaseBean.getObdList();
                    // A missing list is treated as empty, so the size checks below still work.
                    if (rows == null) {
                        rows = new ArrayList<ObdDeviceListBean.ObdListBean>();
                    }
                    findViewById(R.id.no_data).setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
                    // Only page 1 replaces the list; later pages append to what is already loaded.
                    if (Page == 1) {
                        dataList.clear();
                    }
                    String noDataText = "";
                    if (Page == 1) {
                        noDataText = "暂无数据";
                    } else {
                        noDataText = "暂无更多";
                    }
                    // Example: Page is 3 and the server returns no rows. The toast reads the "no
                    // more" text, Page drops back to 2, and dataList stays as it was.
                    if (rows.size() == 0) {
                        ToastUtil.showShort(context, noDataText);
                        Page -= 1;
                    } else {
                        dataList.addAll(rows);
                    }
                    // A new adapter is built on each success instead of notifying the old one, so
                    // the click listener is attached again with it.
                    rvSetAdapter();
                } else {
                    NetTipUtil.showShort(context, objectBaseBean.getRespCode(), objectBaseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // On a network fault, the refresh states are stopped and Page is left as it was.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("获取obd设备列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        ObdDeviceListRvAdapter deviceListRvAdapter = new ObdDeviceListRvAdapter(context, dataList);
        rv.setAdapter(deviceListRvAdapter);
        deviceListRvAdapter.setItemClickListener(new ObdDeviceListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(DeviceListActivity.this, DeviceDetailActivity.class);
                // The whole item goes into the "detail" extra, which DeviceDetailActivity reads
                // with getSerializableExtra.
                intent.putExtra("detail", dataList.get(position));
                startActivity("硬件详情");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the flag starts true, each return to this screen reloads from page 1 and
        // replaces the list. For example, after a delete on the detail page, the removed device no
        // longer appears.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }
}

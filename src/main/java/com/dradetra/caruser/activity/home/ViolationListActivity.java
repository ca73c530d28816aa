/*
 * Shows the violation records for one user car in a pull-to-refresh list. The car id arrives as an
 * intent extra, and getDataList posts it along with the user id and token. Each successful
 * response replaces dataList and rebuilds the RecyclerView adapter. Page tracks the list position:
 * refresh and onResume reset it to 1, load-more increments it, and an empty response steps it back
 * by one. Failures and non-zero response codes only show a toast and stop the refresh animation.
 */
package com.dradetra.caruser.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.home.ViolationListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.home.ViolationListBean;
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

public class ViolationListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private XRefreshView xRefreshView;
    private RecyclerView rv;

    /**
     * Page number of the last request; here it only picks the empty-list toast text and is stepped
     * back by one when a response comes back empty.
     */
    private int Page = 1;
    /**
     * Starts true and nothing in this class sets it false, so every onResume reloads page 1; that
     * reload also performs the first load after onCreate.
     */
    private boolean isXrvOnResumeRefresh = true;
    private int userCarId;
    /**
     * Backing list handed to each new adapter; it is cleared on every successful response, so it
     * holds only the latest result.
     */
    private List<ViolationListBean.ViolationItemBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_list);
        context = ViolationListActivity.this;
        fullScreen(ViolationListActivity.this);
        //获取上一页面信息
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
        // Defaults to -1 when the caller put no userCarId extra; the value is sent unchanged in
        // the request.
        userCarId = getIntent().getIntExtra("userCarId", -1);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);
        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page += 1;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // The map starts with the user id and token from Method.mapAddUserIdAndToken; only
        // userCarId is added here, so Page is not part of the request.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        map.put("userCarId", userCarId);
        NetApi.qtyc_QryViolationList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查看违章", result);
                // Both animations are stopped before parsing, so the refresh view settles whatever
                // the response code.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                ViolationListBean bean = new Gson().fromJson(result, ViolationListBean.class);
                // "0" marks success; any other code goes to NetTipUtil with the server's code and
                // message.
                if (bean.getRespCode().equals("0")) {
                    //解析数据
                    List<ViolationListBean.ViolationItemBean> lists = bean.getLists();
                    // A null list is treated as empty so the size checks below cannot throw.
                    if (lists == null) {
                        lists = new ArrayList<>();
                    }
                    findViewById(R.id.no_data).setVisibility(lists.size() == 0 ? View.VISIBLE : View.GONE);
                    //设置数据adapter
                    dataList.clear();
                    String noDataStr = Page == 1 ? "暂无数据" : "暂无更多";
                    // An empty result undoes the page step. For example, a load-more moves Page
                    // from 1 to 2, and an empty response then shows "暂无更多" and returns Page to 1.
                    // An empty first page shows "暂无数据" and leaves Page at 0 until the next refresh
                    // sets it to 1.
                    if (lists.size() == 0) {
                        ToastUtil.showShort(ViolationListActivity.this.context, noDataStr);
                        Page -= 1;
                    } else {
                        dataList.addAll(lists);
                    }
                    rvSetAdapter();
                } else {
                    NetTipUtil.showShort(ViolationListActivity.this, bean.getRespCode(), bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Transport failures also stop both animations; the list and Page keep their
                // previous values.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("查看违章err", errorMsg);
                ToastUtil.showShort(ViolationListActivity.this.context, errorMsg);
            }
        }));


    }


    /**
     * Builds a fresh adapter over dataList after every successful response and replaces the one on
     * the RecyclerView.
     */
    private void rvSetAdapter() {
        ViolationListRvAdapter mAdapter = new ViolationListRvAdapter(context, dataList);
        rv.setAdapter(mAdapter);
        /*
        点击事件监听
         */
        mAdapter.setItemClickListener(new ViolationListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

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
            case R.id.layout_title_return://返回
                this.finish();
                break;
        }
    }

}

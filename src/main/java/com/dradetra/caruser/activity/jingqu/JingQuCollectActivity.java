/*
 * Lists the scenic areas the user has collected, page by page, and opens a detail page for a
 * tapped one. onCreate sets up the title bar and the XRefreshView/RecyclerView pair and loads page
 * 1. A pull-down refresh reloads page 1, and a pull-up load-more requests the next page.
 * getDataList sends the stored coordinates with currentPage and a page size of 10, merges the
 * response into dataList according to Page, and then rvSetAdapter rebuilds the adapter over that
 * list. Page is the shared cursor: both callbacks step it back when a request brings nothing, so
 * the same page can be requested again.
 */
package com.dradetra.caruser.activity.jingqu;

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
import com.dradetra.caruser.adapter.jingqu.JingQuListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.jingqu.JingQuListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingQuCollectActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * One-based page number, sent as currentPage.
     */
    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Holds the rows of every loaded page; adapters index into it, and the item-click handler
     * reads ids from it.
     */
    private List<JingQuListBean.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqu_collect);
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
        // The first page is loaded here rather than in onResume, so returning to this page does
        // not reload the list.
        Page = 1;
        getDataList();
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
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);//禁止recyclerView滚动
        rv.setLayoutManager(layoutManager);
        xRefreshView.setPullRefreshEnable(true);
        // Pull-up load-more is enabled here, which drives onLoadMore to request the next page.
        xRefreshView.setPullLoadEnable(true);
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
                // Page is advanced before the request because getDataList reads it into
                // currentPage. For example, after page 2 is shown, load-more sends currentPage 3.
                Page += 1;
                getDataList();
            }
        });
    }

    // 重要的接口，请求
    private void getDataList() {
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), context);
        // Coordinates come from SpUtil as strings, default to "" when none were saved, and are
        // sent unchanged.
        String lat = SpUtil.spGet(context, "qtyc_car_life", "spSaveLat", "");//纬度
        String lon = SpUtil.spGet(context, "qtyc_car_life", "spSaveLon", "");//经度
        map.put("userLongitude", lon);
        map.put("userLatitude", lat);
        map.put("currentPage", Page);
        // Each request asks for a fixed 10 rows.
        map.put("pageSize", 10);
        NetApi.qtyc_carOwner_usercollection_list(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的收藏景区列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                JingQuListBean jingQuListBean = new Gson().fromJson(result, JingQuListBean.class);
                if (jingQuListBean.getRespCode().equals("0")) {
                    // getData() is dereferenced directly; only a null list inside it is treated as
                    // an empty page.
                    List<JingQuListBean.DataBean.ListBean> showList = jingQuListBean.getData().getList();
                    if (showList == null) showList = new ArrayList<>();
                    rv.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    findViewById(R.id.net_error).setVisibility(View.GONE);
                    // Page 1 replaces the list; any later page is appended.
                    if (Page == 1) {
                        dataList.clear();
                    }
                    // 如果没有数据再次重复点击重置
                    String text = Page == 1 ? "暂无数据" : "暂无更多";
                    if (showList.size() == 0) {
                        //  重复点击  没有数据了
                        if (Page > 1) {
                            ToastUtil.showShort(context, text);
                        } else {
                            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        }
                        // An empty page steps Page back. An empty Page 4 shows "暂无更多" and returns
                        // to 3, so the next load-more asks for 4 again. An empty first page shows
                        // the no-data view and leaves Page at 0 until the next refresh.
                        --Page;
                    } else {
                        dataList.addAll(showList);
                    }
                    rvSetAdapter();
                } else {
                    // A code other than "0" only shows a tip; Page keeps whatever value it was
                    // moved to.
                    NetTipUtil.showShort(context, jingQuListBean.getRespCode(), jingQuListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("我的收藏景区列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                // A failed load-more is undone, so a failed Page 3 returns to 2; a failed first
                // page stays at 1.
                if (Page > 1) {
                    --Page;
                }
                // The error view replaces the list even when earlier pages were loaded, but
                // dataList itself is kept.
                rv.setVisibility(View.GONE);
                findViewById(R.id.no_data).setVisibility(View.GONE);
                findViewById(R.id.net_error).setVisibility(View.VISIBLE);
            }
        }));
    }

    private void rvSetAdapter() {
        // A new adapter is built on each successful response, over the shared dataList.
        JingQuListRvAdapter adapter = new JingQuListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new JingQuListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, JingQuDetailActivity.class);
                // Passes the tapped row's id as the jingQuId extra; intent is an inherited field,
                // and it is launched through the inherited startActivity(String) with the string
                // 景区详情.
                intent.putExtra("jingQuId", dataList.get(position).getId());
                startActivity("景区详情");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isXrvOnResumeRefresh) {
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

}

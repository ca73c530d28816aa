/*
 * Shows the attractions of one scenic area and can read an attraction's introduction aloud.
 * onCreate sets up the title bar, reads jingQuId from the launching Intent and configures the
 * XRefreshView/RecyclerView pair. The list is fetched from onResume and from a pull-down refresh.
 * getDataList posts the request and, on success, merges the response into dataList according to
 * Page, after which rvSetAdapter rebuilds the adapter over that same list. dataList, Page and the
 * lazily created SystemTTS are fields shared by these callbacks.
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
import com.dradetra.caruser.adapter.jingqu.JingDianListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.jingqu.JingDianListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SystemTTS;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingDianListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * One-based page counter; set to 1 before a fresh load and stepped back after an empty page.
     */
    private int Page = 1;
    /**
     * Never changed in this class, so every onResume reloads page 1.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Backing list handed to each adapter built in rvSetAdapter; adapter positions index straight
     * into it.
     */
    private List<JingDianListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Created only on the first play tap, and stopped in onDestroy.
     */
    private SystemTTS systemTTS;
    private int jingQuId;//景区id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingdian_list);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        // pageTitle and intentPreviousPage are inherited fields; a missing title is shown as empty
        // text.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // initData must run before any request so that jingQuId is set; the first request comes
        // from onResume, which follows onCreate.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // Falls back to -1 when the extra is absent, and that value is still sent as scenicId.
        jingQuId = intent.getIntExtra("jingQuId", -1);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        // The RecyclerView's own scrolling is turned off; pull gestures are handled by the
        // surrounding XRefreshView.
        layoutManager.setScrollEnabled(false);//禁止recyclerView滚动
        rv.setLayoutManager(layoutManager);
        xRefreshView.setPullRefreshEnable(true);
        // Load-more is off, so only pull-down refresh and onResume start requests on this page.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh restarts from the first page, so the success branch clears dataList
                // before adding rows.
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

    // 重要的接口，请求
    private void getDataList() {
        // The request carries the map returned by Method.mapAddUserIdAndToken plus scenicId; no
        // page number is sent.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        map.put("scenicId", jingQuId);
        NetApi.qtyc_carOwner_scenicspot_list(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("景区景点列表", result);
                // Both indicators are stopped, whichever gesture started the request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                JingDianListBean jingDianListBean = new Gson().fromJson(result, JingDianListBean.class);
                if (jingDianListBean.getRespCode().equals("0")) {
                    List<JingDianListBean.DataBean> showList = jingDianListBean.getData();
                    // A null data field is treated as an empty page.
                    if (showList == null) showList = new ArrayList<>();
                    rv.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    findViewById(R.id.net_error).setVisibility(View.GONE);
                    // Page 1 replaces the list; any later page is appended to it.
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
                        // Stepping back after an empty page makes the next load-more ask for the
                        // same page again: an empty Page 3 becomes 2, and the next load-more
                        // requests 3. An empty first page leaves Page at 0 until the next refresh
                        // or resume sets it to 1.
                        --Page;
                    } else {
                        dataList.addAll(showList);
                    }
                    // Runs even for an empty page, so the adapter reflects a list that was just
                    // cleared.
                    rvSetAdapter();
                } else {
                    // A code other than "0" leaves the list and the view visibility unchanged and
                    // only shows a tip.
                    NetTipUtil.showShort(context, jingDianListBean.getRespCode(), jingDianListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("景区景点列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                // On failure the list is hidden and the network-error view is shown instead of the
                // empty view.
                rv.setVisibility(View.GONE);
                findViewById(R.id.no_data).setVisibility(View.GONE);
                findViewById(R.id.net_error).setVisibility(View.VISIBLE);
            }
        }));
    }

    private void rvSetAdapter() {
        // A new adapter is built on each successful response, and its listeners are attached
        // again.
        JingDianListRvAdapter adapter = new JingDianListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new JingDianListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        adapter.setItemPlayClickListener(new JingDianListRvAdapter.OnItemPlayClickListener() {
            @Override
            public void onItemPlayClick(int position) {
                if (systemTTS == null) {
                    systemTTS = SystemTTS.getInstance(context);
                }
                // Reads the tapped item's introduction from dataList, which is the adapter's own
                // list, so the positions match.
                systemTTS.playText(dataList.get(position).getIntroduce());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isXrvOnResumeRefresh) {
            // Resetting before the call means a resume always reloads from the first page and
            // clears the list on success.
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
    protected void onDestroy() {
        super.onDestroy();
        // Set only after a play tap; stops any reading still in progress when the page closes.
        if (systemTTS != null) {
            systemTTS.stopSpeak();
        }
    }
}

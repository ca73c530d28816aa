/*
 * Shows one scenic spot's reviews as a paged, pull-to-refresh list under a header of review count
 * and grades, which come from a detail object passed in the Intent. onCreate reads the title,
 * jingQuId and detailBean from the Intent and wires the views. onResume and the XRefreshView
 * callbacks set or advance the shared Page counter and then call getDataList. Each successful
 * response replaces the list (page 1) or appends to it, then rebuilds the adapter. Empty, error
 * and failed load-more responses step Page back so the next load asks for the same page again.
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
import com.dradetra.caruser.activity.my.SettingActivity;
import com.dradetra.caruser.adapter.jingqu.JingQuCommentListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.jingqu.JingQuCommentListBean;
import com.dradetra.caruser.bean.jingqu.JingQuDetailBean;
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

/**
 * 景区点评列表
 */
public class JingQuCommentListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private TextView pingjiaCount, pingfen, pingfen2, pingfen3, pingfen4;

    /**
     * Stays -1 when the Intent has no "jingQuId" extra; it is sent as scenicId on every list
     * request.
     */
    private int jingQuId;
    /**
     * 1-based page to request next. The response handlers read it after the asynchronous call
     * returns, so its value at that moment decides whether the list is replaced or appended to.
     */
    private int Page = 1;
    /**
     * Nothing in this class changes it, so every onResume, including a return from the review
     * screen, reloads page 1.
     */
    private boolean isXrvOnResumeRefresh = true;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Rows from every page loaded so far; each new adapter is built over this list.
     */
    private List<JingQuCommentListBean.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * The header is filled from this object, not from the list response, on every successful page.
     */
    private JingQuDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqu_comment_list);
        context = this;
        fullScreen((Activity) context);

        //获取上个页面传来的意图
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing or empty title is shown as a blank title.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView layout_title_title = findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();

        initView();
    }

    /**
     * 从上个页面接收的数据
     */
    private void initData() {
        jingQuId = getIntent().getIntExtra("jingQuId", -1);
        detailBean = (JingQuDetailBean) getIntent().getSerializableExtra("detailBean");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        pingjiaCount = findViewById(R.id.pingjiaCount);
        pingfen = findViewById(R.id.pingfen);
        pingfen2 = findViewById(R.id.pingfen2);
        pingfen3 = findViewById(R.id.pingfen3);
        pingfen4 = findViewById(R.id.pingfen4);

        findViewById(R.id.bottomLayout).setOnClickListener(this);

        //创建下拉刷新列表
        createXrv();
    }

    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        //设置LayoutManager
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);

        xRefreshView.setPullRefreshEnable(true);//下拉刷新是否可用
        xRefreshView.setPullLoadEnable(true);//上拉加载是否可用
        xRefreshView.setAutoLoadMore(false);//是否自动加载更多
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
                // Page is advanced before the request. If page 3 comes back empty or fails, the
                // handlers set it back to 2, so the next load-more asks for page 3 again.
                Page++;
                getDataList();
            }
        });

    }

    private void getDataList() {
        // The helper adds the user id and token to the map; the paging keys are added next.
        Map map = Method.mapAddUserIdAndToken(new HashMap<>(), getApplicationContext());

        map.put("scenicId", jingQuId);
        map.put("currentPage", Page);
        // Fixed page size of 10 rows.
        map.put("pageSize", 10);

        NetApi.qtyc_carOwner_sceniccomment_list(map, new OnSuccessAndFaultSub(
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("景区评论列表", result);
                        // Both indicators are stopped whichever gesture started the request.
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        JingQuCommentListBean bean_list = new Gson().fromJson(result, JingQuCommentListBean.class);
                        // A respCode of "0" marks success; anything else goes to the tip branch
                        // below.
                        if (bean_list.getRespCode().equals("0")) {
                            // Header text is rebuilt from detailBean on each success, so it does
                            // not change between pages.
                            pingjiaCount.setText("用户评价（" + detailBean.getData().getCommentCount() + "）");
                            pingfen.setText(Method.getMoneyStr2(detailBean.getData().getRank()));
                            pingfen2.setText("景色" + Method.getMoneyStr2(detailBean.getData().getScenicComment().getSceneryGrade()));
                            pingfen3.setText("趣味" + Method.getMoneyStr2(detailBean.getData().getScenicComment().getInterestGrade()));
                            pingfen4.setText("性价比" + Method.getMoneyStr2(detailBean.getData().getScenicComment().getCostGrade()));

                            List<JingQuCommentListBean.DataBean.ListBean> list = bean_list.getData().getList();
                            if (list == null) list = new ArrayList<>();
                            rv.setVisibility(View.VISIBLE);
                            findViewById(R.id.no_data).setVisibility(View.GONE);
                            findViewById(R.id.net_error).setVisibility(View.GONE);
                            // Only page 1 clears the old rows; later pages append.
                            if (Page == 1) dataList.clear();
                            String tip = Page == 1 ? "暂无数据" : "暂无更多";
                            // An empty page 1 shows the no_data view with nothing in the list. An
                            // empty later page only shows a toast and keeps the rows already
                            // loaded.
                            if (list.size() == 0) {
                                if (Page > 1) {
                                    ToastUtil.showShort(context, tip);
                                } else {
                                    findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                                }
                                // Page can drop to 0 here after an empty page 1. The next
                                // load-more then raises it to 1, and that response clears dataList
                                // again.
                                Page--;
                            } else {
                                dataList.addAll(list);
                            }
                            // A new adapter is created on every success, even when nothing was
                            // added.
                            rvSetAdapter();
                        } else {
                            // On a non-zero respCode, dataList and the views stay as they were
                            // and only a tip is shown. A load-more page is stepped back.
                            NetTipUtil.showShort(context, bean_list.getRespCode(), bean_list.getRespMsg());
                            if (Page > 1) {
                                Page--;
                            }
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        LogUtils.print_e("景区评论列表err", errorMsg);
                        ToastUtil.showShort(context, errorMsg);
                        // Unlike the empty-page case, the guard keeps Page at 1 or above after a
                        // failure.
                        if (Page > 1) {
                            Page--;
                        }
                        // The list is hidden and net_error is shown even when earlier pages had
                        // loaded.
                        rv.setVisibility(View.GONE);
                        findViewById(R.id.no_data).setVisibility(View.GONE);
                        findViewById(R.id.net_error).setVisibility(View.VISIBLE);
                    }
                }));
    }



    private void rvSetAdapter() {
        // The adapter is given the shared dataList; item clicks do nothing.
        JingQuCommentListRvAdapter adapter = new JingQuCommentListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new JingQuCommentListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return://返回
                finish();
                break;
            case R.id.bottomLayout:
                // An empty saved user id sends the user through the logout helper, and the review
                // screen is not opened.
                String userId = SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", "");
                if (TextUtils.isEmpty(userId)) {
                    SettingActivity.logout(context);
                    return;
                }
                // The intent carries jingQuId for the review screen.
                intent = new Intent(context, JingQuPingJiaActivity.class);
                intent.putExtra("jingQuId", jingQuId);
                startActivity(detailBean.getData().getScenicName());
                break;
        }
    }

}

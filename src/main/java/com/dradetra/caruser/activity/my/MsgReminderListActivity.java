/*
 * Shows the user's push messages in a list that XRefreshView reloads on pull-down and on every
 * resume. getDataList requests one page of ten for the current Page value. Its callback stops both
 * refresh animations, clears dataList on page 1, appends any non-empty page and sets a new adapter
 * over the list. Page is shared by the refresh listener, onResume and the callback, and the
 * callback steps it back when a page comes back empty.
 */
package com.dradetra.caruser.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.my.MsgReminderRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.home.MsgListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息提醒-----列表
 */
public class MsgReminderListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    /**
     * Page number sent as currentPage, starting at 1; pull-down and onResume set it back to 1.
     */
    private int Page = 1;
    /**
     * While true, each onResume reloads the list from page 1.
     */
    private boolean isXrvOnResumeRefresh = true;
    private List<MsgListBean.MsgItemBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_reminder_list);
        context = this;
        fullScreen(this);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";//设为空字符串，以免显示null在界面上
        }
        TextView layout_title_title = (TextView) findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);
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
        noScrollLinearLayoutManager.setScrollEnabled(false); //禁止RecyclerView自身滑动
        rv.setLayoutManager(noScrollLinearLayoutManager);

        xRefreshView.setPullRefreshEnable(true);//刷新
        xRefreshView.setPullLoadEnable(false);//加载更多
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setMoveForHorizontal(true);//解决RecyclerView横向滑动与下拉刷新的冲突
        xRefreshView.setAutoLoadMore(false);//自动加载更多

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request; if that page comes back empty, the callback
                // lowers it again.
                Page++;
                getDataList();
            }
        });
    }


    //获取消息提醒列表
    private void getDataList() {
        HashMap<String, Object> mapTemp = new HashMap<>();
        Map<String, Object> map = Method.mapAddUserIdAndToken(mapTemp, getApplicationContext());

        map.put("currentPage", Page);//第几页
        // Ten items per page; an empty page is the only end-of-list signal the callback uses.
        map.put("pageSize", "10");//当前页大小

        NetApi.qtyc_QryPushList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("消息提醒获取", result);

                // Both animations stop before parsing, on success as well as on failure.
                xRefreshView.stopRefresh();//下拉完成
                xRefreshView.stopLoadMore();//上拉完成

                Gson gson = new Gson();
                MsgListBean bean = gson.fromJson(result, MsgListBean.class);
                List<MsgListBean.MsgItemBean> pushList = bean.getPushList();
                if (pushList == null) {
                    pushList = new ArrayList<>();
                }

                // Shown on a successful response only when it is empty. The toast below also
                // reports that there is no data.
                findViewById(R.id.no_data).setVisibility(pushList.size() == 0 ? View.VISIBLE : View.GONE);
                if (Page == 1) {
                    // Clearing only on page 1 lets later pages append to the items already shown.
                    dataList.clear();
                }
                String msgShow = Page == 1 ? "暂无数据" : "暂无更多";
                if (pushList.size() == 0) {
                    ToastUtil.showShort(context, msgShow);
                    // Stepping back keeps Page on the last page that had items: an empty page 3
                    // returns Page to 2, so the next load-more asks for page 3 again. An empty
                    // first page leaves Page at 0 until the next refresh sets it to 1.
                    Page--;
                } else {
                    dataList.addAll(pushList);
                }

                // A new adapter is built over dataList on every successful response, so the whole
                // list is rebound rather than updated item by item.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure dataList stays unchanged; only the animations stop and the error is
                // shown.
                xRefreshView.stopRefresh();//下拉完成
                xRefreshView.stopLoadMore();//上拉完成

                LogUtils.print_e("消息提醒err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }


    /**
     * 设置列表适配器
     */
    private void rvSetAdapter() {

        MsgReminderRvAdapter adapter = new MsgReminderRvAdapter(context, dataList);
        rv.setAdapter(adapter);

        adapter.setItemClickListener(new MsgReminderRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    @Override
    protected void onResume() {
        //在此处理返回(由目标页面放回本页面)的数据
        super.onResume();
        // onResume also runs right after onCreate, so this does the first load as well as the
        // reload after returning to the page.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.layout_title_return) {
            finish();
        }
    }
}

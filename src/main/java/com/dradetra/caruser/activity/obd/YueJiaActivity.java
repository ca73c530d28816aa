/*
 * Shows the signed-in user's teams for one device and opens the screens that create, join or show
 * a team. onCreate reads the title and the seriesNo extra, then builds the pull-to-refresh list.
 * onResume sets Page to 1 and calls getDataList, so the list reloads on every return to this
 * screen. getDataList parses the reply with Gson and merges the teams into dataList according to
 * Page, then rvSetAdapter wraps that shared list in a new adapter. The same deviceNo goes out as
 * seriesNo to every screen opened from here.
 */
package com.dradetra.caruser.activity.obd;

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
import com.dradetra.caruser.adapter.obd.MyTeamListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.obd.MyTeamListBean;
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

public class YueJiaActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Page of the current request: 1 is a fresh load that replaces dataList, and above 1 the
     * results are appended.
     */
    private int Page = 1;
    /**
     * Controls whether onResume reloads the list.
     */
    private boolean isXrvOnResumeRefresh = true;
    private String deviceNo;
    /**
     * Backing list handed to each new adapter and read by item clicks, so its order must match the
     * rows on screen.
     */
    private List<MyTeamListBean.TeamListBean> dataList = new ArrayList<>();
    private TextView chuang_jian, jia_ru;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_jia);
        context = YueJiaActivity.this;
        fullScreen(this);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle))
            pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }
    private void initData() {
        deviceNo = getIntent().getStringExtra("seriesNo");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar)); // 根据系统状态栏高度设置自定义状态栏高度
        createStatusBarTextIconColorDepth(true); // 沉浸式状态栏时，创建StatusBar图标颜色深浅
        createXrv();
        chuang_jian = findViewById(R.id.chuang_jian);
        chuang_jian.setOnClickListener(this);
        jia_ru = findViewById(R.id.jia_ru);
        jia_ru.setOnClickListener(this);
    }

    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);
        xRefreshView.setPullRefreshEnable(true);
        // Only pull-down refresh is switched on here, since load-more is disabled.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down starts again from the first page, so the success handler clears
                // dataList before it adds to it.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> paramsMapNew = Method.mapAddUserIdAndToken(paramsMap, getApplicationContext());
        NetApi.qtyc_MyTeamList(paramsMapNew, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的队伍列表", result);
                // Both indicators stop before parsing, so the spinner ends whatever respCode the
                // reply carries.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                MyTeamListBean bean = new Gson().fromJson(result, MyTeamListBean.class);
                // A respCode of "0" means success; any other code is passed to NetTipUtil and the
                // list is left as it was.
                if (bean.getRespCode().equals("0")) {
                    List<MyTeamListBean.TeamListBean> teamList = bean.getTeamList();
                    // A reply without a teamList is treated as an empty page.
                    if (teamList == null)
                        teamList = new ArrayList<>();
                    rv.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    findViewById(R.id.net_error).setVisibility(View.GONE);

                    // 刷新时清空列表；无数据时首页显示空布局，加载更多时提示并回退页码
                    if (Page == 1)
                        dataList.clear();
                    String emptyTip = Page == 1 ? "暂无数据" : "暂无更多";
                    if (teamList.size() == 0) {
                        if (Page > 1)
                            ToastUtil.showShort(context, emptyTip);
                        else
                            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        // Steps back over the page that came back empty, so the next load-more
                        // asks for it again; for example, an empty page 3 puts Page back to 2, and
                        // onLoadMore raises it to 3 again.
                        Page--;
                    } else
                        dataList.addAll(teamList);
                    // Runs even when a page is empty, so after a refresh that clears dataList the
                    // old rows are no longer shown.
                    rvSetAdapter();

                } else {
                    NetTipUtil.showShort(context, bean.getRespCode(), bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("我的队伍列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                // On failure only the network error layout stays visible, while dataList keeps its
                // earlier contents.
                rv.setVisibility(View.GONE);
                findViewById(R.id.no_data).setVisibility(View.GONE);
                findViewById(R.id.net_error).setVisibility(View.VISIBLE);
            }
        }));

    }

    private void rvSetAdapter() {
        // Each new adapter wraps the same dataList, so the position given to onItemClick indexes
        // straight into it.
        MyTeamListRvAdapter adapter = new MyTeamListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new MyTeamListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reuses the inherited intent field for each navigation.
                intent = new Intent(context, TeamMsgActivity.class);
                intent.putExtra("pageTitle", "我的队伍");
                intent.putExtra("seriesNo", deviceNo);
                // Passes the tapped team's id and its start and end coordinates to the team
                // screen, with the device number.
                intent.putExtra("teamId", dataList.get(position).getTeamId());
                intent.putExtra("startLatitude", dataList.get(position).getStartLatitude());
                intent.putExtra("startLongitude", dataList.get(position).getStartLongitude());
                intent.putExtra("endLongitude", dataList.get(position).getEndLongitude());
                intent.putExtra("endLatitude", dataList.get(position).getEndLatitude());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回来都刷新数据
        if (isXrvOnResumeRefresh) {
            // Resetting Page makes the reply replace dataList instead of appending to it; onResume
            // also runs right after onCreate, so this makes the first load.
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
            case R.id.chuang_jian:
                // Creating and joining both pass the device number under the same seriesNo key
                // that initData read.
                intent = new Intent(context, CreateTeamActivity.class);
                intent.putExtra("pageTitle", "创建队伍");
                intent.putExtra("seriesNo", deviceNo);
                startActivity(intent);
                break;
            case R.id.jia_ru:
                intent = new Intent(context, JoinTeamActivity.class);
                intent.putExtra("pageTitle", "加入队伍");
                intent.putExtra("seriesNo", deviceNo);
                startActivity(intent);
                break;
        }
    }
}

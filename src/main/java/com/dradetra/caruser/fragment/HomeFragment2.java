/*
 * Shows a paged list fetched from NetApi.qtyc_carOwner_scenic_list inside an XRefreshView, and a
 * title menu with order-list and collect entries. Pull-down sets Page to 1 and load-more raises
 * it; both call getDataList, whose callback either clears and refills or appends to the shared
 * dataList. Each call then builds a new adapter over that list. An empty page or an error moves
 * Page back one, so the next load-more asks for the same page again. The menu is shown or hidden
 * with the isShow flag, and onPause hides it.
 */
package com.dradetra.caruser.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.jingqu.JingQuCollectActivity;
import com.dradetra.caruser.activity.jingqu.JingQuDetailActivity;
import com.dradetra.caruser.activity.jingqu.JingQuOrderListActivity;
import com.dradetra.caruser.activity.my.SettingActivity;
import com.dradetra.caruser.adapter.jingqu.JingQuListRvAdapter;
import com.dradetra.caruser.base.BaseFragment;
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

public class HomeFragment2 extends BaseFragment implements View.OnClickListener{

    private View mmView;
    private Context context;

    /**
     * Tracks whether menuLayout is shown, so one title button can both open and close it; onClick
     * and onPause must keep it in step with the view.
     */
    private boolean isShow = false;
    private RelativeLayout menuLayout;

    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Page number of the most recent request, starting at 1; getDataList sends it as currentPage
     * and the callbacks may step it back.
     */
    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;

    /**
     * The one list the adapter shows, shared by the fetch callback and the item click handler; it
     * is cleared only when page 1 succeeds.
     */
    private List<JingQuListBean.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_home2, null);
        context = getActivity();
        initView();
        // Loads the first page at once, with Page still 1.
        getDataList();
        return mmView;
    }

    private void initView() {
        setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar), context);
        menuLayout = mmView.findViewById(R.id.menuLayout);
        mmView.findViewById(R.id.order).setOnClickListener(this);
        mmView.findViewById(R.id.collect).setOnClickListener(this);
        mmView.findViewById(R.id.layout_title_function4).setOnClickListener(this);

        createXrv();
    }

    private void createXrv() {
        rv = mmView.findViewById(R.id.rv);
        xRefreshView = mmView.findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        // The RecyclerView's own scrolling is off; the pull gestures come from the surrounding
        // XRefreshView.
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down refresh starts over at page 1, so the success handler clears
                // dataList before it adds the new items.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request; the callbacks lower it again if the page
                // comes back empty or fails.
                Page += 1;
                getDataList();
            }
        });
    }

    //获取数据
    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        // The map is passed through Method.mapAddUserIdAndToken before the location and paging
        // keys are added.
        map = Method.mapAddUserIdAndToken(map, context);
        // The saved coordinates are read from SpUtil under "qtyc_car_life" and default to empty
        // strings when none were stored.
        String latitude = SpUtil.spGet(context, "qtyc_car_life", "spSaveLat", "");
        String longitude = SpUtil.spGet(context, "qtyc_car_life", "spSaveLon", "");
        map.put("userLongitude", longitude);
        map.put("userLatitude", latitude);
        map.put("currentPage", Page);
        map.put("pageSize", 10);
        NetApi.qtyc_carOwner_scenic_list(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查询景区列表", result);
                // Both indicators are stopped because the same callback serves pull-down refresh
                // and load-more.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                //解析result
                JingQuListBean bean = new Gson().fromJson(result, JingQuListBean.class);
                if (bean.getRespCode().equals("0")) {

                    List<JingQuListBean.DataBean.ListBean> tempList = bean.getData().getList();
                    // A null list in the response counts as an empty page and goes through the
                    // same empty-page branch.
                    if (tempList == null) {
                        tempList = new ArrayList<>();
                    }
                    rv.setVisibility(View.VISIBLE);
                    mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                    mmView.findViewById(R.id.net_error).setVisibility(View.GONE);
                    if (Page == 1) {
                        dataList.clear();
                    }
                    String tip = Page == 1 ? "暂无数据" : "暂无更多";
                    // Example: Page 3 returns no items, so a short toast shows and Page goes back
                    // to 2. If page 1 is empty, the no_data view shows and Page becomes 0; the
                    // next load-more sets it back to 1, which clears the list again.
                    if (tempList.size() == 0) {
                        if (Page > 1) {
                            ToastUtil.showShort(context, tip);
                        } else {
                            mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        }
                        Page = Page - 1;
                    } else {
                        dataList.addAll(tempList);
                    }

                    // The adapter is rebuilt on every success, even when nothing was added, so the
                    // view always reflects dataList.
                    rvSetAdapter();

                } else {
                    // On a non-"0" code the list and views stay as they were and a load-more page
                    // is stepped back so the next pull asks for it again.
                    NetTipUtil.showShort(context, bean.getRespCode(), bean.getRespMsg());
                    if (Page > 1) {
                        Page = Page - 1;
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("查询景区列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                // On failure the list is hidden and only the error view shows. A load-more page
                // is stepped back so the next pull asks for it again.
                if (Page > 1) {
                    Page = Page - 1;
                }
                rv.setVisibility(View.GONE);
                mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                mmView.findViewById(R.id.net_error).setVisibility(View.VISIBLE);
            }
        }));
    }

    private void rvSetAdapter() {
        JingQuListRvAdapter adapter = new JingQuListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new JingQuListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The inherited intent field is set first, then the BaseFragment
                // startActivity(String) overload is called. The id is read from dataList at click
                // time, so it matches the list as it stands after any later loads.
                intent = new Intent(context, JingQuDetailActivity.class);
                intent.putExtra("jingQuId", dataList.get(position).getId());
                startActivity("景区详情");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the menu and resets the flag, so the next tap on the title
        // button opens it.
        menuLayout.setVisibility(View.GONE);
        isShow = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isXrvOnResumeRefresh) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_title_function4:
                if(isShow){
                    menuLayout.setVisibility(View.GONE);
                    isShow = false;
                }else{
                    menuLayout.setVisibility(View.VISIBLE);
                    isShow = true;
                }
                break;
            case R.id.order:
                // When no user id is saved, SettingActivity.logout runs in place of opening the
                // screen; the collect branch uses the same check.
                if (TextUtils.isEmpty(SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", ""))) {
                    SettingActivity.logout(context);
                } else {
                    intent = new Intent(context, JingQuOrderListActivity.class);
                    startActivity("我的订单");
                }
                break;
            case R.id.collect:
                if (TextUtils.isEmpty(SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", ""))) {
                    SettingActivity.logout(context);
                } else {
                    intent = new Intent(context, JingQuCollectActivity.class);
                    startActivity("收藏景区");
                }
                break;

        }
    }
}

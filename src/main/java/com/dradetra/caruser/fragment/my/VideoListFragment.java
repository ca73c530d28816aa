/*
 * Shows one tab's videos in a two-column grid: the user's own videos when the tab id is 0, or
 * liked videos when it is 1. The tab comes from the "data_bean" argument. onCreateView calls
 * initView, which reads that argument and wires the pull-to-refresh view, and then getDataList
 * fetches one page. Pull-down resets Page to 1 and pull-up increments it. Each successful response
 * merges into dataList and rebuilds the adapter. Only the own-video adapter offers delete, which
 * confirms in a dialog, calls delete and reloads from page 1. Page is shared by the refresh
 * listener, both network callbacks and delete, and is wound back when a later page comes back
 * empty or fails.
 */
package com.dradetra.caruser.fragment.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.video.VideoPlayActivity;
import com.dradetra.caruser.adapter.video.VideoAdapter;
import com.dradetra.caruser.base.BaseFragment;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.other.TablayoutBean;
import com.dradetra.caruser.bean.video.MicroVideoListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.NoScrollGridLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频列表
 */
public class VideoListFragment extends BaseFragment {

    /**
     * Root view from onCreateView; every later lookup of rv, no_data and net_error goes through
     * it, so it must be set before initView or getDataList run.
     */
    private View mmView;

    private Context context;
    /**
     * Tab descriptor read from the arguments; its id alone decides which list endpoint getDataList
     * calls and which adapter variant is built.
     */
    private TablayoutBean tablayout_bean;
    private RecyclerView rv;
    private XRefreshView xRefreshView;

    /**
     * One-based page sent as currentPage. It is raised before a load-more request and lowered
     * again when that page is empty or fails, so it tracks the last page actually shown.
     */
    private int Page = 1;

    private boolean isXrvOnResumeRefresh = true;//是否xrv执行onresume刷新

    /**
     * Rows accumulated across pages; cleared only when a page-1 request succeeds, and handed both
     * to the adapter and, whole, to the player screen.
     */
    private ArrayList<MicroVideoListBean.VideoListBean> dataList = new ArrayList<>(); //数据源
    private android.app.AlertDialog.Builder mDialog; //删除视频提示


    /**
     * Order matters here: initView must run before getDataList, because getDataList reads
     * tablayout_bean and the callbacks use xRefreshView and rv.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //通用
        mmView = inflater.inflate(R.layout.fragment_video_list, null);
        context = getActivity();


        initView();

        getDataList();

        return mmView;
    }

    private void initView() {

        //适配状态栏高度
        try {
            // Any exception from the status-bar adjustment is ignored so the rest of setup still
            // runs.
            setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar), context);
        } catch (Exception e) {
        }


        // Precondition: the fragment must be created with a Serializable TablayoutBean under
        // "data_bean"; without arguments getArguments() returns null and this line throws.
        tablayout_bean = (TablayoutBean) getArguments().getSerializable("data_bean");

        createXrv();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    //创建xrv
    private void createXrv() {
        rv = mmView.findViewById(R.id.rv);
        xRefreshView = mmView.findViewById(R.id.xRefreshView);

        // Two cells per row.
        NoScrollGridLayoutManager manager = new NoScrollGridLayoutManager(context, 2);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        xRefreshView.setPullRefreshEnable(true);//是否可以下拉刷新
        xRefreshView.setPullLoadEnable(true);//是否可以上拉加载
        // With auto-load off, more pages load only on an explicit pull-up, which reaches
        // onLoadMore below.
        xRefreshView.setAutoLoadMore(false);//是否自动加载
        xRefreshView.setMoveForHorizontal(true);//处理横向滑动冲突
        xRefreshView.setAutoLoadMore(false);//设置自动加载更多
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);

                // Restarting at page 1 makes the success handler clear dataList before adding, so
                // a refresh replaces rather than appends.
                Page = 1;
                getDataList();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advanced before the request; both callbacks undo it on an empty or failed page.
                // Example: with page 3 shown, pull-up sends 4; an empty reply toasts "暂无更多" and
                // Page returns to 3.
                Page++;
                getDataList();
            }
        });
    }


    /**
     * 列表
     */
    private void getDataList() {

        // Parameters are the user id and token plus currentPage and a fixed page size of 20. A tab
        // id other than 0 or 1 builds this map but sends no request.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getContext());
        map.put("currentPage", Page);//页数
        map.put("pageSize", 20);//pageSize

        //id：0 = 我的视频 ，1 = 点赞的视频
        if (tablayout_bean.getId() == 0) {
            //我的视频
            NetApi.qtyc_MyVideoList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("我的视频列表", result);
                    // Both indicators stop first, whatever the outcome, so neither a refresh nor a
                    // load-more spinner is left running.
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();

                    Gson gson = new Gson();
                    MicroVideoListBean bean = gson.fromJson(result, MicroVideoListBean.class);
                    // "0" is the success code; any other code leaves dataList unchanged and shows
                    // the server's code and message.
                    if (bean.getRespCode().equals("0")) {

                        List<MicroVideoListBean.VideoListBean> videoList = bean.getVideoList();
                        // A null list is treated as empty so it takes the empty-page path below.
                        if (videoList == null) {
                            videoList = new ArrayList<>();
                        }

                        rv.setVisibility(View.VISIBLE);
                        mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                        mmView.findViewById(R.id.net_error).setVisibility(View.GONE);

                        // Clearing only after page 1 succeeds means a failed refresh keeps the
                        // rows already on screen.
                        if (Page == 1) {
                            dataList.clear();
                        }

                        String noText = "暂无数据";
                        if (Page == 1) {
                            noText = "暂无数据";
                        } else {
                            noText = "暂无更多";
                        }

                        // An empty page 1 shows the no_data placeholder, while an empty later page
                        // only toasts. Page drops by one either way; on page 1 it becomes 0, so
                        // the next pull-up asks for page 1 again and a successful result replaces
                        // the list.
                        if (videoList.size() == 0) {
                            //没有数据处理
                            if (Page > 1) {
                                ToastUtil.showShort(context, noText);
                            } else {
                                mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                            }
                            Page--;

                        } else {
                            dataList.addAll(videoList);
                        }
                        // The adapter is rebuilt from the whole dataList after every successful
                        // page instead of being notified of the change.
                        rvSetAdapter();


                    } else {
                        NetTipUtil.showShort(context, bean.getRespCode(), bean.getRespMsg());
                    }

                }

                @Override
                public void onFault(String errorMsg) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();

                    LogUtils.print_e("我的视频列表列表", errorMsg);
                    // Only pages above 1 are rolled back, so a failed first load stays at page 1.
                    // The list is hidden and the net_error view shown.
                    if (Page > 1) {
                        Page--;
                    }
                    ToastUtil.showShort(context, errorMsg);
                    rv.setVisibility(View.GONE);
                    mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                    mmView.findViewById(R.id.net_error).setVisibility(View.VISIBLE);
                }
            }));

        } else if (tablayout_bean.getId() == 1) {
            //视频点赞
            NetApi.qtyc_MyLikeVideo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    // Same flow as the own-video branch, except that it ends in rvSetAdapter2,
                    // whose adapter has no delete action.
                    LogUtils.print_e("视频点赞列表", result);
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();

                    Gson gson = new Gson();
                    MicroVideoListBean bean = gson.fromJson(result, MicroVideoListBean.class);
                    if (bean.getRespCode().equals("0")) {

                        List<MicroVideoListBean.VideoListBean> videoList = bean.getVideoList();
                        if (videoList == null) {
                            videoList = new ArrayList<>();
                        }

                        rv.setVisibility(View.VISIBLE);
                        mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                        mmView.findViewById(R.id.net_error).setVisibility(View.GONE);

                        if (Page == 1) {
                            dataList.clear();
                        }

                        String noText = "暂无数据";
                        if (Page == 1) {
                            noText = "暂无数据";
                        } else {
                            noText = "暂无更多";
                        }

                        if (videoList.size() == 0) {
                            //没有数据处理
                            if (Page > 1) {
                                ToastUtil.showShort(context, noText);
                            } else {
                                mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                            }
                            Page--;

                        } else {
                            dataList.addAll(videoList);
                        }
                        rvSetAdapter2();

                    } else {
                        NetTipUtil.showShort(context, bean.getRespCode(), bean.getRespMsg());
                    }

                }

                @Override
                public void onFault(String errorMsg) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();

                    LogUtils.print_e("视频点赞列表err", errorMsg);
                    if (Page > 1) {
                        Page--;
                    }
                    ToastUtil.showShort(context, errorMsg);
                    rv.setVisibility(View.GONE);
                    mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                    mmView.findViewById(R.id.net_error).setVisibility(View.VISIBLE);
                }
            }));

        }


    }


    /**
     * 我的视频列表，带删除
     */
    private void rvSetAdapter() {
        // true selects the own-video layout; only this variant also registers the delete listener.
        VideoAdapter adapter = new VideoAdapter(context, dataList, true);
        rv.setAdapter(adapter);

        adapter.setOnItemClickLitener(new VideoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                //播放视频
                intent = new Intent(context, VideoPlayActivity.class);
                // The player gets the full accumulated list, the current Page, the tapped position
                // and type 2 here (type 3 in the liked list), all set on the inherited intent
                // before startActivity.
                intent.putExtra("videoList", dataList);
                intent.putExtra("Page", Page);
                intent.putExtra("type", 2);
                intent.putExtra("position", position);
                startActivity("播放视频");
            }
        });

        adapter.setOnItemDeleteClickLitener(new VideoAdapter.OnItemDeleteClickLitener() {
            @Override
            public void onItemDeleteClick(View view, int position) {

                // A fresh builder is created on each delete tap; position is captured from the
                // adapter at that moment.
                mDialog = new android.app.AlertDialog.Builder(context);
                mDialog.setTitle("提示");
                mDialog.setMessage("是否删除该视频？");
                mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The video id is read from dataList when the user confirms, using
                                // the position captured when delete was tapped.
                                delete(dataList.get(position).getVideoId());
                            }
                        }


                ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).create().show();


            }
        });
    }

    /**
     * 点赞视频列表
     */
    private void rvSetAdapter2() {
        // false selects the liked-video layout, and no delete listener is attached.
        VideoAdapter adapter = new VideoAdapter(context, dataList, false);
        rv.setAdapter(adapter);

        adapter.setOnItemClickLitener(new VideoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                //播放视频
                intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("videoList", dataList);
                intent.putExtra("Page", Page);
                intent.putExtra("type", 3);
                intent.putExtra("position", position);
                startActivity("播放视频");
            }
        });
    }


    //删除视频
    private void delete(int videoId) {
        // Same user id and token parameters as the list request, plus the id of the video to
        // delete.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), context);
        map.put("videoId", videoId);
        NetApi.qtyc_deleteMyVideo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("删除视频", result);
                Gson gson = new Gson();
                NetRequestCurrencyResponseBean bean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);

                String respCode = bean.getRespCode();
                // A null or empty code is normalised to "", so the equals check cannot throw and
                // the reply falls through to the failure tip.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {

                    ToastUtil.showShort(context, "视频删除成功");

                    // Reloads from page 1, which clears the list first.
                    Page = 1;
                    getDataList();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // On a network failure only a toast is shown; Page and dataList stay as they were.
                LogUtils.print_e("删除OBD设备", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, context));
    }


    @Override
    public void onResume() {
        super.onResume();

        if (isXrvOnResumeRefresh) {

        }
    }
}

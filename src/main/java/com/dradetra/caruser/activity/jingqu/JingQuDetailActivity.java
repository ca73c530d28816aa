/*
 * Shows one scenic area's details. On create it reads the area id from the launching intent, binds
 * the views, then requests the detail and fills a banner, the opening status, the ticket list, the
 * ratings and the top comment from the response bean. The bean and the collected flag are shared
 * state that the click handler, the ticket adapter callbacks and the map chooser read later, so
 * those paths either check for a missing bean or rely on the detail having loaded. Tapping a
 * ticket's note requests its notes and slides up an in-page panel. A successful reservation
 * result, like a posted comment-done event, reloads the whole detail.
 */
package com.dradetra.caruser.activity.jingqu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.my.SettingActivity;
import com.dradetra.caruser.activity.my.WatchPhotoActivity;
import com.dradetra.caruser.adapter.jingqu.JingQuDetailBuyListAdapter;
import com.dradetra.caruser.adapter.jingqu.JingQuNoteListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.jingqu.JingQuDetailBean;
import com.dradetra.caruser.bean.jingqu.JingQuNoteBean;
import com.dradetra.caruser.event.CommentDoneEvent;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.CustomExpandableListView;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 景区详情
 */

public class JingQuDetailActivity extends BaseActivity implements View.OnClickListener, OnBannerListener {


    private ScrollView scrollView;
    private Context context;
    private Banner banner;
    private ImageView driveImg, icon, image1, image2, image3;
    private TextView voicePlay, name, level, rank, count,
            openStatus, openTime, jingquDetail,
            address, pingjiaCount, pinglunMore, pingfen, pingfen2, pingfen3, pingfen4,
            userName, tv_content, collect, dianping, goReserve;
    private LinearLayout layout_image;
    private CustomExpandableListView listView;
    /**
     * Last parsed detail response. It stays null until the first successful detail callback, and
     * each later reload replaces it whole. Click cases and the map chooser read it, so they must
     * cope with it being null.
     */
    private JingQuDetailBean bean;


    //订票须知弹窗中的控件
    private TextView yuDingXuZhi, shiYongTiaoJian, feiYongShuoMing, addressNote, time, tickeName, saleCount, notePrice, notePrice2, collectNote,
            goReserveNote;
    private TextView tv_shape;
    private LinearLayout ll_cancel;

    /**
     * Panel that slides in over the page; tv_shape is shown and hidden together with it.
     */
    private View noteLayout;
    private Animation showAction;
    private TextView fangzhi;
    private RecyclerView rv1;
    /**
     * Last parsed note response, replaced on each note request.
     */
    private JingQuNoteBean noteBean;

    private static final String APP_FOLDER_NAME = "dradetra";
    private String mSDCardPath = null;

    /**
     * Written only by bd_decrypt and read right after it, when the first map choice builds its
     * route link. They hold no meaning before that call.
     */
    private double gg_lat;
    private double gg_lon;

    /**
     * Falls back to -1 when the launching intent carries no id, and that value is then sent as-is
     * in every request.
     */
    private int scenicId;//景区ID

    /**
     * Ticket classes from the detail response. The ticket adapter callbacks index into it by group
     * and child position, so it must be the same list the adapter was built from.
     */
    private List<JingQuDetailBean.DataBean.ScenicTicketClassListBean> dataList = new ArrayList<>();
    /**
     * Collected state from the server: 0 means not collected, and any other value is treated as
     * collected. collect() sets it to 1 after a successful request, so later taps only show a
     * toast.
     */
    private int collected = 0;

    /**
     * Order matters here: initData must set scenicId before getDetail sends it, and initView must
     * bind every view before the detail callback writes to them.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqu_detail);
        context = this;
        fullScreen((Activity) context);
        // intentPreviousPage and pageTitle are inherited fields. A null or empty title becomes ""
        // so the title view is given a non-null string.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView layout_title_title = findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();//初始化
        getDetail();

        //注册事件
        EventBus.getDefault().register(this);

    }


    /**
     * 得到上个页面传递过来的信息，初始化当前页面全局变量数据
     */
    private void initData() {
        scenicId = getIntent().getIntExtra("jingQuId", -1);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //自定义状态栏，因为要给当前页面加背景（沉浸式状态栏效果）
        View layout_title_custom_statusbar = this.findViewById(R.id.layout_title_custom_statusbar);//自定义状态栏
        // Base-class helper that sizes the custom status bar view, so the page background can run
        // up behind the system bar.
        super.setCustomStatusBarHeight(layout_title_custom_statusbar);

        banner = findViewById(R.id.banner);
        driveImg = findViewById(R.id.driveImg);
        icon = findViewById(R.id.icon);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        voicePlay = findViewById(R.id.voicePlay);
        name = findViewById(R.id.name);
        level = findViewById(R.id.level);
        rank = findViewById(R.id.rank);
        count = findViewById(R.id.count);
        openStatus = findViewById(R.id.openStatus);
        openTime = findViewById(R.id.openTime);
        jingquDetail = findViewById(R.id.jingquDetail);
        address = findViewById(R.id.address);
        pingjiaCount = findViewById(R.id.pingjiaCount);
        pinglunMore = findViewById(R.id.pinglunMore);
        pingfen = findViewById(R.id.pingfen);
        pingfen2 = findViewById(R.id.pingfen2);
        pingfen3 = findViewById(R.id.pingfen3);
        pingfen4 = findViewById(R.id.pingfen4);
        userName = findViewById(R.id.userName);
        tv_content = findViewById(R.id.tv_content);
        collect = findViewById(R.id.collect);
        dianping = findViewById(R.id.dianping);
        goReserve = findViewById(R.id.goReserve);
        listView = findViewById(R.id.listview);
        layout_image = findViewById(R.id.layout_image);
        ll_cancel = findViewById(R.id.ll_cancel);
        fangzhi = findViewById(R.id.fangzhi);
        scrollView = findViewById(R.id.scrollView);
        // Giving the scroll view focus at start, together with the delayed scrollTo(0, 0) in
        // rvSetAdapter, keeps the page at its top once the ticket list is filled in.
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        noteLayout = findViewById(R.id.noteLayout);
        tv_shape = findViewById(R.id.tv_shape);
        tickeName = findViewById(R.id.tickeName);
        saleCount = findViewById(R.id.saleCount);
        yuDingXuZhi = findViewById(R.id.yuDingXuZhi);
        shiYongTiaoJian = findViewById(R.id.shiYongTiaoJian);
        feiYongShuoMing = findViewById(R.id.feiYongShuoMing);
        addressNote = findViewById(R.id.addressNote);
        time = findViewById(R.id.time);
        notePrice = findViewById(R.id.notePrice);
        notePrice2 = findViewById(R.id.notePrice2);
        collectNote = findViewById(R.id.collectNote);
        goReserveNote = findViewById(R.id.goReserveNote);
        rv1 = findViewById(R.id.rv1);
        // Scrolling is turned off on rv1's layout manager, so the note list inside the panel does
        // not scroll by itself.
        NoScrollLinearLayoutManager llm = new NoScrollLinearLayoutManager(context);
        llm.setScrollEnabled(false);
        rv1.setLayoutManager(llm);

        //实例控件的点击事件
        voicePlay.setOnClickListener(this);
        count.setOnClickListener(this);
        jingquDetail.setOnClickListener(this);
        address.setOnClickListener(this);
        driveImg.setOnClickListener(this);
        pinglunMore.setOnClickListener(this);

        collect.setOnClickListener(this);
        dianping.setOnClickListener(this);
        goReserve.setOnClickListener(this);
        collectNote.setOnClickListener(this);
        goReserveNote.setOnClickListener(this);

    }

    /**
     * description：获取详情
     */
    private void getDetail() {

        // The request carries the stored user id and token, added by the shared helper, plus the
        // area id.
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        map.put("scenicId", scenicId);

        NetApi.qtyc_carOwner_scenic_scenicInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("景区详情", result);
                // The whole bean is replaced on every reload, so any later reader sees the newest
                // response.
                bean = new Gson().fromJson(result, JingQuDetailBean.class);
                String respCode001 = bean.getRespCode();
                // A null or empty code is turned into "" so equals is never called on null. Only
                // the exact code "0" counts as success, and anything else goes to NetTipUtil with
                // the server message.
                if (TextUtils.isEmpty(respCode001))
                    respCode001 = "";
                if (respCode001.equals("0")) {

                    // The default image always comes first, followed by the gallery images. For
                    // example, a default image plus three gallery images gives four banner pages,
                    // changing every 3000 ms.
                    List<String> list = new ArrayList<>();
                    list.add(bean.getData().getDefaultImg());
                    list.addAll(bean.getData().getScenicImgList());

                    //设置banner样式
                    banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
                    //设置图片加载器
                    banner.setImageLoader(new MyLoader());
                    //设置图片集合
                    banner.setImages(list);
                    //设置banner动画效果
                    banner.setBannerAnimation(Transformer.Default);
                    //设置轮播时间
                    banner.setDelayTime(3000);
                    //设置是否自动轮播
                    banner.isAutoPlay(true);
                    //设置指示器位置
                    banner.setIndicatorGravity(BannerConfig.CENTER)
                            //设置点击事件
                            .setOnBannerListener(JingQuDetailActivity.this::OnBannerClick)
                            //banner设置方法全部调用完毕时最后调用
                            .start();

                    name.setText(bean.getData().getScenicName());
                    //景区是否打烊
                    try {
                        // Only the first two characters of each time are parsed as an hour, and
                        // the minutes passed are 0. For example, start "08:30" and end "17:00"
                        // pass 8 and 17. If a time is shorter than two characters or does not
                        // start with digits, the exception path below shows the open label.
                        if (Method.isCurrentInTimeScope(Integer.parseInt(bean.getData().getStartTime().substring(0, 2)), 0, Integer.parseInt(bean.getData().getEndTime().substring(0, 2)), 0)) {
                            openStatus.setText("开园中");
                            openStatus.setTextColor(getResources().getColor(R.color.text4));
                        } else {
                            openStatus.setText("闭园中");
                            openStatus.setTextColor(getResources().getColor(R.color.red));
                        }
                    } catch (Exception e) {
                        openStatus.setText("开园中");
                        openStatus.setTextColor(getResources().getColor(R.color.text4));
                    }

                    // Joins the raw time strings. For example, "08:30", "17:00" and "16:30" show
                    // as "08:30-17:00开放（16:30停止入园）".
                    openTime.setText(bean.getData().getStartTime() + "-" + bean.getData().getEndTime() + "开放（" + bean.getData().getLastTime() + "停止入园）");

                    //景区门票列表
                    dataList = bean.getData().getScenicTicketClassList();
                    if (dataList != null && !dataList.isEmpty()) {
                        rvSetAdapter();
                    }
                    // The grade label is hidden when the grade is empty, so no blank badge shows.
                    if (!TextUtils.isEmpty(bean.getData().getGrade())) {
                        level.setVisibility(View.VISIBLE);
                        level.setText(bean.getData().getGrade());
                    } else {
                        level.setVisibility(View.GONE);
                    }
                    //收藏(0没有、1有)
                    collected = bean.getData().getIsCollection();
                    if (collected == 0) {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_note_collect);
                        collect.setText("收藏");
                        collectNote.setText("收藏");
                        collect.setCompoundDrawablesWithIntrinsicBounds(null, nav_up, null, null);
                        collect.setCompoundDrawablePadding(3);

                        collectNote.setCompoundDrawablesWithIntrinsicBounds(null, nav_up, null, null);
                        collectNote.setCompoundDrawablePadding(3);

                    } else {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_note_collect2);
                        collect.setText("已收藏");
                        collectNote.setText("已收藏");
                        collect.setCompoundDrawablesWithIntrinsicBounds(null, nav_up, null, null);
                        collect.setCompoundDrawablePadding(3);

                        collectNote.setCompoundDrawablesWithIntrinsicBounds(null, nav_up, null, null);
                        collectNote.setCompoundDrawablePadding(3);
                    }

                    // A rank of exactly 0 shows the "no rating" text instead of a formatted score.
                    if (bean.getData().getRank() == 0) {
                        rank.setText("暂无评分");
                    } else {
                        rank.setText(Method.getMoneyStr2(bean.getData().getRank()) + "分");
                    }
                    // This and the heading below both use the comment count, for example "12条评价
                    // ▶" and "用户评价（12）".
                    count.setText(String.format("%s条评价  ▶", bean.getData().getCommentCount()));
                    address.setText(bean.getData().getAddress());
                    pingjiaCount.setText("用户评价（" + bean.getData().getCommentCount() + "）");
                    // Overall score plus the top comment's three sub-scores, all formatted by the
                    // shared Method.getMoneyStr2 helper.
                    pingfen.setText(Method.getMoneyStr2(bean.getData().getRank()));
                    pingfen2.setText("景色" + Method.getMoneyStr2(bean.getData().getScenicComment().getSceneryGrade()));
                    pingfen3.setText("趣味" + Method.getMoneyStr2(bean.getData().getScenicComment().getInterestGrade()));
                    pingfen4.setText("性价比" + Method.getMoneyStr2(bean.getData().getScenicComment().getCostGrade()));
                    // The avatar is loaded with a circle crop into the icon view.
                    Glide.with(context).load(bean.getData().getScenicComment().getAvatar()).transform(new CircleCrop()).into(icon);
                    userName.setText(bean.getData().getScenicComment().getNickName());
                    tv_content.setText(bean.getData().getScenicComment().getEvaluate());

                    // The comment images come as one comma-separated string, and at most the first
                    // three are shown. For example, "a,b,c,d" shows a, b and c and drops d. "a,"
                    // splits to just ["a"], because Java's split drops trailing empty strings, so
                    // only image1 is filled.
                    String commentImage = bean.getData().getScenicComment().getCommentImage();
                    if (!TextUtils.isEmpty(commentImage)) {
                        layout_image.setVisibility(View.VISIBLE);
                        if (commentImage.contains(",")) {
                            // args is final so the click listeners below can capture it; each
                            // thumbnail opens its own URL in WatchPhotoActivity.
                            final String[] args = commentImage.split(",");
                            if (args.length > 0) {
                                image1.setVisibility(View.VISIBLE);
                                Glide.with(context).load(args[0]).into(image1);
                                image1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, WatchPhotoActivity.class);
                                        intent.putExtra("phont_url", args[0]);
                                        startActivity(intent);
                                    }
                                });
                            }
                            if (args.length > 1) {
                                image2.setVisibility(View.VISIBLE);
                                Glide.with(context).load(args[1]).into(image2);
                                image2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, WatchPhotoActivity.class);
                                        intent.putExtra("phont_url", args[1]);
                                        startActivity(intent);
                                    }
                                });
                            }
                            if (args.length > 2) {
                                image3.setVisibility(View.VISIBLE);
                                Glide.with(context).load(args[2]).into(image3);
                                image3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, WatchPhotoActivity.class);
                                        intent.putExtra("phont_url", args[2]);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            // With no comma the whole string is a single URL, so it goes to image1
                            // only.
                            image1.setVisibility(View.VISIBLE);
                            Glide.with(context).load(bean.getData().getScenicComment().getCommentImage()).into(image1);
                            image1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, WatchPhotoActivity.class);
                                    intent.putExtra("phont_url", bean.getData().getScenicComment().getCommentImage());
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        layout_image.setVisibility(View.GONE);
                    }

                } else {
                    // Non-zero response code: the tip helper gets both the code and the server
                    // message.
                    NetTipUtil.showShort(context, respCode001, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Network failure: the error is logged and shown as a toast, and the page keeps
                // whatever it showed before.
                LogUtils.print_e("景区详情err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));


    }

    //门票列表设置适配器
    private void rvSetAdapter() {

        //启动adapter时，设置适配器样式导入数据
        JingQuDetailBuyListAdapter adapter = new JingQuDetailBuyListAdapter(context, dataList);
        // Groups are ticket classes and children are their ticket details, both taken from
        // dataList.
        listView.setAdapter(adapter);
        //展开所有group
        for (int i = 0, length = adapter.getGroupCount(); i < length; i++) {
            listView.expandGroup(i);
        }
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }

        });
        //因为默认会获取焦点，所以要重置焦点

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                });
            }
        }, 100);

        //当adapter中出现子项中点击有跳转页面的逻辑时可使用回调

        adapter.setItemClickListener(new JingQuDetailBuyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
            }
        });

        //跳转到订购页面
        adapter.setItemBuyListener(new JingQuDetailBuyListAdapter.OnItemBuyClickListener() {
            @Override
            public void onItemBuyClick(int groupPosition, int childPosition) {
                // An empty stored user id means the login data is gone. The user is logged out,
                // and no reservation screen opens.
                if (TextUtils.isEmpty(SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", ""))) {
                    //如果为空，说明用户登入信息丢失，此时需要用户强制退出登入。
                    SettingActivity.logout(context);
                    return;
                }
                // intent is an inherited field. Request code 666 is matched in onActivityResult,
                // and a result of 888 there reloads the detail.
                intent = new Intent(context, JingQuReserveActivity.class);
                //票的详情id
                intent.putExtra("ticketDetailId", dataList.get(groupPosition).getScenicTicketDetailList().get(childPosition).getId());
                intent.putExtra("scenicName", bean.getData().getScenicName());
                intent.putExtra("count", dataList.get(groupPosition).getScenicTicketDetailList().get(childPosition).getSellCount());
                intent.putExtra("pageTitle", dataList.get(groupPosition).getName());
                startActivityForResult(intent, 666);
            }
        });

        //点击注释，弹出注释弹窗
        adapter.setItemNoteListener(new JingQuDetailBuyListAdapter.OnItemNoteClickListener() {
            @Override
            public void onItemNoteClick(int groupPosition, int childPosition) {
                //获取票的注释
                getNoteInfo(dataList.get(groupPosition).getScenicTicketDetailList().get(childPosition));

            }
        });
    }


    /**
     * description：获取票的注释
     */
    private void getNoteInfo(final JingQuDetailBean.DataBean.ScenicTicketClassListBean.ScenicTicketDetailListBean scenicTicketDetailListBean) {

        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        // The notes are keyed by the ticket detail id, and the user id and token are added the
        // same way as for the detail request.
        map.put("ticketDetailId", scenicTicketDetailListBean.getId());

        NetApi.qtyc_ticketAboutInfoList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("景区详情", result);
                noteBean = new Gson().fromJson(result, JingQuNoteBean.class);
                String respCode001 = noteBean.getRespCode();
                if (TextUtils.isEmpty(respCode001))
                    respCode001 = "";
                if (respCode001.equals("0")) {

                    // Name, sold count and prices come from the tapped ticket, not from the note
                    // response, so they match the row the user chose.
                    tickeName.setText(scenicTicketDetailListBean.getName());
                    saleCount.setText("已售：" + scenicTicketDetailListBean.getSellCount());

                    notePrice.setText("¥" + Method.getMoneyStr(scenicTicketDetailListBean.getDefaultPrice()));
                    notePrice2.setText("¥" + Method.getMoneyStr(scenicTicketDetailListBean.getOriginalPrice()));
                    // setFlags replaces the paint's flags with strike-through plus anti-alias, so
                    // the original price is shown crossed out.
                    notePrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    // Every view is cleared first, so views whose index is beyond the list size
                    // stay empty.
                    yuDingXuZhi.setText("");
                    shiYongTiaoJian.setText("");
                    feiYongShuoMing.setText("");
                    addressNote.setText("");
                    time.setText("");
                    // Removing the adapter clears notes left over from an earlier ticket, in case
                    // this response has five or fewer entries.
                    rv1.setAdapter(null);
                    List<JingQuNoteBean.DataBean> list = noteBean.getData();
                    if (list != null && !list.isEmpty()) {
                        if (list.size() > 0) {
                            // Fixed position mapping: entry 0 goes to yuDingXuZhi, 1 to
                            // shiYongTiaoJian, 2 to feiYongShuoMing, 3 to addressNote and 4 to
                            // time.
                            yuDingXuZhi.setText(list.get(0).getDescription());
                        }
                        if (list.size() > 1) {
                            shiYongTiaoJian.setText(list.get(1).getDescription());
                        }
                        if (list.size() > 2) {
                            feiYongShuoMing.setText(list.get(2).getDescription());
                        }
                        if (list.size() > 3) {
                            addressNote.setText(list.get(3).getDescription());
                        }
                        if (list.size() > 4) {
                            time.setText(list.get(4).getDescription());
                        }
                        // Entries 0 to 4 fill the five fixed text views, and every entry from
                        // index 5 on goes to the list below. For example, seven entries put
                        // entries 5 and 6 into rv1. With five or fewer entries, rv1 stays empty.
                        if (list.size() > 5) {
                            List<JingQuNoteBean.DataBean> list1 = new ArrayList<>();
                            list1.clear();
                            for (int i = 0; i < list.size(); i++) {
                                if(i>=5){
                                    list1.add(list.get(i));
                                }
                            }
                            rvSetAdapter(list1);
                        }
                    }

                    // Shown whenever the response code is "0", even if the list is null or empty;
                    // in that case the panel shows only the ticket header.
                    showNoteDialog();

                } else {
                    // On a non-zero code the panel is not opened.
                    NetTipUtil.showShort(context, respCode001, noteBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("景区详情err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    //RecyclerView设置适配器
    private void rvSetAdapter(List<JingQuNoteBean.DataBean> list) {
        //启动adapter时，设置适配器样式导入数据
        JingQuNoteListRvAdapter adapter = new JingQuNoteListRvAdapter(context, list);
        // A new adapter is built for every note request, holding only the entries from index 5 on.
        rv1.setAdapter(adapter);

        // An empty listener, so taps on note rows do nothing.
        adapter.setItemClickListener(new JingQuNoteListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * 订票须知
     */

    public void showNoteDialog() {

        // The slide-in animation starts before the panel is made visible, so the panel appears
        // already animating.
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        noteLayout.startAnimation(showAction);
        noteLayout.setVisibility(View.VISIBLE);

        tv_shape.setVisibility(View.VISIBLE);

        // An empty listener still makes fangzhi clickable, so taps on it are consumed there and do
        // not reach the views under it.
        fangzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The cancel row and the tv_shape overlay both hide the panel and the overlay together.
        // These listeners are set again each time the panel is shown.
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteLayout.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);

            }
        });

        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteLayout.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);

            }
        });

    }


    /**
     * 弹出列表
     */

    private void showList() {
        //找到地图软件
        if (bean == null || bean.getData() == null || bean.getData().getLatitude() == null || bean.getData().getLongitude() == null) {
            return;
        }
        // The dialog gives two choices: which 0 is the first, and any other index takes the second
        // branch.
        String[] items = new String[]{"高德地图", "百度地图",};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Each choice first checks by package name that the app is installed, and only
                    // shows a toast if it is not.
                    boolean gaodeGuo = checkApkExist(context, "com.autonavi.minimap");
                    if (!gaodeGuo) {
                        ToastUtil.showShort(context, "请安装高德地图客户端");
                        return;
                    } else {
                        // The coordinates are converted first; the route link then reads gg_lat
                        // and gg_lon, which bd_decrypt has just written. The address is
                        // URI-encoded before it goes into the query.
                        bd_decrypt(Double.parseDouble(bean.getData().getLatitude()), Double.parseDouble(bean.getData().getLongitude()));
                        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + gg_lat + "&dlon=" + gg_lon + "&dname=" + Uri.encode(bean.getData().getAddress()) + "&dev=0&t=0");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                } else {
                    boolean baiduMap = checkApkExist(context, "com.baidu.BaiduMap");
                    if (!baiduMap) {
                        ToastUtil.showShort(context, "请安装百度地图客户端");
                        return;
                    } else {
                        // The second choice uses the raw coordinate strings with no conversion,
                        // and the address is added without encoding.
                        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + bean.getData().getLatitude() + "," + bean.getData().getLongitude() + "|name:" + bean.getData().getAddress() + "&mode=driving");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }
        }).create().show();
    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param context
     * @param packageName：应用包名
     * @return 已安装返回true
     */
    private boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name returns false without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException when no such package is found, and
            // that case becomes false below.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //百度坐标转换为高德坐标
    void bd_decrypt(double bd_lat, double bd_lon) {
        // The method removes a fixed offset, moves to polar form with small sine and cosine
        // corrections, then moves back. Results go into gg_lat and gg_lon rather than being
        // returned. For example, (39.915, 116.404) gives x 116.3975 and y 39.909, radius near 123.
        // The angle term of at most 0.000003 rad then moves the point by at most about 0.0004.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        gg_lon = z * Math.cos(theta);
        gg_lat = z * Math.sin(theta);
    }

    /**
     * 当前页面的所有控件的点击都在此方法中实现
     *
     * @param view：当前被点击的控件，在方法中根据该参数的ID进行判断。最终确定去实现哪里的逻辑
     */
    @Override
    public void onClick(View view) {

        // Routes every tap registered with this activity by its view id; the title return button,
        // set up in onCreate, closes the screen.
        switch (view.getId()) {

            case R.id.layout_title_return:
                finish();
                break;
            case R.id.voicePlay:
                // bean is null until the detail loads. Cases that need the scenic name break out
                // early until then.
                if (bean == null || bean.getData() == null) break;
                //界面跳转
                this.intent = new Intent(context, JingDianListActivity.class);
                this.intent.putExtra("jingQuId", scenicId);
                startActivity(bean.getData().getScenicName());
                break;
            case R.id.count:
            case R.id.pinglunMore:
                if (bean == null || bean.getData() == null) break;
                //界面跳转
                this.intent = new Intent(context, JingQuCommentListActivity.class);
                this.intent.putExtra("jingQuId", scenicId);
                // Passes the whole detail bean along with the id to the comment list screen.
                this.intent.putExtra("detailBean", bean);

                startActivity(bean.getData().getScenicName());
                break;
            case R.id.address:
            case R.id.driveImg:
                //弹出列表
                showList();
                break;
            //收藏
            case R.id.collect:
                // This case and collectNote share the same logic. An empty stored user id logs the
                // user out; otherwise an already-collected area only gets a toast, and anything
                // else sends the collect request.
                if (TextUtils.isEmpty(SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", ""))) {
                    //如果为空，说明用户登入信息丢失，此时需要用户强制退出登入。
                    SettingActivity.logout(context);
                    return;
                } else {
                    if (collected == 1) {
                        ToastUtil.showShort(context, "已收藏");
                    } else {
                        collect(scenicId);
                    }
                }
                break;
            //收藏
            case R.id.collectNote:
                if (TextUtils.isEmpty(SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", ""))) {
                    //如果为空，说明用户登入信息丢失，此时需要用户强制退出登入。
                    SettingActivity.logout(context);
                    return;
                } else {
                    if (collected == 1) {
                        ToastUtil.showShort(context, "已收藏");
                    } else {
                        collect(scenicId);
                    }
                }
                break;
            //点评
            case R.id.dianping:
                // The login check comes before the bean check, so a logged-out user is sent to
                // logout even if the detail never loaded.
                if (TextUtils.isEmpty(SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", ""))) {
                    //如果为空，说明用户登入信息丢失，此时需要用户强制退出登入。
                    SettingActivity.logout(context);
                    return;
                }
                //点评
                if (bean == null || bean.getData() == null) break;
                this.intent = new Intent(context, JingQuPingJiaActivity.class);
                this.intent.putExtra("jingQuId", scenicId);
                startActivity(bean.getData().getScenicName());
                break;
            //去预订
            case R.id.goReserve:
                //立即预订
                scrollView.scrollTo(0, listView.getTop());
                break;
            //详情页
            case R.id.jingquDetail:
                //景区详情
                if (bean == null || bean.getData() == null) break;
                this.intent = new Intent(context, JingQuInfoActivity.class);
                this.intent.putExtra("jingQuId", scenicId);
                startActivity(bean.getData().getScenicName());
                break;
            case R.id.goReserveNote:
                //关闭弹窗、立即预订
                tv_shape.setVisibility(View.GONE);
                noteLayout.setVisibility(View.GONE);
                scrollView.scrollTo(0, listView.getTop());
                break;

            default:
                break;
        }
    }

    /**
     * 收藏
     */
    private void collect(final int scenicId1) {

        // The request carries the user id and token plus the given area id. On success, both
        // collect views change at once.
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map, context);
        map.put("scenicId", scenicId1);


        NetApi.qtyc_usercollection(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("收藏景区", result);
                NetRequestCurrencyResponseBean baseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = baseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {

                    // Set locally only on success, so a failed or faulted request leaves collected
                    // unchanged and the next tap tries again.
                    collected = 1;
                    Drawable nav_up = getResources().getDrawable(R.mipmap.icon_note_collect2);
                    collect.setText("已收藏");
                    collectNote.setText("已收藏");
                    collect.setCompoundDrawablesWithIntrinsicBounds(null, nav_up, null, null);
                    collect.setCompoundDrawablePadding(3);

                    collectNote.setCompoundDrawablesWithIntrinsicBounds(null, nav_up, null, null);
                    collectNote.setCompoundDrawablePadding(3);

                    ToastUtil.showShort(context, "收藏成功");

                } else {
                    // On a non-zero code, the tip helper gets the code and the server message, and
                    // the collect state stays as it was.
                    NetTipUtil.showShort(context, respCode, baseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("收藏景区err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the reservation screen started with 666 returns result 888.
        if (requestCode == 666 && resultCode == 888) {
            //订购成功后，刷新数据
            getDetail();
        }
    }


    //事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CommentDoneEvent event) {
        Log.e("tag", "------CommentDoneEvent-------" + event.getMessage());
        //评价完成后刷新数据
        getDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus no longer holds this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void OnBannerClick(int position) {

    }


    //轮播图的加载器
    private class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast to String holds because getDetail fills the banner only with image URL
            // strings.
            Glide.with(context).load((String) path).into(imageView);
        }
    }
}

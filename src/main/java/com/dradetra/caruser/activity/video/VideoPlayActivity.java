/*
 * Shows a vertical, page-snapping feed of short videos passed in through the launching Intent,
 * plays the item snapped into view, and lets the user like videos and read or post comments and
 * replies. The list, the current index and the page counter are shared state: the scroll listener
 * and onCreate update currentPosition, and when it reaches the last item, one of three paging
 * requests, chosen by the source type extra, appends items and notifies the adapter of the
 * inserted range. The comment and reply panels are plain views in this layout that are shown and
 * hidden in place. The bottom input bar follows the soft keyboard's show and hide callbacks, and
 * the isReply and isReplyAgain flags decide which endpoint the send button calls and which reply
 * ids go with it. Setup order in onCreate matters: initData must fill videoList before initView
 * builds the adapter and addListener scrolls to the starting index.
 */
package com.dradetra.caruser.activity.video;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.my.SettingActivity;
import com.dradetra.caruser.adapter.video.CommitAdapter;
import com.dradetra.caruser.adapter.video.ReplyListAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.base.BaseRecAdapter;
import com.dradetra.caruser.base.BaseRecViewHolder;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.video.MicroVideoListBean;
import com.dradetra.caruser.bean.video.ReplyListBean;
import com.dradetra.caruser.bean.video.VideoCommentListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.JZMediaIjk;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.MyVideoPlayer;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SoftKeyBoardListener;
import com.dradetra.caruser.utils.SoftKeyHideShow;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all feed, comment and reply state in fields, so every network callback and click listener
 * below reads and writes the same list, index and flags.
 */
public class VideoPlayActivity extends BaseActivity {

    /**
     * Paging guard that keeps a single next-page request in flight; it is set before a request and
     * cleared in both the success and failure callbacks.
     */
    private boolean isGetting = false;
    /**
     * Holds the page the launching screen already loaded (default 1); it is incremented before
     * each fetch and decremented on failure.
     */
    private int Page;//当前页

    private Context context;

    private ArrayList<MicroVideoListBean.VideoListBean> videoList;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private ListVideoAdapter videoAdapter;
    /**
     * Adapter index of the item snapped into view; onHolder autoplays the item bound at this
     * index, and addListener scrolls here on start.
     */
    private int currentPosition = 0;
    /**
     * Holder of the item last started; set by onHolder and the idle-scroll handler, read when a
     * new comment bumps the visible count and in onPause.
     */
    private VideoViewHolder currentViewHolder;

    private RecyclerView rvPage2;


    private TextView tv_name;
    private ImageView iv_icon;
    private TextView tv_time;
    private TextView reply_content;
    private RecyclerView recyclerViewCommit;
    private RecyclerView recyclerViewReply;
    private CommitAdapter commitAdapter;
    private List<VideoCommentListBean.VideoCommentList> userListBeans;
    private ReplyListAdapter replyListAdapter;
    private List<ReplyListBean.CommentReplyListBean> commentReplyListBeans;
    private View commit;
    private View reply;
    private Animation showAction;
    private RelativeLayout title2;
    private TextView tv_shape;
    private TextView tv_shape2;
    private TextView fangzhi;
    private TextView fangzhi2;
    private TextView tv_send;
    private TextView tv_context;
    private TextView tv_context2;
    private LinearLayout ll_cancel;
    private LinearLayout ll_cancel2;
    private SoftKeyBoardListener softKeyBoardListener;
    private RelativeLayout rl_bottom;
    private EditText et_context;
    /**
     * The default 0, used when the extra is absent, turns off paging entirely, because every
     * paging branch checks type != 0 first.
     */
    private int type = 0;//来源类型(1：发现 2：我的发布 3：我的-我的点赞)

    private boolean isReply;//是否以回复内容发表（true：回复  false：发表评论）
    private boolean isReplyAgain;//是否是回复我的回复
    private ReplyListBean.CommentReplyListBean currentReplyBean;//当前我的回复
    /**
     * Set when a comment row is tapped; both getReplyList and addCommentReply read it, so replies
     * always target the last tapped comment.
     */
    private int videoCommentId;//视频评论id
    /**
     * Index into userListBeans, used after a successful reply to bump that row's reply count.
     */
    private int videoCommentPosition;//视频评论位置
    private TextView tv_total_num;

    /**
     * Builds the screen from Intent extras, wires scrolling and keyboard handling, sets full
     * brightness, and may fetch the next page straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        context = this;
        fullScreen((Activity) context);
        // intentPreviousPage and pageTitle are inherited fields; a missing title is normalized to
        // an empty string so later reads never see null.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }

        // initData must run first, because initView hands videoList to the adapter and addListener
        // scrolls to currentPosition.
        initData();
        initView();
        addListener();
        setSoftKeyBoardListener();

        // 255 maps to a window brightness of 255 / 255.0 = 1.0, which is full brightness for this
        // window only.
        setAppScreenBrightness(255);

        // Scrolling to the start index produces no idle state change, so this repeats the
        // end-of-list check once. For example, opening at index 19 of a 20-item list with type 1
        // moves Page from 1 to 2 and calls getDataList at once.
        if (currentPosition == videoList.size() - 1 && !isGetting) {
            //已经到达最后一条数据，然后再获取更多网上数据
            if (type != 0) {
                isGetting = true;
                //已经拿过一次数据了，所以直接+1
                Page++;
                if (type == 1) {
                    getDataList();
                } else if (type == 2) {
                    getDataList2();
                } else if (type == 3) {
                    getDataList3();
                }
            }
        }
    }

    /**
     * 设置应用窗口屏幕亮度
     * <p>
     * screenBrightness: 0.0 - 1.0;
     *
     * @param birghtness: 0 - 255;
     */
    private void setAppScreenBrightness(int birghtness) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The float divisor keeps the fraction; with integer division, every level below 255 would
        // become 0.
        layoutParams.screenBrightness = birghtness / 255.0F;
        window.setAttributes(layoutParams);
    }

    /**
     * Reads the feed and paging state handed over by the list screen. The paging callbacks later
     * append to videoList and notify the adapter of the inserted range.
     */
    private void initData() {
        videoList = (ArrayList<MicroVideoListBean.VideoListBean>) getIntent().getSerializableExtra("videoList");
        currentPosition = getIntent().getIntExtra("position", 0);
        // Page defaults to 1, the first page, which the caller is assumed to have loaded already;
        // paging therefore starts by asking for page 2.
        Page = getIntent().getIntExtra("Page", 1);
        type = getIntent().getIntExtra("type", 0);
    }

    /**
     * Looks up the views and sets up the pager. The PagerSnapHelper, paired with a vertical
     * LinearLayoutManager, makes each fling settle on a single item, and onHolder makes each item
     * full height.
     */
    private void initView() {

        rvPage2 = (RecyclerView) findViewById(R.id.rv_page2);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        reply_content = (TextView) findViewById(R.id.reply_content);
        recyclerViewCommit = (RecyclerView) findViewById(R.id.recyclerViewCommit);
        recyclerViewReply = (RecyclerView) findViewById(R.id.recyclerViewReply);
        commit = findViewById(R.id.commit);
        reply = findViewById(R.id.reply);
        title2 = (RelativeLayout) findViewById(R.id.rl_title2);
        tv_shape = (TextView) findViewById(R.id.tv_shape);
        tv_shape2 = (TextView) findViewById(R.id.tv_shape2);
        fangzhi = (TextView) findViewById(R.id.fangzhi);
        fangzhi2 = (TextView) findViewById(R.id.fangzhi2);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_context = (TextView) findViewById(R.id.tv_context);
        tv_context2 = (TextView) findViewById(R.id.tv_context2);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel2 = (LinearLayout) findViewById(R.id.ll_cancel2);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        et_context = (EditText) findViewById(R.id.et_context);
        tv_total_num = (TextView) findViewById(R.id.tv_total_num);
        snapHelper = new PagerSnapHelper();
        // The snap helper must be attached to the same RecyclerView whose layout manager is later
        // passed to findSnapView in the scroll listener.
        snapHelper.attachToRecyclerView(rvPage2);
        videoAdapter = new ListVideoAdapter(videoList);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);

    }

    /**
     * Starts playback on the newly settled item, triggers paging near the end, and jumps to the
     * starting index.
     */
    private void addListener() {
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Only the idle state is handled. At that point the snap has settled, so
                    // findSnapView returns the item filling the screen.
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        View view = snapHelper.findSnapView(layoutManager);
                        int newPosition = recyclerView.getChildAdapterPosition(view);
                        // Playback starts only when the index actually changes, so a drag that
                        // snaps back onto the same item does not restart its video.
                        if (currentPosition != newPosition) {
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                            if (holder != null && holder instanceof VideoViewHolder) {
                                currentViewHolder = ((VideoViewHolder) holder);
                                currentViewHolder.mp_video.startVideo();
                            }
                        }
                        // currentPosition is updated even when the holder is not a
                        // VideoViewHolder, so comment calls always use the settled index.
                        currentPosition = newPosition;
                        // For example, with 20 items, type 2 and Page 1, settling on index 19 sets
                        // isGetting, moves Page to 2 and requests page 2 of the type-2 list.
                        // Further idle events at index 19 are ignored until that request finishes.
                        if (currentPosition == videoList.size() - 1 && !isGetting) {
                            //已经到达最后一条数据，然后再获取更多网上数据
                            if (type != 0) {
                                isGetting = true;
                                //已经拿过一次数据了，所以直接+1
                                Page++;
                                if (type == 1) {
                                    getDataList();
                                } else if (type == 2) {
                                    getDataList2();
                                } else if (type == 3) {
                                    getDataList3();
                                }
                            }
                        }
                        break;
                    }
                }
            }
        });

        // Jumps without animation to the item the user tapped on the previous screen. The autoplay
        // for that item happens in onHolder, not in the scroll listener.
        rvPage2.scrollToPosition(currentPosition);
    }

    /**
     * Fetches the next page for source type 1, using the Page value the caller has already
     * incremented and a fixed page size of 20.
     */
    private void getDataList() {
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), context);
        map.put("currentPage", Page);
        map.put("pageSize", 20);
        NetApi.qtyc_QryVideoList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Cleared before parsing, so the guard is released whether the response code is
                // "0" or not.
                isGetting = false;
                LogUtils.print_e("视频列表", result);
                MicroVideoListBean videoBean = new Gson().fromJson(result, MicroVideoListBean.class);
                if (videoBean.getRespCode().equals("0")) {
                    List<MicroVideoListBean.VideoListBean> videoListBeans = videoBean.getVideoList();
                    // A null list is treated as empty, so nothing is inserted and the adapter is
                    // not notified.
                    if (videoListBeans == null) {
                        videoListBeans = new ArrayList<>();
                    }
                    if (videoListBeans.size() > 0) {
                        // The start index is the old size. For example, 20 existing items plus 20
                        // new ones give notifyItemRangeInserted(20, 20), which leaves the bound
                        // holders and the playing video untouched.
                        int start = videoList.size();
                        videoList.addAll(videoListBeans);
                        if (videoAdapter != null) {
                            videoAdapter.notifyItemRangeInserted(start, videoListBeans.size());
                        }
                    }
                } else {
                    NetTipUtil.showShort(context, videoBean.getRespCode(), videoBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                isGetting = false;
                // Undoes the increment made before the call, so reaching the end again retries the
                // same page instead of skipping it.
                Page--;
                LogUtils.print_e("视频列表err", errorMsg);
            }
        }));
    }

    /**
     * Same flow as getDataList, but for source type 2. It sends the same currentPage and pageSize
     * parameters to a different list request.
     */
    private void getDataList2() {
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), context);
        map.put("currentPage", Page);
        map.put("pageSize", 20);
        NetApi.qtyc_MyVideoList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                isGetting = false;
                LogUtils.print_e("我的视频列表", result);
                MicroVideoListBean myVideoListBean = new Gson().fromJson(result, MicroVideoListBean.class);
                // Only code "0" appends items; any other code is passed to NetTipUtil with the
                // server message.
                if (myVideoListBean.getRespCode().equals("0")) {
                    List<MicroVideoListBean.VideoListBean> videoListBeans = myVideoListBean.getVideoList();
                    if (videoListBeans == null) {
                        videoListBeans = new ArrayList<>();
                    }
                    if (videoListBeans.size() > 0) {
                        int start = videoList.size();
                        videoList.addAll(videoListBeans);
                        if (videoAdapter != null) {
                            videoAdapter.notifyItemRangeInserted(start, videoListBeans.size());
                        }
                    }
                } else {
                    NetTipUtil.showShort(context, myVideoListBean.getRespCode(), myVideoListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                isGetting = false;
                // Rolls Page back for the retry, exactly as in getDataList.
                Page--;
                LogUtils.print_e("我的视频列表err", errorMsg);
            }
        }));
    }

    /**
     * Same paging flow for source type 3, with the same size, guard release and rollback on
     * failure.
     */
    private void getDataList3() {
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), context);
        map.put("currentPage", Page);
        map.put("pageSize", 20);
        NetApi.qtyc_MyLikeVideo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                isGetting = false;
                LogUtils.print_e("视频点赞列表", result);
                MicroVideoListBean videoBean = new Gson().fromJson(result, MicroVideoListBean.class);
                if (videoBean.getRespCode().equals("0")) {
                    List<MicroVideoListBean.VideoListBean> videoListBeans = videoBean.getVideoList();
                    if (videoListBeans == null) {
                        videoListBeans = new ArrayList<>();
                    }
                    if (videoListBeans.size() > 0) {
                        int start = videoList.size();
                        videoList.addAll(videoListBeans);
                        if (videoAdapter != null) {
                            videoAdapter.notifyItemRangeInserted(start, videoListBeans.size());
                        }
                    }
                } else {
                    NetTipUtil.showShort(context, videoBean.getRespCode(), videoBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                isGetting = false;
                Page--;
                LogUtils.print_e("视频点赞列表err", errorMsg);
            }
        }));
    }

    /**
     * 监听键盘的隐藏和显示
     */
    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(VideoPlayActivity.this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //键盘显示
                ViewGroup.LayoutParams layoutParams = rl_bottom.getLayoutParams();
                // A bottom padding equal to the keyboard height lifts the input row above the
                // keyboard. The layout params are set back unchanged.
                rl_bottom.setPadding(0, 0, 0, height);
                rl_bottom.setLayoutParams(layoutParams);
                rl_bottom.setVisibility(View.VISIBLE);
                // tv_shape2 is shown as an overlay behind the input. The panels give it a click
                // listener that does nothing, so taps on it are absorbed.
                tv_shape2.setVisibility(View.VISIBLE);
                et_context.setFocusable(true);
                et_context.setFocusableInTouchMode(true);
                et_context.setCursorVisible(true);
                et_context.requestFocus();
            }

            @Override
            public void keyBoardHide(int height) {
                //键盘隐藏
                rl_bottom.setVisibility(View.GONE);
                tv_shape2.setVisibility(View.GONE);
                // Making the field unfocusable while hidden keeps it from taking input once the
                // keyboard closes. The touch listener below restores focusability.
                et_context.setFocusable(false);
                et_context.setFocusableInTouchMode(false);
                et_context.setCursorVisible(false);
            }
        });
        // Tapping the field switches back to top-level comment mode and toggles the keyboard,
        // which shows it if hidden and hides it if shown.
        et_context.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onClick(View v) {
                isReply = false;
                et_context.setHint("有爱评论，说点儿好听的~");
                InputMethodManager inputMethodManager = (InputMethodManager) VideoPlayActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Counts touch events and re-enables focus on every second one. A plain tap delivers a
        // down and an up event, so a tap usually reaches 2 and resets the count. Returning false
        // lets the EditText and its click listener still handle the event.
        et_context.setOnTouchListener(new View.OnTouchListener() {
            int mCount = 0;//记录点击次数


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCount++;

                if (mCount == 2) {
                    mCount = 0;
                    et_context.setFocusable(true);
                    et_context.setFocusableInTouchMode(true);
                    et_context.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    /**
     * Slides in the comment panel over the tv_shape overlay and rebinds the panel's listeners each
     * time it opens. showReplyDialog also rebinds tv_shape and tv_send, so the panel opened last
     * owns those listeners.
     */
    public void showCommitDialog() {
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        commit.startAnimation(showAction);
        commit.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        fangzhi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }

        });//考虑到界面以下会被按钮占据所以补充个防止点击消失控制层

        // The cancel button and the overlay both hide the comment panel and the overlay together.
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
            }
        });
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
            }
        });
        // The panel's input prompt opens the keyboard in top-level comment mode, clearing any
        // reply mode left from an earlier tap.
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReply = false;
                et_context.setHint("有爱评论，说点儿好听的~");
                SoftKeyHideShow.HideShowSoftKey(VideoPlayActivity.this);
            }
        });
        tv_shape2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The send action is decided when tapped, not when bound: isReply, set by whichever entry
        // point was touched last, chooses between the reply and comment requests.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReply) {
                    addCommentReply();
                } else {
                    addVideoComment();
                }
            }
        });
    }


    /**
     * Opens the reply panel on top of the comment panel. tv_shape stays visible, so the comment
     * panel remains underneath after the reply panel closes.
     */
    public void showReplyDialog() {
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        reply.startAnimation(showAction);
        reply.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        fangzhi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击标题栏，啥都不做
            }
        });
//考虑到界面以下会被按钮占据所以补充个防止点击消失控制层

        ll_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides only the reply panel; the comment panel and the overlay stay on screen.
                reply.setVisibility(View.GONE);
            }
        });
        // The first overlay tap closes just the reply panel and then rebinds the overlay to close
        // the comment panel, so two taps back out of both layers.
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply.setVisibility(View.GONE);
                tv_shape.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commit.setVisibility(View.GONE);
                        tv_shape.setVisibility(View.GONE);
                    }
                });
            }
        });
        // Replying from the panel's own prompt targets the comment itself: isReplyAgain is
        // cleared, so addCommentReply sends no reply target ids.
        tv_context2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReply = true;
                isReplyAgain = false;
                et_context.setHint("回复");
                SoftKeyHideShow.HideShowSoftKey(VideoPlayActivity.this);
            }
        });
        tv_shape2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReply) {
                    addCommentReply();
                } else {
                    addVideoComment();
                }
            }
        });
    }

    /**
     * Loads the comments for the video at currentPosition. Each successful load builds a fresh
     * CommitAdapter instead of updating the previous one, which is why addCommentReply can call
     * notifyDataSetChanged on whatever adapter is current.
     */
    private void getVideoCommentList() {
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        map.put("videoId", videoList.get(currentPosition).getVideoId());
        NetApi.qtyc_QryCommentList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查看视频评论", result);
                VideoCommentListBean videoCommentListBean = new Gson().fromJson(result, VideoCommentListBean.class);
                if (videoCommentListBean.getRespCode().equals("0")) {
                    userListBeans = videoCommentListBean.getVideoCommentList();
                    // When the server returns no list, the previous adapter and total count stay
                    // on screen unchanged.
                    if (userListBeans != null) {
                        commitAdapter = new CommitAdapter(VideoPlayActivity.this, userListBeans);
                        recyclerViewCommit.setLayoutManager(new LinearLayoutManager(VideoPlayActivity.this));
                        recyclerViewCommit.setAdapter(commitAdapter);

                        commitAdapter.setItemClickListener(new CommitAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A comment tap always enters reply mode for that comment and
                                // records its id and row, which getReplyList and addCommentReply
                                // rely on.
                                isReply = true;
                                isReplyAgain = false;
                                et_context.setHint("回复");
                                videoCommentId = userListBeans.get(position).getVideoCommentId();
                                videoCommentPosition = position;

                                // A comment with zero replies goes straight to the keyboard.
                                // Otherwise the reply panel's header is filled from the comment
                                // and its replies are fetched.
                                if (userListBeans.get(position).getReplyCount() == 0) {
                                    //显示输入弹框
                                    SoftKeyHideShow.HideShowSoftKey(VideoPlayActivity.this);
                                } else {
                                    //显示回复列表
                                    Glide.with(VideoPlayActivity.this).load(userListBeans.get(position).getAvatar()).transform(new CircleCrop()).into(iv_icon);
                                    tv_name.setText(userListBeans.get(position).getNickName());
                                    tv_time.setText(Method.getTimeFormatText(userListBeans.get(position).getCreateTime()));
                                    reply_content.setText(userListBeans.get(position).getContent());
                                    // The reply list stays hidden until getReplyList succeeds and
                                    // shows it, so replies from an earlier comment are not shown
                                    // while the new ones load.
                                    recyclerViewReply.setVisibility(View.INVISIBLE);
                                    getReplyList();

                                    showReplyDialog();
                                }

                            }
                        });

                        // The total is the size of the returned list; for example, 7 entries give
                        // "全部评论(7)".
                        tv_total_num.setText("全部评论(" + userListBeans.size() + ")");
                    }
                } else {
                    ToastUtil.showShort(VideoPlayActivity.this, "查看视频评论失败");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("查看视频评论err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Fetches the replies for videoCommentId and rebuilds the reply adapter on success. It is
     * called on opening the reply panel and again after each successful reply.
     */
    private void getReplyList() {
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        map.put("videoCommentId", videoCommentId);
        NetApi.qtyc_QryCommentReply(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查看评论回复", result);
                ReplyListBean replyListBean = new Gson().fromJson(result, ReplyListBean.class);
                if (replyListBean.getRespCode().equals("0")) {
                    commentReplyListBeans = replyListBean.getCommentReplyList();
                    if (commentReplyListBeans != null) {
                        replyListAdapter = new ReplyListAdapter(VideoPlayActivity.this, commentReplyListBeans);
                        recyclerViewReply.setLayoutManager(new LinearLayoutManager(VideoPlayActivity.this));
                        recyclerViewReply.setAdapter(replyListAdapter);
                        recyclerViewReply.setVisibility(View.VISIBLE);
                        replyListAdapter.setItemClickListener(new ReplyListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // isReply is left as it is, still true from the comment tap that
                                // opened this panel, so sending goes to addCommentReply with this
                                // reply's ids attached.
                                isReplyAgain = true;
                                et_context.setHint("回复");
                                currentReplyBean = commentReplyListBeans.get(position);
                                SoftKeyHideShow.HideShowSoftKey(VideoPlayActivity.this);
                            }
                        });
                    }
                } else {
                    ToastUtil.showShort(VideoPlayActivity.this, "查看评论回复失败");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("查看评论回复err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Posts a top-level comment on the current video. Trimmed empty input shows a toast and sends
     * nothing.
     */
    private void addVideoComment() {
        String content = et_context.getText().toString().trim();
        boolean canDo = true;
        String msg = "";
        if (TextUtils.isEmpty(content)) {
            canDo = false;
            msg = "请输入评论内容";
        }
        if (!canDo) {
            ToastUtil.showShort(context, msg);
            return;
        }
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        map.put("videoId", videoList.get(currentPosition).getVideoId());
        map.put("content", content);
        NetApi.qtyc_AddVideoComment(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("添加评论", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                // A null or empty code becomes "", so the equals check below cannot be called on
                // null and falls to the error branch.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    et_context.setText("");
                    // The list is reloaded from the server, while the counter is bumped locally.
                    // For example, a videoCount of 5 becomes 6 on the bean and in the playing
                    // item's tv_commit, and a later rebind reads the same bean value.
                    getVideoCommentList();
                    videoList.get(currentPosition).setVideoCount(videoList.get(currentPosition).getVideoCount() + 1);
                    if (currentViewHolder != null) {
                        currentViewHolder.tv_commit.setText(videoList.get(currentPosition).getVideoCount() + "");
                    }

                    ToastUtil.showShort(context, "评论成功");
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("添加评论err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Posts a reply under the comment in videoCommentId. When isReplyAgain is set, it also names
     * the reply being answered.
     */
    private void addCommentReply() {
        String content = et_context.getText().toString().trim();
        boolean canDo = true;
        String msg = "";
        if (TextUtils.isEmpty(content)) {
            canDo = false;
            msg = "请输入回复内容";
        }
        if (!canDo) {
            ToastUtil.showShort(context, msg);
            return;
        }

        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        // Reply target ids are added only when a reply row was tapped and its bean was stored.
        // Otherwise only the comment id and content are sent.
        if (isReplyAgain) {
            if (currentReplyBean != null) {
                map.put("replyUserId", currentReplyBean.getUserReplyId());
                map.put("replyCommentId", currentReplyBean.getReplyCommentId());
            }
        }
        map.put("videoCommentId", videoCommentId);
        map.put("content", content);
        NetApi.qtyc_AddCommentReply(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("添加评论回复", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    return;
                }
                // On success the input is cleared and the replies reloaded.
                et_context.setText("");
                getReplyList();
                // Bumping the local reply count changes how a later tap on that comment behaves.
                // For example, going from 0 to 1 makes the next tap open the reply list instead of
                // the bare input.
                userListBeans.get(videoCommentPosition).setReplyCount(userListBeans.get(videoCommentPosition).getReplyCount() + 1);
                commitAdapter.notifyDataSetChanged();

                ToastUtil.showShort(context, "回复成功");
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("添加评论回复err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }


    /**
     * Binds each video bean to a full-screen page: it sets up the player, text, like state and
     * click handlers. The handlers close over the bean and holder of that bind.
     */
    class ListVideoAdapter extends BaseRecAdapter<MicroVideoListBean.VideoListBean, VideoViewHolder> {

        public ListVideoAdapter(ArrayList<MicroVideoListBean.VideoListBean> datas) {
            super(datas);
        }

        @Override
        public void onHolder(VideoViewHolder videoViewHolder, MicroVideoListBean.VideoListBean videoBean, int i) {
            // Forcing the item height to MATCH_PARENT makes each page fill the RecyclerView, which
            // the snap helper needs to land on a single video.
            videoViewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Passes the bean's URL, a title built from the adapter index, 0, and JZMediaIjk as
            // the media class.
            videoViewHolder.mp_video.setUp(videoBean.getVideoUrl(), "第" + i + "个视频", 0, JZMediaIjk.class);
            // This start covers the first display. scrollToPosition causes no idle scroll-state
            // change, so the scroll listener never starts that video. Any later rebind of the
            // current item calls startVideo on it again.
            if (i == currentPosition) {
                currentViewHolder = videoViewHolder;
                videoViewHolder.mp_video.startVideo();
            }
            //设置视频的缩略图
            Glide.with(context).load(videoBean.getImageUrl()).into(videoViewHolder.mp_video.thumbImageView);
            Glide.with(context).load(videoBean.getNickIcon()).transform(new CircleCrop()).into(videoViewHolder.iv_icon);
            // The location row is shown only when an address name exists, and it is hidden again
            // when a recycled holder is bound to a bean without one.
            if (!TextUtils.isEmpty(videoBean.getAddressName())) {
                videoViewHolder.locationLayout.setVisibility(View.VISIBLE);
                videoViewHolder.addressName.setText(videoBean.getAddressName());
            } else {
                videoViewHolder.locationLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(videoBean.getContent())) {
                videoViewHolder.tv_context.setText(videoBean.getContent());
                videoViewHolder.tv_context.setVisibility(View.VISIBLE);
            } else {
                // The text is cleared as well as hidden, so a recycled holder never shows the
                // previous video's caption.
                videoViewHolder.tv_context.setText("");
                videoViewHolder.tv_context.setVisibility(View.GONE);
            }
            videoViewHolder.tv_like.setText(videoBean.getLikeCount() + "");
            videoViewHolder.tv_name.setText("@" + videoBean.getNickName());
            if (!TextUtils.isEmpty(videoBean.getTitle())) {
                videoViewHolder.tv_title.setText("#" + videoBean.getTitle());
                videoViewHolder.tv_title.setVisibility(View.VISIBLE);
            } else {
                videoViewHolder.tv_title.setVisibility(View.GONE);
            }
            // The comment counter comes from the bean's videoCount, the same field that
            // addVideoComment increments.
            videoViewHolder.tv_commit.setText(videoBean.getVideoCount() + "");

            videoViewHolder.ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayActivity.this.finish();
                }
            });
            // The code treats "1" as liked and shows the checked heart; any other value shows the
            // plain heart.
            if (videoBean.getLikeState().equals("1")) {
                videoViewHolder.iv_heart.setImageResource(R.mipmap.icon_video_heart_check);
            } else {
                videoViewHolder.iv_heart.setImageResource(R.mipmap.icon_video_heart);
            }
            videoViewHolder.ll_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty saved user id sends the user to SettingActivity.logout instead of
                    // loading comments.
                    String userId = SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", "");
                    if (TextUtils.isEmpty(userId)) {
                        SettingActivity.logout(context);
                    } else {
                        // The comment list request and the panel opening start together, so the
                        // panel can appear before the list arrives.
                        getVideoCommentList();

                        showCommitDialog();
                    }
                }
            });
            // A double tap can only like, never unlike: the request is sent only while likeState
            // is "0", which also means the sent value is always "1".
            videoViewHolder.mp_video.setonDoubleClickListener(new MyVideoPlayer.OnDoubleClickListener() {
                @Override
                public void onDoubleClickListener() {
                    String userId = SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", "");
                    if (TextUtils.isEmpty(userId)) {
                        SettingActivity.logout(context);
                    } else {
                        //双击点赞
                        if (videoBean.getLikeState().equals("0")) {
                            Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
                            map.put("videoId", videoBean.getVideoId());
                            map.put("likeState", videoBean.getLikeState().equals("1") ? "0" : "1");
                            NetApi.qtyc_AddLike(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                                @Override
                                public void onSuccess(String result) {
                                    LogUtils.print_e("收藏", result);
                                    NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                                    String respCode = bean.getRespCode();
                                    if (TextUtils.isEmpty(respCode)) {
                                        respCode = "";
                                    }
                                    if (respCode.equals("0")) {
                                        if (videoBean.getLikeState().equals("1")) {
                                            // The counter is adjusted by parsing the displayed
                                            // number, for example "12" becomes "13", and the
                                            // bean's state is flipped so the next action sends the
                                            // opposite value.
                                            videoViewHolder.tv_like.setText(Integer.parseInt(videoViewHolder.tv_like.getText().toString()) - 1 + "");
                                            videoViewHolder.iv_heart.setImageResource(R.mipmap.icon_video_heart);
                                            videoBean.setLikeState("0");
                                        } else {
                                            videoViewHolder.tv_like.setText(Integer.parseInt(videoViewHolder.tv_like.getText().toString()) + 1 + "");
                                            videoViewHolder.iv_heart.setImageResource(R.mipmap.icon_video_heart_check);
                                            videoBean.setLikeState("1");
                                        }
                                    } else {
                                        NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                                    }
                                }

                                @Override
                                public void onFault(String errorMsg) {
                                    LogUtils.print_e("收藏err", errorMsg);
                                    ToastUtil.showShort(context, errorMsg);
                                }
                            }));
                        }
                    }
                }
            });
            // The heart button toggles. It sends "0" when the bean is liked and "1" otherwise,
            // then updates the count, the icon and the bean only when the server returns code "0".
            videoViewHolder.iv_heart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", "");
                    if (TextUtils.isEmpty(userId)) {
                        SettingActivity.logout(context);
                    } else {
                        //点赞
                        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
                        map.put("videoId", videoBean.getVideoId());
                        // For example, a bean with likeState "1" sends "0"; on success the
                        // displayed count drops by one and the bean becomes "0".
                        map.put("likeState", videoBean.getLikeState().equals("1") ? "0" : "1");
                        NetApi.qtyc_AddLike(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                LogUtils.print_e("收藏", result);
                                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                                String respCode = bean.getRespCode();
                                if (TextUtils.isEmpty(respCode)) {
                                    respCode = "";
                                }
                                if (respCode.equals("0")) {
                                    if (videoBean.getLikeState().equals("1")) {
                                        videoViewHolder.tv_like.setText(Integer.parseInt(videoViewHolder.tv_like.getText().toString()) - 1 + "");
                                        videoViewHolder.iv_heart.setImageResource(R.mipmap.icon_video_heart);
                                        videoBean.setLikeState("0");
                                    } else {
                                        videoViewHolder.tv_like.setText(Integer.parseInt(videoViewHolder.tv_like.getText().toString()) + 1 + "");
                                        videoViewHolder.iv_heart.setImageResource(R.mipmap.icon_video_heart_check);
                                        videoBean.setLikeState("1");
                                    }
                                } else {
                                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                                }
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                LogUtils.print_e("收藏err", errorMsg);
                                ToastUtil.showShort(context, errorMsg);
                            }
                        }));
                    }
                }
            });
        }

        @Override
        public VideoViewHolder onCreateHolder() {
            // Every page is inflated from item_page2, whose view ids VideoViewHolder looks up.
            return new VideoViewHolder(getViewByRes(R.layout.item_page2));
        }
    }


    /**
     * Caches the views of one page, so binding and the callbacks in ListVideoAdapter reach them
     * without repeated lookups.
     */
    public class VideoViewHolder extends BaseRecViewHolder {
        public View rootView;

        public MyVideoPlayer mp_video;
        public LinearLayout ll_commit;
        public ImageView iv_heart;
        public TextView tv_name;
        public TextView tv_title;
        public TextView tv_commit;
        public TextView tv_like;
        public TextView tv_context;
        public LinearLayout ll_back;
        public EditText bottom_comment_edt;
        public RelativeLayout locationLayout;
        public TextView addressName;

        public ImageView iv_icon;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            mp_video = (MyVideoPlayer) itemView.findViewById(R.id.mp_video);
            ll_back = (LinearLayout) itemView.findViewById(R.id.ll_back);
            iv_heart = (ImageView) itemView.findViewById(R.id.iv_heart);
            tv_like = (TextView) itemView.findViewById(R.id.tv_like);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ll_commit = (LinearLayout) itemView.findViewById(R.id.ll_commit);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_commit = (TextView) itemView.findViewById(R.id.tv_commit);
            tv_context = (TextView) itemView.findViewById(R.id.tv_context);
            bottom_comment_edt = (EditText) itemView.findViewById(R.id.bottom_comment_edt);
            locationLayout = (RelativeLayout) itemView.findViewById(R.id.locationLayout);
            addressName = (TextView) itemView.findViewById(R.id.addressName);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (currentViewHolder != null) {
            // Calls the player's static goOnPlayOnPause only once some holder has been made
            // current, which happens when onHolder or the scroll handler starts a video.
            MyVideoPlayer.goOnPlayOnPause();
        }
    }
}

/*
 * Plays a vertically paged feed of videos with libVLC, one full-height page per item, and lets the
 * user like a video, read its comments, post a comment and reply to a comment or to a reply. The
 * intent supplies the starting list, start position, page number and a type that picks one of
 * three list endpoints for loading further pages. The scroll listener keeps currentPosition on the
 * snapped page, switches playback between pages, and asks for the next page when the last item
 * settles. Each page's MediaPlayer is built in its TextureView surface callback and released when
 * the surface goes, when playback stops, or when the activity is destroyed. The comment panel and
 * the reply panel share one input field and one send button; isReply, isReplyAgain,
 * videoCommentId, videoCommentPosition and currentReplyBean decide which request the send button
 * makes and what it carries.
 */
package com.dradetra.caruser.activity.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TextureView;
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
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SoftKeyBoardListener;
import com.dradetra.caruser.utils.SoftKeyHideShow;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;
import com.dradetra.caruser.utils.record.LibVlcSingle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Holds all paging, playback and comment state for the screen; the adapter and its holders are
 * inner classes so they can read and write these fields directly.
 */
public class VideoPlayByVLCActivity extends BaseActivity {

    private RecyclerView rvPage2;
    private ListVideoAdapter videoAdapter;
    /**
     * The same list object is handed to the adapter, so pages appended here only need a
     * range-insert notification to show up.
     */
    private ArrayList<MicroVideoListBean.VideoListBean> videoList;
    private Context context;
    private VideoViewHolder currentViewHolder;
    /**
     * Adapter position of the snapped page, starting from the intent's "position" extra; comment,
     * reply-count and paging code index videoList with it.
     */
    private int currentPosition;
    /**
     * Set just before a page request and cleared in both callbacks, so a second settle on the last
     * item cannot start an overlapping request.
     */
    private boolean isGetting = false;
    /**
     * Page number last asked for; starts at the intent's "Page" extra, or 1 when absent.
     */
    private int Page ;
    /**
     * Chooses the paging endpoint: 1, 2 and 3 map to the three getDataList methods, and 0 (the
     * default) turns paging off.
     */
    private int type ;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;

    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_time;
    private TextView reply_content;
    private RecyclerView recyclerViewCommit;
    private RecyclerView recyclerViewReply;
    /**
     * Comments of the current video from the last successful getVideoCommentList; indexes match
     * commitAdapter positions and videoCommentPosition.
     */
    private List<VideoCommentListBean.VideoCommentList> userListBeans;
    private List<ReplyListBean.CommentReplyListBean> commentReplyListBeans;

    private View commit;
    private View reply;
    private TextView tv_shape;
    private TextView tv_shape2;
    private TextView fangzhi2;
    private TextView fangzhi;
    private RelativeLayout title2;

    private Animation showAction;

    private RelativeLayout rl_bottom;
    /**
     * True makes the send button call addCommentReply, false makes it call addVideoComment.
     */
    private boolean isReply;
    /**
     * Only when this is true and currentReplyBean is set does a reply also carry replyUserId and
     * replyCommentId.
     */
    private boolean isReplyAgain;
    /**
     * Id of the comment last tapped in the comment list; every reply request posts under it.
     */
    private int videoCommentId;
    /**
     * Index in userListBeans of that tapped comment, whose reply count goes up by one after a
     * successful reply.
     */
    private int videoCommentPosition;
    private CommitAdapter commitAdapter;
    private ReplyListAdapter replyListAdapter;
    /**
     * Reply last tapped in the reply list, used as the reply target when isReplyAgain is true.
     */
    private ReplyListBean.CommentReplyListBean currentReplyBean;
    private SoftKeyBoardListener softKeyBoardListener;
    private EditText et_context;
    private LinearLayout ll_cancel;
    private TextView tv_context;
    private TextView tv_context2;
    private LinearLayout ll_cancel2;
    private TextView tv_send;
    private TextView tv_total_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_by_vlc);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // TextUtils.isEmpty is true for null as well, so a missing extra also ends up as an empty
        // title.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }

        // Order matters: initView builds the adapter from the list initData reads, and addListener
        // and setSoftKeyBoardListener use views that initView looks up.
        initData();//获取数据
        initView();//初始化控件
        addListener();//添加监听
        setSoftKeyBoardListener();
        // 255 / 255.0f gives 1.0f, the top of the window brightness range.
        setAppScreenBrightness(255);

        // Runs the scroll listener's paging check once at start, so a list opened on its last item
        // asks for the next page without waiting for a scroll.
        if(currentPosition == videoList.size()-1&&!isGetting&&type!=0){
            isGetting = true;
            Page = Page + 1;
            if(type == 1){
                getDataList();
            }else if(type == 2){
                getDataList2();
            }else if(type ==3){
                getDataList3();
            }
        }
    }

    /**
     * Changes brightness for this window only, as a fraction from 0 to 1 of the 0–255 input; for
     * example 128 gives about 0.5f.
     */
    private void setAppScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness / 255.0f;
        window.setAttributes(layoutParams);
    }

    /**
     * Missing extras fall back to position 0, Page 1 and type 0, the last of which turns paging
     * off.
     */
    private void initData() {
        videoList = (ArrayList<MicroVideoListBean.VideoListBean>) getIntent().getSerializableExtra("videoList");
        currentPosition = getIntent().getIntExtra("position",0);
        Page = getIntent().getIntExtra("Page",1);
        type = getIntent().getIntExtra("type",0);
    }

    private void initView() {
        rvPage2 = findViewById(R.id.rv_page2);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        reply_content = findViewById(R.id.reply_content);
        recyclerViewCommit = findViewById(R.id.recyclerViewCommit);
        recyclerViewReply = findViewById(R.id.recyclerViewReply);
        commit = findViewById(R.id.commit);
        reply = findViewById(R.id.reply);
        title2 = findViewById(R.id.rl_title2);
        tv_shape = findViewById(R.id.tv_shape);
        tv_shape2 = findViewById(R.id.tv_shape2);
        fangzhi = findViewById(R.id.fangzhi);
        fangzhi2 = findViewById(R.id.fangzhi2);
        tv_send = findViewById(R.id.tv_send);
        tv_context = findViewById(R.id.tv_context);
        tv_context2 = findViewById(R.id.tv_context2);
        ll_cancel = findViewById(R.id.ll_cancel);
        ll_cancel2 = findViewById(R.id.ll_cancel2);
        rl_bottom = findViewById(R.id.rl_bottom);
        et_context = findViewById(R.id.et_context);

        tv_total_num = findViewById(R.id.tv_total_num);

        // The snap helper makes every scroll settle on a single item, and with full-height items
        // and a vertical layout manager each item fills the screen like a page.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPage2);
        videoAdapter = new ListVideoAdapter(videoList);
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);
    }

    private void addListener() {
        // Only the idle state does work; the dragging and settling cases are empty.
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    //未滚动状态
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // findSnapView returns the view the snap helper settled on, and
                        // getChildAdapterPosition turns it into the index into videoList.
                        View snapView = snapHelper.findSnapView(layoutManager);
                        int targetItemPosition = recyclerView.getChildAdapterPosition(snapView);
                        // Only a change of snapped page makes the new holder current and calls
                        // play on its player. The previous page's player is paused first.
                        if (currentPosition != targetItemPosition) {
                            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(snapView);
                            if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                                if (currentViewHolder != null && currentViewHolder.mediaPlayer != null) {
                                    currentViewHolder.mediaPlayer.pause();
                                }
                                currentViewHolder = (VideoViewHolder) viewHolder;
                                if (currentViewHolder.mediaPlayer != null) {
                                    currentViewHolder.mediaPlayer.play();
                                }
                            }
                        }
                        // Updated even when the snapped holder is not a VideoViewHolder, so
                        // comment requests always follow the page on screen.
                        currentPosition = targetItemPosition;
                        // Paging triggers whenever a settled scroll lands on the last item. Page
                        // is bumped before the request, so Page 1 sends currentPage=2. isGetting
                        // is cleared in onSuccess and onFault; a fault also rolls Page back so
                        // the same page can be requested again.
                        if(currentPosition == videoList.size()-1&&!isGetting&&type!=0){
                            isGetting = true;
                            Page = Page + 1;
                            if(type == 1){
                                getDataList();
                            }else if(type == 2){
                                getDataList2();
                            }else if(type ==3){
                                getDataList3();
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        // Jumps to the start position after the listener is registered; the bind of that position
        // makes its holder current.
        rvPage2.scrollToPosition(currentPosition);
    }

    /**
     * Loads one more page from qtyc_QryVideoList and appends it. For example, with 20 items and
     * Page bumped to 2, 20 results give start = 20, the list grows to 40, and items 20 to 39 are
     * inserted.
     */
    private void getDataList() {
        //视频列表
        Map<String, Object> map = new HashMap<>();
        // The request map is the one returned by Method.mapAddUserIdAndToken; the paging fields
        // are added to that returned map.
        map = Method.mapAddUserIdAndToken(map,context);
        map.put("currentPage",Page);
        map.put("pageSize",20);

        NetApi.qtyc_QryVideoList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                isGetting = false;
                LogUtils.print_e("视频列表", result);
                MicroVideoListBean microVideoListBean = new Gson().fromJson(result, MicroVideoListBean.class);
                // A respCode of "0" means success; any other code is passed with its message to
                // NetTipUtil.
                if (microVideoListBean.getRespCode().equals("0")) {

                    List<MicroVideoListBean.VideoListBean> videoListBeans = microVideoListBean.getVideoList();
                    // A null list is treated as empty, so an empty page adds nothing and leaves
                    // Page at the number just loaded.
                    if(videoListBeans == null){
                        videoListBeans = new ArrayList<>();
                    }
                    if(videoListBeans.size()>0){
                        // The start index is taken before addAll so the insert notice covers
                        // exactly the new rows.
                        int start = videoList.size();
                        videoList.addAll(videoListBeans);
                        if(videoAdapter!=null){
                            videoAdapter.notifyItemRangeInserted(start, videoListBeans.size());
                        }
                    }
                } else {
                    NetTipUtil.showShort(context, microVideoListBean.getRespCode(), microVideoListBean.getRespMsg());
                }

            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("视频列表err", err);
                isGetting = false;
                // Undoes the bump made before the request, so the next settle on the last item
                // asks for the same page again.
                Page = Page - 1;
            }
        }));
    }

    /**
     * Same flow as getDataList, posting to qtyc_MyVideoList.
     */
    private void getDataList2() {
        //我的视频列表
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map,context);
        map.put("currentPage",Page);
        map.put("pageSize",20);

        NetApi.qtyc_MyVideoList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                isGetting = false;
                LogUtils.print_e("我的视频列表", result);
                MicroVideoListBean microVideoListBean = new Gson().fromJson(result, MicroVideoListBean.class);
                if (microVideoListBean.getRespCode().equals("0")) {

                    List<MicroVideoListBean.VideoListBean> videoListBeans = microVideoListBean.getVideoList();
                    if(videoListBeans == null){
                        videoListBeans = new ArrayList<>();
                    }
                    if(videoListBeans.size()>0){
                        int start = videoList.size();
                        videoList.addAll(videoListBeans);
                        if(videoAdapter!=null){
                            videoAdapter.notifyItemRangeInserted(start, videoListBeans.size());
                        }
                    }
                } else {
                    NetTipUtil.showShort(context, microVideoListBean.getRespCode(), microVideoListBean.getRespMsg());
                }

            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("我的视频列表err", err);
                isGetting = false;
                Page = Page - 1;
            }
        }));
    }

    /**
     * Same flow as getDataList, posting to qtyc_MyLikeVideo.
     */
    private void getDataList3() {
        //视频点赞列表
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map,context);
        map.put("currentPage",Page);
        map.put("pageSize",20);

        NetApi.qtyc_MyLikeVideo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                isGetting = false;
                LogUtils.print_e("视频点赞列表", result);
                MicroVideoListBean microVideoListBean = new Gson().fromJson(result, MicroVideoListBean.class);
                if (microVideoListBean.getRespCode().equals("0")) {

                    List<MicroVideoListBean.VideoListBean> videoListBeans = microVideoListBean.getVideoList();
                    if(videoListBeans == null){
                        videoListBeans = new ArrayList<>();
                    }
                    if(videoListBeans.size()>0){
                        int start = videoList.size();
                        videoList.addAll(videoListBeans);
                        if(videoAdapter!=null){
                            videoAdapter.notifyItemRangeInserted(start, videoListBeans.size());
                        }
                    }

                } else {
                    NetTipUtil.showShort(context, microVideoListBean.getRespCode(), microVideoListBean.getRespMsg());
                }

            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("视频点赞列表err", err);
                isGetting = false;
                Page = Page - 1;
            }
        }));
    }

    /**
     * Shows and hides the input bar together with the soft keyboard, and makes et_context
     * focusable only while the keyboard is up.
     */
    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        //软键盘的高度监听

        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.LayoutParams layoutParams = rl_bottom.getLayoutParams();
                // Bottom padding equal to the keyboard height lifts the bar's content above the
                // keyboard.
                rl_bottom.setPadding(0,0,0,height);


                rl_bottom.setLayoutParams(layoutParams);

                rl_bottom.setVisibility(View.VISIBLE);
                // tv_shape2 is shown with the bar and, like it, hidden again when the keyboard
                // closes.
                tv_shape2.setVisibility(View.VISIBLE);

                et_context.setFocusable(true);
                et_context.setFocusableInTouchMode(true);
                et_context.setCursorVisible(true);
                et_context.requestFocus();

            }

            @Override
            public void keyBoardHide(int height) {
                rl_bottom.setVisibility(View.GONE);
                tv_shape2.setVisibility(View.GONE);

                // Removing focusability when the keyboard hides stops the field from holding focus
                // and its cursor while the bar is gone.
                et_context.setFocusable(false);
                et_context.setFocusableInTouchMode(false);
                et_context.setCursorVisible(false);
            }
        });

        // Tapping the field puts the bar back into comment mode before the keyboard opens.
        et_context.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onClick(View v) {
                isReply = false;
                et_context.setHint("有爱评论，说点儿好听的~");
                InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//显示键盘
            }
        });

        et_context.setOnTouchListener(new View.OnTouchListener() {
            // Counts touch events on the field across calls; this counter lives in the listener
            // object.
            int flag=0;
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1)
            {
                flag++;
                // A tap delivers a down and then an up, so on the second event (flag 2) the field
                // is made focusable again and the counter goes back to 0.
                if(flag==2)

                {
                    flag=0;
                    et_context.setFocusable(true);
                    et_context.setFocusableInTouchMode(true);
                    et_context.setCursorVisible(true);
                }

                // Returning false leaves the event to the EditText's own handling, so the click
                // listener above still runs.
                return false;
            }

        });

    }

    /**
     * Slides the comment panel in over the video and shows the tv_shape backdrop. Each call sets
     * the listeners again, replacing any that showReplyDialog set on the shared views.
     */
    public void showCommitDialog() {
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        commit.startAnimation(showAction);
        commit.setVisibility(View.VISIBLE);

        tv_shape.setVisibility(View.VISIBLE);

        // An empty click listener still makes the view clickable, so taps on it are consumed
        // there.
        fangzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
            }
        });


        // Tapping the backdrop closes the comment panel and hides the backdrop.
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
            }
        });

        // Switches the shared input back to posting a new comment before the keyboard is asked
        // for.
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReply = false;
                et_context.setHint("有爱评论，说点儿好听的~");
                SoftKeyHideShow.HideShowSoftKey(VideoPlayByVLCActivity.this);
            }
        });


        // Empty listener, so the overlay consumes taps on it while the keyboard is up.
        tv_shape2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The mode flag is read at tap time, so the last comment or reply tap decides what is
        // sent.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isReply){
                    addCommentReply();
                }else {
                    addVideoComment();
                }
            }
        });

    }

    /**
     * Slides the reply panel in on top of the comment panel; the backdrop stays visible from the
     * comment panel.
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
            }
        });

        ll_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply.setVisibility(View.GONE);
            }
        });

        // The first backdrop tap closes only the reply panel and then installs a handler that
        // closes the comment panel and backdrop, so the next tap closes those.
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

        // Replying from here targets the comment itself: isReplyAgain is false, so no reply target
        // fields are sent.
        tv_context2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReply = true;
                isReplyAgain = false;
                et_context.setHint("回复");
                SoftKeyHideShow.HideShowSoftKey(VideoPlayByVLCActivity.this);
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
                if(isReply){
                    addCommentReply();
                }else {
                    addVideoComment();
                }
            }
        });
    }

    /**
     * Loads comments for the video at currentPosition and builds a new adapter on each success;
     * when the list comes back null the previous adapter and count stay.
     */
    private void getVideoCommentList() {

        Map<String,Object> params = new HashMap<>();
        params = Method.mapAddUserIdAndToken(params,getApplicationContext());
        params.put("videoId",videoList.get(currentPosition).getVideoId());

        NetApi.qtyc_QryCommentList(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查看视频评论",result);
                VideoCommentListBean videoCommentListBean = new Gson().fromJson(result, VideoCommentListBean.class);
                if(videoCommentListBean.getRespCode().equals("0")){

                    userListBeans =  videoCommentListBean.getVideoCommentList();
                    if(userListBeans != null){
                        commitAdapter = new CommitAdapter(VideoPlayByVLCActivity.this,userListBeans);
                        recyclerViewCommit.setLayoutManager(new LinearLayoutManager(VideoPlayByVLCActivity.this));
                        recyclerViewCommit.setAdapter(commitAdapter);
                        commitAdapter.setItemClickListener(new CommitAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                // A tap on a comment records its id and index for addCommentReply
                                // and puts the input into reply mode.
                                isReply = true;
                                isReplyAgain = false;
                                et_context.setHint("回复");
                                videoCommentId = userListBeans.get(pos).getVideoCommentId();
                                videoCommentPosition = pos;

                                // A comment with no replies skips the reply panel and goes
                                // straight to the keyboard for a first reply.
                                if(userListBeans.get(pos).getReplyCount() == 0){
                                    SoftKeyHideShow.HideShowSoftKey(VideoPlayByVLCActivity.this);
                                }else {
                                    Glide.with(VideoPlayByVLCActivity.this).load(userListBeans.get(pos).getAvatar())
                                            .transform(new CircleCrop()).into(iv_icon);

                                    tv_name.setText(userListBeans.get(pos).getNickName());
                                    tv_time.setText(Method.getTimeFormatText(userListBeans.get(pos).getCreateTime()));
                                    reply_content.setText(userListBeans.get(pos).getContent());

                                    // The old reply list is hidden until getReplyList's success
                                    // shows the new one, so replies of a previously opened comment
                                    // don't appear under this one.
                                    recyclerViewReply.setVisibility(View.INVISIBLE);
                                    getReplyList();
                                    showReplyDialog();
                                }
                            }
                        });
                        // The count shown is the size of the returned list.
                        tv_total_num.setText("全部评论("+userListBeans.size()+")");
                    }

                }else {
                    ToastUtil.showShort(VideoPlayByVLCActivity.this,"查看视频评论失败");
                }

            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("查看视频评论err",err);
                ToastUtil.showShort(context,err);
            }
        }));
    }

    /**
     * Fetches replies for videoCommentId and rebuilds the reply adapter; a null list leaves the
     * panel's list invisible.
     */
    private void getReplyList() {
        Map<String,Object> params = new HashMap<>();
        params = Method.mapAddUserIdAndToken(params,getApplicationContext());
        params.put("videoCommentId",videoCommentId);

        NetApi.qtyc_QryCommentReply(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查看评论回复",result);
                ReplyListBean replyListBean = new Gson().fromJson(result, ReplyListBean.class);
                if(replyListBean.getRespCode().equals("0")){

                    commentReplyListBeans =  replyListBean.getCommentReplyList();
                    if(commentReplyListBeans != null){
                        replyListAdapter = new ReplyListAdapter(VideoPlayByVLCActivity.this, commentReplyListBeans);
                        recyclerViewReply.setLayoutManager(new LinearLayoutManager(VideoPlayByVLCActivity.this));
                        recyclerViewReply.setAdapter(replyListAdapter);
                        recyclerViewReply.setVisibility(View.VISIBLE);
                        replyListAdapter.setItemClickListener(new ReplyListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                // isReply is not changed here; only the target bean and
                                // isReplyAgain are set.
                                isReplyAgain = true;
                                et_context.setHint("回复");
                                currentReplyBean = commentReplyListBeans.get(pos);
                                SoftKeyHideShow.HideShowSoftKey(VideoPlayByVLCActivity.this);
                            }
                        });
                    }

                }else {
                    ToastUtil.showShort(VideoPlayByVLCActivity.this,"查看评论回复失败");
                }

            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("查看评论回复err",err);
                ToastUtil.showShort(context,err);
            }
        }));
    }

    private void addVideoComment() {
        // This local String hides the Context field of the same name, which is why the toast below
        // uses this.context.
        String context = et_context.getText().toString().trim();
        boolean canDo = true;
        String tip = "";
        // Text that is empty after trimming stops the request and shows a toast instead.
        if(TextUtils.isEmpty(context)){
            canDo = false;
            tip = "请输入评论内容";
        }

        if(!canDo){
            ToastUtil.showShort(this.context,tip);
            return;
        }

        //添加视频评论
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map,getApplicationContext());
        map.put("videoId",videoList.get(currentPosition).getVideoId());
        map.put("content",context);
        NetApi.qtyc_AddVideoComment(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("添加评论", result);
                NetRequestCurrencyResponseBean outData = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String code = outData.getRespCode();
                if (TextUtils.isEmpty(code)) {
                    code = "";
                }

                if (code.equals("0")) {
                    et_context.setText("");
                    // Reloads the comment list, so the new comment and the updated total come from
                    // the server.
                    getVideoCommentList();
                    // The count is raised locally by one and written to the current page's
                    // tv_commit, the field that onHolder fills from getVideoCount.
                    videoList.get(currentPosition).setVideoCount(videoList.get(currentPosition).getVideoCount()+1);
                    if (currentViewHolder != null) {
                        currentViewHolder.tv_commit.setText(videoList.get(currentPosition).getVideoCount() + "");
                    }
                    ToastUtil.showShort(VideoPlayByVLCActivity.this.context,"评论成功");
                } else {
                    NetTipUtil.showShort(VideoPlayByVLCActivity.this.context, code, outData.getRespMsg());
                }
            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("添加评论err", err);
                ToastUtil.showShort(VideoPlayByVLCActivity.this.context,err);
            }
        }));
    }

    /**
     * Posts a reply under videoCommentId using the shared input; the local String again hides the
     * Context field.
     */
    private void addCommentReply() {

        String context = et_context.getText().toString().trim();
        boolean canDo = true;
        String tip = "";
        if(TextUtils.isEmpty(context)){
            canDo = false;
            tip = "请输入回复内容";
        }

        if(!canDo){
            ToastUtil.showShort(this.context,tip);
            return;
        }

        //添加回复评论
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map,getApplicationContext());
        // With isReplyAgain false, or no reply tapped yet, only videoCommentId and content are
        // sent.
        if(isReplyAgain){
            if(currentReplyBean!=null){
                map.put("replyUserId",currentReplyBean.getUserReplyId());
                map.put("replyCommentId",currentReplyBean.getReplyCommentId());
            }
        }
        map.put("videoCommentId",videoCommentId);
        map.put("content",context);
        NetApi.qtyc_AddCommentReply(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("添加评论回复", result);
                NetRequestCurrencyResponseBean outData = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String code = outData.getRespCode();
                if (TextUtils.isEmpty(code)) {
                    code = "";
                }
                if (!code.equals("0")) {
                    NetTipUtil.showShort(VideoPlayByVLCActivity.this.context, code, outData.getRespMsg());
                    return;
                }
                // Only a respCode of "0" clears the input, reloads replies and adds one to the
                // comment's reply count.
                et_context.setText("");
                getReplyList();
                // Uses the index saved by the last comment tap, so the reply count shown in the
                // comment list goes up by one without reloading it.
                userListBeans.get(videoCommentPosition).setReplyCount(userListBeans.get(videoCommentPosition).getReplyCount() + 1);
                commitAdapter.notifyDataSetChanged();
                ToastUtil.showShort(VideoPlayByVLCActivity.this.context,"回复成功");
            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("添加评论回复err", err);
                ToastUtil.showShort(VideoPlayByVLCActivity.this.context,err);
            }
        }));
    }


    /**
     * Only the current page's player is paused; other attached pages keep whatever state they had.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 暂停当前播放中的视图
        if(currentViewHolder != null && currentViewHolder.mediaPlayer != null){
            currentViewHolder.mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current page's player and those of all attached pages are released here. Each is
        // nulled so the null-checks elsewhere in this class skip it.
        if(currentViewHolder != null){
            releasePlayer(currentViewHolder);
        }
        for (int i = 0; i < rvPage2.getChildCount(); i++) {
            RecyclerView.ViewHolder viewHolder = rvPage2.getChildViewHolder(rvPage2.getChildAt(i));
            if (viewHolder instanceof VideoViewHolder) {
                releasePlayer((VideoViewHolder) viewHolder);
            }
        }
    }

    /**
     * Stops, detaches the views, releases, and nulls the player in that order; once the field is
     * null further calls for the same holder do nothing.
     */
    private void releasePlayer(VideoViewHolder holder) {
        if (holder.mediaPlayer != null) {
            holder.mediaPlayer.stop();
            holder.ivlcVout.detachViews();
            holder.mediaPlayer.release();
            holder.mediaPlayer = null;
        }
    }

    /**
     * Binds each video to a full-height page and builds that page's player when its surface is
     * ready.
     */
    class ListVideoAdapter extends BaseRecAdapter<MicroVideoListBean.VideoListBean, VideoViewHolder> {

        public ListVideoAdapter(ArrayList<MicroVideoListBean.VideoListBean> list) {
            super(list);
        }

        //创建 viewHolder
        @Override
        public VideoViewHolder onCreateHolder() {
            // Each holder is inflated from item_page5.
            return new VideoViewHolder(getViewByRes(R.layout.item_page5));
        }


        @Override
        public void onHolder(final VideoViewHolder holder, final MicroVideoListBean.VideoListBean bean, int position) {
            // 一行代码 直接适配 全屏播放
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Holders are not recycled, so every bind gets a fresh holder and a fresh surface
            // listener instead of reusing another video's player.
            holder.setIsRecyclable(false);
            holder.options = new ArrayList<String>();
            // Passes libVLC a network-caching option of 300 for this page's media.
            holder.options.add(":network-caching=300");
            holder.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

                    // 在这个里面 视图 准备创建好了 才能 准备去设置数据
                    holder.libVLC = LibVlcSingle.getLibVLC(holder.options);
                    // 开始 播放
                    holder.mediaPlayer = new MediaPlayer(holder.libVLC);
                    holder.ivlcVout = holder.mediaPlayer.getVLCVout();
                    holder.ivlcVout.setVideoView(holder.textureView);
                    // 表示 视图 设定好了 开始 进行渲染
                    holder.ivlcVout.attachViews();
                    // 设定数据 开始进行播放
                    holder.media = new Media(holder.libVLC, Uri.parse(bean.getVideoUrl()));
                    // Both flags false turn hardware decoding off for this media.
                    holder.media.setHWDecoderEnabled(false, false); // 关闭硬解码
                    holder.mediaPlayer.setMedia(holder.media);
                    holder.media.release(); // 释放

                    // 准备完成 开始 去调用播放
                    holder.mediaPlayer.play(); // 播放

                    // The listener is attached after play() is called.
                    holder.mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
                        @Override
                        public void onEvent(MediaPlayer.Event event) {

                            // When the event type is Stopped, the player of this page's holder is
                            // stopped, released and set to null. The null-checks in the scroll
                            // listener, onPause and onDestroy then skip it.
                            if(event.type == MediaPlayer.Event.Stopped){
                                releasePlayer(holder);
                            }
                        }
                    });
                }

                // 视图尺寸变化
                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                // 视图 销毁
                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Releasing here ties the player's life to its page's surface, for example
                    // when the page is detached.
                    releasePlayer(holder);
                    // Returning true lets TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });

            // holder.mediaPlayer is assigned only inside the surface callback, so on a first bind
            // it is still null here. The holder is still made current so onPause and onDestroy
            // reach its player once it is built.
            if(position == currentPosition) {
                currentViewHolder = holder;
            }

            // The uploader's avatar is loaded with a circular crop.
            Glide.with(context).load(bean.getNickIcon()).transform(new CircleCrop()).into(holder.iv_icon);


            // The location row is shown only when an address name is present.
            if(TextUtils.isEmpty(bean.getAddressName())){
                holder.locationLayout.setVisibility(View.GONE);
            }else {
                holder.locationLayout.setVisibility(View.VISIBLE);
                holder.addressName.setText(bean.getAddressName());
            }

            if(!TextUtils.isEmpty(bean.getContent())){
                holder.tv_context.setText(bean.getContent());
                holder.tv_context.setVisibility(View.VISIBLE);
            }else {
                holder.tv_context.setText("");
                holder.tv_context.setVisibility(View.GONE);
            }

            // The like count text is read back and adjusted by one when the like button succeeds.
            holder.tv_like.setText(bean.getLikeCount()+"");
            holder.tv_name.setText("@"+bean.getNickName());

            if(!TextUtils.isEmpty(bean.getTitle())){
                holder.tv_title.setText("#"+bean.getTitle());
                holder.tv_title.setVisibility(View.VISIBLE);
            }else {
                holder.tv_title.setVisibility(View.GONE);
            }

            // Shows getVideoCount, the field addVideoComment increments after a successful
            // comment.
            holder.tv_commit.setText(bean.getVideoCount()+"");

            holder.ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // A likeState of "1" means liked and shows the filled heart.
            if(bean.getLikeState().equals("1")){
                holder.iv_heart.setImageResource(R.mipmap.icon_video_heart_check);
            }else {
                holder.iv_heart.setImageResource(R.mipmap.icon_video_heart);
            }

            holder.ll_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without a saved user id the user is sent to log in and no request is made.
                    String userId = SpUtil.spGet(context,"qtyc_car_life","spSaveUserId","");//用户Id
                    if(TextUtils.isEmpty(userId)){
                        SettingActivity.logout(context);//重登录
                        return;
                    }
                    // The panel opens at once; its list fills in when the comment request returns.
                    getVideoCommentList();
                    showCommitDialog();
                }
            });

            holder.iv_heart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userId = SpUtil.spGet(context,"qtyc_car_life","spSaveUserId","");//用户Id
                    if(TextUtils.isEmpty(userId)){
                        SettingActivity.logout(context);//重登录
                        return;
                    }

                    Map<String, Object> map = new HashMap<>();
                    map = Method.mapAddUserIdAndToken(map,getApplicationContext());
                    map.put("videoId",bean.getVideoId());
                    // Sends the opposite of the current state: "1" becomes "0" and anything else
                    // becomes "1".
                    map.put("likeState",bean.getLikeState().equals("1")?"0":"1");
                    NetApi.qtyc_AddLike(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.print_e("收藏", result);
                            NetRequestCurrencyResponseBean outData = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                            String code = outData.getRespCode();
                            if (TextUtils.isEmpty(code)) {
                                code = "";
                            }

                            if (code.equals("0")) {

                                // The bean still holds the old state, so the branch matches the
                                // request just sent. For example, a liked video showing 5 goes to
                                // 4, the empty heart, and state "0".
                                if (bean.getLikeState().equals("1")) {
                                    holder.tv_like.setText((Integer.parseInt(holder.tv_like.getText().toString()) - 1) + "");
                                    holder.iv_heart.setImageResource(R.mipmap.icon_video_heart);
                                    bean.setLikeState("0");
                                } else {
                                    holder.tv_like.setText((Integer.parseInt(holder.tv_like.getText().toString()) + 1) + "");
                                    holder.iv_heart.setImageResource(R.mipmap.icon_video_heart_check);
                                    bean.setLikeState("1");
                                }
                            } else {
                                NetTipUtil.showShort(context, code, outData.getRespMsg());
                            }
                        }

                        @Override
                        public void onFault(String err) {
                            LogUtils.print_e("收藏err", err);
                            ToastUtil.showShort(context,err);
                        }
                    }));
                }
            });

        }
    }

    /**
     * The libVLC fields stay null until the surface becomes available and are null again after
     * releasePlayer, which is why callers check mediaPlayer first.
     */
    public class VideoViewHolder extends BaseRecViewHolder{

        public View rootView;
        public TextureView textureView;
        public MediaPlayer mediaPlayer;
        public LibVLC libVLC;
        public ArrayList<String> options;
        public IVLCVout ivlcVout;
        public Media media;

        public LinearLayout ll_back;
        public ImageView iv_heart;
        public TextView tv_like;
        public ImageView iv_icon;
        public LinearLayout ll_commit;
        public TextView tv_name;
        public TextView tv_title;
        public TextView tv_commit;
        public TextView tv_context;
        public EditText bottom_comment_edt;
        public RelativeLayout locationLayout;
        public TextView addressName;


        public VideoViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // The TextureView the page's player draws into.
            textureView = rootView.findViewById(R.id.jz_video);

            ll_back = rootView.findViewById(R.id.ll_back);
            iv_heart = rootView.findViewById(R.id.iv_heart);
            tv_like = rootView.findViewById(R.id.tv_like);
            iv_icon = rootView.findViewById(R.id.iv_icon);
            ll_commit = rootView.findViewById(R.id.ll_commit);
            tv_name = rootView.findViewById(R.id.tv_name);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_commit = rootView.findViewById(R.id.tv_commit);
            tv_context = rootView.findViewById(R.id.tv_context);
            bottom_comment_edt = rootView.findViewById(R.id.bottom_comment_edt);
            locationLayout = rootView.findViewById(R.id.locationLayout);
            addressName = rootView.findViewById(R.id.addressName);

        }
    }

}

/*
 * Shows a team's live map and the team's chat on one screen, and the title bar's right button
 * switches between the two panels. After the member list first loads, three timers start. Each
 * second, one sends the user's stored coordinates and another reads every member's position and
 * redraws the markers. Every 15 seconds, the third lets the camera follow the user's own marker
 * again after a map touch stopped it. Chat history comes over HTTP, while live frames travel over
 * an OkSocket connection with a 5-byte length header: incoming frames reach the list as MsgEvent
 * through EventBus, and outgoing text or recorded clips arrive as MessageInfo events.
 */
package com.dradetra.caruser.activity.obd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.msg.FullImageActivity;
import com.dradetra.caruser.adapter.msg.ChatAdapter;
import com.dradetra.caruser.adapter.msg.CommonFragmentPagerAdapter;
import com.dradetra.caruser.adapter.obd.TeamUserListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.msg.FullImageInfo;
import com.dradetra.caruser.bean.msg.Link;
import com.dradetra.caruser.bean.msg.MessageInfo;
import com.dradetra.caruser.bean.msg.MsgBean;
import com.dradetra.caruser.bean.msg.MsgContent;
import com.dradetra.caruser.bean.msg.MsgListBean;
import com.dradetra.caruser.bean.msg.MsgLogin;
import com.dradetra.caruser.bean.msg.MsgLogout;
import com.dradetra.caruser.bean.obd.TeamUserListBean;
import com.dradetra.caruser.bean.obd.YueJiaPositionListBean;
import com.dradetra.caruser.bean.other.UpVoiceResponseBean;
import com.dradetra.caruser.event.MsgEvent;
import com.dradetra.caruser.fragment.msg.ChatEmotionFragment;
import com.dradetra.caruser.fragment.msg.ChatFunctionFragment;
import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.msgwidget.ChatContextMenu;
import com.dradetra.caruser.msgwidget.EmotionInputDetector;
import com.dradetra.caruser.msgwidget.NoScrollViewPager;
import com.dradetra.caruser.msgwidget.StateButton;
import com.dradetra.caruser.utils.BodyCallback;
import com.dradetra.caruser.utils.CookieJarImpl;
import com.dradetra.caruser.utils.DataConvert;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SPCookieStore;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;
import com.dradetra.caruser.utils.msg.AudioRecorderUtils;
import com.dradetra.caruser.utils.msg.GlobalOnItemClickManagerUtils;
import com.dradetra.caruser.utils.msg.MediaManager;
import com.dradetra.caruser.utils.msg.MessageCenter;
import com.dradetra.caruser.utils.msg.PopupWindowFactory;
import com.dradetra.caruser.utils.msg.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the click listener for the title bar's back arrow and right-hand button, whose
 * meaning depends on which panel is showing.
 */
public class TeamMsgActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set to this activity in onCreate and used wherever a Context is needed, including dialogs,
     * toasts and inflating marker layouts.
     */
    private Context context;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView title;
    /**
     * OkSocket connection created in onCreate; the reader protocol and the receiver are set on it
     * before connect(), and onDestroy sends the logout frame through it before disconnecting.
     */
    private IConnectionManager manager;
    private RelativeLayout msg_layout,map_layout;
    private RecyclerView rv;
    /**
     * isShowMsg is true while the chat panel replaces the map; isTeamBoss is worked out each time
     * the chat panel opens and picks between the disband and the quit dialog.
     */
    private boolean isShowMsg=false,isTeamBoss=false;
    /**
     * Creator's user id from the member list; it stays -1 until getDataList succeeds, so until
     * then no stored user id matches it and the right button offers quitting.
     */
    private int teamBossId=-1;

    private TextView rightText;
    private TextView tellBtn;
    private PopupWindowFactory mVoicePop,mVoiceTooShortPop;
    /**
     * Time of the last ACTION_DOWN on the talk button; being static, it is shared by every
     * instance of this activity.
     */
    private static long startTime;
    /**
     * A release sooner than MIN_INTERVAL_TIME milliseconds after the press cancels the recording
     * and flashes the too-short popup instead.
     */
    private int MIN_INTERVAL_TIME = 1000;
    private int MAX_INTERVAL_TIME = 60000;
    private AudioRecorderUtils mAudioRecorderUtils;
    private TextView mPopVoiceText;
    private ImageView mVoiceImageView;

    /**
     * animationRes holds the animated drawable and res the still icon for the voice bubble now
     * playing; res is put back on animView when playback ends or another bubble is tapped.
     */
    int animationRes = 0;
    int res = 0;
    AnimationDrawable animationDrawable = null;
    /**
     * Image view of the voice bubble whose animation is running, or null when none is.
     */
    private ImageView animView;

    private ChatEmotionFragment chatEmotionFragment;
    private ChatFunctionFragment chatFunctionFragment;
    private ArrayList<Fragment> fragments;
    private CommonFragmentPagerAdapter adapter;

    private EmotionInputDetector mDetector;

    ImageView emotionVoice, emotionAdd, emotionButton;

    EditText editText;

    RelativeLayout emotionLayout;


    StateButton emotionSend;

    RecyclerView chatList;

    NoScrollViewPager viewpager;

    TextView voiceText;

    /**
     * Backing list of chat rows: LoadData assigns it, getMsgList rebuilds it from history, and
     * both EventBus handlers append to it, while itemClickListener indexes it by row position.
     */
    private List<MessageInfo> messageInfos;
    private ChatAdapter chatAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * timer drives the position upload, timer2 the position read and timer3 the re-enabling of
     * camera follow; onDestroy cancels all three.
     */
    private Timer timer=new Timer();
    private Timer timer2=new Timer();
    private Timer timer3=new Timer();
    /**
     * Guards the schedule calls in getDataList, which runs on every onResume; a TimerTask can be
     * scheduled only once, and a second schedule would throw IllegalStateException.
     */
    private boolean timersStarted = false;
    /**
     * The signed-in user's own entry in the member list, matched by stored user id; text and voice
     * sends need its avatar and nickname, and while it is null they are skipped with a toast.
     */
    private TeamUserListBean.UserListBean currentUser;
    /**
     * updateCenter means the camera may follow the user's own marker.
     */
    private boolean locationGranted = false,updateCenter=true;

    /**
     * Created during construction on the main thread, so the Timer's background thread hands each
     * tick over here before any network or map work runs.
     */
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Nothing is sent until location permission has been granted. The timer keeps
                    // firing either way.
                    if (locationGranted) {
                        userLocationUpdate();
                    }
                    break;
            }
            super.handleMessage(message);
        }
    };

    /**
     * Takes timer2's ticks on the main thread and starts a read of all member positions, again
     * only after location permission is granted.
     */
    final Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 2:
                    if (locationGranted) {
                        userLocationRead();
                    }
                    break;
            }
            super.handleMessage(message);
        }
    };

    /**
     * Takes timer3's ticks and turns camera follow back on, undoing the map touch listener that
     * sets updateCenter to false.
     */
    final Handler handler3 = new Handler(){
        @Override
        public void handleMessage(Message message) {
            switch (message.what){
                case 3:
                    updateCenter=true;
                    break;
            }
            super.handleMessage(message);
        }

    };

    /**
     * Runs on the Timer thread and only posts message 1, leaving the actual work to handler.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Posts message 2 to handler2 on each run of timer2.
     */
    TimerTask timerTask2 = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 2;
            handler2.sendMessage(message);
        }
    };

    /**
     * Posts message 3 to handler3; it is scheduled with a 15000 ms period, unlike the other two
     * tasks.
     */
    TimerTask timerTask3 = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 3;
            handler3.sendMessage(message);
        }
    };

    /**
     * Team id from the launching intent, -1 when the extra is absent; it goes with every team
     * request and, as text, into each chat frame.
     */
    private int teamId;

    /**
     * Latest member positions from userLocationRead; replaced only when the server returns a
     * non-empty list.
     */
    private List<YueJiaPositionListBean.PositionListBean> positionListBeans;

    /**
     * Sends the last coordinates stored in shared preferences, read as text with an empty default,
     * along with user id, token and team id. The reply is only logged, so a failed update simply
     * waits for the next tick.
     */
    private void userLocationUpdate(){
        Map map = new HashMap();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        String spSaveLatStr = SpUtil.spGet(TeamMsgActivity.this, "qtyc_car_life", "spSaveLat", "");
        String spSaveLonStr = SpUtil.spGet(TeamMsgActivity.this, "qtyc_car_life", "spSaveLon", "");
        map.put("longitude", spSaveLonStr);
        map.put("latitude", spSaveLatStr);
        map.put("teamId", teamId);

        NetApi.qtyc_UserLocationUpdate(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("每1秒钟更新用户实时位置", result);
                Gson gson = new Gson();
                NetRequestCurrencyResponseBean responseBean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = responseBean.getRespCode();
                // A missing code becomes an empty string, so the equals check below cannot hit
                // null and falls to the failure branch.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {

                    Log.e("tag", "---每1秒钟更新用户实时位置成功--");


                } else {
                    Log.e("tag", "---每1秒钟更新用户实时位置失败--" + responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("每1秒钟更新用户实时位置err", errorMsg);
            }
        }));

    }

    /**
     * Fetches every member's position for the team and redraws all markers from it; handler2 calls
     * it about once a second.
     */
    private void userLocationRead(){
        Map map = new HashMap();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        map.put("teamId", teamId);

        NetApi.qtyc_UserLocationRead(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("每1秒钟读取队伍中所有用户的位置", result);
                // Replies can arrive after onDestroy has set mMapView to null; returning here
                // keeps them away from the destroyed map.
                if (mMapView == null) return;
                Gson gson = new Gson();
                YueJiaPositionListBean positionListBean = gson.fromJson(result, YueJiaPositionListBean.class);
                String respCode = positionListBean.getRespCode();
                if (respCode.equals("0")) {
                    positionListBeans = positionListBean.getData();
                    // The map is cleared only when a non-empty list arrives, so an empty or null
                    // list keeps the previous markers. clear() removes every overlay, so the start
                    // and stop markers are put back from the team's route after it.
                    if (positionListBeans!=null&&!positionListBeans.isEmpty()){
                        mBaiduMap.clear();
                        // The route end points are parsed from the intent text on every redraw, so
                        // those extras must hold numeric strings.
                        addStartMarker(Double.parseDouble(startLatitude), Double.parseDouble(startLongitude));
                        addStopMarker(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude));
                        // Each member gets its own marker, and addMarker may also move the camera
                        // when the entry belongs to the current user.
                        for (int i=0;i<positionListBeans.size();i++){
                            addMarker(positionListBeans.get(i));
                        }

                    }
                } else {
                    Log.e("tag", "---每1秒钟读取队伍中所有用户的位置失败--" + positionListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("每1秒钟读取队伍中所有用户的位置err", errorMsg);
            }
        }));
    }

    private String deviceNo;

    /**
     * Route start and end coordinates kept as text from the intent and parsed into doubles each
     * time the markers are redrawn.
     */
    private String startLatitude, startLongitude, endLatitude, endLongitude;


    /**
     * Adds the start icon at the given point; every BaiduMap.clear() removes it, so
     * userLocationRead adds it again after clearing.
     */
    public void addStartMarker(double startLatitude, double startLongitude) {
        LatLng point = new LatLng(startLatitude, startLongitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_start_yuejia);
        //构建MarkerOption，用于在地图上添加标记
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加标记
        mBaiduMap.addOverlay(option);
    }

    /**
     * Counterpart of addStartMarker for the route's end point, with the same clear-and-re-add
     * lifetime.
     */
    public void addStopMarker(double endLatitude, double endLongitude) {
        LatLng point = new LatLng(endLatitude, endLongitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_stop_yuejia);
        //构建MarkerOption，用于在地图上添加标记
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加标记
        mBaiduMap.addOverlay(option);
    }

    /**
     * Draws one member as a marker whose icon is a rendered layout showing car number and
     * nickname, with a different image for online and offline members.
     */
    public void addMarker(YueJiaPositionListBean.PositionListBean positionListBean) {
        LatLng point = new LatLng(Double.parseDouble(positionListBean.getLatitude()), Double.parseDouble(positionListBean.getLongitude()));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.item_yuejia_marker, null);
        //设置layout里控件图片和文本
        TextView carNo, nickName;
        ImageView image;
        carNo = (TextView) layout.findViewById(R.id.carNo);
        nickName = (TextView) layout.findViewById(R.id.nickName);
        image = (ImageView) layout.findViewById(R.id.image);

        carNo.setText(positionListBean.getCarNo());
        nickName.setText(positionListBean.getNickName());
        // Only the value 1 counts as online; 0 or any other code takes the second icon.
        if (positionListBean.getIsOnline() == 1) {
            image.setImageResource(R.mipmap.icon_yuejia1);
        } else {
            image.setImageResource(R.mipmap.icon_yuejia2);
        }

        //生成marker图片
        Bitmap bitmap = getBitmapFromView(layout);

        //往地图上添加marker
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        //构建MarkerOption，用于在地图上添加标记
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmapDescriptor);
        //在地图上添加标记
        Bundle carInfo = new Bundle();
        // addOverlay returns the created overlay, which is cast to Marker so an empty Bundle can
        // be attached as its extra info.
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        marker.setExtraInfo(carInfo);

        // The camera follows only the current user's marker, found by comparing the stored user id
        // with the entry's id as text, and only while updateCenter is true; on each matching
        // refresh, about once a second, it animates to that point at zoom 15.
        if (SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", "").equals("" + positionListBean.getUserId())&&updateCenter) {
            LatLng ll = new LatLng(Double.parseDouble(positionListBean.getLatitude()), Double.parseDouble(positionListBean.getLongitude()));
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(15.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }


    }

    //将布局转换为bitmap
    private Bitmap getBitmapFromView(View view) {
        // Drops any cached bitmap so the drawing cache below is rebuilt from the view's current
        // content.
        view.destroyDrawingCache();
        // UNSPECIFIED with size 0 lets the view take its natural wrap size, which the layout call
        // then uses as its bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        // A fresh view is inflated for every marker, so the drawing cache is read once and handed
        // straight to BitmapDescriptorFactory.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Builds the screen in a fixed order: intent data, map and voice views, chat views, EventBus
     * registration, chat widgets, then the socket, permissions and the map touch listener.
     * findViewByIds must run before initWidget, which binds those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_msg);
        context=this;
        fullScreen((Activity) context);

        // The title comes from the pageTitle extra, or is empty when that extra is missing.
        intentPreviousPage=getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)){pageTitle="";}

        title = (TextView) findViewById(R.id.layout_title_title);
        tellBtn = (TextView)findViewById(R.id.tellBtn);
        title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.layout_title_function4_text);
        rightText.setText("消息");
        rightText.setTextColor(getResources().getColor(R.color.text2));

        // initData runs first so teamId and the route points are set before anything reads them;
        // initView relies on tellBtn, found just above.
        initData();
        initView();

        findViewByIds();

        // Registered before the socket connects, so frames read from it can already be delivered
        // as MsgEvent.
        EventBus.getDefault().register(this);
        initWidget();
        handleIncomeAction();

        // Host and port come from AppConfig; the port text must parse as an int, or onCreate
        // throws NumberFormatException.
        manager=OkSocket.open(new ConnectionInfo(AppConfig.get("chat.host"), Integer.parseInt(AppConfig.get("chat.port"))));

        // The builder starts from the manager's current options so that only the reader protocol
        // changes; the old options also supply the read size limit used below.
        OkSocketOptions okSocketOptions_old=manager.getOption();
        OkSocketOptions.Builder builder=new OkSocketOptions.Builder(okSocketOptions_old);
        builder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                //固定5字节的协议头
                return 5;
            }

            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                String headerStr= DataConvert.toHexString(header);
                //首字节之后为整个数据包长度(十六进制,含协议头)
                Log.e("tag","------header---"+headerStr);
                // With two hex characters per byte, a header 01 00 00 00 1E becomes "010000001E";
                // dropping the first two characters leaves 0x1E = 30 total bytes, so the body is
                // 30 - 5 = 25 bytes.
                long bodyLength=Long.parseLong(headerStr.substring(2,headerStr.length()),16)-5;
                long maxBodyLength=okSocketOptions_old.getMaxReadDataMB()*1024L*1024L;
                // -1 is returned for a negative length, one over the configured maximum read size
                // in megabytes, or one too large for an int, before the cast below could truncate
                // it.
                if (bodyLength<0||bodyLength>maxBodyLength||bodyLength>Integer.MAX_VALUE){
                    return -1;
                }
                return (int) bodyLength;
            }
        });
        // Applied before connect() so the very first frame is already split with this header rule.
        manager.option(builder.build());

        // The receiver is attached before connect() so onSocketConnectionSuccess, and the login
        // frame it sends, cannot be missed.
        manager.registerReceiver(socketActionAdapter);
        manager.connect();

        dynamicGetsPermissions();
        // Any touch on the map stops the camera from following the user's marker until timer3 next
        // sets updateCenter back to true, at most 15 seconds later once the timers run.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
                                            @Override
                                            public void onTouch(MotionEvent motionEvent) {
                                                updateCenter=false;
                                            }
                                        }
        );

    }

    /**
     * CheckResult is suppressed because the subscription returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private void dynamicGetsPermissions(){
        // RxPermissions emits true only when both permissions are granted. On denial the dialog's
        // positive button asks again, and locationGranted stays false, so both location polls stay
        // idle.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isSuc) throws Exception {
                if (isSuc){
                    locationGranted = true;
                } else {
                    locationGranted = false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("请开启定位权限，关闭定位权限，您将不能同队伍成员共享位置信息！");
                    builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Each press of the positive button starts a new permission request,
                            // so the dialog can come back for as long as the user keeps denying.
                            dynamicGetsPermissions();
                        }
                    });
                    builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(true).create().show();
                }
            }
        });
    }


    /**
     * Loads the team's chat history and rebuilds messageInfos from it; an empty or missing list
     * leaves the current rows as they are.
     */
    private void getMsgList(){
        Map map = new HashMap();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        map.put("teamId", teamId);
        // The same fixed endTime string goes with every history request.
        map.put("endTime", "2020-03-01 00:00:00:000");

        NetApi.qtyc_TeamChatRecord(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("队伍聊天记录", result);
                Gson gson=new Gson();
                MsgListBean msgListBean=gson.fromJson(result,MsgListBean.class);
                String respCode = msgListBean.getRespCode();
                if (respCode.equals("0")) {
                    List<MsgListBean.ChatRecordBean> list=msgListBean.getChatRecordList();
                    if (list!=null&&!list.isEmpty()){
                        messageInfos.clear();
                        for (int i=0;i<list.size();i++){
                            MessageInfo messageInfo=new MessageInfo();
                            // Type "1" is text; any other type is taken as a voice clip whose
                            // content is stored as the file path that playback later uses.
                            if (list.get(i).getType().equals("1")) {
                                messageInfo.setContent(list.get(i).getContent());
                                messageInfo.setFileType("text");
                            } else {
                                messageInfo.setFilepath(list.get(i).getContent());
                                if (!TextUtils.isEmpty(list.get(i).getSecond())){
                                    // Seconds become milliseconds, so "4" gives 4000; when the
                                    // field is empty, 3000 ms is used instead.
                                    int time=Integer.parseInt(list.get(i).getSecond())*1000;
                                    messageInfo.setVoiceTime(time);
                                } else {
                                    messageInfo.setVoiceTime(3000);
                                }

                                messageInfo.setFileType("voice");
                            }
                            messageInfo.setHeader(list.get(i).getAvatar());
                            // Records sent from the stored user id get type 2 and all others type
                            // 1; onVoiceClick later picks the right-side or left-side animation
                            // from this value.
                            if (SpUtil.spGet(context,"qtyc_car_life","spSaveUserId","").equals(""+list.get(i).getSendUserId())){
                                messageInfo.setType(2);
                            } else {
                                messageInfo.setType(1);
                            }
                            // History rows are shown as already sent, state 5, the same value
                            // MessageEventBus sets after its delay.
                            messageInfo.setSendState(5);
                            messageInfo.setTime(list.get(i).getSendTime());
                            messageInfos.add(messageInfo);
                        }
                        chatAdapter.notifyDataSetChanged();
                        // Scrolls to the newest row, which is the last one added.
                        chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                }else{
                    NetTipUtil.showShort(context,msgListBean.getRespCode(),msgListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("队伍聊天记录err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));


    }

    /**
     * Reads the route points, series number and team id from the launching intent; string extras
     * are null when missing, and teamId falls back to -1.
     */
    private void initData(){
        startLatitude = getIntent().getStringExtra("startLatitude");
        startLongitude = getIntent().getStringExtra("startLongitude");
        endLongitude = getIntent().getStringExtra("endLongitude");
        endLatitude = getIntent().getStringExtra("endLatitude");
        deviceNo = getIntent().getStringExtra("seriesNo");
        teamId=getIntent().getIntExtra("teamId",-1);
    }
    /**
     * Sets up the status bar, the member strip, the map, the recording popups and the
     * press-to-talk gesture on tellBtn.
     */
    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);
        map_layout = (RelativeLayout) findViewById(R.id.map_layout);
        msg_layout = (RelativeLayout) findViewById(R.id.msg_layout);
        rv = (RecyclerView) findViewById(R.id.rv);
        // Horizontal member strip with scrolling turned off through NoScrollLinearLayoutManager.
        NoScrollLinearLayoutManager manager=new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        //录音弹窗
        View layout1 = View.inflate(context, R.layout.layout_microphone, null);
        // Popup shown while recording; the recorder listener and the touch handler below update
        // its icon and texts.
        mVoicePop = new PopupWindowFactory(context, layout1);

        View layout2 = View.inflate(context, R.layout.layout_too_short, null);
        mVoiceTooShortPop = new PopupWindowFactory(context, layout2);

        mAudioRecorderUtils=new AudioRecorderUtils();
        mVoiceImageView=(ImageView)layout1.findViewById(R.id.iv_recording_icon);
        TextView mTextView=(TextView)layout1.findViewById(R.id.tv_recording_time);
        mPopVoiceText=(TextView)layout1.findViewById(R.id.tv_recording_text);

        mAudioRecorderUtils.setOnAudioStatusUpdateListener(new AudioRecorderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // Maps loudness to a drawable level within the usual 0 to 10000 range: 50 dB gives
                // 3000 + 6000 * 50 / 100 = 6000, and 100 dB gives 9000.
                mVoiceImageView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
                mTextView.setText(Utils.long2String(time));
            }

            // The finished clip is posted as a MessageInfo of type voice, which MessageEventBus
            // picks up to upload and show.
            @Override
            public void onStop(long time, String featurePath) {
                mTextView.setText(Utils.long2String(0));
                //回调
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setFileType("voice");
                messageInfo.setFilepath(featurePath);
                messageInfo.setVoiceTime(time);
                messageInfo.setTime(Method.getMsgTime());
                EventBus.getDefault().post(messageInfo);
            }

            @Override
            public void onError() {

            }
        });
        // The button's tag tracks the gesture: "1" while recording normally, "2" once the finger
        // is in the cancel zone, and "3" after release; ACTION_UP reads it to decide whether to
        // cancel.
        tellBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int x = (int) motionEvent.getX();
                int y = (int)motionEvent.getY();
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startTime=System.currentTimeMillis();
                        mVoicePop.showAtLocation(view, Gravity.CENTER,0,0);
                        tellBtn.setText("松开结束");
                        mVoiceImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.record_microphone));
                        mPopVoiceText.setText("手指上滑，取消发送");
                        tellBtn.setTag("1");
                        mAudioRecorderUtils.startRecord(context);
                        break;
                    case MotionEvent.ACTION_UP:
                        mVoicePop.dismiss();
                        // A release after sliding into the cancel zone discards the clip whatever
                        // its length.
                        if (tellBtn.getTag().equals("2")) {
                            mAudioRecorderUtils.cancelRecord();
                        } else {
                            // A release within MIN_INTERVAL_TIME of the press, for example 700 ms
                            // after ACTION_DOWN, cancels the clip and shows the too-short popup
                            // for 500 ms.
                            if(System.currentTimeMillis()-startTime<MIN_INTERVAL_TIME){
                                mVoiceTooShortPop.showAtLocation(view, Gravity.CENTER,0,0);
                                mAudioRecorderUtils.cancelRecord();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVoiceTooShortPop.dismiss();
                                    }
                                }, 500);
                            }else {
                                // Only a release at or after the minimum length stops the recorder
                                // and keeps the clip.
                                mAudioRecorderUtils.stopRecord();
                            }
                        }
                        tellBtn.setText("按住说话");
                        tellBtn.setTag("3");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (wantToCancel(x, y)) {
                            tellBtn.setText("松开结束");
                            mPopVoiceText.setText("松开手指，取消发送");
                            mVoiceImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_volume_cancel));
                            tellBtn.setTag("2");
                        } else {
                            tellBtn.setText("松开结束");
                            mPopVoiceText.setText("手指上滑，取消发送");
                            tellBtn.setTag("1");
                        }
                        break;
                    default:
                        break;
                }
                // Returning true keeps the button receiving MOVE and UP events for the whole
                // gesture.
                return true;
            }
        });

    }

    /**
     * Reports a cancel when the touch leaves the button sideways or goes more than 50 px above or
     * below it; coordinates are relative to the button, so y = -60 cancels while y = -40 does not.
     */
    private boolean wantToCancel(int x, int y) {

        if (x < 0 || x > tellBtn.getWidth()) {
            return true;
        }

        if (y < -50 || y > tellBtn.getHeight()+50) {
            return true;
        }

        return false;
    }

    /**
     * Looks up the chat views that initWidget binds to the input detector and the chat list; it
     * must run before initWidget.
     */
    private void findViewByIds() {
        chatList = (RecyclerView) findViewById(R.id.chat_list);
        emotionVoice = (ImageView) findViewById(R.id.emotion_voice);
        editText = (EditText) findViewById(R.id.edit_text);
        voiceText = (TextView) findViewById(R.id.voice_text);
        emotionButton = (ImageView) findViewById(R.id.emotion_button);
        emotionAdd = (ImageView) findViewById(R.id.emotion_add);
        emotionSend = (StateButton) findViewById(R.id.emotion_send);
        emotionLayout = (RelativeLayout) findViewById(R.id.emotion_layout);
        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
    }

    /**
     * Passes the launching intent's extras and type to MessageCenter; an intent with no extras is
     * ignored.
     */
    private void handleIncomeAction() {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        String type = getIntent().getType();

        MessageCenter.handleIncoming(bundle,type,this);
    }

    /**
     * Builds the emotion and function pages, binds the input detector to the chat views, attaches
     * the chat adapter and loads the initial rows.
     */
    private void initWidget() {
        fragments = new ArrayList<>();
        chatEmotionFragment = new ChatEmotionFragment();
        fragments.add(chatEmotionFragment);
        chatFunctionFragment = new ChatFunctionFragment();
        fragments.add(chatFunctionFragment);

        adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);

        // Binds every input control and the content list to one EmotionInputDetector, which
        // onBackPressed and the drag handler below also call.
        mDetector = EmotionInputDetector.with(this)
                .setEmotionView(emotionLayout)
                .setViewPager(viewpager)
                .bindToContent(chatList)
                .bindToEditText(editText)
                .bindToEmotionButton(emotionButton)
                .bindToAddButton(emotionAdd)
                .bindToSendButton(emotionSend)
                .bindToVoiceButton(emotionVoice)
                .bindToVoiceText(voiceText)
                .build();

        GlobalOnItemClickManagerUtils globalOnItemClickListener = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickListener.attachToEditText(editText);

        // The adapter is created before LoadData assigns messageInfos; LoadData then hands its
        // entries to the adapter through addAll.
        chatAdapter = new ChatAdapter(messageInfos);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(chatAdapter);
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, pending work on the adapter's handler is dropped and the
                // list redrawn; when a drag starts, the same work is dropped and both the emotion
                // panel and the keyboard are hidden.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        chatAdapter.notifyDataSetChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        mDetector.hideEmotionLayout(false);
                        mDetector.hideSoftInput();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        chatAdapter.addItemClickListener(itemClickListener);
        LoadData();
    }

    /**
     * Starts messageInfos as an empty list and passes it to the adapter; later code appends to
     * messageInfos and notifies the adapter by position.
     */
    private void LoadData() {
        //加载初始化数据

        messageInfos = new ArrayList<>();

        chatAdapter.addAll(messageInfos);
        chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * Handles socket frames on the main thread: the JSON body becomes a row of type 1, text when
     * messageType is "1" and voice for any other type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MsgEvent msgBean) {
        Gson gson=new Gson();
        MsgBean msg=gson.fromJson(msgBean.getMessage(),MsgBean.class);

        if (msg!=null){
            MessageInfo messageInfo = new MessageInfo();
            if (msg.getMessageType().equals("1")){
                messageInfo.setContent(msg.getContent());
                messageInfo.setFileType("text");
            }else {
                messageInfo.setFilepath(msg.getContent());
                // For voice frames the second field is required, so "6" becomes 6000 ms; unlike
                // history, no default applies here.
                int time=Integer.parseInt(msg.getSecond())*1000;
                messageInfo.setVoiceTime(time);
                messageInfo.setFileType("voice");
            }
            messageInfo.setHeader(msg.getUserIcon());
            messageInfo.setType(1);
            messageInfo.setTime(msg.getCreatTime());


            messageInfos.add(messageInfo);
            // Only the new last position is notified, so existing rows are not rebound.
            chatAdapter.notifyItemInserted(messageInfos.size() - 1);
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }

        // Voice frames, messageType "2", play right away while the map panel is showing, that is
        // while isShowMsg is false.
        if (!isShowMsg&&msg.getMessageType().equals("2")){
            MediaManager.playSound(msg.getContent(),new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        }
    }

    /**
     * Handles every MessageInfo posted on EventBus, such as the finished recording from initView's
     * listener: it sends the entry, then appends it as the user's own row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo msg) {
        if (msg.getFileType().equals("text")) {
            if (manager != null && currentUser!=null) {
                // Each frame carries the current time in milliseconds with the text "666"
                // appended, as the login and logout frames do.
                String time=System.currentTimeMillis()+"666";
                String avatar=currentUser.getAvatar();
                String nickName=currentUser.getNickName();
                String sendUserId=SpUtil.spGet(TeamMsgActivity.this, "qtyc_car_life", "spSaveUserId", "");
                String teamId2=""+teamId;
                String content=msg.getContent();
                String sendTime=Method.getMsgTime();
                // Text frames use type "1" and a seconds field of "0".
                manager.send(new MsgContent(time,avatar,nickName,"1",sendUserId,teamId2,content,sendTime,"0"));
            } else {
                Toast.makeText(getApplicationContext(),"服务器未连接",Toast.LENGTH_SHORT).show();
            }
        }

        if (msg.getFileType().equals("voice")) {
            // If Utils.formatTime returns more than two characters, the last two are dropped;
            // otherwise whole seconds are used, so 2500 ms gives "2".
            String second=Utils.formatTime(msg.getVoiceTime());
            if (second.length()>2){
                second=second.substring(0,second.length()-2);

            }else {
                second=""+(msg.getVoiceTime()/1000);
            }
            // The upload runs asynchronously; the socket frame for the clip is sent only from the
            // upload's success path in postVoice.
            sendVoice(second,new File(msg.getFilepath()));
        }

        // Every entry posted here, text or voice and whatever the send outcome, is added as the
        // user's own row, type 2, with an avatar only when currentUser is known.
        msg.setHeader(currentUser != null ? currentUser.getAvatar() : null);
        msg.setType(2);
        //发送中
        msg.setSendState(3);

        messageInfos.add(msg);
        chatAdapter.notifyItemInserted(messageInfos.size() - 1);
        chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        // The sending state 3 switches to sent state 5 after a fixed 500 ms, without waiting for
        // the socket or the upload to report back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //发送成功
                msg.setSendState(5);
                chatAdapter.notifyDataSetChanged();
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // Lets the input detector close its own panel first; the activity handles back only when
        // the detector did not.
        if (!mDetector.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Uploads the clip to the UserVoice path under the configured upload URL; an IOException while
     * setting up the upload shows a failure toast.
     */
    private void sendVoice(String second,File file) {
        try {
            postVoice(second,AppConfig.get("upload.url") + "UserVoice", file);
        } catch (IOException e) {
            ToastUtil.showShort(context, "语音上传失败");
            e.printStackTrace();
        }
    }

    /**
     * Posts the file as multipart form field "file" with an MP3 media type; a valid reply then
     * sends a type "2" socket frame whose content is the returned URL and whose last field is
     * second.
     */
    public void postVoice(String second,String url, File file) throws IOException {
        MediaType MEDIA_TYPE_MP3 = MediaType.parse("audio/mp3");


        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MP3, file);

        RequestBody requestBody2;
        requestBody2 = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "userId" + ".mp3", requestBody)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody2)
                .build();

        // Builds a new client for each upload, with 100 s connect and 150 s write timeouts and
        // cookies kept through CookieJarImpl backed by SPCookieStore.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .cookieJar(new CookieJarImpl(new SPCookieStore(this)))
                .build();

        okHttpClient.newCall(request).enqueue(new BodyCallback() {
            @Override
            public void onBody(Call call, final String result) {
                LogUtils.print_e("语音上传 ", result);
                // Parsing and toasts are moved to the UI thread, since the HTTP callback may
                // arrive on a worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            UpVoiceResponseBean bean = gson.fromJson(result, UpVoiceResponseBean.class);
                            String respCode = bean.getRespCode();
                            if (TextUtils.isEmpty(respCode)) {
                                respCode = "";
                            }

                            // Only code "0" with a non-empty voiceUrl sends the frame; "0" without
                            // a URL and "400" both show an upload failure, and any other code goes
                            // to NetTipUtil.
                            if (respCode.equals("0")) {
                                String path = bean.getVoiceUrl();
                                if (TextUtils.isEmpty(path)) {
                                    ToastUtil.showShort(context, "语音上传失败");
                                } else {
                                    if (manager != null && currentUser!=null) {
                                        String time=System.currentTimeMillis()+"666";
                                        String avatar=currentUser.getAvatar();
                                        String nickName=currentUser.getNickName();
                                        String sendUserId=SpUtil.spGet(TeamMsgActivity.this, "qtyc_car_life", "spSaveUserId", "");
                                        String teamId2=""+teamId;
                                        String content=path;
                                        String sendTime=Method.getMsgTime();
                                        manager.send(new MsgContent(time,avatar,nickName,"2",sendUserId,teamId2,content,sendTime,second));
                                    } else {
                                        Toast.makeText(getApplicationContext(),"服务器未连接",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (respCode.equals("400")) {
                                ToastUtil.showShort(context, "语音上传失败");
                            } else {
                                NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showShort(context, "数据获取异常");
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context, "视频上传失败");
                    }
                });
            }
        });
    }

    /**
     * Loads the team's members, records the creator id and the user's own entry, and fills the
     * member strip. On the first non-empty result it starts all three timers after a 1 s delay,
     * the first two with a 1 s period and the third with 15 s.
     */
    private void getDataList(){
        //联系人列表

        Map map = new HashMap();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        map.put("teamId", teamId);

        NetApi.qtyc_UserListFromTeam(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("队伍成员列表", result);
                Gson gson = new Gson();
                TeamUserListBean bean = gson.fromJson(result, TeamUserListBean.class);
                String respCode = bean.getRespCode();
                if (respCode.equals("0")) {
                    teamBossId=bean.getCreateTeamUserId();
                    List<TeamUserListBean.UserListBean> list = bean.getUserList();
                    if (list!=null&&!list.isEmpty()){
                        rvSetAdapter(list);
                        String myId=SpUtil.spGet(TeamMsgActivity.this, "qtyc_car_life", "spSaveUserId", "");
                        for (int i=0;i<list.size();i++){
                            // Ids are compared as text; if several entries match, the last one
                            // wins.
                            if (myId.equals(""+list.get(i).getUserId())){
                                currentUser=list.get(i);
                            }
                        }

                        //定时任务只能启动一次
                        if (!timersStarted) {
                            timersStarted = true;
                            timer.schedule(timerTask, 1000, 1000);
                            timer2.schedule(timerTask2, 1000, 1000);
                            timer3.schedule(timerTask3, 1000, 15000);
                        }
                    }
                } else {
                    ToastUtil.showShort(TeamMsgActivity.this,"获取成员列表失败");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("队伍成员列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Disbands the team on the server and finishes the screen on success, which leads to
     * onDestroy's offline report and socket logout.
     */
    private void deleteTeam(){
        Map map = new HashMap();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        map.put("teamId", teamId);
        NetApi.qtyc_DeleteTeam(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("解散队伍", result);
                Gson gson = new Gson();
                NetRequestCurrencyResponseBean bean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {
                    ToastUtil.showShort(TeamMsgActivity.this, "解散队伍成功");
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("解散队伍err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Same flow as deleteTeam, except that the user leaves the team instead of disbanding it.
     */
    private void quitTeam(){
        Map map = new HashMap();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        map.put("teamId", teamId);
        NetApi.qtyc_LogOutTeam(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("退出队伍", result);
                Gson gson = new Gson();
                NetRequestCurrencyResponseBean bean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {
                    ToastUtil.showShort(TeamMsgActivity.this, "退出队伍成功");
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("退出队伍err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Back first returns from the chat panel to the map, resetting title, button text and colour,
     * and only on the map does it close the screen; returning true consumes the key in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isShowMsg) {
                title.setText("我的队伍");
                findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
                rightText.setText("消息");
                rightText.setTextColor(getResources().getColor(R.color.text2));
                map_layout.setVisibility(View.VISIBLE);
                msg_layout.setVisibility(View.GONE);
                isShowMsg=false;
            } else {
                finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The back arrow follows the same two-step rule as the back key. The right button opens the
     * chat panel from the map, and inside the chat panel it asks to disband or to quit depending
     * on isTeamBoss.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_title_return) {//返回

            if (isShowMsg) {
                title.setText("我的队伍");
                findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
                rightText.setText("消息");
                rightText.setTextColor(getResources().getColor(R.color.text2));
                map_layout.setVisibility(View.VISIBLE);
                msg_layout.setVisibility(View.GONE);
                isShowMsg=false;
            } else {
                finish();
            }

        } else if (id == R.id.layout_title_function4) {

            // isTeamBoss was set when this panel opened, so the dialog matches the label shown on
            // the button.
            if (isShowMsg) {
                if (isTeamBoss){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("是否解散队伍？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            deleteTeam();
                        }
                    });
                    builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(true).create().show();
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("是否退出队伍？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            quitTeam();
                        }
                    });
                    builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(true).create().show();
                }


            } else {
                title.setText("队内消息");
                // The creator check compares the stored user id with teamBossId as text; while
                // teamBossId is still -1, no id matches and quitting is offered.
                if (SpUtil.spGet(context,"qtyc_car_life","spSaveUserId","").equals(""+teamBossId)){
                    rightText.setText("解散队伍");
                    rightText.setTextColor(getResources().getColor(R.color.projectBlue));
                    isTeamBoss=true;
                }else {
                    rightText.setText("退出队伍");
                    rightText.setTextColor(getResources().getColor(R.color.projectBlue));
                    isTeamBoss=false;
                }

                map_layout.setVisibility(View.GONE);
                msg_layout.setVisibility(View.VISIBLE);
                isShowMsg=true;
            }

        }
    }

    /**
     * A new adapter is set on every successful member load, and its item clicks do nothing.
     */
    private void rvSetAdapter(List<TeamUserListBean.UserListBean> list) {

        TeamUserListRvAdapter adapter = new TeamUserListRvAdapter(context, list);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new TeamUserListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Members and history are fetched again on every resume, which is why getDataList guards its
     * timers; the MapView is given the resume and pause calls its lifecycle needs.
     */
    @Override
    protected void onResume() {

        super.onResume();
        getDataList();
        getMsgList();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Tells the server the user has left the team map; it is called from onDestroy, so its reply
     * may arrive after the screen is gone.
     */
    private void userLocationNotOnline(){
        Map map = new HashMap();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        map.put("teamId", teamId);

        NetApi.qtyc_UserLocationNotOnline(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("离开队伍地图页面更新状态下线", result);
                Gson gson = new Gson();
                NetRequestCurrencyResponseBean responseBean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {

                    Log.e("tag", "---离开队伍地图页面更新状态下线成功--");


                } else {
                    Log.e("tag", "---离开队伍地图页面更新状态下线失败--" + responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("离开队伍地图页面更新状态下线err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Teardown runs in order: report offline, stop the map, send the logout frame and disconnect,
     * unregister the socket receiver, null mMapView so late position replies return early, cancel
     * the timers, then leave EventBus.
     */
    @Override
    protected void onDestroy() {
        userLocationNotOnline();

        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        if (manager!=null) {
            String sendUserId=SpUtil.spGet(TeamMsgActivity.this, "qtyc_car_life", "spSaveUserId", "");
            String time=System.currentTimeMillis()+"666";
            manager.send(new MsgLogout(sendUserId,time));
            manager.disconnect();
            manager.unRegisterReceiver(socketActionAdapter);
        }
        mMapView = null;
        timer.cancel();
        timer2.cancel();
        timer3.cancel();
        super.onDestroy();

        EventBus.getDefault().removeStickyEvent(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Socket callbacks: a successful connect sends a login frame with the stored user id, and each
     * frame that is read is decoded to text and passed on.
     */
    private SocketActionAdapter socketActionAdapter=new SocketActionAdapter() {
        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            Log.e("tag","-----连接成功----");
            String sendUserId=SpUtil.spGet(TeamMsgActivity.this, "qtyc_car_life", "spSaveUserId", "");
            String time=System.currentTimeMillis()+"666";
            // A login frame goes out on every successful-connection callback, so each connection
            // is logged in.
            manager.send(new MsgLogin(sendUserId,time));
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            if (e != null) {
                Log.e("tag","-----异常断开(Disconnected with exception):" + e.getMessage());
            } else {
                Log.e("tag","-----正常断开(Disconnect Manually)");
            }
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            Log.e("tag","-----连接失败(Connecting Failed)");
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            Log.e("tag","-----onSocketReadResponse---"+DataConvert.toHexString(data.getBodyBytes()));
            Log.e("tag","---json---"+new String(data.getBodyBytes()));
            // The body bytes are decoded with the platform default charset; only frames containing
            // the text "content" are posted as MsgEvent, and all others are only logged.
            String data2=new String(data.getBodyBytes());

            if (data2.contains("content")){
                EventBus.getDefault().post(new MsgEvent(data2));
            }

        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            Log.e("tag","-----onSocketWriteResponse---");
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable pulseSend) {
            Log.e("tag","-----onPulseSend");
        }
    };

    /**
     * Chat row callbacks; each position indexes messageInfos, so the adapter's rows and this list
     * must stay in step.
     */
    private ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {

        @Override
        public void onHeaderClick(int position) {
        }

        // Posts the tapped view's screen position, size and image path as a sticky event before
        // starting FullImageActivity, so that screen can pick them up when it starts; 0, 0 turns
        // off the transition.
        @Override
        public void onImageClick(View view, int position) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            FullImageInfo fullImageInfo = new FullImageInfo();
            fullImageInfo.setLocationX(location[0]);
            fullImageInfo.setLocationY(location[1]);
            fullImageInfo.setWidth(view.getWidth());
            fullImageInfo.setHeight(view.getHeight());
            fullImageInfo.setImageUrl(messageInfos.get(position).getFilepath());
            EventBus.getDefault().postSticky(fullImageInfo);
            startActivity(new Intent(TeamMsgActivity.this, FullImageActivity.class));
            overridePendingTransition(0, 0);
        }

        @Override
        public void onVoiceClick(ImageView imageView, int position) {
            // Ends the previous bubble's animation by putting its still icon back before another
            // one starts.
            if (animView != null) {
                animView.setImageResource(res);
                animView = null;
            }
            // Received rows, type 1, use the left-side drawables and own rows, type 2, the
            // right-side ones; any other type keeps the previous choice.
            switch (messageInfos.get(position).getType()) {
                case 1:
                    animationRes = R.drawable.voice_left;
                    res = R.mipmap.icon_voice_left3;
                    break;
                case 2:
                    animationRes = R.drawable.voice_right;
                    res = R.mipmap.icon_voice_right3;
                    break;
            }
            animView = imageView;
            animView.setImageResource(animationRes);
            // The drawable just set must be an AnimationDrawable for this cast to succeed.
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            MediaManager.playSound(messageInfos.get(position).getFilepath(), new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion, the still icon goes back onto whichever view is animView at
                    // that moment.
                    animView.setImageResource(res);
                }
            });
        }

        @Override
        public void onFileClick(View view, int position) {
            // Opens the file with a VIEW intent through a FileProvider URI; from Android N on, the
            // read grant lets the receiving app open that content URI.
            MessageInfo messageInfo = messageInfos.get(position);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(messageInfo.getFilepath());
            Uri uri = FileProvider.getUriForFile(TeamMsgActivity.this, "com.chatui.fileprovider", file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, messageInfo.getMimeType());
            startActivity(intent);
        }

        @Override
        public void onLinkClick(View view, int position) {
            // The entry's object must be a Link for this cast to succeed.
            Uri uri = Uri.parse(((Link) messageInfos.get(position).getObject()).getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @Override
        public void onLongClickImage(View view, int position) {
            // Every long-press callback opens the same context menu for the entry, anchored to the
            // pressed view.
            ChatContextMenu menu = new ChatContextMenu(view.getContext(), messageInfos.get(position));
            menu.showOnAnchor(view, 1, 0);
        }

        @Override
        public void onLongClickText(View view, int position) {
            ChatContextMenu menu = new ChatContextMenu(view.getContext(), messageInfos.get(position));
            menu.showOnAnchor(view, 1, 0);
        }

        @Override
        public void onLongClickItem(View view, int position) {
            ChatContextMenu menu = new ChatContextMenu(view.getContext(), messageInfos.get(position));
            menu.showOnAnchor(view, 1, 0);
        }

        @Override
        public void onLongClickFile(View view, int position) {
            ChatContextMenu menu = new ChatContextMenu(view.getContext(), messageInfos.get(position));
            menu.showOnAnchor(view, 1, 0);
        }

        @Override
        public void onLongClickLink(View view, int position) {
            ChatContextMenu menu = new ChatContextMenu(view.getContext(), messageInfos.get(position));
            menu.showOnAnchor(view, 1, 0);
        }
    };


}

/*
 * Shows where the user's OBD device is on a Baidu map and refreshes that position every 10
 * seconds. On each resume it fetches the user's device list and picks the device flagged as
 * default, or else the first one. It logs that device in to the OBD service, then asks for its
 * latest position using the id and mds the login returned. Each position reply moves the single
 * marker, centres the map and starts a reverse geocode, whose callback shows an info window with
 * the car number and address. After the first position arrives, a Timer posts to a main-thread
 * Handler, which reruns the login-then-position chain for the stored deviceNo.
 */
package com.dradetra.caruser.activity.obd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.bean.obd.ObdDeviceListBean;
import com.dradetra.caruser.bean.obd.ObdGetPositionBean;
import com.dradetra.caruser.bean.obd.ObdLoginBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ObdMainActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    //百度地图
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Holds the last fetched device list. It is cleared and refilled on each successful list reply
     * and read only during that reply.
     */
    private List<ObdDeviceListBean.ObdListBean> dataList = new ArrayList<>();
    private GeoCoder geoCoder;// 搜索模块，处理地名解析
    /**
     * Coordinates from the latest position reply. They are written before the reverse geocode
     * starts and read again in its callback to place the info window.
     */
    private double lat, lng;
    /**
     * One Timer serves the whole activity. It is cancelled in onDestroy, which also ends the
     * polling task.
     */
    private Timer timer = new Timer();// 以下为定时器必备内容
    // 定时任务只能调度一次
    private boolean timerStarted;
    /**
     * Serial number of the selected device. It stays null until a list reply picks a device, and
     * both the timer relogins and the two feature buttons check it.
     */
    private String deviceNo;
    /**
     * Car number of the selected device, shown as the first line of the info window.
     */
    private String carNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd_main);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing title extra falls back to an empty string, so setText never gets null.
        pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }

    /**
     * Left empty; setup happens in initView and in the requests started from onResume.
     */
    private void initData() {

    }

    /**
     * Builds the map and the geocoder and wires the click listeners. It must run before onResume,
     * which uses mMapView, and before any position reply, which uses geoCoder.
     */
    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //使用普通地图模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        /**
         * 坐标转地址
         */
        // 实例化
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            // 反地址编码查询结果的回调,经纬度转地址
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A failed or empty lookup shows no window, so the marker stays without a label.
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 详情地址获取失败
                } else {

                    Log.e("tag", "-------addressDetail-----" + result.toString());
                    //泡泡
                    Button button = new Button(context);
                    button.setBackgroundResource(R.mipmap.popup);
                    // The window text has three lines: the car number, the formatted address and
                    // the semantic description of the place.
                    button.setText(carNo+"\n"+result.getAddress()+"\n"+result.getSematicDescription());
                    LatLng ll = new LatLng(lat, lng);
                    //-100为y轴偏移
                    InfoWindow mInfoWindow = new InfoWindow(button, ll, -100);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }
        });

    }

    // 添加覆盖物
    public void addMarker(double latitude, double longitude) {
        // Clearing first removes the previous marker, so each update leaves exactly one marker on
        // the map.
        mBaiduMap.clear();
        // 传入百度的经纬度坐标系
        LatLng latLng = new LatLng(latitude, longitude);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_gcoding);
        // 构建MakerOption，用于在地图上添加Marker
        // 可以设置一些属性（地理坐标位置，图标...）
        MarkerOptions option = new MarkerOptions().position(latLng)
                .icon(bitmap);
        // 在地图上添加Marker，并显示
        Bundle bundle = new Bundle();
        // The attached Bundle is empty, so the marker carries no extra data.
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        marker.setExtraInfo(bundle);//覆盖物上绑定一个信息集合

        // 定义地图状态
        // 改变地图状态
        LatLng cenpt = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        //zoom参数为对地图放大的级别
        builder.target(cenpt).zoom(15.0F);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //JPush设置用户别名
        JPushInterface.setAlias(context, 0, SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", ""));
        // Refetching on every resume reruns device selection, so a default chosen on another
        // screen takes effect on return.
        getDataList();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void getDataList() {
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<>(), context);
        NetApi.qtyc_GetEquipmentList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取obd设备列表", result);
                ObdDeviceListBean bean = new Gson().fromJson(result, ObdDeviceListBean.class);
                // A respCode of "0" means success; any other code is shown through NetTipUtil
                // together with the server message.
                if (bean.getRespCode().equals("0")) {
                    List<ObdDeviceListBean.ObdListBean> list = bean.getObdList();
                    // A null list is treated as empty, which clears dataList and leaves deviceNo
                    // and carNo as they were.
                    list = list == null ? new ArrayList<ObdDeviceListBean.ObdListBean>() : list;
                    dataList.clear();
                    if (list.size() == 0) {
                    } else {
                        dataList.addAll(list);
                        //选用默认车辆，没有默认车辆时使用首个车辆
                        //0是假 1是真
                        boolean done = false;
                        // The loop does not stop at the first match, so every item flagged "1"
                        // starts its own login, and the last one ends up in deviceNo and carNo.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getIsDefault().equals("1")) {
                                deviceNo = dataList.get(i).getSeriesNo();
                                carNo = dataList.get(i).getCarNo();
                                obdLogin(dataList.get(i).getSeriesNo());
                                done = true;
                            }
                        }
                        // Example: for items flagged "0" and "0" the flag stays false and the
                        // first item's serial and car number are used.
                        if (!done) {
                            deviceNo = dataList.get(0).getSeriesNo();
                            carNo = dataList.get(0).getCarNo();
                            obdLogin(dataList.get(0).getSeriesNo());
                        }
                    }
                } else {
                    NetTipUtil.showShort(context, bean.getRespCode(), bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("获取obd设备列表err", err);
                ToastUtil.showShort(context, err);
            }
        }));
    }

    /**
     * Logs in with the device serial as the user name and a password from AppConfig. A reply whose
     * success field reads "true" hands its id and mds to obdGetPosition; any other value,
     * including a missing one, shows a failure toast. Each timer tick repeats this login before
     * asking for the position again.
     */
    private void obdLogin(String deviceNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("LoginName", deviceNo);
        map.put("LoginPassword", AppConfig.get("obd.password"));
        map.put("LoginType", "USER");
        map.put("language", "cn");
        map.put("ISMD5", 0);
        map.put("timeZone", "+08");
        map.put("apply", "APP");
        map.put("loginUrl", "http://vipapi.18gps.net/");
        NetApi.obd_LoginSystem(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("obd登录", result);
                ObdLoginBean bean = new Gson().fromJson(result, ObdLoginBean.class);
                String success = bean.getSuccess();
                success = TextUtils.isEmpty(success) ? "" : success;
                if (success.equals("true")) {
                    obdGetPosition(bean.getId(), bean.getMds());
                } else {
                    ToastUtil.showShort(context, "obd登录失败");
                }
            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("obd登录err", err);
                ToastUtil.showShort(context, err);
            }
        }));
    }

    /**
     * Requests the latest GPS record in Baidu coordinates for the logged-in user id and mds.
     */
    private void obdGetPosition(String id, String mds) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "getUserAndGpsInfoByIDsUtc");
        map.put("user_id", id);
        map.put("mds", mds);
        map.put("mapType", "BAIDU");
        map.put("option", "cn");
        NetApi.obd_GetPositionDate(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取最新位置", result);
                // onDestroy sets mMapView to null, so a reply that arrives after the activity is
                // gone is dropped here.
                if (mMapView == null) return;
                Gson gson = new Gson();
                ObdGetPositionBean bean = gson.fromJson(result, ObdGetPositionBean.class);
                List<List<String>> records = bean.getRecords();
                if (records != null) {
                    if (!records.isEmpty()) {
                        // Only the first record is used. Its columns are strings with longitude at
                        // index 4 and latitude at index 5, and it must hold at least 18 entries
                        // with numbers at indexes 4, 5, 7, 15 and 17.
                        List<String> strings = records.get(0);
                        long number = Long.parseLong(strings.get(7));
                        long batteryLevel = Long.parseLong(strings.get(15));
                        long gsmLevel = Long.parseLong(strings.get(17));
                        lat = Double.parseDouble(strings.get(5));
                        lng = Double.parseDouble(strings.get(4));

                        Log.e("tag", "------lat------" + lat);
                        Log.e("tag", "------lng------" + lng);
                        // 反地理编码查询经纬度转地址
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(new LatLng(lat, lng)).pageNum(0)
                                .pageSize(100));
                        // The marker is drawn right after the geocode request is sent; the info
                        // window follows later when the geocode callback arrives.
                        addMarker(lat, lng);
                        // 以下为定时器操作
                        // 定时任务：每隔10s获取一次最新位置，更新覆盖物
                        if (!timerStarted) {
                            timerStarted = true;
                            timer.schedule(timerTask, 10000, 10000);
                        }
                    }
                }
            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("获取最新位置err", err);
                ToastUtil.showShort(context, err);
            }
        }));
    }

    /**
     * Created on the main thread, so handleMessage runs there and starts the network chain and map
     * updates from the UI thread rather than from the Timer thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Code 1 is the only one sent, and only by timerTask; the deviceNo check skips ticks
            // while no device is selected.
            if (msg.what == 1) {
                if (!TextUtils.isEmpty(deviceNo)) {
                    obdLogin(deviceNo);
                }
            }
            super.handleMessage(msg);
        }
    };

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's background thread, so it only posts a message and never touches
            // views.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout1:
                // Both feature buttons need a selected device; until the list reply picks one,
                // they show a toast and stay on this screen.
                if (TextUtils.isEmpty(deviceNo)) {
                    ToastUtil.showShort(context, "请添加设备");
                    return;
                }
                intent = new Intent(context, XingChengActivity.class);
                intent.putExtra("pageTitle", "我的行程");
                // The selected serial is passed under the "seriesNo" extra.
                intent.putExtra("seriesNo", deviceNo);
                startActivity(intent);
                break;
            case R.id.layout2:
                if (TextUtils.isEmpty(deviceNo)) {
                    ToastUtil.showShort(context, "请添加设备");
                    return;
                }
                intent = new Intent(context, YueJiaActivity.class);
                intent.putExtra("pageTitle", "约驾");
                intent.putExtra("seriesNo", deviceNo);
                startActivity(intent);
                break;
            case R.id.layout_title_function4:
                intent = new Intent(context, ObdDeviceListActivity.class);
                startActivity("车精灵");
                break;
            case R.id.layout_title_return:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, but a message already posted still reaches the handler;
        // its position reply is then dropped by the null check on mMapView.
        timer.cancel();
        geoCoder.destroy();
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // This null is what the position callback checks to drop late replies.
        mMapView = null;
        super.onDestroy();
    }

}

/*
 * Shows one device's recorded route on a Baidu map. The device number and time range come from the
 * launching Intent. It logs in to the OBD service to get an mds value, then requests the history
 * points for that range. The points are drawn as start, stop and car markers joined by a red
 * polyline. They are kept in points, and the car marker in currentMarker, so tapping the start
 * view can then animate that marker along the same route. The map view's resume, pause and destroy
 * calls follow the activity's own.
 */
package com.dradetra.caruser.activity.obd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.bean.obd.ObdLoginBean;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuiJiActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Replaced by a new list on each non-empty history response. It stays empty until then, so
     * startMarkerAnimation has nothing to copy before the route arrives.
     */
    private List<LatLng> points = new ArrayList<>();
    private TextView start;
    /**
     * Set only by addCarMarker for the first route point. While it is null, startMarkerAnimation
     * returns without doing anything, so the start view has no effect before a route is drawn.
     */
    private Marker currentMarker;

    private int index = 1;

    /**
     * Read from the "seriesNo", "startTime" and "endTime" extras. They are passed unchanged as the
     * login name and as the history request's "from" and "to" values.
     */
    private String deviceNo;
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gui_ji);
        this.context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing or empty title extra falls back to an empty string.
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);//返回

        // initData must run first, because initView starts the login chain with the device number
        // and times it reads.
        initData();
        initView();
    }

    private void initData() {
        deviceNo = getIntent().getStringExtra("seriesNo");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);

        start = (TextView) findViewById(R.id.start);
        start.setOnClickListener(this);

        mMapView = (MapView) findViewById(R.id.bmapView);

        // The map must be set up before the login starts, because the history callback draws
        // straight onto mBaiduMap.
        mBaiduMap = mMapView.getMap();

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // Starts the asynchronous chain (login, then history); everything drawn on the map comes
        // from its callbacks.
        obdLogin(deviceNo, startTime, endTime);

    }

    /**
     * obd登陆
     */
    private void obdLogin(String loginName, String startTime, String endTime) {
        // The login name is the device number, and the password is read from AppConfig under
        // "obd.password". The login type, language, time zone and apply values are fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("LoginName", loginName);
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
                Gson gson = new Gson();
                ObdLoginBean obdLoginBean = gson.fromJson(result, ObdLoginBean.class);

                // A missing or empty success value becomes "", so only the exact string "true"
                // goes on to the history request; anything else shows a failure toast.
                String success = obdLoginBean.getSuccess();
                if (TextUtils.isEmpty(success)) success = "";
                if (success.equals("true")) {
                    // The mds value from the login response is handed on as a parameter of the
                    // history request.
                    GetGuiJi(deviceNo, obdLoginBean.getMds(), startTime, endTime);
                } else {
                    ToastUtil.showShort(context, "obd登录失败");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("obd登录err", errorMsg);
                // On a login fault only the error text is shown; no route is drawn and
                // currentMarker stays null.
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * 获取轨迹
     *
     * @param deviceNo
     * @param mds
     * @param startTime
     * @param endTime
     */
    private void GetGuiJi(String deviceNo, String mds, String startTime, String endTime) {
        // Asks for the points between the two times with mapType BAIDU, matching the map this
        // screen draws on.
        Map<String, Object> map = new HashMap<>();
        map.put("method", "getHistoryMByMUtc");
        map.put("mds", mds);
        map.put("macid", deviceNo);
        map.put("mapType", "BAIDU");
        map.put("from", startTime);
        map.put("to", endTime);
        map.put("playLBS", "true");

        NetApi.obd_GetGuiJi(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取轨迹", result);
                // onDestroy sets mMapView to null, so a response that arrives after the activity
                // is gone is dropped here instead of drawing on a released map.
                if (mMapView == null) return;
                // An empty body, or a body that is only a JSON empty string, counts as no route.
                if (!TextUtils.isEmpty(result) && !result.equals("\"\"")) {
                    // The body is read as quote-stripped points separated by ";", each as
                    // "longitude,latitude". For example "116.40,39.91;116.41,39.92" gives two
                    // points, the first with lat 39.91 and lng 116.40.
                    String s = result.replaceAll("\"", "");
                    points = new ArrayList<>();
                    String[] split = s.split(";");
                    for (int i = 0; i < split.length; i++) {
                        String s1 = split[i];
                        String[] latlng = s1.split(",");

                        Log.e("tag", "---i--" + i + "---lat---" + latlng[1]);
                        Log.e("tag", "---i--" + i + "---lng---" + latlng[0]);
                        double lat = Double.parseDouble(latlng[1]);
                        double lng = Double.parseDouble(latlng[0]);
                        // The first point gets both the start and car markers, and the last gets
                        // the stop marker. With a single point all three land on the same spot.
                        if (i == 0) {
                            addStartMarker(lat, lng);
                            addCarMarker(lat, lng);
                        }
                        if (i == split.length - 1) {
                            addStopMarker(lat, lng);
                        }
                        LatLng point = new LatLng(lat, lng);
                        points.add(point);

                    }

                    // The polyline is 5 wide in 0xAAFF0000, red with alpha 0xAA, and joins the
                    // points in response order.
                    OverlayOptions ooPolyline = new PolylineOptions().width(5)
                            .color(0xAAFF0000).points(points);
                    //在地图上添加折线并显示
                    mBaiduMap.addOverlay(ooPolyline);
                } else {
                    ToastUtil.showShort(GuiJiActivity.this, "获取轨迹失败");
                    // Without a route the start view is made unclickable, so there is nothing to
                    // replay.
                    start.setClickable(false);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("获取轨迹err", errorMsg);
                ToastUtil.showShort(GuiJiActivity.this, "获取轨迹失败");
                start.setClickable(false);
            }
        }));
    }

    /**
     * 添加起点图标
     */
    public void addStartMarker(double lat, double lng) {
        //定义Maker坐标点
        LatLng point = new LatLng(lat, lng);
        //构建Marker图标
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_start);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmapDescriptor);
        //在地图上添加Marker，并显示

        mBaiduMap.addOverlay(option);
        // Centres the camera on the start point at zoom 15; addCarMarker repeats this for the same
        // first point.
        LatLng target = new LatLng(lat, lng);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target).zoom(15);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 添加结束点图标
     */
    public void addStopMarker(double lat, double lng) {
        LatLng point = new LatLng(lat, lng);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_stop);

        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmapDescriptor);
        mBaiduMap.addOverlay(option);
    }

    /**
     * 添加当前点图标
     */
    public void addCarMarker(double lat, double lng) {
        LatLng point = new LatLng(lat, lng);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_marker);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmapDescriptor);

        // addOverlay returns the overlay it created. It is cast to Marker and kept so
        // startMarkerAnimation can move this car marker; the start and stop markers are not kept.
        currentMarker = (Marker) mBaiduMap.addOverlay(option);
        LatLng target = new LatLng(lat, lng);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target).zoom(15);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public void startMarkerAnimation() {
        if (currentMarker == null) return;
        // Transformation takes the positions as an array, so the list is copied in route order.
        LatLng[] pointArr = new LatLng[points.size()];
        for (int i = 0; i < points.size(); i++) {
            pointArr[i] = points.get(i);
        }
        Transformation transformation = new Transformation(pointArr);
        // The whole route plays over 10000 ms whatever its length, so a route with more points
        // moves faster per point.
        transformation.setDuration(10000);
        transformation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                // The button is hidden and disabled during playback so it cannot restart the
                // animation midway.
                start.setVisibility(View.GONE);
                start.setClickable(false);
            }

            @Override
            public void onAnimationEnd() {
                // When playback ends, the button returns as a replay button that runs the same
                // animation from the first point again.
                start.setVisibility(View.VISIBLE);
                start.setClickable(true);
                start.setText("重播");
            }

            @Override
            public void onAnimationCancel() {

            }

            @Override
            public void onAnimationRepeat() {

            }
        });
        // The transformation is attached before startAnimation, which plays it.
        currentMarker.setAnimation(transformation);
        currentMarker.startAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return://返回
                finish();
                break;

            case R.id.start:
                // Has no effect until currentMarker has been set by a drawn route.
                startMarkerAnimation();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);

        // The field is nulled after the map is destroyed, so late network callbacks hit the null
        // check in the history callback.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}

/*
 * Shows service halls on a map and lets the user navigate to one or phone it. onCreate builds the
 * map and starts the location client, whose listener centres the map on the first usable fix. Each
 * onResume requests the hall list, and a successful response replaces dataList and redraws one
 * marker per entry, storing the entry's position in the marker. Tapping a marker reads that
 * position back and opens a menu that either dials the hall or hands its coordinates to an
 * installed navigation app. dataList is the state that the marker indices, the dialogs and the
 * coordinate conversion all read, and onDestroy sets mMapView to null so that late callbacks
 * return early.
 */
package com.dradetra.caruser.activity.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.home.MarketListBean;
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

/**
 * 营业厅列表
 */
public class MarketListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and used by the toasts and the package check inside the anonymous
     * callbacks.
     */
    private Context context;
    private MapView mMapView;
    /**
     * Created in initView and stopped in onDestroy; with the 1000 ms scan span it sends fixes to
     * MyLocationListener about once a second.
     */
    public LocationClient mLocationClient = null;
    private BaiduMap mBaiduMap;
    /**
     * Cleared by the first fix of GPS, network or offline type, so the camera moves at most once
     * for each activity instance.
     */
    private boolean isFirstLocation = true;//是否是第一次定位
    /**
     * Replaced by each successful hall response. Markers hold positions into this list, so it must
     * not change without redrawing the markers through addMarkerList.
     */
    private List<MarketListBean.DataBean> dataList = new ArrayList<>();
    /**
     * lat and lon keep the latest fix; gg_lat and gg_lon are outputs of bd_decrypt, which
     * showList2 reads right after calling it.
     */
    private double lat, lon, gg_lat, gg_lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_list);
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

        // initView must run after setContentView because it looks up the map view and the status
        // bar view in the layout.
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();//取得地图控制器

        mBaiduMap.setMyLocationEnabled(true);//开启定位图层

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//切换普通地图

        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开GPS
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(1000); // 设置定位间隔
        mLocationClient.setLocOption(option);
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        // Fixes arrive later on the listener and nothing here waits for them, so the hall markers
        // may be drawn before the map is centred.
        mLocationClient.start();

        //设置marker点击事件监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                // index is the dataList position that addMarker stored. addMarkerList clears the
                // map before adding markers, so the index matches the list that is currently held.
                int index = marker.getExtraInfo().getInt("index");
                showList(index);
                return false;
            }
        });
    }


    /**
     * 获取全部门店展厅
     */
    private void getDataList() {
        // Starts from the map that Method fills with user id and token. The position added next
        // comes from saved preferences, not from the lat and lon fields, and a missing value is
        // sent as an empty string.
        HashMap<String, Object> mapTemp = new HashMap<>();
        Map<String, Object> map = Method.mapAddUserIdAndToken(mapTemp, getApplicationContext());

        String spSaveLat = SpUtil.spGet(this, "qtyc_car_life", "spSaveLat", "");//纬度(文本型)
        String spSaveLon = SpUtil.spGet(this, "qtyc_car_life", "spSaveLon", "");//经度(文本型)
        map.put("userLongitude", spSaveLon);//经度
        map.put("userLatitude", spSaveLat);//纬度

        NetApi.qtyc_showhall(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("全部门店展厅", result);
                // A response can arrive after onDestroy has set mMapView to null; returning here
                // keeps the callback away from a destroyed map.
                if (mMapView == null) return;
                Gson gson = new Gson();
                MarketListBean bean = gson.fromJson(result, MarketListBean.class);
                // Only respCode "0" changes the map. Any other code shows the server message and
                // leaves dataList and the old markers in place.
                if (bean.getRespCode().equals("0")) {
                    dataList = bean.getData();
                    // A null or empty list must clear the old markers here, because addMarkerList
                    // is skipped in that case and would not remove them.
                    if (dataList == null || dataList.isEmpty()) {
                        mBaiduMap.clear();//清除图层当中所有的Overlay
                        ToastUtil.showShort(context, "暂无门店");
                    } else {
                        addMarkerList();
                    }
                } else {
                    NetTipUtil.showShort(context, bean.getRespCode(), bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed request leaves dataList and the markers as they were.
                LogUtils.print_e("门店列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mMapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            String time = location.getTime();//定位时间
            location.getLocationID();//本次定位结果的唯一标识
            location.getLocType();//定位类型、定位错误返回码
            double latitude = location.getLatitude();//百度纬度坐标
            double lng = location.getLongitude();//百度经度坐标
            float radius = location.getRadius();//定位精度，单位为米
            String addrStr = location.getAddrStr();//地址信息
            String country = location.getCountry();//国家
            String countryCode = location.getCountryCode();//国家码
            String city = location.getCity();//城市
            String cityCode = location.getCityCode();//城市码
            String District = location.getDistrict();//区县
            String Street = location.getStreet();//街道
            String StreetNumber = location.getStreetNumber();//街道号
            String LocationDescribe = location.getLocationDescribe();//位置描述
            List<Poi> listPoi = location.getPoiList();//周边POI
            String BuildingID = location.getBuildingID();//楼宇ID
            String BuildingName = location.getBuildingName();//楼宇名称
            String Floor = location.getFloor();//楼层


            // These fields are overwritten on every fix, so they hold the latest position rather
            // than the first one.
            lat = location.getLatitude();
            lon = location.getLongitude();

            // Only the first successful fix moves the camera and sets the location marker. Later
            // fixes, which arrive about every second, only refresh lat and lon, so the map does not
            // jump back while the user is panning.
            if (isFirstLocation && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                isFirstLocation = false;
                // 更新地图上的定位位置
                setPosition2Center(mBaiduMap, location, true);
            }
        }
    }


    /**
     * 根据传过来的经纬度地址（这个是百度地图上获取的经纬度）
     *
     * @param map      mapView.getMap();
     * @param location 百度地图获取的经纬度
     * @param isShow   是否将地图移动到该位置
     */
    public void setPosition2Center(BaiduMap map, BDLocation location, Boolean isShow) {
        // 设置定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(location.getDirection()).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // The location layer enabled in initView draws the user's position from this data.
        map.setMyLocationData(locData);
        if (isShow) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            // The listener calls this method with isShow true only once, so zoom 14 applies only
            // to the first centring.
            builder.target(latLng).zoom(14.0f);
            map.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));//改变地图状态
        }
    }

    /**
     * 添加自定义标注图
     *
     * @param latitude
     * @param longitude
     * @param index     给每个marker设置的信息ID
     */
    public void addMarker(double latitude, double longitude, int index) {
        LatLng llDot = new LatLng(latitude, longitude);

        //自己定义一个marker图像
        int layout = R.layout.item_marker;
        // 通过LayoutInflater 得到 Layout 对应的View（mark） ，root为null 展开的layout大小失效
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(layout, null);

        // The four text views take the name, address, phone and duty name of the entry at index,
        // so index must be a valid position in dataList.
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        TextView text3 = (TextView) view.findViewById(R.id.text3);
        TextView text4 = (TextView) view.findViewById(R.id.text4);
        ImageView car = (ImageView) view.findViewById(R.id.car);//汽车图标
        ImageView phone = (ImageView) view.findViewById(R.id.phone);//电话号码图标

        //设置内容
        text1.setText(dataList.get(index).getName());
        text2.setText(dataList.get(index).getAddress());
        text3.setText(dataList.get(index).getPhone());
        text4.setText(dataList.get(index).getDutyName());

        // 将自定义View 转化为Bitmap对象
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(view));//给marker设置图标

        // A fresh view is inflated for every marker, so each icon bitmap is drawn from its own
        // view.
        MarkerOptions markerOptions = new MarkerOptions().position(llDot).icon(bitmap);

        Bundle bundle = new Bundle();//新建bundle对象
        bundle.putInt("index", index);//存入索引
        // The extra info is set on the Marker returned by addOverlay; the click listener reads it
        // back under "index".
        Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
        marker.setExtraInfo(bundle);//将信息存入marker上

    }


    public void addMarkerList() {
        // Clearing first keeps the marker positions matched to the new list. For example, a second
        // response with 3 halls removes the 5 old markers and adds markers 0, 1 and 2.
        mBaiduMap.clear();//清除图层当中所有的Overlay
        for (int i = 0; i < dataList.size(); i++) {
            // Coordinates arrive as strings. A null or non-numeric value throws in
            // Double.parseDouble and stops the loop, leaving only the markers added before it.
            addMarker(Double.parseDouble(dataList.get(i).getLatitude()), Double.parseDouble(dataList.get(i).getLongitude()), i);
        }
    }


    private void call_permission_check(final String phone) {
        // A null, empty or whitespace-only number shows a toast; any other value goes straight to
        // the dialer.
        if (phone == null || TextUtils.isEmpty(phone.trim())) {
            ToastUtil.showShort(context, "电话号不存在");
            return;
        }
        call(phone);
    }

    private void call(String phone) {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    private void showList(final int index) {
        // Item 0 opens the app choice in showList2; any other item dials the hall at index.
        final String[] stringItems = {"导航", "拨打电话"};
        new AlertDialog.Builder(this).setItems(stringItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    showList2(index);
                } else {
                    call_permission_check(dataList.get(index).getPhone());
                }
            }
        }).create().show();
    }

    private void showList2(final int index) {
        final String[] stringItems = {"高德地图", "百度地图"};
        new AlertDialog.Builder(this).setItems(stringItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The app is looked up by package name. If it is missing, a toast is shown and
                    // no intent is started.
                    if (!checkApkExist(context, "com.autonavi.minimap")) {
                        ToastUtil.showShort(context, "请安装高德地图客户端");
                        return;
                    }
                    // bd_decrypt leaves its result in gg_lat and gg_lon, and the URI on the next
                    // line reads them, so these two steps must stay in this order.
                    bd_decrypt(Double.parseDouble(dataList.get(index).getLatitude()), Double.parseDouble(dataList.get(index).getLongitude()));
                    // The address goes through Uri.encode before it is joined into the query.
                    Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + gg_lat + "&dlon=" + gg_lon + "&dname=" + Uri.encode(dataList.get(index).getAddress()) + "&dev=0&t=0");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    if (!checkApkExist(context, "com.baidu.BaiduMap")) {
                        ToastUtil.showShort(context, "请安装百度地图客户端");
                        return;
                    }
                    // This branch sends the stored coordinates unchanged, without calling
                    // bd_decrypt.
                    Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + dataList.get(index).getLatitude() + "," + dataList.get(index).getLongitude() + "|name:" + dataList.get(index).getAddress() + "&mode=driving");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        }).create().show();
    }

    //判断百度地图和高德地图是否安装
    private boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is not present, and
            // the catch turns that into false.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //高德地图：百度转高德
    void bd_decrypt(double bd_lat, double bd_lon) {
        // Takes latitude and longitude as separate arguments and returns nothing; the converted
        // pair is left in gg_lat and gg_lon for the caller to read.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 3.14159265358979324 * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 3.14159265358979324 * 3000.0 / 180.0);
        gg_lon = z * Math.cos(theta);
        gg_lat = z * Math.sin(theta);
    }


    @Override
    protected void onResume() {
        // The hall list is requested on every resume, including the first one after onCreate, so
        // coming back from the dialer or a navigation app redraws the markers.
        super.onResume();
        //在此处理返回(由目标页面放回本页面)的数据
        getDataList();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时必须调用mMapView. onPause ()
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.layout_title_return) {
            finish();
        }
    }

    /**
     * view转Bitmap
     *
     * @param view
     * @return
     */
    private Bitmap getBitmapFromView(View view) {
        // Drops any cache left from an earlier draw before a new one is built.
        view.destroyDrawingCache();
        // Measuring both sides with UNSPECIFIED lets the inflated view take its own wanted size,
        // and layout then gives it that size so that it can draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        // The bitmap comes from the view's drawing cache, which relies on the measure and layout
        // above for a non-zero size.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Location updates stop before the map is destroyed, and the location layer is turned off
     * first.
     */
    @Override
    protected void onDestroy() {
        //退出时销毁定位
        mLocationClient.stop();
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);

        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
        // After destroy this is null, so the location listener and the network callback return
        // early instead of using the map.
        mMapView = null;
        super.onDestroy();
    }
}

/*
 * Lets the user pick a start and an end place on a Baidu map screen and sends them to the server
 * to create a team for the device whose number came in the launch intent. Typing in either address
 * field records which field is active and asks the shared suggestion search for matches. The
 * suggestion listener starts one detail search per suggestion that has a uid, and the detail
 * listener fills in addresses and counts replies until it can build the result list. Tapping a row
 * stores the choice in startInfo or endInfo. The first location fix supplies a default start, and
 * the create button posts both points together with the position saved in preferences.
 */
package com.dradetra.caruser.activity.obd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.obd.SearchPlaceListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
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

/**
 * 描述:创建组队
 */
public class CreateTeamActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    public LocationClient mLocationClient = null;
    /**
     * Gates the location listener so that only the first usable fix is acted on; once cleared it
     * is never set back.
     */
    private boolean isFirstLocation = true;
    /**
     * Filled from the first fix and used only for the default start point; createTeam reads its
     * own position from preferences instead.
     */
    private double lat;
    private double lon;
    private EditText start_edit;
    private EditText end_edit;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private SearchPlaceListRvAdapter adapter;
    private boolean isStart = true; //true开始点 false结束点
    /**
     * Null means no valid pick for that end; createTeam refuses to send while either field is
     * null.
     */
    private SuggestionResult.SuggestionInfo startInfo; //出发点
    private SuggestionResult.SuggestionInfo endInfo; //到达点
    /**
     * Read from the "seriesNo" extra and sent to the server under the same key.
     */
    private String deviceNo;

    /**
     * The latest suggestion round, shared by the detail listener, which writes addresses into it,
     * and by the row click handler, which reads it by position.
     */
    private List<SuggestionResult.SuggestionInfo> suggestionInfos = new ArrayList<>();
    private int count = 0; //集合数量
    private int index = 0; //已获取详情的数量
    private SuggestionSearch suggestionSearch;
    /**
     * Every detail search started for the current round, kept so that the next round or onDestroy
     * can release them.
     */
    private final List<PoiSearch> poiSearches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing "pageTitle" extra leaves an empty title rather than null.
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("创建");
        ((TextView) findViewById(R.id.layout_title_function4_text)).setTextColor(getResources().getColor(R.color.projectBlue));
        // The title bar's function button labelled "创建" leads to createTeam through onClick.
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }

    private void initData() {
        deviceNo = getIntent().getStringExtra("seriesNo");
    }

    private void initView() {
        setCustomStatusBarHeight((findViewById(R.id.layout_title_custom_statusbar)));
        createStatusBarTextIconColorDepth(true);

        start_edit = findViewById(R.id.start_edit);
        end_edit = findViewById(R.id.end_edit);
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        // The list never scrolls on its own; with pull refresh and load disabled, xRefreshView
        // serves only as the panel whose visibility shows or hides the results.
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 开启地图的定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // 定位初始化
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for Baidu's bd09ll coordinates so the fixes can be placed on the map and stored as
        // suggestion points without conversion.
        option.setCoorType("bd09ll");
        // A scan span of 1000 ms makes the client report fixes repeatedly until it is stopped in
        // onDestroy.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        // 开启定位
        mLocationClient.start();

        // One suggestion search serves both fields; it is also kept in a field so onDestroy can
        // destroy it.
        final SuggestionSearch mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(suggestionlistener);
        suggestionSearch = mSuggestionSearch;


        //始发点输入监听
        start_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marks the start field as the one being edited, so that a later row tap fills the
                // start.
                isStart = true;
                xRefreshView.setVisibility(View.VISIBLE);
                String key = start_edit.getText().toString().trim();
                // A pick survives only while the field text still equals its key: after choosing
                // "X", typing "Xa" drops it. The location default is never written into the field,
                // so any typing in the start field clears that default too.
                if (startInfo != null && !s.toString().equals(startInfo.getKey())) startInfo = null;
                if (!TextUtils.isEmpty(key)) {
                    if (adapter != null) {
                        // Old rows are removed before the new request so stale matches are not
                        // shown while waiting.
                        adapter.removeData();
                    }
                    /**
                     * 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                     */
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .city("新乡").keyword(key).citylimit(false));
                } else {
                    // An empty or blank field hides the list and forgets any pick for that end.
                    xRefreshView.setVisibility(View.GONE);
                    startInfo = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //终点输入监听
        end_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same flow as the start field, but routes a later row tap to the end point.
                isStart = false;
                xRefreshView.setVisibility(View.VISIBLE);
                String key = end_edit.getText().toString().trim();
                // As with the start, the end pick is kept only while the text equals its key.
                if (endInfo != null && !s.toString().equals(endInfo.getKey())) endInfo = null;
                if (!TextUtils.isEmpty(key)) {
                    if (adapter != null) {
                        adapter.removeData();
                    }
                    /**
                     * 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                     */
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .city("新乡").keyword(key).citylimit(false));
                } else {
                    // Clearing the end field hides the list and leaves endInfo null, so createTeam
                    // will refuse.
                    xRefreshView.setVisibility(View.GONE);
                    endInfo = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch on the map hides the suggestion panel.
                xRefreshView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each suggestion with a uid gets its own detail search so the list can show addresses. count holds how
     * many replies are expected, and index is reset so the new search starts counting from zero.
     */
    OnGetSuggestionResultListener suggestionlistener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            // Releases the previous round's detail searches before new ones are made for this
            // result.
            destroyPoiSearches();
            if (suggestionInfos != null) suggestionInfos.clear();
            count = 0;
            index = 0;
            // The list from this result replaces the field; the click handler reads this same list
            // by position.
            suggestionInfos = res.getAllSuggestions();
            if (suggestionInfos == null || suggestionInfos.isEmpty()) {
                return;
            }
            // Starts by expecting one detail reply per suggestion; suggestions without a uid are
            // taken off below.
            count = suggestionInfos.size();
            for (int i = 0; i < suggestionInfos.size(); i++) {
                // A suggestion without a uid gets no detail reply, so it is not waited for.
                if (TextUtils.isEmpty(suggestionInfos.get(i).getUid())) {
                    count--;
                    continue;
                }
                PoiSearch mPoiSearch = PoiSearch.newInstance();
                poiSearches.add(mPoiSearch);
                mPoiSearch.setOnGetPoiSearchResultListener(listener);
                PoiDetailSearchOption option = new PoiDetailSearchOption().poiUids(suggestionInfos.get(i).getUid());
                mPoiSearch.searchPoiDetail(option);
            }
            // With no uid in the round no reply will arrive, so the list is shown at once; for
            // example 2 suggestions with no uid give count 0 and are listed without addresses.
            if (count == 0) showSuggestionList();
        }
    };

    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            List<PoiDetailInfo> infos = poiDetailSearchResult.getPoiDetailInfoList();
            // Snapshot of index before this reply, so the check below can tell whether the reply
            // matched anything.
            int answered = index;
            if (infos != null && !infos.isEmpty() && suggestionInfos != null && !suggestionInfos.isEmpty()) {
                for (int i = 0; i < suggestionInfos.size(); i++) {
                    // Only the first detail entry is compared, and each suggestion with that uid
                    // gets its address. Trace with count 3: a matching reply makes index 1, an
                    // empty reply makes count 2, another match makes index 2, which equals count,
                    // so the list is shown.
                    if (infos.get(0).getUid().equals(suggestionInfos.get(i).getUid())) {
                        suggestionInfos.get(i).setAddress(infos.get(0).getAddress());
                        index++;
                    }
                }
            }
            // A reply that gave no address is no longer waited for.
            if (index == answered) count--;

            // The list is built only once every suggestion has had its reply, that is once index
            // equals count. A detail reply that is empty, or whose uid matches no suggestion, adds
            // nothing to index and takes one from count instead.
            if (index == count) {
                showSuggestionList();
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    private void showSuggestionList() {
        // A new adapter is built over the shared list each time a round completes, replacing the
        // previous one.
        adapter = new SearchPlaceListRvAdapter(context, suggestionInfos);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new SearchPlaceListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // isStart holds whichever field changed last, so the tapped row goes to that
                // field.
                if (isStart) {
                    startInfo = suggestionInfos.get(position);
                    // setText runs the start watcher again; because the text now equals the pick's
                    // key, startInfo is kept.
                    start_edit.setText(suggestionInfos.get(position).getKey());
                    xRefreshView.setVisibility(View.GONE);
                } else {
                    endInfo = suggestionInfos.get(position);
                    // As above for the end field, so endInfo survives its own setText.
                    end_edit.setText(suggestionInfos.get(position).getKey());
                    xRefreshView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Destroys and forgets every stored detail search; a second call does nothing because the list
     * has been cleared.
     */
    private void destroyPoiSearches() {
        for (PoiSearch poiSearch : poiSearches) {
            poiSearch.destroy();
        }
        poiSearches.clear();
    }

    /**
     * Receives fixes from mLocationClient at the configured scan span.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is nulled in onDestroy, so any fix arriving after that is dropped here.
            if (location == null || mMapView == null) {
                return;
            }
            // Only the first successful fix sets the default start point and centres the map.
            // Later fixes, which arrive every 1000 ms, are ignored, so a start the user picks is
            // not overwritten.
            if (isFirstLocation && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                location.getTime(); // 获取定位时间
                location.getLocationID(); // 获取定位唯一ID
                location.getLocType();// 获取定位类型
                location.getLatitude();// 获取纬度信息
                location.getLongitude();// 获取经度信息
                location.getRadius();// 获取定位精准度
                location.getAddrStr();// 获取地址（文字形式地址）
                location.getCountry();// 获取国家
                location.getCountryCode();// 获取国家代码（百度自造的代码）
                location.getCity();// 获取城市
                location.getCityCode();// 获取城市代码
                location.getDistrict();// 获取区县
                location.getStreet();// 获取街道信息
                location.getStreetNumber();// 获取街道码
                location.getLocationDescribe(); // 获取位置描述
                location.getPoiList(); // 获取周边POI信息
                location.getBuildingID();// 获取当前楼层ID
                location.getBuildingName();// 获取当前楼层名称
                location.getFloor();// 获取当前楼层
                // Keeps the fix's coordinates for the default start point built below.
                lat = location.getLatitude();
                lon = location.getLongitude();
                //以当前定位作为出发点
                startInfo = new SuggestionResult.SuggestionInfo();
                // The default start's key joins the text address and the location description; it
                // is logged but never placed in the start field.
                String address = location.getAddrStr() + location.getLocationDescribe();
                Log.e("tag", "-----address----" + address);
                startInfo.setKey(location.getAddrStr() + location.getLocationDescribe());
                // The point uses the same bd09ll coordinates the client was asked for, so it can
                // be sent as startLatitude and startLongitude.
                startInfo.setPt(new LatLng(lat, lon));

                // Cleared before centring the map so every later fix skips this block.
                isFirstLocation = false;
                // 设定中心点坐标
                setPosition2Center(mBaiduMap, location, true);
            }

        }
    }

    /**
     * Puts the location marker at the fix with its accuracy radius and direction, then, when
     * isShowLoc is true, animates the camera to that point at zoom 15.
     */
    public void setPosition2Center(BaiduMap map, BDLocation location, Boolean isShowLoc) {
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(location.getDirection())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // Takes effect only because the location layer was enabled in initView.
        map.setMyLocationData(locData);

        // 是否显示当前位置
        if (isShowLoc) {
            LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
            // 定义地图状态
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(cenpt).zoom(15.0f);
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Needs both a start and an end pick; otherwise it shows "地址信息有误" and sends nothing.
     */
    private void createTeam() {
        if (startInfo == null || endInfo == null) {
            ToastUtil.showShort(this, "地址信息有误");
            return;
        }
        Map map = new HashMap<>();
        // Method adds the user id and token to the request map.
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        // The current position comes from preferences with "" as the default, so a missing saved
        // value is sent as empty strings; these locals hide the lat and lon fields.
        String lat = SpUtil.spGet(this, "qtyc_car_life", "spSaveLat", "");
        String lon = SpUtil.spGet(this, "qtyc_car_life", "spSaveLon", "");
        map.put("longitude", lon);
        map.put("latitude", lat);
        // Each end is sent as its key text plus the latitude and longitude of its point.
        map.put("startLocation", startInfo.getKey());
        map.put("startLatitude", startInfo.getPt().latitude);
        map.put("startLongitude", startInfo.getPt().longitude);
        map.put("endLocation", endInfo.getKey());
        map.put("endLatitude", endInfo.getPt().latitude);
        map.put("endLongitude", endInfo.getPt().longitude);
        // The device number read in initData, possibly null if the launch intent had no
        // "seriesNo".
        map.put("seriesNo", deviceNo);
        NetApi.qtyc_CreateTeam(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("创建队伍", result);

                // The reply is parsed with Gson into the shared response bean.
                NetRequestCurrencyResponseBean response = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = response.getRespCode();
                // A null or empty code becomes "" so the comparison cannot throw; only "0" counts
                // as success.
                respCode = TextUtils.isEmpty(respCode) ? "" : respCode;
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "创建队伍成功");
                    // Success closes the screen; any other code is shown through NetTipUtil with
                    // the server message.
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, response.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("创建队伍err", errorMsg);
                // A transport failure shows the error text and keeps the screen open so the user
                // can retry.
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    @Override
    public void onClick(View view) {
        // Only the title's create button and back button are registered with this listener.
        switch (view.getId()) {
            case R.id.layout_title_function4:
                createTeam();
                break;
            case R.id.layout_title_return:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view must receive the activity's lifecycle calls to resume and pause its
        // rendering.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocationClient.stop();
        suggestionSearch.destroy();
        // Releases any detail searches still open from the last suggestion round.
        destroyPoiSearches();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulled so that a late location callback returns early instead of touching a destroyed
        // map.
        mMapView = null;
        // The activity's own teardown runs last, after the map and search resources are released.
        super.onDestroy();
    }
}

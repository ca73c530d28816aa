/*
 * Builds the home tab and records the user's position alongside it. onCreateView wires the title
 * bar and the four shortcut buttons, then starts location() and getData(). location() obtains the
 * permission and takes one Baidu location fix, whose latitude, longitude and city are stored in
 * the preferences file "qtyc_car_life". getData() loads the home info and hands it to
 * HomeVideoAdapter, and a tap on an item reports a goods click. Every shortcut first checks that a
 * user id is saved and logs out when none is. The location client is kept in a field so that
 * onDestroy can stop it.
 */
package com.dradetra.caruser.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.home.CarMoneyActivity;
import com.dradetra.caruser.activity.my.DeviceListActivity;
import com.dradetra.caruser.activity.my.MsgReminderListActivity;
import com.dradetra.caruser.activity.my.SettingActivity;
import com.dradetra.caruser.activity.obd.ObdMainActivity;
import com.dradetra.caruser.adapter.home.HomeVideoAdapter;
import com.dradetra.caruser.base.BaseFragment;
import com.dradetra.caruser.bean.jingqu.JingQuHomeBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.PermissionUtil;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页: the header (shortcuts, banner, new cars) and the goods list of HomeVideoAdapter, the
 * entries at the top of the app, and the user's position, saved for the screens that read it.
 */
public class HomeFragment1 extends BaseFragment implements View.OnClickListener {

    /**
     * The hosting activity, taken once in onCreateView; every toast, request and preference call
     * here uses it, so it is null until the view has been created.
     */
    private Context context;
    private View mmView;
    private RecyclerView rv;
    /**
     * Created only once the permission is granted, so it stays null when the user refuses.
     */
    private LocationClient mLocationClient;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied; the
        // returned view is attached by the fragment framework.
        mmView = inflater.inflate(R.layout.fragment_home1, null);
        context = getActivity();
        setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar), context);
        ((TextView) mmView.findViewById(R.id.layout_title_title)).setText("首页");
        mmView.findViewById(R.id.layout_title_return).setVisibility(View.GONE);
        ((TextView) mmView.findViewById(R.id.layout_title_function4_text)).setText("设置");
        mmView.findViewById(R.id.layout_title_function4).setOnClickListener(this);
        mmView.findViewById(R.id.msg).setOnClickListener(this);
        mmView.findViewById(R.id.obd).setOnClickListener(this);
        mmView.findViewById(R.id.device).setOnClickListener(this);
        mmView.findViewById(R.id.valuation).setOnClickListener(this);
        rv = mmView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Both calls start asynchronous work and return at once; the view is returned before
        // either answers, and the list stays empty until getData's reply arrives.
        location();
        getData();
        return mmView;
    }

    /**
     * Asks for the location permission, then saves where the user is.
     */
    private void location() {
        // The listener is registered before req is called so that the answer to the request finds
        // it; onAgree takes the same path as a permission that was already granted.
        PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
            @Override
            public void onAgree() {
                startLocation();
            }

            @Override
            public void onRefuse() {
                ToastUtil.showShort(context, "未获得定位权限");
            }
        });
        // With the permission already granted, locating starts at once and no dialog is shown;
        // otherwise it starts only from onAgree.
        if (PermissionUtil.permissionWhetherAllowed(getActivity(), PermissionUtil.LOCATION))
            startLocation();
        else
            PermissionUtil.req(getActivity(), PermissionUtil.LOCATION);
    }

    private void startLocation() {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // bd09ll gives latitude and longitude in Baidu's own coordinate system, so the saved
        // values suit Baidu maps and differ slightly from raw WGS84 GPS readings.
        option.setCoorType("bd09ll");
        // Needed for getCity(); without the address option, the city saved below would be null.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Keeps only GPS, network and offline fixes; any other result, such as a failed
                // fix, is ignored, and the client keeps running until a usable fix arrives.
                if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation))
                    return;
                // Numbers are stored as text by string concatenation, e.g. 30.5 becomes "30.5", so
                // a reader parses them back.
                SpUtil.spSave(context, "qtyc_car_life", "spSaveLat", location.getLatitude() + "");
                SpUtil.spSave(context, "qtyc_car_life", "spSaveLon", location.getLongitude() + "");
                SpUtil.spSave(context, "qtyc_car_life", "spSaveCity", location.getCity());
                // Stops after the first usable fix, so the position is saved once per start and is
                // not tracked afterwards.
                mLocationClient.stop();
            }
        });
        mLocationClient.start();
    }

    private void getData() {
        // Sends only the user id and token that Method adds; the reply text is mapped with Gson
        // into JingQuHomeBean.
        NetApi.qtyc_home_info(Method.mapAddUserIdAndToken(new HashMap<>(), context), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("首页数据", result);
                JingQuHomeBean bean = new Gson().fromJson(result, JingQuHomeBean.class);
                String code = bean.getRespCode();
                // A missing or empty respCode becomes "" so that equals can be called on it; it
                // then fails the "0" test and is reported like any other error code.
                if (TextUtils.isEmpty(code))
                    code = "";
                if (code.equals("0")) {
                    // The adapter gets the whole bean for its header and this list for its rows;
                    // the list is final because the click listener below reads it.
                    final List<JingQuHomeBean.DataBean.CarGoodsBean.ListBean> list = bean.getData().getCarGoods().getList();
                    HomeVideoAdapter adapter = new HomeVideoAdapter(context, bean, list);
                    adapter.setOnItemClickLitener(new HomeVideoAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Only reports the click to the server; the tap opens no screen here.
                            goodsClick(list.get(position).getId());
                        }
                    });
                    rv.setAdapter(adapter);
                } else
                    NetTipUtil.showShort(context, code, bean.getRespMsg());
            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * 商品点击量
     */
    private void goodsClick(int goodsId) {
        // Adds goodsId to the user id and token; success and failure are both only logged, so a
        // failed count is never shown to the user.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<>(), context);
        map.put("goodsId", goodsId);
        NetApi.qtyc_goodsClick(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("商品点击", result);
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("商品点击err", errorMsg);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Every shortcut, settings included, needs a saved user id; with none,
        // SettingActivity.logout runs and nothing opens.
        if (TextUtils.isEmpty(SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", ""))) {
            SettingActivity.logout(context);
            return;
        }
        switch (v.getId()) {
            case R.id.layout_title_function4:
                // intent is not declared in this class, so it comes from BaseFragment; each case
                // sets it before calling startActivity with the screen title.
                intent = new Intent(context, SettingActivity.class);
                startActivity("设置");
                break;
            case R.id.msg:
                intent = new Intent(context, MsgReminderListActivity.class);
                startActivity("消息提醒");
                break;
            case R.id.obd:
                intent = new Intent(context, ObdMainActivity.class);
                startActivity("OBD盒子");
                break;
            case R.id.device:
                intent = new Intent(context, DeviceListActivity.class);
                startActivity("我的设备");
                break;
            case R.id.valuation:
                intent = new Intent(context, CarMoneyActivity.class);
                startActivity("爱车估值");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Null when the permission was refused or never answered; otherwise any fix still pending
        // is stopped with the fragment.
        if (mLocationClient != null)
            mLocationClient.stop();
        super.onDestroy();
    }
}

// Stand-in for the Baidu location SDK (stubs/, README): a device, not rebuilt. Once started it
// reports the position that the settings give (location.* in app.properties) to its listeners on the
// main thread, then again every scan span until it is stopped. The description names the nearest
// place of the search stand-in's place list.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;
import com.dradetra.caruser.global.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = fix();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    /**
     * This stub ignores the context; the SDK's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation fix() {
        BDLocation location = new BDLocation();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        location.locationId = UUID.randomUUID().toString();
        location.latitude = Double.parseDouble(AppConfig.get("location.latitude"));
        location.longitude = Double.parseDouble(AppConfig.get("location.longitude"));
        if (option.needAddress) {
            location.country = "中国";
            location.countryCode = "0";
            location.city = AppConfig.get("location.city");
            location.district = AppConfig.get("location.district");
            location.street = AppConfig.get("location.street");
            location.addrStr = AppConfig.get("location.address");
        }
        if (option.needDescribe) {
            location.locationDescribe = "在" + PlaceList.nearest(new LatLng(location.latitude, location.longitude)).name + "附近";
        }
        if (option.needPoiList) location.poiList = new ArrayList<>();
        return location;
    }
}

// Stand-in for the Baidu search SDK (stubs/, README): reverse geocoding over the place list
// (core.PlaceList): a point gets the address of the nearest place and its distance from it; a point
// farther than MAX_DISTANCE from every place has no address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {
    private static final double MAX_DISTANCE = 50000;
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        PlaceList.Place place = option.location == null ? null : PlaceList.nearest(option.location);
        double distance = place == null ? 0 : DistanceUtil.getDistance(option.location, place.location);
        if (place == null || distance > MAX_DISTANCE) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.address = place.address;
            result.sematicDescription = place.name + "附近" + Math.round(distance) + "米";
        }
        PlaceList.answer(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

// Stand-in for the Baidu search SDK (stubs/, README): POI searches over the place list
// (core.PlaceList): the details of places by uid, and the places near a point whose name or
// address holds a keyword, with their distances.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final PoiDetailSearchResult result = new PoiDetailSearchResult();
        List<PoiDetailInfo> infos = new ArrayList<>();
        for (String uid : option.uids.split(",")) {
            PlaceList.Place place = PlaceList.byUid(uid.trim());
            if (place != null) infos.add(new PoiDetailInfo(place, 0));
        }
        if (infos.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        result.infos = infos;
        PlaceList.answer(() -> {
            if (listener != null) listener.onGetPoiDetailResult(result);
        });
        // Always true here, and the option is never checked, whereas Baidu's SDK returns false
        // when a search cannot be started.
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PoiInfo> pois = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.matching(option.keyword, null, false)) {
            int distance = (int) DistanceUtil.getDistance(option.location, place.location);
            if (distance > option.radius) continue;
            int at = 0;
            while (at < pois.size() && pois.get(at).getPoiDetailInfo().getDistance() <= distance) at++;
            pois.add(at, new PoiInfo(place, new PoiDetailInfo(place, distance)));
        }
        if (pois.size() > option.pageCapacity) pois = pois.subList(0, option.pageCapacity);
        if (pois.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else result.pois = pois;
        PlaceList.answer(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        // Likewise always true here, and a null keyword just gives RESULT_NOT_FOUND.
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

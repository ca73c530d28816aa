// Stand-in for the Baidu search SDK (stubs/, README): a place found by a POI search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    private final PlaceList.Place place;
    private final PoiDetailInfo poiDetailInfo;

    public PoiInfo(PlaceList.Place place, PoiDetailInfo poiDetailInfo) {
        this.place = place;
        this.poiDetailInfo = poiDetailInfo;
    }

    public String getName() {
        return place.name;
    }

    public String getAddress() {
        return place.address;
    }

    public LatLng getLocation() {
        return place.location;
    }

    public PoiDetailInfo getPoiDetailInfo() {
        return poiDetailInfo;
    }
}

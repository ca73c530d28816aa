// Stand-in for the Baidu search SDK (stubs/, README): the details of a place, with its distance from
// the centre of a nearby search.
package com.baidu.mapapi.search.core;

public class PoiDetailInfo {
    private final PlaceList.Place place;
    private final int distance;

    public PoiDetailInfo(PlaceList.Place place, int distance) {
        this.place = place;
        this.distance = distance;
    }

    public String getUid() {
        return place.uid;
    }

    public String getAddress() {
        return place.address;
    }

    /**
     * Metres from the centre of a nearby search; 0 for a detail search.
     */
    public int getDistance() {
        return distance;
    }
}

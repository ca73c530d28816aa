// Stand-in for the Baidu search SDK (stubs/, README): the address of a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    String address;
    String sematicDescription;

    public String getAddress() {
        return address;
    }

    /**
     * Where the point lies from the nearest known place, e.g. "人民公园附近120米".
     */
    public String getSematicDescription() {
        return sematicDescription;
    }

    @Override
    public String toString() {
        return "ReverseGeoCodeResult: " + error + ", " + address + ", " + sematicDescription;
    }
}

// Stand-in for the Baidu search SDK (stubs/, README): the places (uids, comma-separated) whose details
// are asked for.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String uids = "";

    public PoiDetailSearchOption poiUids(String uids) {
        this.uids = uids;
        return this;
    }
}

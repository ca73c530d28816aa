// Stand-in for the Baidu search SDK (stubs/, README): the places a nearby search found, nearest first.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> pois;

    /**
     * The places, or null when none was found.
     */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}

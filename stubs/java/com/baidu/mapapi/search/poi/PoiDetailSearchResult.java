// Stand-in for the Baidu search SDK (stubs/, README): the details of the places asked for.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiDetailSearchResult extends SearchResult {
    List<PoiDetailInfo> infos;

    public List<PoiDetailInfo> getPoiDetailInfoList() {
        return infos;
    }
}

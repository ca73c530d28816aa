// Stand-in for the Baidu search SDK (stubs/, README): an answer kind that the app's listener names but
// no search here gives.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}

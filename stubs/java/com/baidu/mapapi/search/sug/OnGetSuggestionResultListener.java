// Stand-in for the Baidu search SDK (stubs/, README): gets suggestion answers.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}

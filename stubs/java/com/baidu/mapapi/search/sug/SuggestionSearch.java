// Stand-in for the Baidu search SDK (stubs/, README): suggests places of the place list
// (core.PlaceList) whose name or address holds the keyword, those of the given city first. The
// suggestions carry name, uid and point; the address comes from a POI detail search.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.matching(option.keyword, option.city, option.cityLimit)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.setKey(place.name);
            info.setUid(place.uid);
            info.setPt(place.location);
            infos.add(info);
        }
        if (infos.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else result.suggestions = infos;
        PlaceList.answer(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

// Stand-in for the Baidu search SDK (stubs/, README): the places suggested for a keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    List<SuggestionInfo> suggestions;

    /**
     * The suggestions, or null when nothing matches.
     */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /**
     * Only key, uid, point and address here, whereas Baidu's SuggestionInfo also carries city and
     * district.
     */
    public static class SuggestionInfo {
        private String key;
        private String uid;
        private LatLng pt;
        private String address;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public LatLng getPt() {
            return pt;
        }

        public void setPt(LatLng pt) {
            this.pt = pt;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}

// Part of the Baidu search stand-in (stubs/, README), not of the SDK: the small place list that the
// suggestion, POI and geocoder searches and the location stand-in look in (stubs/resources/
// baidu-places.tsv), and the main thread that their answers come on.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PlaceList {
    private static List<Place> places;

    public static class Place {
        public final String uid, name, city, district, address;
        public final LatLng location;

        Place(String[] fields) {
            uid = fields[0];
            name = fields[1];
            city = fields[2];
            district = fields[3];
            address = fields[4];
            location = new LatLng(Double.parseDouble(fields[5]), Double.parseDouble(fields[6]));
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PlaceList.class.getResourceAsStream("/baidu-places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.startsWith("#") && !line.trim().isEmpty()) places.add(new Place(line.split("\t")));
                }
            } catch (Exception e) {
                throw new IllegalStateException("baidu-places.tsv", e);
            }
        }
        return places;
    }

    public static Place byUid(String uid) {
        for (Place place : all()) {
            if (place.uid.equals(uid)) return place;
        }
        return null;
    }

    /**
     * The places whose name or address holds the keyword: those of the city first, then the others
     * unless the search is limited to the city.
     */
    public static List<Place> matching(String keyword, String city, boolean cityLimit) {
        List<Place> inCity = new ArrayList<>(), others = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return inCity;
        String key = keyword.trim();
        for (Place place : all()) {
            if (!place.name.contains(key) && !place.address.contains(key)) continue;
            if (city != null && place.city.startsWith(city.replaceAll("市$", ""))) inCity.add(place);
            else others.add(place);
        }
        if (!cityLimit) inCity.addAll(others);
        return inCity;
    }

    public static Place nearest(LatLng point) {
        Place best = null;
        for (Place place : all()) {
            if (best == null || DistanceUtil.getDistance(point, place.location) < DistanceUtil.getDistance(point, best.location)) {
                best = place;
            }
        }
        return best;
    }

    /**
     * Search answers reach the app's listeners on the main thread, after the call returns.
     */
    public static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

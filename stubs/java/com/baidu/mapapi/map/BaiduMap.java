// Stand-in for the Baidu map SDK (stubs/, README): the map of a MapView. It draws nothing; it keeps
// the overlays, the info window, the map status and the location data that the app puts on it, so
// that the app and tests can read them back, and hands touches and marker taps to the app's
// listeners.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Overlay> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private MyLocationData locationData;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;

    /**
     * The location layer is shown from the location data alone; nothing is drawn.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Only the normal map exists here; nothing is drawn.
     */
    public void setMapType(int type) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /**
     * Takes every overlay and the info window off the map.
     */
    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    /**
     * The overlays on the map, in the order they were added.
     */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /**
     * Shows the window in place of the one shown before.
     */
    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void touch(MotionEvent event) {
        if (touchListener != null) touchListener.onTouch(event);
    }

    /**
     * A tap on a marker of this map: the marker click listener gets it.
     */
    public boolean performMarkerClick(Marker marker) {
        return overlays.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}

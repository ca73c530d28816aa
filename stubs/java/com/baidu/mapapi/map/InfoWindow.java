// Stand-in for the Baidu map SDK (stubs/, README): a view shown over a point of the map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    private final View view;
    private final LatLng position;

    /**
     * The offset only moves the drawing, and nothing is drawn.
     */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
    }

    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }
}

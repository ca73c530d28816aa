// Stand-in for the Baidu map SDK (stubs/, README): moves a marker through points, one step at a time,
// over the animation's duration.
package com.baidu.mapapi.animation;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    private final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    @Override
    public void play(final Marker marker) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) listener.onAnimationStart();
        long step = points.length > 1 ? duration / (points.length - 1) : 0;
        for (int i = 0; i < points.length; i++) {
            final LatLng point = points[i];
            handler.postDelayed(() -> marker.setPosition(point), step * i);
        }
        handler.postDelayed(() -> {
            if (listener != null) listener.onAnimationEnd();
        }, duration);
    }
}

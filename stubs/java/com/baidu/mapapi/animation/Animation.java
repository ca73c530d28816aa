// Stand-in for the Baidu map SDK (stubs/, README): an animation of a marker, played on the main
// thread, with the app's listener told when it starts and ends.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

public abstract class Animation {
    long duration;
    AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the animation on the marker (Marker.startAnimation).
     */
    public abstract void play(Marker marker);

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}

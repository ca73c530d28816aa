/*
 * Stand-in of libVLC's MediaPlayer (stubs/, README). Plain: VLC's native player cannot load on the
 * JVM, so this one decodes nothing; it keeps the player's state and reports its events (Playing,
 * Paused, Stopped) on the main thread, as libVLC does.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

public class MediaPlayer {
    public static class Event {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EncounteredError = 0x10a;
        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IVLCVout vout = new IVLCVout() {
        @Override
        public void setVideoView(TextureView textureView) {
        }

        @Override
        public void attachViews() {
        }

        @Override
        public void detachViews() {
        }
    };
    private EventListener listener;
    private Uri uri;
    private int state = Event.Stopped;
    private long time;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        uri = media.uri;
        time = 0;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void play() {
        if (uri != null && state != Event.Playing)
            event(Event.Playing);
    }

    public void pause() {
        if (state == Event.Playing)
            event(Event.Paused);
    }

    public void stop() {
        if (state != Event.Stopped) {
            time = 0;
            event(Event.Stopped);
        }
    }

    public void release() {
        listener = null;
        state = Event.Stopped;
    }

    public boolean isPlaying() {
        return state == Event.Playing;
    }

    public long getLength() {
        return 0;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private void event(int type) {
        state = type;
        handler.post(() -> {
            if (listener != null)
                listener.onEvent(new Event(type));
        });
    }
}

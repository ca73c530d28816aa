package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;

/**
 * Stand-in of ijkplayer's IjkMediaPlayer (stubs/, README): its native decoder cannot be had, so
 * it hands the work on to android.media.MediaPlayer, with only the members the app calls.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private final MediaPlayer player = new MediaPlayer();

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    public void setSpeed(float speed) {
        // Below Android 6.0 (API 23) the speed is silently ignored here, whereas ijkplayer sets it
        // through its own player on every Android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void release() {
        player.release();
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(mp -> listener.onPrepared(this));
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion(this));
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(mp -> listener.onSeekComplete(this));
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        // The sample aspect ratio is always reported as 1/1 here, whereas ijkplayer passes the
        // stream's own numerator and denominator.
        player.setOnVideoSizeChangedListener((mp, width, height) -> listener.onVideoSizeChanged(this, width, height, 1, 1));
    }
}

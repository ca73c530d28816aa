package com.dradetra.caruser.utils.msg;

import android.media.MediaPlayer;

/**
 * Plays one voice message at a time, from a file or an address; a new one stops the last.
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;

    /**
     * Starts the sound once it is loaded; the listener hears when it ends or cannot play.
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            mediaPlayer.reset();
            onCompletionListener.onCompletion(mediaPlayer);
        }
    }
}

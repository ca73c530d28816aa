package com.dradetra.caruser.utils.msg;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records a voice message from the microphone into an AMR file of the app's cache, reporting the
 * loudness and length every 100 ms while it records.
 */
public class AudioRecorderUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    public interface OnAudioStatusUpdateListener {
        /**
         * @param db   loudness, 0 to about 90
         * @param time milliseconds recorded so far
         */
        void onUpdate(double db, long time);

        void onStop(long time, String filePath);

        void onError();
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.audioStatusUpdateListener = listener;
    }

    private final Runnable updateStatus = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            int amplitude = mediaRecorder.getMaxAmplitude();
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
            handler.postDelayed(this, 100);
        }
    };

    public void startRecord(Context context) {
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".amr");
        filePath = file.getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The file is there from the start; the recorder writes the sound into it.
            file.createNewFile();
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            handler.post(updateStatus);
        } catch (Exception e) {
            release();
            audioStatusUpdateListener.onError();
        }
    }

    /**
     * Ends the recording and hands on its length and file.
     */
    public void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        long time = System.currentTimeMillis() - startTime;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded
            release();
            new File(filePath).delete();
            audioStatusUpdateListener.onError();
            return;
        }
        release();
        audioStatusUpdateListener.onStop(time, filePath);
    }

    /**
     * Ends the recording and throws it away.
     */
    public void cancelRecord() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException ignored) {
        }
        release();
        new File(filePath).delete();
    }

    private void release() {
        handler.removeCallbacks(updateStatus);
        mediaRecorder.release();
        mediaRecorder = null;
    }
}

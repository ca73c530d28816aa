/*
 * Plays one video from the "path" intent extra through LibVLC onto a TextureView, with a seek bar,
 * a play/pause button, elapsed and total time labels, and a 180-degree flip. onCreate reads the
 * path, wires the views, raises window brightness to full, then playVideo shows a progress dialog
 * and installs a surface listener. The player is only created in onSurfaceTextureAvailable, which
 * then calls play. play hands the media to the player and listens for events. On Playing it sizes
 * the seek bar in seconds and starts a 50 ms Timer that copies position and length to the UI
 * unless the user is dragging. mediaPlayer and timer are shared by these callbacks and onDestroy,
 * which stops and releases both.
 */
package com.dradetra.caruser.activity.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.utils.ToastUtil;
import com.dradetra.caruser.utils.record.LibVlcSingle;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class RecordPlayByVlcActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    private String path;

    private LibVLC libVLC;
    private IVLCVout ivlcVout;
    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Media media;
    private ArrayList<String> options;
    protected TextView tv_start, tv_end;
    protected SeekBar seekBar;
    private Button button_play;

    /**
     * True from the start to the end of a seek bar drag. The timer skips its updates while this is
     * set, so the thumb is not moved under the finger.
     */
    private boolean isSeekbarChaning;

    /**
     * Whether the texture view is currently turned 180 degrees.
     */
    private boolean isFan=false;

    /**
     * Replaced on every Playing event after the old one is cancelled, and cancelled again in
     * onDestroy.
     */
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_play_by_vlc);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        initData();
        initView();
        setAppScreenBrightness(255);
        // Playback does not begin here; it waits until the texture surface is available.
        playVideo(path);

    }

    /**
     * Maps 0–255 onto the window's 0.0–1.0 brightness for this window only. For example, 255 gives
     * 1.0 and 128 gives about 0.502.
     */
    private void setAppScreenBrightness(int brightness) {

        Window localWindow = getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.screenBrightness = brightness / 255.0F;
        localWindow.setAttributes(localLayoutParams);
    }

    private void initData() {
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
    }

    private void initView() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_fan).setOnClickListener(this);
        tv_start = (TextView) findViewById(R.id.textView_time);
        tv_end = (TextView) findViewById(R.id.textView_length);
        seekBar = (SeekBar) findViewById(R.id.seekBar_videotime);
        button_play = (Button) findViewById(R.id.button_play);

        // Progress is counted in whole seconds, because the Playing event sets the maximum to the
        // length in seconds.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // progress is in seconds, the player seeks in milliseconds
                float v = seekBar.getProgress();

                // For example, progress 75 seeks to 75000 ms. The flag is cleared only after the
                // seek so the timer does not overwrite the new position first.
                mediaPlayer.setTime(((long) v) * 1000);
                isSeekbarChaning = false;
            }
        });

        button_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the player for its state instead of keeping a flag. control_playing is
                // shown while paused and control_pause while playing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    button_play.setBackgroundResource(R.mipmap.control_playing);

                } else {
                    mediaPlayer.play();
                    button_play.setBackgroundResource(R.mipmap.control_pause);
                }
            }
        });


    }

    /**
     * Converts seconds to "mm:ss" text. 125 gives a value of 2 for second and 5 for last, so
     * "02:05"; 605 gives "10:05"; 45 gives "00:45"; 7 gives "00:07". Exactly 60 falls through both
     * tests to "01:00".
     */
    public String calculateTime(int time) {
        if (time > 60) {
            int second = time / 60;
            int last = time % 60;

            // Values below 10 in either part get a leading zero.
            if (second >= 0 && second < 10)
                if (last >= 0 && last < 10)
                    return "0" + second + ":0" + last;
                else
                    return "0" + second + ":" + last;
            else {
                if (last >= 0 && last < 10)

                    return second + ":0" + last;
                else
                    return second + ":" + last;
            }


        } else if (time < 60) {
            if (time >= 0 && time < 10) {
                return "00:0" + time;
            } else
                return "00:" + time;
        } else
            return "01:00";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the button icon back in line with the player. Before the player exists it shows
        // control_playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            button_play.setBackgroundResource(R.mipmap.control_pause);
        } else
            button_play.setBackgroundResource(R.mipmap.control_playing);
    }

    private void playVideo(String path) {
        // The dialog is dismissed by play's listener, on either a Playing or an EncounteredError
        // event.
        showProgressDialog();
        setVlc(path);
    }

    public void setVlc(final String path) {
        options = new ArrayList<String>();
        // ":network-caching" is a VLC option giving network buffering in milliseconds, here 300.
        options.add(":network-caching=" + 300);

        textureView = (TextureView) findViewById(R.id.jz_video);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // Every call builds a new MediaPlayer and starts the path from the beginning.
                libVLC = LibVlcSingle.getLibVLC(options);
                mediaPlayer = new MediaPlayer(libVLC);
                ivlcVout = mediaPlayer.getVLCVout();
                ivlcVout.setVideoView(textureView);
                // The video output is attached to the texture view before play so decoded frames
                // have a target.
                ivlcVout.attachViews();
                play(path);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The video output lets go of the surface first; returning true then lets
                // TextureView release the SurfaceTexture itself.
                if (ivlcVout != null) {
                    ivlcVout.detachViews();
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

    }


    public void play(String path) {

        media = new Media(libVLC, Uri.parse(path));
        // Hardware decoding is turned off for this media.
        media.setHWDecoderEnabled(false, false);

        mediaPlayer.setMedia(media);
        // The media object is released right after it is handed to the player and is not used
        // again in this class.
        media.release();
        mediaPlayer.play();

        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {

                // The three checks are independent, and each one handles a single event type.
                if (event.type == MediaPlayer.Event.EncounteredError) {
                    dismissProgressDialog();
                    ToastUtil.showShort(RecordPlayByVlcActivity.this, "播放失败");

                }
                // Stopped resets the seek bar, elapsed label and icon to the start.
                if (event.type == MediaPlayer.Event.Stopped) {
                    button_play.setBackgroundResource(R.mipmap.control_playing);
                    seekBar.setProgress(0);
                    tv_start.setText("00:00");
                    mediaPlayer.stop();
                }
                if (event.type == MediaPlayer.Event.Playing) {
                    button_play.setBackgroundResource(R.mipmap.control_pause);
                    // Converts the length from ms to whole seconds by truncation, so 93500 ms
                    // gives a maximum of 93.
                    int v = (int) (mediaPlayer.getLength() / 1000f);
                    seekBar.setMax(v);
                    // Cancelling first means only one updater runs, however many Playing events
                    // arrive.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so view updates are posted
                            // to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isSeekbarChaning) {
                                        if (mediaPlayer != null) {
                                            // For example, 61500 ms gives startTime 61, shown as
                                            // "01:01", and the seek bar moves to 61.
                                            float time = mediaPlayer.getTime();
                                            final int endTime = (int) (mediaPlayer.getLength() / 1000f);
                                            tv_end.setText(calculateTime(endTime) + "");
                                            final int startTime = (int) (time / 1000f);
                                            tv_start.setText(calculateTime(startTime) + "");
                                            seekBar.setProgress(startTime);
                                        }
                                    }
                                }
                            });
                        }
                    }, 0, 50);
                    dismissProgressDialog();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_fan:

                if (textureView != null) {

                    // Each tap switches between 0 and 180 degrees and records the new state in
                    // isFan.
                    if (isFan) {
                        isFan = false;
                        textureView.setRotation(0);
                    } else {
                        isFan = true;
                        textureView.setRotation(180);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // mediaPlayer is set to null so that any UI update already queued by the timer skips its
        // work.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}

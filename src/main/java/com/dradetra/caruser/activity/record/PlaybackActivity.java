/*
 * Plays a recorded video from the "url" intent extra on a TextureView, with a play/pause button, a
 * percentage seek bar, elapsed and total time labels, and a button that flips the picture. The
 * player, its handler, the views, the duration and the path are static fields shared by the
 * instance code and the static listeners, so onCreate must bind the views before onResume's
 * surface callback starts playback. Once the surface is ready, a MediaPlayer is prepared
 * asynchronously. When it is prepared it starts and posts CONTROL_PlAYBACK, which the handler
 * re-posts every POSITION_INTERVAL ms while playing to refresh the bar and labels. The share
 * button sends an HTTP request to the device, and if that request fails it pauses playback and
 * either logs out or opens the upload screen.
 */
package com.dradetra.caruser.activity.record;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.my.SettingActivity;
import com.dradetra.caruser.activity.video.VideoUploadActivity;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.record.RecordBaseBean;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;
import com.dradetra.caruser.utils.record.HttpClient;
import com.dradetra.caruser.utils.record.Util;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.IOException;
import java.util.Collection;

import okhttp3.Response;

public class PlaybackActivity extends BaseActivity {

    public static final String TAG = "PlaybackActivity";

    // Message keys for the video handler
    private static final int CONTROL_PlAYBACK = 268;
    /**
     * Both keys travel as Message.obj with what set to 1, and the handler compares obj.toString()
     * against String.valueOf of the key, so only the decimal text identifies a message.
     */
    private static final int CONTROL_STOP = 265;

    private TextureView textureView;
    private Surface mSurface;

    /**
     * Static, so the player outlives any single activity instance; onPause releases it and sets it
     * to null, and the play button or the next surface callback builds a new one.
     */
    private static MediaPlayer mMediaPlayer;
    private static Handler mVideoHandler;
    /**
     * Total length in milliseconds; it stays -1 until onPrepared reads it from the player.
     */
    private static int mDuration = -1;
    private static Context mContext;
    private static Button button_play;
    private static SeekBar seekBar_videotime;
    private static TextView textView_time;
    private static TextView textView_length;
    /**
     * Delay in milliseconds between progress refreshes while the video is playing.
     */
    public static final int POSITION_INTERVAL = 200;
    private static String videoPath;

    /**
     * Tracks whether the texture view is currently rotated 180 degrees, so the fan button
     * alternates between 0 and 180.
     */
    private boolean isFan = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playback);

        // The application context is kept in a static field because the static helpers and
        // callbacks below need a context without an activity reference.
        mContext = getApplicationContext();

        Bundle bundle = this.getIntent().getExtras();
        // This path is both played and forwarded to the upload screen when the share check fails.
        videoPath = bundle.getString("url");

        button_play = (Button) findViewById(R.id.button_play);
        button_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null player means onPause released it; a new one is built and prepared, and
                // the surface is attached afterwards because videoPlayForLocal creates the player
                // without one.
                if (mMediaPlayer == null) {
                    videoPlayForLocal(videoPath, mContext, videoHandler, null);
                    mMediaPlayer.setSurface(mSurface);
                    button_play.setBackgroundResource(R.mipmap.control_pause);
                } else {
                    if (mMediaPlayer.isPlaying()) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.pause();
                        }
                        button_play.setBackgroundResource(R.mipmap.control_playing);
                    } else {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.start();
                            // Restarts the refresh loop, which the handler stops re-posting
                            // whenever the player is not playing.
                            Message msg = mVideoHandler.obtainMessage(1, CONTROL_PlAYBACK);
                            mVideoHandler.sendMessage(msg);
                        }
                        button_play.setBackgroundResource(R.mipmap.control_pause);
                    }
                }
            }
        });

        seekBar_videotime = (SeekBar) findViewById(R.id.seekBar_videotime);
        seekBar_videotime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

                // Progress is a percentage, matching what the handler sets; for example, progress
                // 25 with a 80000 ms duration seeks to 0.25 × 80000 = 20000 ms.
                float temp = seekBar.getProgress();
                float total = mDuration;
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo((int) ((temp / 100) * total));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        textView_time = (TextView) findViewById(R.id.textView_time);
        textView_length = (TextView) findViewById(R.id.textView_length);


        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });

        findViewById(R.id.fan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the rotation to 180 turns the picture upside down; the flag records
                // which of the two states is showing.
                if (textureView!=null){
                    if (isFan){
                        isFan = false;
                        textureView.setRotation(0);
                    }else{
                        isFan = true;
                        textureView.setRotation(180);
                    }
                }
            }
        });
    }

    /**
     * Shows a progress dialog and sends device command 3016 to the address from
     * Util.getDeciceIP(). On success the XML reply is parsed, and status "0" shows a short toast.
     * On failure, playback is paused and the app either logs out or opens the upload screen for
     * this video, depending on whether a user id is saved.
     */
    private void check() {
        showProgressDialog();
        HttpClient.getInstance(mContext).get( "http://" + Util.getDeciceIP() + "/?custom=1&cmd=3016", new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read on the callback thread; only the already-read string is
                    // handed to the UI thread.
                    final String str = response.body().string();
                    Log.e("tag", "-----result--------" + str);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The XStream instance first denies every type, then allows null,
                            // primitives, String, collections and the record bean package.
                            // Annotations on RecordBaseBean map the XML elements, and unknown
                            // elements are skipped rather than failing the parse.
                            XStream xstream = new XStream(new DomDriver());
                            xstream.addPermission(NoTypePermission.NONE);
                            xstream.addPermission(NullPermission.NULL);
                            xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
                            xstream.allowTypes(new Class[]{String.class});
                            xstream.allowTypeHierarchy(Collection.class);
                            xstream.allowTypesByWildcard(new String[]{"com.dradetra.caruser.bean.record.**"});
                            xstream.autodetectAnnotations(true);
                            xstream.processAnnotations(RecordBaseBean.class);
                            xstream.ignoreUnknownElements();
                            RecordBaseBean recordBaseBean;
                            try {
                                recordBaseBean = (RecordBaseBean) xstream.fromXML(str);
                            } catch (XStreamException e) {
                                Log.e("tag", "-----parse result failed--------", e);
                                return;
                            }

                            if (recordBaseBean.getStatus().equals("0")){
                                ToastUtil.showShort(mContext,"当前正连接记录仪wifi，暂无网络");
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void failed(IOException e) {
                Log.e("tag", "---------执行心跳命令失败---------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

                        // Pausing and switching the button to its play icon keeps the UI
                        // consistent before a new screen may be started.
                        if (mMediaPlayer != null) {
                            mMediaPlayer.pause();
                        }
                        if (button_play != null) {
                            button_play.setBackgroundResource(R.mipmap.control_playing);
                        }

                        // Reads the saved user id from the "qtyc_car_life" preferences. An empty
                        // value sends the user to logout; any other value opens the upload page
                        // with this video's path.
                        String temp = SpUtil.spGet(PlaybackActivity.this, "qtyc_car_life", "spSaveUserId", "");
                        if (TextUtils.isEmpty(temp)) {
                            SettingActivity.logout(PlaybackActivity.this);
                        } else {
                            Intent intent = new Intent(PlaybackActivity.this, VideoUploadActivity.class);
                            intent.putExtra("pageTitle", "视频上传");
                            intent.putExtra("url", videoPath);
                            intent.putExtra("isLoad", true);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is installed on every resume, so a surface that becomes available after
        // returning to the screen builds a fresh player.
        textureView = (TextureView) findViewById(R.id.surface);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // Binds the static handler, creates a player, and wraps the SurfaceTexture in a
                // Surface so the player renders into the TextureView.
                mVideoHandler = videoHandler;
                mMediaPlayer = new MediaPlayer();
                mSurface = new Surface(surfaceTexture);
                mMediaPlayer.setSurface(mSurface);
                playVideo(videoPath);
                // prepareAsync returns before playback begins, so isPlaying is normally still
                // false here and the pause icon is shown to match the start that onPrepared will
                // perform.
                if (mMediaPlayer.isPlaying()) {
                    button_play.setBackgroundResource(R.mipmap.control_playing);
                } else {
                    button_play.setBackgroundResource(R.mipmap.control_pause);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Releases the Surface wrapper; returning true lets the TextureView release the
                // SurfaceTexture itself.
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "Video Stop");
        // Releasing here frees the decoder whenever the screen leaves the foreground; the static
        // reference is nulled so other code sees that no player exists.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static view fields are cleared only if they still belong to this instance, since
        // another instance may have replaced them. Removing pending messages first stops queued
        // refreshes from reaching views that are about to become null.
        if (button_play == findViewById(R.id.button_play)) {
            videoHandler.removeCallbacksAndMessages(null);
            button_play = null;
            seekBar_videotime = null;
            textView_time = null;
            textView_length = null;
        }
    }

    /**
     * Points the static handler at aHandler and replaces the static player with a new one before
     * preparing it; the caller must attach a surface afterwards.
     */
    private static void videoPlayForLocal(String path, Context context, Handler aHandler, SurfaceView surfaceView) {
        mVideoHandler = aHandler;
        mMediaPlayer = new MediaPlayer();
        playVideo(path);
    }

    private static void playVideo(String path) {

        try {
            // An empty path returns before any data source is set, so the player stays idle and
            // nothing is prepared.
            if ("".equals(path)) {
                return;
            } else {
                // reset returns the player to the idle state, which setDataSource requires.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(path);
            }
            // prepareAsync returns at once; playback starts later in mPreparedListener.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Every failure posts CONTROL_STOP so the elapsed time label and button icon return to
            // their stopped state.
            sendStop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            sendStop();
        } catch (SecurityException e) {
            e.printStackTrace();
            sendStop();
        } catch (IOException e) {
            e.printStackTrace();
            sendStop();
        }

    }

    /**
     * Depends on mVideoHandler having been set, which both the surface callback and
     * videoPlayForLocal do before calling playVideo.
     */
    private static void sendStop() {
        mVideoHandler.sendMessage(mVideoHandler.obtainMessage(1, CONTROL_STOP));
    }

    /**
     * Created without an explicit looper, so it runs on the looper of the thread that initialises
     * the class; it drives both the refresh loop and the stop reset.
     */
    private static Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String key = msg.obj.toString();

            if (key.equals(String.valueOf(CONTROL_PlAYBACK))) {
                if (mMediaPlayer != null) {
                    float s;//Can't div 0
                    // Guards the percentage division against a zero duration.
                    if (mDuration != 0) {
                        float playtime = mMediaPlayer.getCurrentPosition();
                        // Example: a position of 30000 ms in a 120000 ms video gives 30000 × 100 /
                        // 120000 = 25 percent.
                        s = (playtime * 100) / mDuration;
                    } else {
                        s = 0;
                    }
                    seekBar_videotime.setProgress((int) s);

                    int length_m = 0;
                    int length_s = 0;
                    // Example: 125000 ms becomes 125 s, split into 2 minutes and 5 seconds and
                    // shown as 02:05.
                    int length = mDuration / 1000;//ms to s
                    length_m = length / 60;
                    length_s = length % 60;

                    textView_length.setText(String.format("%02d", length_m) + ":" + String.format("%02d", length_s));


                    int time_m = 0;
                    int time_s = 0;
                    int time = mMediaPlayer.getCurrentPosition() / 1000;//ms to s
                    time_m = time / 60;
                    time_s = time % 60;

                    textView_time.setText(String.format("%02d", time_m) + ":" + String.format("%02d", time_s));

                    // The loop re-posts only while playing, so pausing or reaching the end stops
                    // it until the play button or onPrepared posts again.
                    if (mMediaPlayer.isPlaying()) {
                        Message msg1 = obtainMessage(1, CONTROL_PlAYBACK);
                        sendMessageDelayed(msg1, POSITION_INTERVAL);
                    }
                }
            }else if (key.equals(String.valueOf(CONTROL_STOP))){
                // Stop resets the elapsed label and the button icon but leaves the seek bar where
                // it was.
                textView_time.setText("00:00");
                button_play.setBackgroundResource(R.mipmap.control_playing);
            }
        }
    };

    static MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            Log.i(TAG, "Prepared");
            // Playback starts as soon as preparation finishes, and the duration is captured before
            // the first refresh message so the percentages use the real length.
            mMediaPlayer.start();
            mDuration = mMediaPlayer.getDuration();
            Message msg = mVideoHandler.obtainMessage(1, CONTROL_PlAYBACK);
            mVideoHandler.sendMessage(msg);
        }
    };

    static MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            Log.i(TAG, "Completion");
            // After posting the stop reset, the player seeks to 0 so the next press of play starts
            // from the beginning.
            Message msg = mVideoHandler.obtainMessage(1, CONTROL_STOP);
            mVideoHandler.sendMessage(msg);
            mMediaPlayer.seekTo(0);
        }
    };

    static MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Buffering progress is only logged and does not affect the UI.
            Log.i(TAG, "Buffering Update  " + percent + " %");
        }
    };

    private ProgressDialog psDialog;
    /**
     * Dispatches on the text of msg.obj. "6" shows a non-cancelable dialog whose negative button
     * finishes the activity, "1" shows a motion toast, and "-9" shows a slow card toast.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            String key = msg.obj.toString();
            if (key.equals("6")) {
                psDialog = new ProgressDialog(PlaybackActivity.this);
                psDialog.setMessage("?????w????!!! ????????APP");
                psDialog.setCancelable(false);
                psDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "????",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                PlaybackActivity.this.finish();
                            }
                        });
                psDialog.show();
            }//----------Motion----------//
            else if (key.equals("1")) {
                Toast.makeText(PlaybackActivity.this, "Motion Detect!!!!!", Toast.LENGTH_SHORT).show();
            }//----------Slow Card---------//
            else if (key.equals("-9")) {
                Toast.makeText(PlaybackActivity.this, "Slow Card!!!!!", Toast.LENGTH_SHORT).show();
            }
        }
    };

}

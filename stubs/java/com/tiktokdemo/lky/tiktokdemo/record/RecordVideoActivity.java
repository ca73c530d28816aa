package com.tiktokdemo.lky.tiktokdemo.record;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dradetra.caruser.event.VideoDoneEvent;
import com.tiktokdemo.lky.tiktokdemo.Constant;
import com.tiktokdemo.lky.tiktokdemo.record.bean.MusicBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Stand-in of the short-video recorder module's screen (stubs/, README): the camera's picture
 * and one button. The first tap records a video with the camera while the chosen music plays;
 * the second ends it, posts VideoDoneEvent with the video's path and closes the screen. Where the
 * platform's recorder has left no file (no camera on this host), it stands for the camera and
 * writes a plain video of its own there, video-sample.mp4 of stubs/data.
 */
public class RecordVideoActivity extends Activity {

    private SurfaceView preview;
    private Button record;
    private MusicBean musicBean;
    private Camera camera;
    private MediaRecorder recorder;
    private MediaPlayer music;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicBean = (MusicBean) getIntent().getSerializableExtra("MusicBean");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
        FrameLayout root = new FrameLayout(this);
        preview = new SurfaceView(this);
        root.addView(preview);
        record = new Button(this);
        record.setText("录制");
        record.setOnClickListener(v -> {
            if (recorder == null)
                start();
            else
                stop();
        });
        root.addView(record, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private void start() {
        new File(Constant.PIC_FILE).mkdirs();
        videoPath = Constant.PIC_FILE + File.separator + "VID_" + System.currentTimeMillis() + ".mp4";
        try {
            camera = Camera.open();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            Toast.makeText(this, "无法录制视频", Toast.LENGTH_SHORT).show();
            return;
        }
        record.setText("完成");
        try {
            music = new MediaPlayer();
            music.setDataSource(musicBean.getLocalPath());
            music.setLooping(true);
            music.prepare();
            music.start();
        } catch (Exception e) {
            // the video is recorded without the music
        }
    }

    private void stop() {
        recorder.stop();
        release();
        if (!new File(videoPath).exists())
            try (InputStream sample = getClass().getResourceAsStream("/video-sample.mp4")) {
                Files.copy(sample, new File(videoPath).toPath());
            } catch (Exception e) {
                // the video is left unwritten
            }
        EventBus.getDefault().post(new VideoDoneEvent(videoPath));
        finish();
    }

    private void release() {
        if (recorder != null)
            recorder.release();
        recorder = null;
        if (camera != null)
            camera.release();
        camera = null;
        if (music != null)
            music.release();
        music = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }
}

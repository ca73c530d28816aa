/*
 * Wraps the Jzvd standard player so that one tap area toggles play and pause, a double tap goes to
 * a listener, and a finished video starts again. Remote urls go through a caching proxy each time
 * setUp runs. The init, click and startVideo paths each end in resetPlayView, which hides the
 * loading spinner, shows the stop image only when the player is not in a playing-like state, and
 * reports 0 or 1 to the OnStateListener.
 */
package com.dradetra.caruser.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.dradetra.caruser.R;

public class MyVideoPlayer extends JzvdStd {

    /**
     * Kept so that setUp can ask MyApplication for the proxy; init uses the context passed to it
     * as a parameter instead.
     */
    private Context context;
    private OnStateListener onStateListener;
    private OnDoubleClickListener onDoubleClickListener;
    private LinearLayout ll_start;
    private ImageView iv_start;

    public MyVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Loops playback. After a video finishes, the same url and title are set up again in the
     * current screen mode, so the proxy rewrite in setUp applies again, and startVideo restarts
     * it. In fullscreen the parent's completion handling is skipped and only the completed state
     * is entered.
     */
    @Override
    public void onAutoCompletion() {
        loadingProgressBar.setVisibility(INVISIBLE);
        thumbImageView.setVisibility(View.GONE);
        if (screen == Jzvd.SCREEN_FULLSCREEN) {
            onStateAutoComplete();
            setUp((String) jzDataSource.getCurrentUrl(), jzDataSource.title, Jzvd.SCREEN_FULLSCREEN, mediaInterfaceClass);
        } else {
            super.onAutoCompletion();
            // 设置重新初始化，才能用代理缓存
            setUp((String) jzDataSource.getCurrentUrl(), jzDataSource.title, Jzvd.SCREEN_NORMAL, mediaInterfaceClass);
        }
        // 手动触发事件
        startVideo();
    }

    // 链接代理缓存
    @Override
    public void setUp(String url, String title, int screen, Class mediaInterface) {
        super.setUp(url, title, screen, mediaInterface);
        loadingProgressBar.setVisibility(INVISIBLE);
        // The last super.setUp decides the source. A url starting with "http", which includes
        // "https", is replaced by the proxy url, and any other path is kept as given.
        if (url.startsWith("http")) {
            super.setUp(MyApplication.getProxy(context).getProxyUrl(url), title, screen, mediaInterface);
        } else {
            super.setUp(url, title, screen, mediaInterface);
        }
    }

    public RelativeLayout rl_touch_help;

    /**
     * Binds the custom views and their clicks. A single tap on rl_touch_help refreshes the button
     * view and then acts as a tap on ll_start. A double tap reaches onDoubleClickListener only
     * when one is set.
     */
    @Override
    public void init(final Context context) {
        super.init(context);
        loadingProgressBar.setVisibility(INVISIBLE);
        rl_touch_help = (RelativeLayout) findViewById(R.id.rl_touch_help);
        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        iv_start = (ImageView) findViewById(R.id.iv_start);
        resetPlayView();
        rl_touch_help.setOnTouchListener(new SingleDoubleClickListener(new SingleDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                resetPlayView();
                ll_start.performClick();
            }

            @Override
            public void doubleClick() {
                if (onDoubleClickListener != null)
                    onDoubleClickListener.onDoubleClickListener();
            }
        }));

        ll_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three-way toggle: a playing-like state pauses, a paused player resumes, and any
                // other state starts the video again.
                if (isPlay()) {
                    goOnPlayOnPause();
                } else if (state == STATE_PAUSE) {
                    goOnPlayOnResume();
                } else {
                    startVideo();
                }
                resetPlayView();
            }
        });
    }

    /**
     * 启动或恢复视频播放
     */
    @Override
    public void startVideo() {
        loadingProgressBar.setVisibility(INVISIBLE);
        // Both branches start playback and show the play area; fullscreen also forces the
        // preparing state.
        if (screen == Jzvd.SCREEN_FULLSCREEN) {
            // In fullscreen this starts playback in the current fullscreen player.
            super.startVideo();
            onStatePreparing();
            ll_start.setVisibility(VISIBLE);
        } else {
            super.startVideo();
            ll_start.setVisibility(VISIBLE);
        }
        resetPlayView();
    }

    private void resetPlayView() {
        loadingProgressBar.setVisibility(INVISIBLE);
        // The reported value follows OnStateListener: 0 while isPlay holds, 1 otherwise.
        int playStatus;
        if (isPlay()) {
            iv_start.setVisibility(View.GONE);
            playStatus = 0;
        } else {
            playStatus = 1;
            iv_start.setVisibility(View.VISIBLE);
            iv_start.setBackgroundResource(R.mipmap.stop);
        }
        if (onStateListener != null) {
            onStateListener.onStateListener(playStatus);
        }
    }

    /**
     * Shows the button with the stop image whatever the current state is; the next resetPlayView
     * may hide iv_start again.
     */
    public void showButton(){
        ll_start.setVisibility(View.VISIBLE);
        iv_start.setVisibility(View.VISIBLE);
        iv_start.setBackgroundResource(R.mipmap.stop);
    }

    /**
     * STATE_IDLE counts as playing, so a freshly set up player hides iv_start and a tap on
     * ll_start takes the pause branch.
     */
    private boolean isPlay() {
        return state == STATE_PREPARING
                || state == STATE_PLAYING
                || state == STATE_IDLE;
    }

    public void setonDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    public void setOnStateListener(OnStateListener listener) {
        this.onStateListener = listener;
    }

    public interface OnDoubleClickListener {
        void onDoubleClickListener();
    }

    public interface OnStateListener {
        void onStateListener(int state);//0为播放，1为暂停。
    }

}

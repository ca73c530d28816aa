/*
 * Shows a device's live video feed over LibVLC on a TextureView and drives the device through HTTP
 * GET commands to Util.getDeciceIP() for recording, photo capture, mode switches and screen
 * changes. The first onResume runs a callback chain: setDate, then setTime, then changMovieMode,
 * then startRecord, then play; later resumes start at changMovieMode. Each HTTP callback hands its
 * work to runOnUiThread before touching views or fields. A progress dialog is shown before a
 * command and is dismissed by whichever callback ends the chain. play tries stream addresses in a
 * fixed order and stores the one that reaches Playing in shared preferences for next time. Before
 * opening the settings or album screens, recording is stopped first when isRecording is set, and
 * playback is halted by releaseMedia.
 */
package com.dradetra.caruser.activity.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.record.RecordBaseBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.RecordToastUtil;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;
import com.dradetra.caruser.utils.record.HttpClient;
import com.dradetra.caruser.utils.record.Util;
import com.dradetra.caruser.utils.record.LibVlcSingle;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class RecordLiveActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The activity itself, used for the HTTP client, toasts, preferences and dp conversion.
	 */
	private Context context;
	private LinearLayout back;
	private Button btn_fan;
	private Button btn_quan;
	private LinearLayout ll_record;
	private LinearLayout ll_capture;
	private LinearLayout ll_location_photo;
	private LinearLayout ll_record_photo;
	private ImageView image_record;
	private TextView tv_record;
	private Button btn_full_screen;
	private LinearLayout btn_video_back;
	private FrameLayout fl_group;

	private boolean isMovieMode = false;
	/**
	 * Set once a start command is accepted and cleared once a stop is accepted; it picks between
	 * start and stop on ll_record, and decides whether leaving for settings or an album sends a
	 * stop first.
	 */
	private boolean isRecording = false;
	/**
	 * Cleared only in setTime's callbacks, so the date and time commands go out on the first
	 * resume and are skipped on later ones.
	 */
	private boolean isFirst = true;
	/**
	 * True while the video frame is in landscape and fills the parent; the back key and
	 * btn_video_back leave this mode instead of closing the screen.
	 */
	private boolean ISFULLSCREEN = false;
	/**
	 * Whether the video view is currently turned 180 degrees; entering full screen resets it to
	 * false.
	 */
	private boolean isFan = false;

	/**
	 * Player objects are created lazily in onSurfaceTextureAvailable, so they stay null until the
	 * surface first exists; play and onDestroy check for that.
	 */
	private TextureView textureView;
	private LibVLC libVLC;
	private MediaPlayer mediaPlayer;
	private IVLCVout ivlcVout;
	private Media media;
	private ArrayList<String> options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The page title comes from the "pageTitle" extra; a missing or empty extra becomes "" so
		// setText never gets null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_live);
		context = this;
		fullScreen((Activity) context);

		//获取上个页面intent传递的参数
		intentPreviousPage = getIntent();
		pageTitle = intentPreviousPage.getStringExtra("pageTitle");
		if (TextUtils.isEmpty(pageTitle)){
			pageTitle = "";
		}

		((TextView)findViewById(R.id.layout_title_title)).setText(pageTitle);
		back = (LinearLayout) findViewById(R.id.layout_title_return);
		back.setOnClickListener(this);
		//显示右上角的设置按钮
		findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_title_function4).setOnClickListener(this);
		((TextView) findViewById(R.id.layout_title_function4_text)).setText("设置");
		((TextView) findViewById(R.id.layout_title_function4_text)).setTextColor(getResources().getColor(R.color.text2));

		initData();
		initView();
	}

	private void initData() {
	}

	private void initView() {
		//将设备的statusbar高度设置到自定义的layout_title_custom_statusbar上
		setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
		btn_fan = (Button) findViewById(R.id.btn_fan);
		btn_quan = (Button) findViewById(R.id.btn_quan);
		ll_record = (LinearLayout) findViewById(R.id.ll_record);
		ll_capture = (LinearLayout) findViewById(R.id.ll_capture);
		ll_location_photo = (LinearLayout) findViewById(R.id.ll_location_photo);
		ll_record_photo = (LinearLayout) findViewById(R.id.ll_record_photo);
		image_record = (ImageView) findViewById(R.id.image_record);
		tv_record = (TextView) findViewById(R.id.tv_record);
		btn_full_screen = (Button)findViewById(R.id.btn_full_video);
		btn_video_back = (LinearLayout) findViewById(R.id.btn_video_back);
		fl_group = (FrameLayout) findViewById(R.id.fl_group);
		// Every button here routes to onClick; btn_quan gets a listener too, but onClick has no
		// case for its id.
		btn_fan.setOnClickListener(this);
		btn_quan.setOnClickListener(this);
		ll_record.setOnClickListener(this);
		ll_capture.setOnClickListener(this);
		ll_location_photo.setOnClickListener(this);
		ll_record_photo.setOnClickListener(this);
		btn_full_screen.setOnClickListener(this);
		btn_video_back.setOnClickListener(this);

		textureView = (TextureView) findViewById(R.id.jz_video);
		// Ties the player's output to the view's surface: the player is built on the first
		// available surface and reused afterwards, and its views are attached each time a surface
		// appears and detached when it goes.
		textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
				if (mediaPlayer == null) {
					options = new ArrayList<>();
					// Asks libVLC for a network cache of 30 ms, keeping the live feed close to
					// real time.
					options.add(":network-caching=30");
					libVLC = LibVlcSingle.getLibVLC(options);
					mediaPlayer = new MediaPlayer(libVLC);
					ivlcVout = mediaPlayer.getVLCVout();
				}
				// Runs on every surface creation, including recreations after
				// onSurfaceTextureDestroyed detached the views.
				ivlcVout.setVideoView(textureView);
				ivlcVout.attachViews();
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				// The views are detached here; returning true lets TextureView release the SurfaceTexture.
				if (mediaPlayer != null) {
					ivlcVout.detachViews();
				}
				return true;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//全屏时按返回键先退出全屏
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if( ISFULLSCREEN ){
				back.setClickable(true);
				btn_fan.setVisibility(View.VISIBLE);
				btn_full_screen.setVisibility(View.VISIBLE);
				btn_video_back.setVisibility(View.GONE);
				ISFULLSCREEN = false;
				RecordLiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// Restores the portrait frame: full width, 230 dp high, placed below the title
				// view, the same values the full-screen toggle uses.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 230));
				layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
				fl_group.setLayoutParams(layoutParams);
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Rounds to the nearest pixel: at density 2.75, 230 dp gives 230 * 2.75 + 0.5 = 633.0, cast to
	 * 633.
	 */
	public static int dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The dialog is dismissed later by play (on Playing or after the last address), by a
		// failed mode switch or start command, or by play when libVLC is still null.
		showProgressDialog();
		if (isFirst) {
			setDate();
		} else {
			changMovieMode();
		}
		// Clears the stored stream address; startRecord reads this key and falls back to the RTSP
		// address when it is empty.
		SpUtil.spSave(context,"qtyc_car_life", "spSaveRecordUrl", "");
	}

	private void setDate() {
		// split(" ")[0] sends the text before the first space of Method.getCurrentDate() as the
		// cmd 3005 argument; setTime uses index 1, so the date string must contain a space or that
		// index throws.
		HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=3005&str="+ Method.getCurrentDate().split(" ")[0], new HttpClient.MyCallback() {
			@Override
			public void success(Response response) throws IOException {
				if (response.isSuccessful()) {
					// The body is read only for logging; success and failure both go on to
					// setTime, so a refused date never stops the chain.
					Log.e("tag", "-----result--------" + response.body().string());
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setTime();
					}
				});
			}

			@Override
			public void failed(IOException e) {
				Log.e("tag", "设置日期失败");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setTime();
					}
				});
			}
		});
	}

	private void setTime() {
		// Sends the text after the first space of the current date string with cmd 3006.
		HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=3006&str="+ Method.getCurrentDate().split(" ")[1], new HttpClient.MyCallback() {
			@Override
			public void success(Response response) throws IOException {
				if (response.isSuccessful()) {
					Log.e("tag", "-----result--------" + response.body().string());
				}
				// Either outcome continues to changMovieMode and clears isFirst, so a failed time
				// command still starts the feed.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						changMovieMode();
						isFirst = false;
					}
				});
			}

			@Override
			public void failed(IOException e) {
				Log.e("tag", "设置时间失败");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						changMovieMode();
						isFirst = false;
					}
				});
			}
		});
	}

	//切换录像模式
	private void changMovieMode() {
		// Sends cmd 3001 with par=1; only a successful HTTP reply moves on to startRecord, and any
		// other reply ends the chain through failed().
		HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=3001&par=1", new HttpClient.MyCallback() {
			@Override
			public void success(Response response) throws IOException {
				if (response.isSuccessful()) {
					Log.e("tag", "-----result--------" + response.body().string());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							isMovieMode = true;
							startRecord();
						}
					});
				} else {
					// Calls failed() directly on the callback thread; failed posts its own UI
					// work, so both error paths dismiss the dialog and toast the same message.
					failed(new IOException("HTTP " + response.code()));
				}
			}

			@Override
			public void failed(IOException e) {
				Log.e("tag", "切换MOVIE模式失败");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						ToastUtil.showShort(context,"切换MOVIE模式失败");
					}
				});
			}
		});
	}

	//开始录像，然后播放实时画面
	private void startRecord() {
		// Sends cmd 2001 with par=1 as the last HTTP step of the resume chain, then starts
		// playback, which dismisses the dialog.
		HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=2001&par=1", new HttpClient.MyCallback() {
			@Override
			public void success(Response response) throws IOException {
				if (response.isSuccessful()) {
					final String str = response.body().string();
					Log.e("tag", "-----result--------" + str);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Parsing only decides whether to show the SD-card toast for status
							// "-8"; a parse error or null status lands in the catch, and recording
							// state and playback are set up either way.
							try {
								XStream xStream = createXStream();
								RecordBaseBean kickDeviceSet = (RecordBaseBean) xStream.fromXML(str);
								if (kickDeviceSet.getStatus().equals("-8")) {
									ToastUtil.showShort(context,"数据写入失败，请检查SD卡");
								}
							} catch (Exception e) {
								Log.e("tag","--------startRecord----error-----");
							}
							isRecording = true;
							image_record.setImageResource(R.mipmap.icon_record_check);
							tv_record.setText("停止录像");
							// A stored address is tried first with index -1 so that, if it stops,
							// play falls back to the RTSP address and on through the rest of the
							// list.
							String url = SpUtil.spGet(context, "qtyc_car_life", "spSaveRecordUrl", "");
							if (TextUtils.isEmpty(url)) {
								play("rtsp://" + Util.getDeciceIP(),0);
							} else {
								play(url,-1);
							}
						}
					});
				} else {
					failed(new IOException("HTTP " + response.code()));
				}
			}

			@Override
			public void failed(IOException e) {
				Log.e("tag", "执行开始录像命令失败");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						ToastUtil.showShort(context,"执行开始录像命令失败");
					}
				});
			}
		});
	}

	/**
	 * Start command used by the ll_record button; unlike startRecord it checks for status "0"
	 * before setting isRecording and does not start playback.
	 */
	private void normalStartRecord(){
		HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=2001&par=1", new HttpClient.MyCallback() {
			@Override
			public void success(Response response) throws IOException {
				if (response.isSuccessful()) {
					String str = response.body().string();
					Log.e("tag", "-----result--------" + str);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Dismissed before parsing, so every path below, including a null from
							// Util.readReply, leaves no dialog showing.
							dismissProgressDialog();
							XStream xStream = createXStream();
							RecordBaseBean kickDeviceSet = Util.readReply(context, xStream, str, "执行开始录像命令失败");
							if (kickDeviceSet == null)
								return;
							if (kickDeviceSet.getStatus().equals("0")) {
								isRecording = true;
								ToastUtil.showShort(context,"已开始录像");
								tv_record.setText("停止录像");
								image_record.setImageResource(R.mipmap.icon_record_check);
							} else {
								// Any status other than "0" is handed as-is to RecordToastUtil for
								// display.
								RecordToastUtil.showShort(context,kickDeviceSet.getStatus());
							}
						}
					});

				} else {
					failed(new IOException("HTTP " + response.code()));
				}
			}

			@Override
			public void failed(IOException e) {
				Log.e("tag", "---------执行开始录像命令失败---------");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						ToastUtil.showShort(context,"执行开始录像命令失败");
					}
				});
			}
		});
	}

	/**
	 * Same command as the start with par=0; only status "0" clears isRecording and resets the
	 * record button.
	 */
	private void normalStopRecord(){
		HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=2001&par=0", new HttpClient.MyCallback() {
			@Override
			public void success(Response response) throws IOException {
				if (response.isSuccessful()) {
					String str = response.body().string();
					Log.e("tag", "-----result--------" + str);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							XStream xStream = createXStream();
							RecordBaseBean kickDeviceSet = Util.readReply(context, xStream, str, "执行停止录像命令失败");
							if (kickDeviceSet == null)
								return;
							if (kickDeviceSet.getStatus().equals("0")) {
								isRecording = false;

								tv_record.setText("开始录像");
								image_record.setImageResource(R.mipmap.icon_record_nocheck);
								ToastUtil.showShort(context,"已停止录像");
							} else {
								RecordToastUtil.showShort(context,kickDeviceSet.getStatus());
							}
						}
					});
				} else {
					failed(new IOException("HTTP " + response.code()));
				}
			}

			@Override
			public void failed(IOException e) {
				Log.e("tag", "---------执行停止录像命令失败---------");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						ToastUtil.showShort(context,"执行停止录像命令失败");
					}
				});
			}
		});
	}

	/**
	 * Sends cmd 2017 and only reports the outcome; no fields change.
	 */
	private void tickPhoto() {
		HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=2017", new HttpClient.MyCallback() {
			@Override
			public void success(Response response) throws IOException {
				if (response.isSuccessful()) {
					final String str = response.body().string();
					Log.e("tag", "-----result--------" + str);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							XStream xStream = createXStream();
							RecordBaseBean kickDeviceSet = Util.readReply(context, xStream, str, "拍照失败");
							if (kickDeviceSet == null)
								return;
							if (kickDeviceSet.getStatus().equals("0")) {
								ToastUtil.showShort(context,"拍照成功");
							} else {
								RecordToastUtil.showShort(context,kickDeviceSet.getStatus());
							}
						}
					});
				} else {
					failed(new IOException("HTTP " + response.code()));
				}
			}

			@Override
			public void failed(IOException e) {
				Log.e("tag", "---------拍照失败---------");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						ToastUtil.showShort(context,"拍照失败");
					}
				});
			}
		});
	}

	//播放失败时依次尝试下一个地址
	public void play(final String path,int pathIndex) {

		Log.e("tag", "--------path------" + path);
		if (libVLC!=null){
			media = new Media(libVLC, Uri.parse(path));
			// Turns off hardware decoding, so libVLC decodes the stream in software.
			media.setHWDecoderEnabled(false, false);
			mediaPlayer.setMedia(media);
			media.release();
			mediaPlayer.play();
			// Each call replaces the listener, so only the address most recently passed to play
			// reacts to Stopped and Playing events.
			mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
				@Override
				public void onEvent(MediaPlayer.Event event) {
					Log.e("tag", "-------status-------" + event.type);
					if (event.type == MediaPlayer.Event.Stopped) {
						if (pathIndex==-1){
							play("rtsp://" + Util.getDeciceIP(),0);
						}else if (pathIndex==0){
							play("http://" + Util.getDeciceIP(),1);
						}else if (pathIndex==1){
							play("http://" + Util.getDeciceIP() + ":8192",2);
						}else if (pathIndex==2){
							dismissProgressDialog();
						}
					}
					if (event.type == MediaPlayer.Event.Playing) {
						Log.e("tag", "-------index-------" + pathIndex);
						// Stores the address that reached Playing; a later startRecord tries it
						// first, unless onResume has cleared the key.
						SpUtil.spSave(context,"qtyc_car_life", "spSaveRecordUrl", path);
						dismissProgressDialog();
					}
				}
			});
		}else {
			// libVLC is null until the surface first becomes available, so playback is skipped and
			// only the dialog is closed.
			dismissProgressDialog();
		}
	}

	private void goToFileList() {
		// Playback is halted before the mode switch, and the listener is cleared so the stop does
		// not start the fallback chain.
		releaseMedia();
		// Sends cmd 3001 with par=2; on status "0" it clears isMovieMode and opens
		// RecordFileListActivity through the inherited intent field and startActivity(String)
		// helper.
		HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=3001&par=2", new HttpClient.MyCallback() {
			@Override
			public void success(Response response) throws IOException {
				if (response.isSuccessful()) {
					final String str = response.body().string();
					Log.e("tag", "-----result--------" + str);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							XStream xStream = createXStream();
							RecordBaseBean kickDeviceSet = Util.readReply(context, xStream, str, "切换PLAYBACK模式失败");
							if (kickDeviceSet == null)
								return;
							if (kickDeviceSet.getStatus().equals("0")) {
								isMovieMode = false;
								intent = new Intent(RecordLiveActivity.this, RecordFileListActivity.class);
								startActivity("记录仪相册");
							} else {
								RecordToastUtil.showShort(context,kickDeviceSet.getStatus());
							}
						}
					});
				} else {
					failed(new IOException("HTTP " + response.code()));
				}
			}

			@Override
			public void failed(IOException e) {
				Log.e("tag", "切换PLAYBACK模式");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						ToastUtil.showShort(context,"切换PLAYBACK模式失败");
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_title_return:
				finish();
				break;
			case R.id.btn_full_video:
				// Toggles full screen: leaving restores portrait and the 230 dp frame; entering
				// first undoes any 180-degree turn, disables the title back button, hides the
				// rotate and full-screen buttons, and lets the frame fill the parent in landscape.
				if (ISFULLSCREEN){
					back.setClickable(true);
					ISFULLSCREEN = false;
					btn_fan.setVisibility(View.VISIBLE);
					btn_full_screen.setVisibility(View.VISIBLE);
					btn_video_back.setVisibility(View.GONE);
					RecordLiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 230));
					layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
					fl_group.setLayoutParams(layoutParams);
				}else {
					if (textureView != null){
						isFan = false;
						textureView.setRotation(0F);
					}
					back.setClickable(false);
					ISFULLSCREEN = true;
					btn_fan.setVisibility(View.GONE);
					btn_full_screen.setVisibility(View.GONE);
					btn_video_back.setVisibility(View.VISIBLE);
					RecordLiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					fl_group.setLayoutParams(layoutParams);

				}
				break;
			// Only leaves full screen; in portrait this button is hidden and the click does
			// nothing.
			case R.id.btn_video_back:
				if( ISFULLSCREEN ){
					back.setClickable(true);
					ISFULLSCREEN = false;
					btn_fan.setVisibility(View.VISIBLE);
					btn_full_screen.setVisibility(View.VISIBLE);
					btn_video_back.setVisibility(View.GONE);
					RecordLiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 230));
					layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
					fl_group.setLayoutParams(layoutParams);
				}
				break;
			case R.id.btn_fan:
				// Flips the video view between 0 and 180 degrees, tracking the current state in
				// isFan.
				if (textureView != null) {
					if (isFan) {
						isFan = false;
						textureView.setRotation(0F);
					} else {
						isFan = true;
						textureView.setRotation(180F);
					}
				}
				break;
			case R.id.layout_title_function4:
				// While recording, the settings screen opens only after the stop command returns
				// status "0"; if it doesn't, the status is shown and the user stays here.
				if (isRecording) {
					HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=2001&par=0", new HttpClient.MyCallback() {
						@Override
						public void success(Response response) throws IOException {
							if (response.isSuccessful()) {
								final String str = response.body().string();
								Log.e("tag", "-----result--------" + str);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissProgressDialog();
										XStream xStream = createXStream();
										RecordBaseBean kickDeviceSet = Util.readReply(context, xStream, str, "执行停止录像命令失败");
										if (kickDeviceSet == null)
											return;
										if (kickDeviceSet.getStatus().equals("0")) {
											isRecording = false;
											tv_record.setText("开始录像");
											image_record.setImageResource(R.mipmap.icon_record_nocheck);
											releaseMedia();
											intent = new Intent(RecordLiveActivity.this, RecordMenuActivity.class);
											startActivity("记录仪设置");
										} else {
											RecordToastUtil.showShort(context,kickDeviceSet.getStatus());
										}
									}
								});
							}
						}

						@Override
						public void failed(IOException e) {
							Log.e("tag", "---------执行停止录像命令失败---------");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog();
									ToastUtil.showShort(context,"执行停止录像命令失败");
								}
							});
						}
					});
				} else {
					releaseMedia();
					intent = new Intent(RecordLiveActivity.this, RecordMenuActivity.class);
					startActivity("记录仪设置");
				}
				break;
			case R.id.ll_record:
				showProgressDialog();
				// The dialog shown here is dismissed by the start or stop callback.
				if (isRecording) {
					normalStopRecord();
				} else {
					normalStartRecord();
				}
				break;
			case R.id.ll_capture:
				showProgressDialog();
				tickPhoto();
				break;
			case R.id.ll_location_photo:
				// Same stop-then-navigate pattern as settings, but it shows the dialog first and
				// routes a non-2xx reply to failed(); it leads to RecordLocalFileListActivity.
				if (isRecording) {
					showProgressDialog();
					HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=2001&par=0", new HttpClient.MyCallback() {
						@Override
						public void success(Response response) throws IOException {
							if (response.isSuccessful()) {
								String str = response.body().string();
								Log.e("tag", "-----result--------" + str);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissProgressDialog();
										XStream xStream = createXStream();
										RecordBaseBean kickDeviceSet = Util.readReply(context, xStream, str, "执行停止录像命令失败");
										if (kickDeviceSet == null)
											return;
										if (kickDeviceSet.getStatus().equals("0")) {
											isRecording = false;
											tv_record.setText("开始录像");
											image_record.setImageResource(R.mipmap.icon_record_nocheck);
										releaseMedia();
											intent = new Intent(RecordLiveActivity.this, RecordLocalFileListActivity.class);
											startActivity("本地相册");
										} else {
											RecordToastUtil.showShort(context,kickDeviceSet.getStatus());
										}
									}
								});
							} else {
								failed(new IOException("HTTP " + response.code()));
							}
						}

						@Override
						public void failed(IOException e) {
							Log.e("tag", "---------执行停止录像命令失败---------");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog();
									ToastUtil.showShort(context,"执行停止录像命令失败");
								}
							});
						}
					});
				} else {
					releaseMedia();
					intent = new Intent(RecordLiveActivity.this, RecordLocalFileListActivity.class);
					startActivity("本地相册");
				}
				break;
			case R.id.ll_record_photo:
				// When recording, the dialog shown here stays up through the stop request and is
				// dismissed by goToFileList's callback, or at once if the stop is refused.
				showProgressDialog();
				if (isRecording) {
					HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=2001&par=0", new HttpClient.MyCallback() {
						@Override
						public void success(Response response) throws IOException {
							if (response.isSuccessful()) {
								final String str = response.body().string();
								Log.e("tag", "-----result--------" + str);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										XStream xStream = createXStream();
										RecordBaseBean kickDeviceSet = Util.readReply(context, xStream, str, "执行停止录像命令失败");
										if (kickDeviceSet == null) {
											dismissProgressDialog();
											return;
										}
										if (kickDeviceSet.getStatus().equals("0")) {
											isRecording = false;
											tv_record.setText("开始录像");
											image_record.setImageResource(R.mipmap.icon_record_nocheck);
											// The dialog shown above stays open, since
											// goToFileList's callbacks dismiss it.
											goToFileList();
										} else {
											dismissProgressDialog();
											RecordToastUtil.showShort(context,kickDeviceSet.getStatus());
										}
									}
								});
							} else {
								failed(new IOException("HTTP " + response.code()));
							}
						}

						@Override
						public void failed(IOException e) {
							Log.e("tag", "---------执行停止录像命令失败---------");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog();
									ToastUtil.showShort(context,"执行停止录像命令失败");
								}
							});
						}
					});
				} else {

					// Not recording, so the mode switch runs at once and its callback closes the
					// dialog shown above.
					goToFileList();
				}
				break;
		}

	}

	@Override
	protected void onDestroy() {
		// Stops and releases the player, then drops the reference so later surface callbacks see
		// null and skip detaching.
		if (mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds a fresh parser for each reply. Permissions start from NoTypePermission.NONE and then
	 * allow null, primitives, String, RecordBaseBean and any type in RecordBaseBean's package, so
	 * XML naming any other type makes fromXML throw. ignoreUnknownElements lets replies carry
	 * elements the bean doesn't map.
	 */
	private static XStream createXStream() {
		XStream xStream = new XStream(new DomDriver());
		xStream.autodetectAnnotations(true);
		xStream.processAnnotations(RecordBaseBean.class);
		xStream.ignoreUnknownElements();
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypes(new Class[]{String.class, RecordBaseBean.class});
		xStream.allowTypesByWildcard(new String[]{RecordBaseBean.class.getPackage().getName() + ".*"});
		return xStream;
	}

	/**
	 * Only stops playback, without the fallback to the next address. The player is kept for reuse
	 * and is released in onDestroy.
	 */
	private void releaseMedia() {
		// Only a player that is playing is touched; clearing the listener before stop() keeps the
		// Stopped event from starting the next address.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.setEventListener(null);
			mediaPlayer.stop();
		}
	}


}

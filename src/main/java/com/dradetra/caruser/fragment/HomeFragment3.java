/*
 * Shows a two-column grid of videos from NetApi.qtyc_QryVideoList, loaded 20 at a time. It follows
 * the same refresh and load-more paging as the list fragments: Page is raised before the fetch,
 * dataList is cleared on a successful page 1, and an empty page or failure steps Page back. The
 * title button asks the user to record or choose a video. Recording copies an asset music file if
 * needed and opens RecordVideoActivity; a VideoDoneEvent then opens VideoUploadActivity with
 * isLoad false. Choosing asks for permissions, opens Matisse, and onActivityResult opens
 * VideoUploadActivity with isLoad true. The fragment registers with EventBus in onCreateView and
 * unregisters in onDestroy.
 */
package com.dradetra.caruser.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.my.SettingActivity;
import com.dradetra.caruser.activity.video.VideoPlayActivity;
import com.dradetra.caruser.activity.video.VideoUploadActivity;
import com.dradetra.caruser.adapter.video.VideoAdapter;
import com.dradetra.caruser.base.BaseFragment;
import com.dradetra.caruser.bean.video.MicroVideoListBean;
import com.dradetra.caruser.event.VideoDoneEvent;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.NoScrollGridLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tiktokdemo.lky.tiktokdemo.Constant;
import com.tiktokdemo.lky.tiktokdemo.record.RecordVideoActivity;
import com.tiktokdemo.lky.tiktokdemo.record.bean.MusicBean;
import com.tiktokdemo.lky.tiktokdemo.utils.FileUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment3 extends BaseFragment {

   private View mmView;
   private Context context;

   private LinearLayout start;
   /**
    * Both are kept as fields so the item listener built in showList can dismiss the dialog created
    * after it.
    */
   private AlertDialog.Builder builder;
   private AlertDialog alertDialog;

   private final String LOCAL_MUSIC_NAME = "RISE.mp3";
   private final String LOCAL_VIDEO_NAME = "RBB.mp4";
   /**
    * Both paths sit under Constant.PIC_FILE; startRecord copies the music asset to the first path
    * when no file exists there.
    */
   private String mLocalMusicPath = Constant.PIC_FILE + File.separator + LOCAL_MUSIC_NAME;
   private String mLocalVideoPath = Constant.PIC_FILE + File.separator + LOCAL_VIDEO_NAME;

   private RecyclerView rv;
   private XRefreshView xRefreshView;
   private int Page = 1;
   private boolean isXrvOnResumeRefresh = true;

   private VideoAdapter adapter;
   /**
    * Declared as ArrayList, not List, because the whole list is put into the play intent as an
    * extra.
    */
   private ArrayList<MicroVideoListBean.VideoListBean> dataList = new ArrayList<>();



   public HomeFragment3() {
   }

   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      mmView = inflater.inflate(R.layout.fragment_home3, null);
      context = getActivity();
      initView();
      // Registration happens here and is undone only in onDestroy, so VideoDoneEvent posts reach
      // the fragment for as long as it exists.
      EventBus.getDefault().register(this);
      getDataList();
      return mmView;
   }

   private void initView() {
      setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar), context);


      start = mmView.findViewById(R.id.layout_title_function4);
      start.setOnClickListener(new View.OnClickListener() {//右按钮事件
         @Override
         public void onClick(View v) {

            // When no user id is saved, SettingActivity.logout runs in place of the
            // record-or-choose dialog.
            if (TextUtils.isEmpty(SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", ""))) {
               SettingActivity.logout(context);
            } else {
               showList();
            }
         }
      });

      createXrv();
   }

   private void createXrv() {
      rv = mmView.findViewById(R.id.rv);
      xRefreshView = mmView.findViewById(R.id.xRefreshView);
      // The grid has two columns, and its own scrolling is off; pull-to-refresh and load-more come
      // from the XRefreshView.
      NoScrollGridLayoutManager manager = new NoScrollGridLayoutManager(context, 2);
      manager.setScrollEnabled(false);
      rv.setLayoutManager(manager);
      xRefreshView.setPullRefreshEnable(true);
      xRefreshView.setPullLoadEnable(true);
      xRefreshView.setAutoLoadMore(false);
      xRefreshView.setMoveForHorizontal(true);
      xRefreshView.setAutoLoadMore(false);
      xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
         @Override
         public void onRefresh(boolean isPullDown) {
            super.onRefresh(isPullDown);
            // Refresh restarts at page 1, so the next success replaces the grid contents rather
            // than appending to them.
            Page = 1;
            getDataList();
         }

         @Override
         public void onLoadMore(boolean isSilence) {
            // Load-more raises Page before fetching; an empty page or a failure lowers it again.
            Page += 1;
            getDataList();
         }
      });
   }

   //获取数据
   private void getDataList() {
      Map<String, Object> map = new HashMap<>();
      map = Method.mapAddUserIdAndToken(map, getContext());
      map.put("currentPage", Page);
      // Pages hold 20 items here, and the number is sent along with currentPage.
      map.put("pageSize", 20);
         NetApi.qtyc_QryVideoList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
               LogUtils.print_e("视频列表", result);
               xRefreshView.stopRefresh();
               xRefreshView.stopLoadMore();
               //解析result
               MicroVideoListBean bean = new Gson().fromJson(result, MicroVideoListBean.class);
               // When the code is not "0", only a tip is shown; Page, dataList and the views stay
               // as they are.
               if (bean.getRespCode().equals("0")) {
                  List<MicroVideoListBean.VideoListBean> tempList = bean.getVideoList();
                  // A missing videoList counts as an empty page.
                  if (tempList == null) {
                     tempList = new ArrayList<>();
                  }
                  rv.setVisibility(View.VISIBLE);
                  mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                  mmView.findViewById(R.id.net_error).setVisibility(View.GONE);
                  if (Page == 1) {
                     dataList.clear();
                  }
                  String tip = Page == 1 ? "暂无数据" : "暂无更多";
                  // Example: Page 2 returns nothing, so a short toast shows and Page drops to 1,
                  // and the next load-more asks for page 2 again. An empty page 1 shows no_data
                  // and leaves Page at 0 until a refresh or load-more.
                  if (tempList.size() == 0) {
                     if (Page > 1) {
                        ToastUtil.showShort(context, tip);
                     } else {
                        mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                     }
                     Page = Page - 1;
                  } else {
                     dataList.addAll(tempList);
                  }

                  // A new VideoAdapter is built over the same dataList on each success; the false
                  // argument is passed as given.
                  rvSetAdapter();

               } else {
                  NetTipUtil.showShort(context, bean.getRespCode(), bean.getRespMsg());
               }
            }

            @Override
            public void onFault(String errorMsg) {
               xRefreshView.stopRefresh();
               xRefreshView.stopLoadMore();
               LogUtils.print_e("视频列表err", errorMsg);
               ToastUtil.showShort(context, errorMsg);
               // On failure the grid is hidden behind the error view. A failed later page steps
               // Page back so that page is requested again.
               if (Page > 1) {
                  Page = Page - 1;
               }
               rv.setVisibility(View.GONE);
               mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
               mmView.findViewById(R.id.net_error).setVisibility(View.VISIBLE);
            }
         }));
   }

   private void rvSetAdapter() {
      adapter = new VideoAdapter( context, dataList, false);
      rv.setAdapter(adapter);
      adapter.setOnItemClickLitener(new VideoAdapter.OnItemClickLitener() {
         @Override
         public void onItemClick(View view, int position) {
            intent = new Intent( context, VideoPlayActivity.class);
            // The player gets the full list, the current Page, type 1 and the tapped position, so
            // it can start at that item.
            intent.putExtra("videoList", dataList);
            intent.putExtra("Page",Page);
            intent.putExtra("type",1);
            intent.putExtra("position",position);
            startActivity("播放视频");
         }
      });
   }

   private void showList() {
      // Index 0 starts recording; any other choice goes to the permission check before choosing a
      // local video.
      String[] items = {"拍摄", "选择本地视频"};//创建item
      builder = new AlertDialog.Builder(getContext()).
              setItems(items, new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                       startRecord();
                    } else {
                       imgChoosePermissionCheck();
                    }
                    // alertDialog is already assigned by the time the user taps an item, because
                    // the listener only runs after create and show.
                    alertDialog.dismiss();
                 }
              });
      alertDialog = builder.create();
      alertDialog.show();
   }

   private void imgChoosePermissionCheck() {
      // Camera, write storage and read storage are asked for together; the picker opens only if
      // every one is granted, and otherwise a short toast appears.
      RxPermissions rxPermissions = new RxPermissions(this);
      rxPermissions
              .request(Manifest.permission.CAMERA,
                      Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
              .subscribe(new Consumer<Boolean>() {
                 @Override
                 public void accept(Boolean granted) throws Exception {
                    if (granted) { // Always true pre-M
                       imgChoose();
                    } else {
                       Toast.makeText(getActivity(), "未授权权限，部分功能不能使用",
                               Toast.LENGTH_SHORT).show();
                    }
                 }
              });
   }

   private void imgChoose() {
      // The picker shows videos only, allows one selection, can capture through the named file
      // provider, and returns with request code 0 to onActivityResult.
      Matisse.from(this)
              .choose(MimeType.ofVideo())
              .countable(true)
              .showSingleMediaType(true)
              .capture(true)//支持Camera
              .captureStrategy(
                      new CaptureStrategy(true, "com.dradetra.caruser.fileProvider"))
              .maxSelectable(1)           //最大选择数量为1
              .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
              .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
              .thumbnailScale(0.85f)      //缩放比例
              .imageEngine(new GlideEngine())
              .forResult(0);             //请求码
   }



   @Override
   public void onResume() {
      super.onResume();
      if (isXrvOnResumeRefresh) {
      }
   }





   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }


   public void startRecord() {
      // The music asset is copied only when no file is at mLocalMusicPath, so later recordings
      // reuse the copy.
      if (!FileUtils.checkFileExits(mLocalMusicPath)) {
         FileUtils.copyFileFromAssets(context, LOCAL_MUSIC_NAME, Constant.PIC_FILE);
      }

      //录制视频
      MusicBean musicBean = new MusicBean();
      // The copied local file fills both the url and the local path of the MusicBean handed to
      // RecordVideoActivity.
      musicBean.setMusicId(1);
      musicBean.setUrl(mLocalMusicPath);
      musicBean.setLocalPath(mLocalMusicPath);
      musicBean.setName(LOCAL_MUSIC_NAME);
      Intent intent = new Intent(context, RecordVideoActivity.class);
      intent.putExtra("MusicBean", musicBean);
      startActivity(intent);
   }


   @Override
   public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // requestCode is not checked, so any OK result with data is read as a Matisse selection;
      // only the first path is used, which matches maxSelectable(1).
      if (resultCode == Activity.RESULT_OK) {
         if (data != null) {
            List<String> pathList = Matisse.obtainPathResult(data);
            String videoUrl = pathList.get(0);//视频路径

            // Any path that contains "jpg" is turned away with a toast and nothing is uploaded.
            if (videoUrl.contains("jpg")) {
               ToastUtil.showShort(getActivity(), "请选择视频文件进行上传");
               return;
            }
            //视频上传
            Intent intent = new Intent(getActivity(), VideoUploadActivity.class);
            intent.putExtra("pageTitle", "视频上传");
            intent.putExtra("url", videoUrl);
            intent.putExtra("isLoad", true);
            startActivity(intent);//isLoad true是本地视频，false是拍摄视频

         }
      }
   }

   /**
    * Runs on the main thread when a VideoDoneEvent is posted. The event message is used as the
    * video path, and isLoad false marks it as a recorded video.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void Event(VideoDoneEvent event) {
      Log.e("tag", "-------------" + event.getMessage());

      //视频上传
      Intent intent = new Intent(getActivity(), VideoUploadActivity.class);
      intent.putExtra("pageTitle", "视频上传");
      intent.putExtra("url", event.getMessage());
      intent.putExtra("isLoad", false);
      startActivity(intent);//isLoad true是本地视频，false是拍摄视频

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Unregisters to balance the register in onCreateView, so a destroyed fragment no longer
      // gets video events.
      EventBus.getDefault().unregister(this);
   }
}

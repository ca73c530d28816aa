/*
 * Lists the files on a device reached over HTTP at Util.getDeciceIP(), groups them by day in a
 * two-column sectioned grid, and lets the user delete or download the selected entries. The
 * listing comes either from a fresh device request (getFileList) or from the raw XML last cached
 * through SpUtil. Either way it is parsed with a restricted XStream, filtered by the tab id taken
 * from the fragment arguments, and sorted newest first. It is then sent as a message to the
 * handler, which binds it to RecordFileListAdapter on the UI thread. EventBus events switch
 * selection mode and select-all. Deletion sends one request per selected file, while
 * DownloadFileFromURL saves the selected files one after another into local folders behind a
 * cancelable progress dialog.
 */
package com.dradetra.caruser.fragment.record;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.record.GalleryActivity;
import com.dradetra.caruser.activity.record.RecordFileListActivity;
import com.dradetra.caruser.activity.record.RecordPlayByVlcActivity;
import com.dradetra.caruser.adapter.record.RecordFileListAdapter;
import com.dradetra.caruser.base.BaseFragment;
import com.dradetra.caruser.bean.other.TablayoutBean;
import com.dradetra.caruser.bean.record.FileItemBean;
import com.dradetra.caruser.bean.record.FileListBean;
import com.dradetra.caruser.event.CheckAllEvent;
import com.dradetra.caruser.event.ChoiceEvent;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;
import com.dradetra.caruser.utils.record.HttpClient;
import com.dradetra.caruser.utils.record.Util;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves one tab: its TablayoutBean id decides which of the device's files it keeps.
 */
public class RecordFileListFragment extends BaseFragment implements View.OnClickListener {
    private View mmView;
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView RV;
    /**
     * Read from the "data_bean" argument in initView; its id (0, 1 or 2) picks the filter applied
     * while building the list.
     */
    private TablayoutBean tablayout_bean;
    RecordFileListAdapter adapter;
    /**
     * Replaced by the handler on every bind, and item clicks read photos.get(position) at click
     * time, so both always hold the last list sent through showFileList.
     */
    public List<FileItemBean> photos = new ArrayList<>();
    public List<String> photoDates = new ArrayList<>();
    /**
     * The zero-padded yyyy-MM-dd pattern makes plain string order match day order, which the
     * descending sort of photoDates relies on.
     */
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private ProgressDialog downloadDialog;
    /**
     * The download in progress; the dialog's cancel button cancels it and clears this reference.
     */
    private DownloadFileFromURL downloadTask;
    private AlertDialog.Builder builder;
    /**
     * The click that starts a download resets both counters; currentCount grows on the worker
     * thread only after a file is fully written, e.g. 3 selected with one failing leaves 2 against
     * 3 and gives the failure toast.
     */
    public int totalDownloadCount;
    public int currentCount;
    /**
     * Bar holding the delete and download buttons, visible only while selection mode is on.
     */
    private LinearLayout doLayout;
    /**
     * Local paths this batch has started writing; a CopyOnWriteArrayList lets the worker thread
     * add while the cancel handler iterates on the UI thread without a
     * ConcurrentModificationException.
     */
    private List<String> downPathList = new CopyOnWriteArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mmView = inflater.inflate(R.layout.fragment_record_file_list, null);
        context = getActivity();

        // Must run first: it finds swipeRefreshLayout and doLayout and reads tablayout_bean, all
        // used below and by the filtering code.
        initView();
        //初始化ProgressDialog
        downloadDialog = new ProgressDialog(context);
        downloadDialog.setTitle("提示");  //设置对话框标题
        downloadDialog.setMessage("正在下载 ");  //设置对话框里要显示的消息
        downloadDialog.setCancelable(false);    // 设置是否可以通过点击Back键取消
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  //应用程序进度条风格（带刻度）
        // The positive button acts as cancel; like any AlertDialog button it also dismisses the
        // dialog.
        downloadDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消下载", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // When no task is held, the click only closes the dialog and shows no toast.
                if (downloadTask != null) {
                    // cancel(true) interrupts the worker, but doInBackground checks isCancelled()
                    // only before each file, so the file in flight may keep running until its read
                    // ends or throws.
                    downloadTask.cancel(true);
                    downloadTask = null;
                    if (downPathList != null && !downPathList.isEmpty()) {
                        // Deletes every path of this batch, including files that finished
                        // downloading before the cancel.
                        for (String path : downPathList) {
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    ToastUtil.showShort(context, "取消成功");
                }

            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The cache holds the last raw XML reply; without "MOV" in it the list is fetched
                // again from the device, otherwise the cached XML is parsed with no request.
                String spSaveRecordUrl = SpUtil.spGet(context, "qtyc_car_life", "spSaveRecordUrl", "");
                if (!spSaveRecordUrl.contains("MOV")) {
                    showProgressDialog();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    getFileList();
                } else {
                    ///解析
                    XStream xStream = createFileListXStream();
                    FileListBean fileListBean = (FileListBean) xStream.fromXML(spSaveRecordUrl);

                    ///获取文件列表
                    if (fileListBean.getALLFile() == null || fileListBean.getALLFile().isEmpty()) {
                        return;
                    }
                    // These locals shadow the fields of the same names; the fields change only
                    // when the handler unpacks the message.
                    List<FileItemBean> photos = new ArrayList<>();
                    List<String> photoDates = new ArrayList<>();
                    photos.clear();
                    photoDates.clear();
                    for (int i = 0; i < fileListBean.getALLFile().size(); i++) {
                        FileItemBean fileItemBean = new FileItemBean();
                        //获取url(设备发过来的是本地路径，需要处理)
                        String url = fileListBean.getALLFile().get(i).getFile().getFPATH().replace("A:", "http://" + Util.getDeciceIP()).replace("\\", "/");
                        fileItemBean.setUrl(url);

                        ///时间戳
                        long dateLong = Method.dateToTimeLong2(fileListBean.getALLFile().get(i).getFile().getTIME().replace("/", "-"));
                        Date d = new Date(dateLong);
                        String dateStr = format.format(d);

                        fileItemBean.setDate(dateStr);
                        // Millis stored as a decimal string; the sort below compares these
                        // strings, which matches numeric order only for equal lengths, e.g. "1200"
                        // before "1100" in descending order.
                        fileItemBean.setLongStr(dateLong + "");
                        fileItemBean.setName(fileListBean.getALLFile().get(i).getFile().getNAME());
                        fileItemBean.setFpath(fileListBean.getALLFile().get(i).getFile().getFPATH());
                        fileItemBean.setTime(fileListBean.getALLFile().get(i).getFile().getTIME());
                        fileItemBean.setSize(fileListBean.getALLFile().get(i).getFile().getSIZE());


                        //按当前标签页筛选文件
                        if (tablayout_bean.getId() == 0) {
                            if (!Util.isContainExactWord(fileListBean.getALLFile().get(i).getFile().getNAME(), "JPG") && fileListBean.getALLFile().get(i).getFile().getATTR().equals("32")) {
                                if (!photoDates.contains(dateStr))
                                    photoDates.add(dateStr);
                                photos.add(fileItemBean);
                            }
                        }
                        if (tablayout_bean.getId() == 1) {
                            if (!Util.isContainExactWord(fileListBean.getALLFile().get(i).getFile().getNAME(), "JPG") && fileListBean.getALLFile().get(i).getFile().getATTR().equals("33")) {
                                if (!photoDates.contains(dateStr))
                                    photoDates.add(dateStr);
                                photos.add(fileItemBean);
                            }
                        }
                        if (tablayout_bean.getId() == 2) {
                            if (Util.isContainExactWord(fileListBean.getALLFile().get(i).getFile().getNAME(), "JPG")) {
                                if (!photoDates.contains(dateStr))
                                    photoDates.add(dateStr);

                                photos.add(fileItemBean);
                            }
                        }

                    }


                    // Newest file first, by the millis string.
                    Collections.sort(photos, new Comparator<FileItemBean>() {
                        @Override
                        public int compare(FileItemBean o1, FileItemBean o2) {

                            return o2.getLongStr().compareTo(o1.getLongStr());
                        }
                    });
                    // Newest day first, so sections appear in the same order as their items.
                    Collections.sort(photoDates, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o2.compareTo(o1);
                        }
                    });


                    // Even on the UI thread the list goes through the handler, so binding happens
                    // on a later message.
                    showFileList(photos, photoDates);


                }
            }
        });


        ///设置adapter
        EventBus.getDefault().register(this);
        adapter = new RecordFileListAdapter(context);


        // Same source choice and list building as the refresh listener, run once when the view is
        // created.
        String spSaveRecordUrl = SpUtil.spGet(context, "qtyc_car_life", "spSaveRecordUrl", "");
        if (!spSaveRecordUrl.contains("MOV")) {
            showProgressDialog();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            getFileList();
        }else {
            ///解析
            XStream xStream = createFileListXStream();
            FileListBean fileListBean = (FileListBean) xStream.fromXML(spSaveRecordUrl);

            ///获取文件列表
            if (fileListBean.getALLFile() == null || fileListBean.getALLFile().isEmpty()) {
                // With an empty cached list the view returns with no layout manager or adapter set
                // on RV.
                return mmView;
            }
            List<FileItemBean> photos = new ArrayList<>();
            List<String> photoDates = new ArrayList<>();
            photos.clear();
            photoDates.clear();
            for (int i = 0; i < fileListBean.getALLFile().size(); i++) {
                FileItemBean fileItemBean = new FileItemBean();
                //获取url(设备发过来的是本地路径，需要处理)
                String url = fileListBean.getALLFile().get(i).getFile().getFPATH().replace("A:", "http://" + Util.getDeciceIP()).replace("\\", "/");
                fileItemBean.setUrl(url);

                ///时间戳
                long dateLong = Method.dateToTimeLong2(fileListBean.getALLFile().get(i).getFile().getTIME().replace("/", "-"));
                Date d = new Date(dateLong);
                String dateStr = format.format(d);

                fileItemBean.setDate(dateStr);
                fileItemBean.setLongStr(dateLong + "");
                fileItemBean.setName(fileListBean.getALLFile().get(i).getFile().getNAME());
                fileItemBean.setFpath(fileListBean.getALLFile().get(i).getFile().getFPATH());
                fileItemBean.setTime(fileListBean.getALLFile().get(i).getFile().getTIME());
                fileItemBean.setSize(fileListBean.getALLFile().get(i).getFile().getSIZE());


                //按当前标签页筛选文件
                if (tablayout_bean.getId() == 0) {
                    if (!Util.isContainExactWord(fileListBean.getALLFile().get(i).getFile().getNAME(), "JPG") && fileListBean.getALLFile().get(i).getFile().getATTR().equals("32")) {
                        if (!photoDates.contains(dateStr))
                            photoDates.add(dateStr);
                        photos.add(fileItemBean);
                    }
                }
                if (tablayout_bean.getId() == 1) {
                    if (!Util.isContainExactWord(fileListBean.getALLFile().get(i).getFile().getNAME(), "JPG") && fileListBean.getALLFile().get(i).getFile().getATTR().equals("33")) {
                        if (!photoDates.contains(dateStr))
                            photoDates.add(dateStr);
                        photos.add(fileItemBean);
                    }
                }
                if (tablayout_bean.getId() == 2) {
                    if (Util.isContainExactWord(fileListBean.getALLFile().get(i).getFile().getNAME(), "JPG")) {
                        if (!photoDates.contains(dateStr))
                            photoDates.add(dateStr);

                        photos.add(fileItemBean);
                    }
                }

            }


            Collections.sort(photos, new Comparator<FileItemBean>() {
                @Override
                public int compare(FileItemBean o1, FileItemBean o2) {

                    return o2.getLongStr().compareTo(o1.getLongStr());
                }
            });
            Collections.sort(photoDates, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o2.compareTo(o1);
                }
            });


            showFileList(photos, photoDates);
        }





        return mmView;
    }

    /**
     * Denies every type by default, then allows null, primitives, String, any Collection, and
     * every class in FileListBean's package and its subpackages. Element names come from
     * FileListBean's annotations, and unknown elements are skipped, so extra fields in the device
     * reply do not fail the parse. A new instance is built for each call.
     */
    private static XStream createFileListXStream() {
        XStream xStream = new XStream(new DomDriver());
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.allowTypes(new Class[]{String.class});
        xStream.allowTypeHierarchy(Collection.class);
        xStream.allowTypesByWildcard(new String[]{FileListBean.class.getPackage().getName() + ".**"});
        xStream.autodetectAnnotations(true);
        xStream.processAnnotations(FileListBean.class);
        xStream.ignoreUnknownElements();
        return xStream;
    }

    /**
     * Index 0 of the bundled list holds the items and index 1 the day strings; the handler unpacks
     * them by these indexes under the key "photos". Sending a message makes this callable from any
     * thread.
     */
    private void showFileList(List<FileItemBean> photos, List<String> photoDates) {
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        ArrayList dataList = new ArrayList<>();
        dataList.add(photos);
        dataList.add(photoDates);
        data.putParcelableArrayList("photos", dataList);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Clears the grid and stops the refresh indicator through the same handler path.
     */
    private void showEmptyFileList() {
        showFileList(new ArrayList<FileItemBean>(), new ArrayList<String>());
    }

    /**
     * getArguments() must be non-null and carry "data_bean", or this method throws.
     */
    private void initView() {
        Bundle arguments = getArguments();
        tablayout_bean = (TablayoutBean) arguments.getSerializable("data_bean");
        RV = mmView.findViewById(R.id.RV);
        swipeRefreshLayout = mmView.findViewById(R.id.refresh);
        doLayout = mmView.findViewById(R.id.doLayout);
        // The id spelling "delelte" matches the layout as referenced here.
        mmView.findViewById(R.id.delelte).setOnClickListener(this);
        mmView.findViewById(R.id.download).setOnClickListener(this);
    }



    /**
     * UI work in the callbacks goes through handler.post, while showFileList and showEmptyFileList
     * only send messages and so are called directly.
     */
    private void getFileList() {
        HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=3015", new HttpClient.MyCallback() {


            @Override
            public void success(Response response) throws IOException {


                // The loading dialog closes as soon as any reply arrives, before the status or
                // body is checked.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });

                try {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        Log.e("tag","--getFileList---result--------"+result);

                        // A body with "Page Not found" counts as an empty listing and is not
                        // cached.
                        if(result.contains("Page Not found")){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showEmptyFileList();
                                }
                            });
                            return;
                        }
                        // Cached before parsing, so the next create or refresh parses this text
                        // instead of fetching, as long as it contains "MOV".
                        SpUtil.spSave(context, "qtyc_car_life", "spSaveRecordUrl", result);

                        ///解析
                        XStream xStream = createFileListXStream();
                        FileListBean fileListBean = (FileListBean) xStream.fromXML(result);

                        ///获取文件列表
                        if (fileListBean.getALLFile() == null || fileListBean.getALLFile().isEmpty()) {
                            showEmptyFileList();
                            return;
                        }
                        List<FileItemBean> photos = new ArrayList<>();
                        List<String> photoDates = new ArrayList<>();
                        photos.clear();
                        photoDates.clear();
                        for (int i = 0; i < fileListBean.getALLFile().size(); i++) {
                            FileItemBean fileItemBean = new FileItemBean();
                              //获取url(设备发过来的是本地路径，需要处理)
                              String url = fileListBean.getALLFile().get(i).getFile().getFPATH().replace("A:", "http://" + Util.getDeciceIP()).replace("\\", "/");
                              fileItemBean.setUrl(url);

                        ///时间戳
                        long dateLong = Method.dateToTimeLong2(fileListBean.getALLFile().get(i).getFile().getTIME().replace("/", "-"));
                        Date d = new Date(dateLong);
                        String dateStr = format.format(d);

                        fileItemBean.setDate(dateStr);
                        fileItemBean.setLongStr(dateLong + "");
                        fileItemBean.setName(fileListBean.getALLFile().get(i).getFile().getNAME());
                        fileItemBean.setFpath(fileListBean.getALLFile().get(i).getFile().getFPATH());
                        fileItemBean.setTime(fileListBean.getALLFile().get(i).getFile().getTIME());
                        fileItemBean.setSize(fileListBean.getALLFile().get(i).getFile().getSIZE());


                        //按当前标签页筛选文件
                        if (tablayout_bean.getId() == 0) {
                            if (!Util.isContainExactWord(fileListBean.getALLFile().get(i).getFile().getNAME(), "JPG") && fileListBean.getALLFile().get(i).getFile().getATTR().equals("32")) {
                                if (!photoDates.contains(dateStr))
                                    photoDates.add(dateStr);
                                photos.add(fileItemBean);
                            }
                        }
                        if (tablayout_bean.getId() == 1) {
                            if (!Util.isContainExactWord(fileListBean.getALLFile().get(i).getFile().getNAME(), "JPG") && fileListBean.getALLFile().get(i).getFile().getATTR().equals("33")) {
                                if (!photoDates.contains(dateStr))
                                    photoDates.add(dateStr);
                                photos.add(fileItemBean);
                            }
                        }
                        if (tablayout_bean.getId() == 2) {
                            if (Util.isContainExactWord(fileListBean.getALLFile().get(i).getFile().getNAME(), "JPG")) {
                                if (!photoDates.contains(dateStr))
                                    photoDates.add(dateStr);

                                photos.add(fileItemBean);
                            }
                        }

                    }


                    Collections.sort(photos, new Comparator<FileItemBean>() {
                        @Override
                        public int compare(FileItemBean o1, FileItemBean o2) {

                            return o2.getLongStr().compareTo(o1.getLongStr());
                        }
                    });
                    Collections.sort(photoDates, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o2.compareTo(o1);
                        }
                    });


                    showFileList(photos, photoDates);
                } else {
                    // A non-2xx status gives an empty grid and leaves the cache unchanged.
                    showEmptyFileList();
                }
                }catch (Exception e){
                    // Any parse or field error, including a null ATTR or TIME, gives an empty grid
                    // plus a toast; the reply saved above stays cached.
                    showEmptyFileList();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(context,"获取文件失败,请刷新重试");
                        }
                    });
                }

            }

            @Override
            public void failed(IOException e) {
                // On a network failure the current list stays as shown; only the dialog and
                // refresh indicator stop.
                Log.e("tag","---------获取文件失败---------");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        ToastUtil.showShort(context, "获取记录仪文件失败");
                    }
                });
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread creating the fragment, which runs
     * handleMessage and every posted Runnable there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Bundle data = msg.getData();


                // Unpacks by the indexes showFileList used: 0 for items, 1 for days.
                photos = (List) data.getParcelableArrayList("photos").get(0);
                photoDates = (List) data.getParcelableArrayList("photos").get(1);


                adapter.setPhotos(photos, photoDates);

                // The layout manager and click listener are rebuilt on each bind;
                // SectionedSpanSizeLookup lets section headers span both columns.
                GridLayoutManager manager = new GridLayoutManager(context, 2);
                manager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, manager));
                RV.setLayoutManager(manager);
                RV.setAdapter(adapter);

                adapter.setOnItemClickListener(new RecordFileListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reads the field at click time, so it uses the list from the latest bind.
                        FileItemBean fileItemBean = photos.get(position);
                        // Names with the exact word JPG open GalleryActivity with name, url and
                        // position; anything else opens the VLC player with the url under "path".
                        // The inherited intent field is set before startActivity(String) is
                        // called.
                        if (Util.isContainExactWord(fileItemBean.getName(), "JPG")) {
                            intent = new Intent(context, GalleryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", fileItemBean.getName());
                            bundle.putString("url", fileItemBean.getUrl());
                            Log.e("tag","--------"+fileItemBean.getUrl());

                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            RecordFileListFragment.this.startActivity("查看图片");

                        } else {
                            intent = new Intent(context, RecordPlayByVlcActivity.class);
                            intent.putExtra("path", fileItemBean.getUrl());
                            RecordFileListFragment.this.startActivity("播放视频");
                        }
                    }
                });


                // Each bind returns the grid to the top.
                RV.smoothScrollToPosition(0);

            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChoiceEvent choiceEvent) {
        if (choiceEvent.isShow()) {
            doLayout.setVisibility(View.VISIBLE);
        } else {
            doLayout.setVisibility(View.GONE);
        }
        adapter.setShowCheck(choiceEvent.isShow());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CheckAllEvent event) {
        adapter.setCheckAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delelte) {

            // Both the delete and download branches need a non-empty checked list before doing
            // anything.
            if (adapter == null) {
                ToastUtil.showShort(context, "请选择文件");
                return;
            }

            List<FileItemBean> checkedList = adapter.getCheckedList();
            if (checkedList == null || checkedList.isEmpty()) {
                ToastUtil.showShort(context, "请选择文件");
                return;
            }

            ///删除
            final int totalCount = checkedList.size();
            // A one-element array lets the anonymous callbacks share a counter; it is only changed
            // inside handler posts, so all increments run on the handler's thread.
            final int[] count = {0};

            showProgressDialog();
            for (int j = 0; j < checkedList.size(); j++) {

                String url = null;
                try {
                    // Every Java platform supports ISO-8859-1, so the catch is not expected to
                    // run; encoding turns "A:\DIR\F.MOV" into "A%3A%5CDIR%5CF.MOV".
                    url = URLEncoder.encode(checkedList.get(j).getFpath(), "ISO-8859-1");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // One request per file, all sent at once, so replies can arrive in any order.
                HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=4003&str=" + url, new HttpClient.MyCallback() {


                    @Override
                    public void success(Response response) throws IOException {

                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            Log.e("tag", "-----result--------" + result);


                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    count[0]++;

                                    // Only when every request has succeeded: close the dialog,
                                    // leave selection mode, reload the list and call the host
                                    // activity's setFuYuan. This cast requires the host to be
                                    // RecordFileListActivity.
                                    if (count[0] == totalCount) {
                                        dismissProgressDialog();
                                        ToastUtil.showShort(context, "删除成功");
                                        adapter.setShowCheck(false);
                                        getFileList();
                                        doLayout.setVisibility(View.GONE);
                                        ((RecordFileListActivity) context).setFuYuan();
                                    }
                                }
                            });
                        } else {
                            // A non-2xx status takes the same path as a network failure.
                            failed(new IOException("HTTP " + response.code()));
                        }


                    }

                    @Override
                    public void failed(IOException e) {
                        Log.e("tag", "---------onFailure---------");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Each failure closes the dialog and shows a toast; later
                                // successes still count, but the total is never reached, so the
                                // list is not reloaded and selection mode stays on.
                                dismissProgressDialog();
                                ToastUtil.showShort(context, "删除失败");
                            }
                        });
                    }
                });
            }

        } else if (id == R.id.download) {

            if (adapter == null) {
                ToastUtil.showShort(context, "请选择文件");
                return;
            }

            List<FileItemBean> checkedList = adapter.getCheckedList();
            if (checkedList == null || checkedList.isEmpty()) {
                ToastUtil.showShort(context, "请选择文件");
                return;
            }


            // Clears per-batch state before starting, so a later cancel deletes only this batch's
            // files.
            downPathList.clear();
            totalDownloadCount = checkedList.size();
            currentCount = 0;

            if ( downloadDialog!=null)
                downloadDialog.show();
            downloadTask = new DownloadFileFromURL();
            // The adapter's checked list is passed as the single parameter and read on the worker
            // thread.
            downloadTask.execute(checkedList);

        }
    }


    /**
     * Background Async Task to download file
     */
    class DownloadFileFromURL extends AsyncTask<Object, Integer, String> {

        /**
         * The list handed to execute, kept for the loop in doInBackground.
         */
        private List<FileItemBean> downLoadList;

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            // With currentCount reset to 0, the first message reads "1/N".
            super.onPreExecute();
            if (isCancelled()) {
                return;
            }
            if (downloadDialog != null)
                downloadDialog.setMessage("正在下载 " + (currentCount + 1) + "/" + totalDownloadCount);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(Object... f_url) {
            // f_url[0] is the checked list that onClick passed to execute.
            downLoadList = (List<FileItemBean>) f_url[0];

            for (FileItemBean downLoadBean : downLoadList) {

                // Cancellation is only noticed here, between files.
                if (isCancelled()) {
                    return null;
                }
                int count;
                OutputStream output = null;
                InputStream input = null;
                try {
                    String name = downLoadBean.getName();
                    String longStr = downLoadBean.getLongStr();
                    String size = downLoadBean.getSize();

                    URL url = new URL(downLoadBean.getUrl());
                    URLConnection connection = url.openConnection();

                    // Saves as folder + "/" + millis + "__" + size + "__" + name, e.g. longStr
                    // "1000", size "2048", name "F.JPG" gives "<photo folder>/1000__2048__F.JPG";
                    // JPG files go to the photo folder and all others to the movie folder.
                    String T_save_Path = "";
                    if (Util.isContainExactWord(name, "JPG")) {
                        T_save_Path = Util.local_photo_path + "/" + longStr + "__" + size + "__" + name;
                    } else {
                        T_save_Path = Util.local_movie_path + "/" + longStr + "__" + size + "__" + name;
                    }
                    // Recorded before any byte is written, so a cancel also removes a partial
                    // file.
                    downPathList.add(T_save_Path);

                    // download the file

                    File local_file = new File(T_save_Path);
//删除已存在的本地文件
                    if (local_file.exists()) {
                        // With the old file deleted, length() is 0 and the Range header below
                        // becomes "bytes=0-", which asks for the whole file while output is opened
                        // in append mode.
                        local_file.delete();
                    }
//设置输出流
                    output = new FileOutputStream(T_save_Path, true);
                    connection.setRequestProperty("Range", "bytes=" + local_file.length() + "-");

                    //下载
                    connection.connect();
                    // Used for the percentage below, e.g. 512 of 2048 bytes gives 25.
                    int lenghtOfFile = connection.getContentLength();

                    // 下载文件
                    input = new BufferedInputStream(connection.getInputStream());

                    // 输出文件
                    byte data[] = new byte[1024];
                    long total = 0;


                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // 更新进度条
                        publishProgress((int) (total * 100 / lenghtOfFile));
                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                    // Counts a file only after both streams have closed with no exception.
                    currentCount += 1;
                } catch (Exception e) {
                    // A failed file is logged and the loop moves on to the next one; its path
                    // stays in downPathList.
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                } finally {
                    try {
                        if (output != null) output.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (input != null) input.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(Integer... num) {
            // The bar shows the current file's percent, and the message shows the position of the
            // file being downloaded out of the total.
            if (isCancelled()) {
                return;
            }
            if (downloadDialog != null) {
                downloadDialog.setProgress(num[0]);
                downloadDialog.setMessage("正在下载 " + (currentCount + 1) + "/" + totalDownloadCount);
            }
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // Both outcomes close the dialog; which toast appears depends only on whether every
            // file was counted.
            if (isCancelled()) {
                return;
            }
            if (currentCount == totalDownloadCount) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }

                ToastUtil.showShort(context, "下载完成");
            } else {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                ToastUtil.showShort(context, "下载失败");
            }

            Log.e("onPostExecute", "onPostExecute");
        }
    }
}

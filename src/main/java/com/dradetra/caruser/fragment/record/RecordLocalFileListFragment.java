/*
 * Lists one tab's local recordings, either videos or photos, from a device folder, and lets the
 * user open, delete, or copy selected files into the camera folder. onCreateView reads the tab
 * bean and scans the folder in getFileList, then registers for EventBus. The scan sends a message
 * to handler, which builds the adapter and grid and wires item clicks. ChoiceEvent and
 * CheckAllEvent switch selection mode on that adapter, and the delete and download buttons act on
 * its checked list. After either action the host is cast to RecordLocalFileListActivity and
 * setFuYuan is called, so the fragment must live in that activity.
 */
package com.dradetra.caruser.fragment.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.record.GalleryActivity;
import com.dradetra.caruser.activity.record.PlaybackActivity;
import com.dradetra.caruser.activity.record.RecordLocalFileListActivity;
import com.dradetra.caruser.adapter.record.RecordLocalFileListAdapter;
import com.dradetra.caruser.base.BaseFragment;
import com.dradetra.caruser.bean.other.TablayoutBean;
import com.dradetra.caruser.bean.record.FileItemBean;
import com.dradetra.caruser.event.CheckAllEvent;
import com.dradetra.caruser.event.ChoiceEvent;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.ToastUtil;
import com.dradetra.caruser.utils.record.Util;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordLocalFileListFragment extends BaseFragment implements View.OnClickListener {

    private View mmView;
    private TablayoutBean tablayout_bean;
    private RecyclerView RV;

    private ImageView noData;
    private LinearLayout doLayout;
    /**
     * Stays null until the handler handles its first message, which only happens when the folder
     * lists at least one name, so every use of it checks for null first.
     */
    RecordLocalFileListAdapter adapter;
    /**
     * Replaced wholesale by the handler on each scan, and the click handler indexes straight into
     * this flat list.
     */
    public List<FileItemBean> photos = new ArrayList<>();
    /**
     * Holds the distinct dates, in the order first met during the scan, which the adapter receives
     * together with the items.
     */
    public List<String> photoDates = new ArrayList<>();
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private AlertDialog.Builder builder;
    private Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mmView = inflater.inflate(R.layout.fragment_local_record_file_list, null);
        context = getActivity();
        initView();
        // initView must run first, because getFileList reads tablayout_bean and toggles the views
        // that initView looks up.
        getFileList();
        EventBus.getDefault().register(this);
        return mmView;
    }

    private void initView() {
        // The "data_bean" argument is required; if the fragment has no arguments, getArguments()
        // returns null and this line throws.
        tablayout_bean = (TablayoutBean) getArguments().getSerializable("data_bean");
        RV = (RecyclerView) mmView.findViewById(R.id.RV);
        noData = (ImageView) mmView.findViewById(R.id.no_data);
        doLayout = (LinearLayout) mmView.findViewById(R.id.doLayout);
        mmView.findViewById(R.id.delelte).setOnClickListener(this);
        mmView.findViewById(R.id.download).setOnClickListener(this);
    }

    //获取本地文件列表
    private void getFileList() {
        String  Path = "";
        if (tablayout_bean.getId() == 0){
            Path = Util.local_movie_path;
        } else if (tablayout_bean.getId() == 1){
            Path = Util.local_photo_path;
        }
        File file = new File(Path);
        String[] filelist = file.list();
        // file.list() returns null when the path is not a readable directory, and both null and an
        // empty array show the placeholder image instead of the list.
        if (filelist == null || filelist.length == 0){
            noData.setVisibility(View.VISIBLE);
            RV.setVisibility(View.GONE);
        }else {
            // Sorting ascending and then swapping ends in place gives descending name order, so
            // names with equal-length leading times come newest first: 100__a, 300__c, 200__b
            // sorts to 100, 200, 300 and reverses to 300, 200, 100.
            Arrays.sort(filelist);

            int i = 0;
            int j = filelist.length - 1;
            while (i < j) {
                String tmp = filelist[j];
                filelist[j] = filelist[i];
                filelist[i] = tmp;
                i++;
                j--;
            }
            List<FileItemBean> photos = new ArrayList<>();
            List<String> photoDates = new ArrayList<>();
            for (int z = 0; z<filelist.length;z++){
                String fileName = filelist[z];
                // Names must have the form time__size; a name without "__" makes parts[1] throw,
                // and a non-numeric time part makes parseLong throw, either of which ends the
                // scan.
                String[] parts = fileName.split("__");
                String timeStr = parts[0];
                String size = parts[1];
                // Format code 0 produces the section date and code 1, below, the item time, both
                // from the same parsed value.
                String date_ = Method.timeLongToDate(Long.parseLong(timeStr),0);
                FileItemBean bean = new FileItemBean();
                bean.setUrl(Path+"/"+fileName);
                bean.setName(fileName);
                bean.setFpath(Path+"/"+fileName);
                bean.setTime(Method.timeLongToDate(Long.parseLong(timeStr),1));
                bean.setDate(date_);
                bean.setSize(size);

                // The video tab keeps names without the exact word JPG and the photo tab keeps
                // only names with it; since entries arrive sorted, each date is added once and
                // photoDates follows the item order.
                if (tablayout_bean.getId() == 0){//视频
                    if (!Util.isContainExactWord(fileName,"JPG")){
                        if (!photoDates.contains(date_))
                            photoDates.add(date_);
                        photos.add(bean);
                    }
                } else if (tablayout_bean.getId() == 1){//图片
                    if (Util.isContainExactWord(fileName,"JPG")){
                        if (!photoDates.contains(date_))
                            photoDates.add(date_);
                        photos.add(bean);
                    }
                }
            }
            // The lists travel to handler inside a Bundle and are handled later on the handler's
            // looper, so the visibility changes below happen before the adapter is set.
            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            ArrayList lists = new ArrayList<>();
            lists.add(photos);
            lists.add(photoDates);
            bundle.putParcelableArrayList("photos",lists);
            msg.setData(bundle);
            handler.sendMessage(msg);

            // The list is shown even when the filter kept no item, which then gives an empty grid.
            noData.setVisibility(View.GONE);
            RV.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Bound to the looper of the thread that constructs the fragment; each message with what 1
     * rebuilds the adapter and layout manager from scratch.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1){
                Bundle data = msg.getData();
                // Index 0 is the item list and index 1 the date list, matching the order in which
                // getFileList added them.
                photos  = (List) data.getParcelableArrayList("photos").get(0);
                photoDates = (List) data.getParcelableArrayList("photos").get(1);
                adapter = new RecordLocalFileListAdapter(context);
                adapter.setPhotos(photos, photoDates);
                // Two columns, with a span lookup built from the adapter so that it decides how
                // many columns each row spans.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(adapter, gridLayoutManager);
                gridLayoutManager.setSpanSizeLookup(lookup);
                RV.setLayoutManager(gridLayoutManager);
                RV.setAdapter(adapter);

                adapter.setOnItemClickListener(new RecordLocalFileListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // The click position is used directly as an index into photos.
                        FileItemBean bean = photos.get(position);
                        // The viewer is chosen by name: names containing the word JPG open
                        // GalleryActivity with name, url and position, and any other name opens
                        // PlaybackActivity with the url, both through the inherited intent field.
                        if (Util.isContainExactWord(bean.getName(),"JPG")){
                            intent = new Intent(context, GalleryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", bean.getName());
                            bundle.putString("url", bean.getUrl());
                            Log.e("tag","--------"+bean.getUrl());
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            startActivity("查看图片");
                        }else {
                            intent = new Intent(context, PlaybackActivity.class);
                            intent.putExtra("url",bean.getUrl());
                            startActivity("播放视频");
                        }
                    }
                });
            }
        }
    };
    //显示check
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChoiceEvent event){
        // Shows or hides the delete and download bar together with the adapter's checkboxes, so
        // both stay in step.
        if (event.isShow()){
            doLayout.setVisibility(View.VISIBLE);
        }else {
            doLayout.setVisibility(View.GONE);
        }
        // Events can arrive while no adapter exists, for example when the folder was empty.
        if (adapter != null) {
            adapter.setShowCheck(event.isShow());
        }
    }

    //选择所有
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CheckAllEvent event){
        if (adapter != null) {
            adapter.setCheckAll();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateView; without it the bus would keep delivering
        // events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.delelte://删除

                // No adapter means nothing was ever listed, so there is nothing to choose.
                if (adapter == null){
                    ToastUtil.showShort(context,"请选择文件");
                    return;
                }
                List<FileItemBean> checkList = adapter.getCheckedList();
                if (checkList != null && !checkList.isEmpty()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("是否要删除？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Each checked file is deleted only if it still exists at its stored
                            // path.
                            for (int i = 0; i<checkList.size();i++){
                                FileItemBean bean = checkList.get(i);
                                if (Util.isContainExactWord(bean.getName(),"JPG")){
                                    File file = new File(bean.getUrl());
                                    if (file.exists()){
                                        file.delete();
                                    }
                                }else {
                                    File file = new File(bean.getUrl());
                                    if (file.exists()){
                                        file.delete();
                                    }
                                }
                            }
                            // Rescanning posts a fresh message, so the handler replaces the
                            // adapter and its checked state with the folder's current contents.
                            getFileList();
                            doLayout.setVisibility(View.GONE);
                            ((RecordLocalFileListActivity) getActivity()).setFuYuan();
                            ToastUtil.showShort(context,"删除成功");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(true).create().show();
                }else {
                    ToastUtil.showShort(context,"请选择文件");
                }
                break;
            case R.id.download://下载到相册

                // Continues only when Method.isFastClick() returns true.
                if (Method.isFastClick()){
                    if (adapter == null){
                        ToastUtil.showShort(context,"请选择文件");
                        return;
                    }

                    List<FileItemBean> download = adapter.getCheckedList();
                    if (download == null || download.isEmpty()){
                        ToastUtil.showShort(context,"请选择文件");
                    }else {
                        // left starts at the number of files; with 3 files, the threads count it
                        // from 3 to 0 in any order, and failed records whether any copy returned
                        // nonzero.
                        final AtomicInteger left = new AtomicInteger(download.size());
                        final AtomicBoolean failed = new AtomicBoolean();
                        for (int i = 0; i<download.size();i++){
                            String name = download.get(i).getName();
                            // The copy keeps its original name under DCIM/Camera on external
                            // storage, and FileOutputStream replaces any file already there with
                            // that name.
                            String DCIM = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/"+name;
                            String fPath = download.get(i).getFpath();

                            // Each file is copied on its own thread. The last copy to finish
                            // shows the folder, or 保存失败 if any copy failed.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (CopySdcardFile(fPath,DCIM) != 0)
                                        failed.set(true);
                                    if (left.decrementAndGet() == 0)
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showShort(context, failed.get() ? "保存失败" : "文件已保存至"+ Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera 文件夹");
                                            }
                                        });
                                }
                            }).start();
                        }
                        // Selection mode ends at once, without waiting for the copy threads to
                        // finish.
                        doLayout.setVisibility(View.GONE);
                        adapter.setShowCheck(false);
                        ((RecordLocalFileListActivity) getActivity()).setFuYuan();
                    }
                }
                break;
        }
    }



    /**
     * Copies fromFile to toFile in 1024-byte chunks, returning 0 on success or -1 on any
     * exception, such as a missing source or an unwritable destination.
     */
    public  int CopySdcardFile(String fromFile, String toFile)
    {

        try (InputStream fosfrom = new FileInputStream(fromFile);
             OutputStream fosto = new FileOutputStream(toFile))
        {


            byte bt[] = new byte[1024];


            int c;


            // read returns -1 at the end of the stream, which ends the loop.
            while ((c = fosfrom.read(bt)) > 0)
            {


                fosto.write(bt, 0, c);

            }

            // The try-with-resources closes both streams again on exit, which has no further
            // effect on file streams already closed here.
            fosfrom.close();


            fosto.close();



            return 0;

        }
        catch (Exception ex)
        {

            return -1;

        }
    }
}

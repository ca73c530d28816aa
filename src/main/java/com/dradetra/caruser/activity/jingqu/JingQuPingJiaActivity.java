/*
 * Collects a scenic-spot review made of four star ratings, optional text and uploaded photos, and
 * submits it to the server. A photo slot's grid index travels through each step as the request
 * code for the picture picker. It is then held in currentPositon while the image editor runs under
 * request code 666. After that it goes into compression and upload, and the returned URL is
 * written back into photoUrls at that index. photoUrls is the same list the grid adapter shows, so
 * every change is followed by notifyDataSetChanged. submit reads the four rating strings, the text
 * and the joined photo URLs, posts them, and on success broadcasts CommentDoneEvent and closes.
 */
package com.dradetra.caruser.activity.jingqu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.my.WatchPhotoActivity;
import com.dradetra.caruser.adapter.my.GridViewAddImgesAdpter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.other.UpImgResponseBean;
import com.dradetra.caruser.event.CommentDoneEvent;
import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.BodyCallback;
import com.dradetra.caruser.utils.CookieJarImpl;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SPCookieStore;
import com.dradetra.caruser.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.minetsh.imaging.IMGEditActivity;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 景区评价
 */
public class JingQuPingJiaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used as the Context for toasts, intents and network
     * helpers, including from inside callbacks.
     */
    private Context context;
    /**
     * Falls back to -1 when the caller passes no "jingQuId" extra, and is sent as "scenicId"
     * either way.
     */
    private int jingQuId;

    //评分
    private RatingBar rating_bar, rating_bar2, rating_bar3, rating_bar4;
    /**
     * Each rating starts at "5.0" so that an untouched bar still submits a value. The listeners
     * replace it with the float's string form; for example, 3.5f becomes "3.5".
     */
    private String rankStr = "5.0", rankStr2 = "5.0", rankStr3 = "5.0", rankStr4 = "5.0";
    private EditText edit_pingjia;
    private GridView gw;
    //上传图片
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    /**
     * Holds only server URLs, because an entry is added or replaced only after a successful
     * upload. The adapter is given this same instance, so list index and grid cell position match.
     */
    private List<String> photoUrls;//存放图片地址 上传完成后才添加
    /*选择/拍照+裁剪*/
    public static final String SD_APP_DIR_NAME = "TestDir";    //SD卡下应用目录
    public static final String PHOTO_DIR_NAME = "photo";    //存放照片的目录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqu_pingjia);
        context = this;
        fullScreen((Activity) context);
        // intentPreviousPage and pageTitle are not declared in this class; they are inherited from
        // BaseActivity.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initData runs first so jingQuId is already set before any view can trigger a submit.
        initData();
        initView();
    }

    private void initData() {
        jingQuId = getIntent().getIntExtra("jingQuId", -1);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        rating_bar = findViewById(R.id.rating_bar);
        rating_bar2 = findViewById(R.id.rating_bar2);
        rating_bar3 = findViewById(R.id.rating_bar3);
        rating_bar4 = findViewById(R.id.rating_bar4);
        edit_pingjia = findViewById(R.id.edit_pingjia);
        findViewById(R.id.tv_sure).setOnClickListener(this);

        gw = findViewById(R.id.gw);
        // The list must exist before the adapter is built, because the adapter is constructed
        // around this exact list.
        photoUrls = new ArrayList<>();
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(photoUrls, this, false);
        gw.setAdapter(gridViewAddImgesAdpter);
        //点击增加图片
        gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell whose position equals the list size is treated as the add cell. For
                // example, with two photos, positions 0 and 1 are photos and position 2 opens the
                // picker, passing 2 as the future slot index.
                if ((photoUrls.size() - position) == 0) {
                    //打开图库和拍照选择--回调中参数
                    imgChoosePermissionCheck(position);
                } else {//item图点击
                    //查看大图 更换图片 删除
                    showListByGride(position);
                }
            }
        });

        rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float is turned into text here. The submitted value is derived from it later
                // through Method.getUploadMoneyStr.
                rankStr = rating + "";
                Log.e("tag", "----rating----" + Method.getUploadMoneyStr(rankStr));
            }
        });
        rating_bar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rankStr2 = rating + "";
                Log.e("tag", "----rating----" + Method.getUploadMoneyStr(rankStr2));
            }
        });
        rating_bar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rankStr3 = rating + "";
                Log.e("tag", "----rating----" + Method.getUploadMoneyStr(rankStr3));
            }
        });
        rating_bar4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rankStr4 = rating + "";
                Log.e("tag", "----rating----" + Method.getUploadMoneyStr(rankStr4));
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.layout_title_return) {
            finish();
        } else if (viewId == R.id.tv_sure) {
            submit();
        }
    }

    private void submit() {
        // Trimming makes text that is only spaces count as empty, so it falls through to the
        // default text below.
        String evaluate = edit_pingjia.getText().toString().trim();

        Map<String, Object> map = new HashMap<>();
        // The returned map is reassigned, so the request uses whatever map the helper returns with
        // the user id and token added.
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        map.put("scenicId", jingQuId);
        map.put("grade", Method.getUploadMoneyStr(rankStr));
        map.put("sceneryGrade", Method.getUploadMoneyStr(rankStr2));
        map.put("interestGrade", Method.getUploadMoneyStr(rankStr3));
        map.put("costGrade", Method.getUploadMoneyStr(rankStr4));

        if (!TextUtils.isEmpty(evaluate)) {
            map.put("evaluate", evaluate);
        } else {
            // An empty review still submits with this fixed default text instead of failing.
            map.put("evaluate", "默认好评");
        }
        // The key is left out entirely when there are no photos. The non-empty check also keeps
        // the substring below from getting a negative end index.
        if (photoUrls != null && !photoUrls.isEmpty()) {
            String commentImages = "";
            for (int i = 0; i < photoUrls.size(); i++) {
                // The URLs are joined with a trailing comma, which is cut off next; for example,
                // ["a","b"] gives "a,b," and then "a,b".
                commentImages += photoUrls.get(i) + ",";
            }
            map.put("commentImage", commentImages.substring(0, commentImages.length() - 1));
        }
        NetApi.qtyc_carOwner_sceniccomment_save(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("添加评论", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                // A missing code is normalised to "" so that equals cannot throw, and it is then
                // handled as a failure.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    String msg = bean.getRespMsg();
                    ToastUtil.showShort(context, msg);
                    // The event is posted before finish, so subscribers elsewhere can react to the
                    // new comment.
                    EventBus.getDefault().post(new CommentDoneEvent(""));
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("添加评论err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, context));

    }

    private AlertDialog.Builder builder;

    /**
     * This opens a three-option menu for an existing photo cell. Choice 0 reruns the pick, edit
     * and upload chain for the same index. Choice 1 previews the photo, and choice 2 deletes it.
     */
    private void showListByGride(int imgVIndex) {
        final String[] items = {"更换照片", "预览", "删除"};
        builder = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    // The old URL stays until a successful upload replaces it at this same index.
                    imgChoosePermissionCheck(imgVIndex);
                } else if (item == 1) {
                    intent = new Intent(context, WatchPhotoActivity.class);
                    // The extra key is spelled as it stands and is read by WatchPhotoActivity
                    // under that name.
                    intent.putExtra("phont_url", photoUrls.get(imgVIndex));
                    startActivity(intent);
                } else if (item == 2) {//delete
                    // This is removal by index, so every later URL shifts down one place and its
                    // grid cell moves with it.
                    photoUrls.remove(imgVIndex);
                    gridViewAddImgesAdpter.notifyDataSetChanged(photoUrls);
                }
            }
        });
        builder.create().show();
    }

    /**
     * The request code is the grid slot index, which onActivityResult uses to know which slot the
     * picked image belongs to.
     */
    private void imgChoose(int requestCode) {
        PictureSelector
                .create(this, requestCode)
                .selectPicture(false, 1200, 1600, 3, 4);
    }

    private void imgChoosePermissionCheck(int imgVIndex) {
        //权限检查
        RxPermissions rxPermissions = new RxPermissions(this);
        // The picker runs only when all three permissions are granted; otherwise a toast is shown
        // and nothing is picked.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            imgChoose(imgVIndex);
                        } else {
                            Toast.makeText(JingQuPingJiaActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //回调中处理结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-negative code other than 666 is taken to be a slot index from imgChoose, while
        // 666 marks the editor's return. A null data intent, as on cancel, is ignored.
        if (requestCode >= 0 && requestCode != 666) {
            if (data != null) {//图片选择成功后创建的文件
                // The index is saved in a field because the editor's result comes back under
                // request code 666, which carries no slot index.
                currentPositon = requestCode;//图片索引
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                intent = new Intent(context, IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", pictureBean.getUri());
                /*IMGEdit SDK*/
                intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory().toString() + "/abc.jpg");
                startActivityForResult(intent, 666);
            }
        } else if (requestCode == 666 && resultCode == RESULT_OK) {
            /*IMGEdit处理结束后*/
            String path = Environment.getExternalStorageDirectory().toString() + "/abc.jpg";
            /*压缩部分*/
            compress(path, currentPositon);//编辑后图片索引
        }
    }

    /**
     * Stays -1 until a picture has been picked, and is overwritten on every pick.
     */
    private int currentPositon = -1;

    private void compress(String f, int imgVIndex) {
        // Can be null if external storage is not mounted or the folder cannot be created.
        String cls_path = getImagesPath();
        System.out.println("_Path->" + cls_path);
        Luban.with(this)
                .load(f)//传人要压缩的图片
                .ignoreBy(100)//图片体积小于100kb则忽略不计
                .setTargetDir(cls_path)//图片保存地址
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths that are empty or end in .gif return false, so compression is
                        // skipped for them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));//判断不为Null 且 不压缩gif图片
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is uploaded against the same slot index that was
                        // captured before editing.
                        send(file, imgVIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                }).launch();//启动压缩
    }

    /**
     * 获取照片路径
     */
    private String getImagesPath() {
        return createPathIfNotExist("/" + SD_APP_DIR_NAME +
                "/" + PHOTO_DIR_NAME);
    }

    /**
     * Returns the absolute folder path, creating any missing parents. For example,
     * "/TestDir/photo" becomes the external storage root plus "/TestDir/photo". It returns null if
     * storage is not mounted or mkdirs fails, and an existing folder is returned as is.
     */
    private String createPathIfNotExist(String path) {
        {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                Log.e("path", "SD卡不存在");
                return null;
            }
            String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
            System.out.println("dbDir->" + dbDir);
            File dirFile = new File(dbDir);
            if (!dirFile.exists()) {
                if (!dirFile.mkdirs()) {
                    Log.e("path", "文件夹创建失败");
                    return null;
                }
            }
            return dbDir;
        }
    }

    /*发送数据到服务器*/
    private void send(File file, int imgVIndex) {
        try {
            // The upload endpoint is the configured "upload.url" value with "UserImage" appended.
            String posttUrl = AppConfig.get("upload.url") + "UserImage";
            post(posttUrl, file, imgVIndex);
        } catch (IOException e) {
            ToastUtil.showShort(context, "图片上传失败");
            e.printStackTrace();
        }
    }

    public void post(final String url, File file, int imgVIndex) throws IOException {
        // The file goes out as the multipart form field "file" with the fixed file name
        // "userId.png", whatever the real image is.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "userId" + ".png", fileBody)
                .build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // A new client is built for each upload, with a 100 s connect timeout and a 150 s write
        // timeout. The cookie jar reads from SPCookieStore, so stored cookies go with the request.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS).cookieJar(new CookieJarImpl(new SPCookieStore(this))).build();
        client.newCall(request).enqueue(new BodyCallback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls onFailure off the main thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                });
            }

            @Override
            public void onBody(Call call, final String result) {
                // This runs on the OkHttp worker thread. Only the parsed handling moves to the UI
                // thread.
                LogUtils.print_e("图片上传 ", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Malformed JSON or any other exception in this block is caught below
                            // and shows the data-error toast instead of crashing.
                            UpImgResponseBean upImgResponseBean = new Gson().fromJson(result, UpImgResponseBean.class);
                            String respCode = upImgResponseBean.getRespCode();
                            if (TextUtils.isEmpty(respCode)) {
                                respCode = "";
                            }
                            if (respCode.equals("0")) {
                                String url = upImgResponseBean.getImage();
                                if (TextUtils.isEmpty(url)) {
                                    ToastUtil.showShort(context, "图片上传失败");
                                    return;
                                }
                                // This uses the grid index. For the add cell the index
                                // equals the size, so the URL is appended. For a replacement it
                                // overwrites the URL at that index. If the index is out
                                // of range, the insertion throws and the catch below shows the
                                // error toast.
                                if (imgVIndex < photoUrls.size()) {
                                    photoUrls.set(imgVIndex, url);
                                } else {
                                    photoUrls.add(imgVIndex, url);
                                }
                                gridViewAddImgesAdpter.notifyDataSetChanged(photoUrls);
                            } else if (respCode.equals("400")) {
                                ToastUtil.showShort(context, "图片上传失败");
                            } else {
                                NetTipUtil.showShort(context, respCode, upImgResponseBean.getRespMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showShort(context, "数据获取异常");
                        }
                    }
                });
            }
        });
    }

}

/*
 * Lets the signed-in user change their avatar and nickname, and links to the other account pages.
 * On creation it fetches the current profile from the server, caches the avatar and nickname in
 * shared preferences, and keeps a second "old" copy of each so submit can tell whether anything
 * changed. Tapping the avatar asks for permissions and then runs a chain: picker (request 21),
 * editor (request 666), Luban compression, multipart upload. A successful upload sets imageUrl and
 * calls submit, which sends both fields together. Submit also runs from the title-bar save button
 * and from onDestroy, and a LoginEvent on EventBus closes the page.
 */
package com.dradetra.caruser.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.login.UserLoginActivity;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.home.HomeCountBean;
import com.dradetra.caruser.bean.other.UpImgResponseBean;
import com.dradetra.caruser.event.LoginEvent;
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
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private static final int request_code = 4869;
    private ImageView iv_icon;
    private EditText et_nickname;
    /**
     * imageUrl is the avatar that submit will send, and oldImageUrl is the value set by
     * getHomeCount; submit compares the two. The nickname pair works the same way.
     */
    private String oldImageUrl, imageUrl;
    private String oldNickName, nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        fullScreen(this);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing or empty pageTitle extra becomes "" so setText never receives null.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);

        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("保存");
        // initView must run before getHomeCount, because the response handler writes into iv_icon
        // and et_nickname.
        initData();
        initView();
        getHomeCount();
        // Registers for Event(LoginEvent); the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initData() {
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        findViewById(R.id.tv_logout).setOnClickListener(this);

        findViewById(R.id.change_phone_layout).setOnClickListener(this);
        findViewById(R.id.change_pswd_layout).setOnClickListener(this);
        findViewById(R.id.myVideoLayout).setOnClickListener(this);
        findViewById(R.id.aboutUsLayout).setOnClickListener(this);

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        et_nickname = (EditText) findViewById(R.id.et_nickname);

        iv_icon.setOnClickListener(this);
    }

    /**
     * Loads the user's profile summary, which includes the avatar and nickname. On respCode "0"
     * both values are written to shared preferences and then read back into the current and the
     * old fields. Until the user edits something, the pairs are therefore equal and submit sends
     * nothing.
     */
    private void getHomeCount() {
        Map<String, String> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map, context);
        NetApi.qtyc_MyFavorite(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的收藏数量统计", result);
                HomeCountBean bean = new Gson().fromJson(result, HomeCountBean.class);
                // On any other code, imageUrl stays null, so submit returns early instead of
                // sending a half-filled profile.
                if (bean.getRespCode().equals("0")) {
                    SpUtil.spSave(context, "qtyc_car_life", "spSavehomePhoto", bean.getAvatar());
                    SpUtil.spSave(context, "qtyc_car_life", "spSaveLoginStoreName", bean.getNickName());
                    // Current and old values are read from the same keys just written, so each
                    // pair starts out identical.
                    imageUrl = SpUtil.spGet(SettingActivity.this, "qtyc_car_life", "spSavehomePhoto", "");
                    oldImageUrl = SpUtil.spGet(SettingActivity.this, "qtyc_car_life", "spSavehomePhoto", "");
                    nickName = SpUtil.spGet(SettingActivity.this, "qtyc_car_life", "spSaveLoginStoreName", "");
                    oldNickName = SpUtil.spGet(SettingActivity.this, "qtyc_car_life", "spSaveLoginStoreName", "");
                    // CircleCrop draws the avatar as a circle; the upload callback uses the same
                    // transform.
                    Glide.with(SettingActivity.this).load(imageUrl).transform(new CircleCrop()).into(iv_icon);
                    et_nickname.setText(nickName);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("我的收藏数量统计err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logging out clears the stored user id and token to empty strings and only closes
            // this page. The static logout below also opens the login screen.
            case R.id.tv_logout:
                SpUtil.spSave(context, "qtyc_car_life", "spSaveUserId", "");
                SpUtil.spSave(context, "qtyc_car_life", "token", "");
                ToastUtil.showShort(context, "退出登录成功");
                finish();
                break;
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.change_phone_layout:
                // Each navigation case assigns the inherited intent field and then calls the
                // one-argument startActivity with a title string.
                intent = new Intent(context, ChangePhoneActivity.class);
                startActivity("更改绑定手机号");
                break;
            case R.id.change_pswd_layout:
                intent = new Intent(context, ChangePswdActivity.class);
                startActivity("设置新密码");
                break;
            case R.id.myVideoLayout:
                intent = new Intent(context, MyVideoListActivity.class);
                startActivity("我的视频");
                break;
            case R.id.aboutUsLayout:
                intent = new Intent(context, AboutUsActivity.class);
                startActivity("关于我们");
                break;
            case R.id.layout_title_function4:
                submit();
                break;
            case R.id.iv_icon:
                imgChoosePermissionCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the nickname and avatar in one request, and only when both are non-empty and at least
     * one differs from the loaded value. Example: loaded nickname "A", avatar unchanged, field
     * edited to "B" sends a request. Clearing the field sends nothing and shows no message.
     */
    private void submit() {
        // The text is trimmed, so a nickname made only of spaces counts as empty.
        nickName = et_nickname.getText().toString().trim();
        Boolean hasNickName = TextUtils.isEmpty(nickName) ? false : true;
        Boolean hasAvatar = TextUtils.isEmpty(imageUrl) ? false : true;

        if (!hasNickName || !hasAvatar) {
            return;
        }
        // If neither field changed, no request is made. This keeps the onDestroy call from
        // re-sending unchanged data.
        if (imageUrl.equals(oldImageUrl) && nickName.equals(oldNickName)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        map.put("nickName", nickName);
        map.put("avatar", imageUrl);
        NetApi.qtyc_AddUserNick(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("添加头像昵称", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String code = bean.getRespCode();
                // A null respCode becomes "", so the equals call below cannot throw and the case
                // falls through to NetTipUtil.
                if (TextUtils.isEmpty(code)) {
                    code = "";
                }
                if (code.equals("0")) {
                    // On success the preferences take the new values, so other screens reading
                    // these keys see the updated avatar and nickname.
                    SpUtil.spSave(context, "qtyc_car_life", "spSavehomePhoto", imageUrl);
                    SpUtil.spSave(context, "qtyc_car_life", "spSaveLoginStoreName", nickName);
                } else {
                    NetTipUtil.showShort(context, code, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("添加头像昵称err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Request code 21 ties the picker result to the first branch of onActivityResult. The picker
     * is passed 800 for both size arguments and 1 for both ratio arguments.
     */
    private void imgChoose() {
        int maxSize = 800;
        PictureSelector.create(SettingActivity.this, 21).selectPicture(false, maxSize, maxSize, 1, 1);
    }

    private void imgChoosePermissionCheck() {
        RxPermissions rxPermissions = new RxPermissions(SettingActivity.this);
        // RxPermissions asks for all three permissions together and emits a single Boolean. It is
        // true only if every one was granted, so denying any of them shows the toast and skips the
        // picker.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    imgChoose();
                } else {
                    Toast.makeText(SettingActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch checks only that data is not null, not resultCode.
        if (requestCode == 21) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                intent = new Intent(context, IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", pictureBean.getUri());
                //拼接完整路径
                String savePath = Environment.getExternalStorageDirectory().toString() + "/abc" + '.' + "jpg";
                intent.putExtra("IMAGE_SAVE_PATH", savePath);
                startActivityForResult(intent, 666);
            }
        } else if (requestCode == 666 && resultCode == RESULT_OK) {
            String savePath = Environment.getExternalStorageDirectory().toString() + "/abc" + '.' + "jpg";
            compress(savePath);
        }
    }

    /**
     * Compresses the edited image into the directory from getImagesPath and hands the output file
     * to send.
     */
    private void compress(String finalPath) {
        String dbDir = getImagesPath();
        System.out.println("_Path->" + dbDir);
        Luban.with(this)
                .load(finalPath)
                .ignoreBy(100)
                .setTargetDir(dbDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and for names ending in ".gif"
                        // (case-insensitive), so Luban does not compress those. ignoreBy(100) also
                        // leaves small files, under about 100 KB, uncompressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file goes straight to the upload step.
                        send(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                }).launch();
    }

    public static final String PHOTO_DIR_NAME = "photo";
    public static final String SD_APP_DIR_NAME = "TestDir";

    /**
     * Resolves to the external storage root plus "/TestDir/photo", creating the directories if
     * needed.
     */
    private String getImagesPath() {
        return createPathIfNotExist("/" + SD_APP_DIR_NAME + "/" + PHOTO_DIR_NAME);
    }

    /**
     * Returns null when external storage is not mounted or mkdirs fails; that null is what
     * compress passes to setTargetDir. Otherwise it returns the absolute path, for example root +
     * "/TestDir/photo".
     */
    private String createPathIfNotExist(String path) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.e("path", "SD卡不存在");
            return null;
        }
        String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + path;
        System.out.println("dbDir->" + dbDir);

        File f = new File(dbDir);
        // mkdirs creates any missing parent directories as well, so one call covers both levels.
        if (!f.exists()) {
            boolean created = f.mkdirs();
            if (!created) {
                Log.e("path", "文件夹创建失败");
                return null;
            }
        }
        return dbDir;
    }

    /**
     * "UserImage" is appended directly to the configured upload.url value, with no separator
     * added. An IOException from post becomes a failure toast.
     */
    private void send(File file) {
        try {
            post(AppConfig.get("upload.url") + "UserImage", file);
        } catch (IOException e) {
            ToastUtil.showShort(context, "图片上传失败");
            e.printStackTrace();
        }
    }

    public void post(String url, File _upLoadFile) throws IOException {
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, _upLoadFile);
        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "userId" + ".png", requestBody)
                .build();

        Request request = new Request.Builder().url(url).post(multipartBody).build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJarImpl(new SPCookieStore(this)))
                .build();
        Call call = client.newCall(request);
        call.enqueue(new BodyCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The toast is posted to the UI thread because OkHttp calls onFailure on its own
                // thread.
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                });
            }

            @Override
            public void onBody(Call call, final String result) {
                // BodyCallback has read the body on the callback thread, before switching threads;
                // it can be consumed only once.
                LogUtils.print_e("图片上传 ", result);
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UpImgResponseBean bean = new Gson().fromJson(result, UpImgResponseBean.class);
                            String code = bean.getRespCode();
                            // A null respCode becomes "" so the comparisons below are safe.
                            if (TextUtils.isEmpty(code)) {
                                code = "";
                            }
                            // On "0" with a non-empty image URL, the new URL replaces imageUrl and
                            // is shown at once. submit then saves it together with whatever
                            // nickname is in the field.
                            if (code.equals("0")) {
                                String url = bean.getImage();
                                if (TextUtils.isEmpty(url)) {
                                    ToastUtil.showShort(context, "图片上传失败");
                                    return;
                                }
                                imageUrl = url;
                                Glide.with(context).load(url).transform(new CircleCrop()).into(iv_icon);
                                submit();
                            } else if (code.equals("400")) {
                                ToastUtil.showShort(context, "图片上传失败");
                            } else {
                                NetTipUtil.showShort(context, code, bean.getRespMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showShort(context, "数据获取异常");
                        }
                    }
                });
            }
        });
    }


    /**
     * Clears the same user id and token keys as the logout button, then opens the login screen
     * from the given context.
     */
    public static void logout(Context context) {
        SpUtil.spSave(context, "qtyc_car_life", "spSaveUserId", "");
        SpUtil.spSave(context, "qtyc_car_life", "token", "");
        context.startActivity(new Intent(context, UserLoginActivity.class));
    }


    /**
     * Runs on the main thread. Any LoginEvent closes this page; its message is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent event) {
        Log.e("tag", "-------------" + event.getMessage());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Calling submit here sends a nickname edited without pressing save when the page closes.
        // The change check inside submit stops a request if nothing changed.
        submit();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}

/*
 * Lets the user add a car by photographing its vehicle licence, checking the details the photo
 * yields, and sending them to the server. A chosen photo passes through the picture selector, the
 * image editor (request 666) and Luban compression. The compressed file is then uploaded over
 * OkHttp and, separately, sent to Baidu OCR, whose result fills the form fields. The upload
 * response sets netImgUrl1, which submit() needs before it calls NetApi.qtyc_AddUserCar. The plate
 * and VIN fields share one custom KeyboardUtil instance, which the other fields' touch handlers
 * hide, and an EventBus subscription can also fill in the VIN.
 */
package com.dradetra.caruser.activity.my;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.my.XSZBean;
import com.dradetra.caruser.bean.other.UpImgResponseBean;
import com.dradetra.caruser.event.VinEvent;
import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.BodyCallback;
import com.dradetra.caruser.utils.CookieJarImpl;
import com.dradetra.caruser.utils.KeyboardUtil;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.MainPresenter;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SPCookieStore;
import com.dradetra.caruser.utils.ToastUtil;
import com.dradetra.caruser.utils.timeChoose.CustomDatePicker;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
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

/**
 * Registered with EventBus for its whole life: onCreate registers it and onDestroy unregisters it,
 * so the pair must stay matched or the bus keeps a reference to a destroyed activity.
 */
public class CarInfoAddActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout car_add_layout;

    /**
     * Set by imgChoosePermissionCheck to the slot the user asked to photograph; every caller here
     * passes 0.
     */
    private int index;//点击的是哪个拍照按键
    private ImageView iv_driver_photo;//行驶证照片
    private EditText et_car_no;//车牌号
    private EditText et_car_type;//品牌型号
    private EditText et_car_register_time;//注册日期
    private EditText et_car_fa_time;//发证日期
    private EditText et_che_jia;//车架号
    private EditText et_fa_dong_ji;//发动机号
    private TextView save;
    /**
     * Stays empty until an upload answers with respCode "0" and a non-empty image URL; submit()
     * refuses to send without it.
     */
    private String netImgUrl1 = "";

    private MainPresenter mPresenter;
    private Context context;

    public static final String PHOTO_DIR_NAME = "photo";
    public static final String SD_APP_DIR_NAME = "TestDir";
    private static final int request_code = 4869;

    /**
     * Replaced by a new picker on each accepted touch of a date field, so only the latest instance
     * is kept.
     */
    private CustomDatePicker customDatePicker;
    /**
     * Null until the plate or VIN field is first touched; each such touch replaces it with a new
     * KeyboardUtil bound to that field, so every null check below covers the case where neither
     * has been touched yet.
     */
    private KeyboardUtil keyboardUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_add);
        context = this;

        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        // A missing or empty title is turned into "" so the title view is never given null.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");//activity的标题
        if(TextUtils.isEmpty(pageTitle)){
            pageTitle="";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();

        //注册EventBus对象
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        iv_driver_photo = findViewById(R.id.iv_driver_photo);
        et_car_no = findViewById(R.id.et_car_no);
        et_car_type = findViewById(R.id.et_car_type);
        et_car_register_time = findViewById(R.id.et_car_register_time);
        et_car_fa_time = findViewById(R.id.et_car_fa_time);
        et_che_jia = findViewById(R.id.et_che_jia);
        et_fa_dong_ji = findViewById(R.id.et_fa_dong_ji);
        save = findViewById(R.id.save);
        car_add_layout = findViewById(R.id.car_add_layout);
        findViewById(R.id.iv_getImg_chepaiNumber).setOnClickListener(this);
        findViewById(R.id.iv_getImg_VINnumber).setOnClickListener(this);

        save.setOnClickListener(this);
        car_add_layout.setOnClickListener(this);
        iv_driver_photo.setOnClickListener(this);

        searchInputEnterListener();

        // The extras are joined with single spaces, e.g. carOne "A", groupName "B", name "C" gives
        // "A B C".
        mPresenter = new MainPresenter();
        // the model picked in the car chooser (CarChoiceThreeActivity)
        if (getIntent().hasExtra("name"))
            et_car_type.setText(getIntent().getStringExtra("carOne") + " " + getIntent().getStringExtra("groupName") + " " + getIntent().getStringExtra("name"));
    }

    @Override
    public void onClick(View v) {
        // Tapping the licence image and tapping the whole layout both request photo slot 0; any
        // other registered view falls to default and does nothing.
        switch (v.getId()) {
            //返回
            case R.id.layout_title_return:
                finish();
                break;

            case R.id.iv_driver_photo:
                imgChoosePermissionCheck(0);
                break;
            case R.id.car_add_layout:
                imgChoosePermissionCheck(0);
                break;
            case R.id.save://保存
                submit();
                break;
            default:
                break;
        }
    }

    //输完自动收起键盘
    private void searchInputEnterListener() {
        // Both watchers hide the custom keyboard once the trimmed text reaches a fixed length, 7
        // characters for the plate and 17 for the VIN, so the user needn't close it by hand.
        et_car_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field rather than s and trims it, so surrounding spaces don't count
                // toward the 7; e.g. a 7-character plate with one leading space still hides the
                // keyboard.
                int length = et_car_no.getText().toString().trim().length();

                if (length == 7) {
                    if (keyboardUtil != null) {
                        if (keyboardUtil.isShow()) {
                            keyboardUtil.hideKeyboard();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Touching the plate field hides the system soft keyboard through the inherited manager,
        // then builds a fresh KeyboardUtil for this field and shows it in its place.
        et_car_no.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(et_car_no.getApplicationWindowToken(), 0);
                }

                keyboardUtil = new KeyboardUtil(CarInfoAddActivity.this, et_car_no, false);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();

                // Returning false lets the EditText still handle the touch itself, so it keeps
                // gaining focus and placing the cursor.
                return false;
            }
        });


        et_che_jia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length = et_che_jia.getText().toString().trim().length();

                // 17 is the length that makes the VIN watcher hide the keyboard; shorter or longer
                // text leaves it open.
                if (length == 17) {
                    if (keyboardUtil != null) {
                        if (keyboardUtil.isShow()) {
                            keyboardUtil.hideKeyboard();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_che_jia.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(et_che_jia.getApplicationWindowToken(), 0);
                }

                // Same flow as the plate field but with true as the third argument, and it
                // overwrites the shared keyboardUtil, so only the most recently touched field's
                // keyboard is tracked.
                keyboardUtil = new KeyboardUtil(CarInfoAddActivity.this, et_che_jia, true);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();

                return false;
            }
        });


        // The model, date and engine fields use the system keyboard or a picker, so their touch
        // handlers only close the custom keyboard if it is showing.
        et_car_type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //收起键盘
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                return false;
            }
        });

        //注册日期
        et_car_register_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //收起键盘
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }

                // The picker opens only when Method.isFastClick() returns true; a touch delivers
                // several events, and this check decides which of them may open it.
                if (Method.isFastClick()) {
                    initDatePicker(true);
                }
                return false;
            }
        });

        //发证日期
        et_car_fa_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //收起键盘
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                if (Method.isFastClick()) {
                    initDatePicker(false);
                }
                return false;
            }
        });

        //发动机号码
        et_fa_dong_ji.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //收起键盘
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }

                return false;
            }
        });
    }

    /**
     * 日期选择
     */
    private void initDatePicker(boolean isRegsiter) {
        // The picker takes its bounds in "yyyy-MM-dd HH:mm", so the current time is formatted that
        // way to be both the upper bound and the starting value.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = format.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { //回调接口，获得选中的时间
                // The picker returns a date and time even though hours and minutes are hidden;
                // splitting on the space keeps the date, e.g. "2015-06-03 00:00" becomes
                // "2015-06-03".
                String day = time.split(" ")[0];

                if (isRegsiter) {
                    et_car_register_time.setText(day);
                } else {
                    et_car_fa_time.setText(day);
                }

            }
        }, "1990-01-01 00:00", now); //初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        // The selectable range runs from 1990-01-01 00:00 up to the moment the picker was built.
        customDatePicker.showSpecificTime(false); //不显示时和分
        customDatePicker.setIsLoop(true); //允许循环滚动

        customDatePicker.show(now + "");
    }


    /**
     * Values are trimmed first, so a field holding only spaces counts as empty.
     */
    private void submit() {
        String carNo = et_car_no.getText().toString().trim();
        String vinNo = et_che_jia.getText().toString().trim();
        String engineNo = et_fa_dong_ji.getText().toString().trim();
        String registerTime = et_car_register_time.getText().toString().trim();
        String licenseTime = et_car_fa_time.getText().toString().trim();
        String carType = et_car_type.getText().toString().trim();

        // Each failing check overwrites errorText, so only the last failing check in this order is
        // shown; e.g. if the plate and the photo are both missing, the user sees the photo
        // message.
        boolean isOk = true;
        String errorText = "";

        if (TextUtils.isEmpty(carType)) {
            isOk = false;
            errorText = "请输入品牌型号";
        }

        if (TextUtils.isEmpty(carNo)) {
            isOk = false;
            errorText = "请输入车牌号";
        }

        if (TextUtils.isEmpty(registerTime)) {
            isOk = false;
            errorText = "请选择注册日期";
        }

        if (TextUtils.isEmpty(licenseTime)) {
            isOk = false;
            errorText = "请选择发证日期";
        }

        if (TextUtils.isEmpty(vinNo)) {
            isOk = false;
            errorText = "请输入识别代号";
        }

        if (TextUtils.isEmpty(engineNo)) {
            isOk = false;
            errorText = "请输入发动机号";
        }

        if (TextUtils.isEmpty(netImgUrl1)) {
            isOk = false;
            errorText = "请选择行驶证照片";
        }

        // Format checks run only after every field is filled in, and they stop at the first
        // failure: VIN format first, then engine number.
        if (!isOk) {
            ToastUtil.showShort(context, errorText);
            return;
        }

        if (!Method.isVIN(vinNo)) {
            ToastUtil.showShort(context, "请输入正确的识别代号");
            return;
        }

        if (!Method.isFaDongJi(engineNo)) {
            ToastUtil.showShort(context, "请输入正确的发动机号");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The request map starts from whatever Method.mapAddUserIdAndToken returns for the new
        // map, and the form fields are added on top of it.
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());
        map.put("carType", carType);
        map.put("carNo", carNo);
        map.put("registerTime", registerTime);
        map.put("licenseTime", licenseTime);
        map.put("vinNo", vinNo);
        map.put("engineNo", engineNo);
        // The photo is sent as the URL the upload endpoint returned, not as the file itself.
        map.put("drivingLicense", netImgUrl1);

        NetApi.qtyc_AddUserCar(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("添加车辆", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                // A null respCode is turned into "" so the equals check below can't throw.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {
                    String respMsg = bean.getRespMsg();
                    ToastUtil.showShort(context, respMsg);
                    // Result code 1 tells the activity that opened this one that a car was added;
                    // failures don't set a result.
                    setResult(1);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("添加车辆err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));

    }


    /**
     * The 1600 by 1200 output size matches the 4:3 crop ratio (1600/1200 = 4/3), so the crop isn't
     * stretched.
     */
    private void imgChoose(int imgVIndex) {
        //调相册 调相机功能
        PictureSelector
                .create(CarInfoAddActivity.this, imgVIndex)
                .selectPicture(false, 1600, 1200, 4, 3);//宽、高、裁剪比例x、裁剪比例y
    }

    /**
     * RxPermissions emits true only when all three permissions are granted; if any one is refused,
     * the chooser stays closed and a toast is shown.
     */
    private void imgChoosePermissionCheck(int imgVIndex) {
        index = imgVIndex;
        RxPermissions rxPermission = new RxPermissions(CarInfoAddActivity.this);
        rxPermission
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            imgChoose(imgVIndex);
                        } else {
                            Toast.makeText(CarInfoAddActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    //拍照，图片压缩之后，进行图片上传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the picture chooser arrive with request codes 0 through 6; each one opens
        // the image editor, which writes to a fixed abc.jpg under the storage root and reports
        // back under request code 666.
        if (requestCode >= 0 && requestCode <= 6) {
            if (data != null) {
                //获取选择器返回的数据
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // A null data means the user left the chooser without picking, so the editor isn't
                // opened.
                intent = new Intent(context, IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", pictureBean.getUri());
                intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory().toString() + "/abc.jpg");
                startActivityForResult(intent, 666);
            }
        } else if (requestCode == 666 && resultCode == RESULT_OK) {
            // Only an accepted edit (RESULT_OK) is compressed; a cancelled
            // edit does nothing. The index passed is always 0, so the result always becomes the
            // licence photo.
            compress(Environment.getExternalStorageDirectory().toString() + "/abc.jpg", 0);
        }
    }

    /**
     * The compressed file feeds two independent steps, the upload and the OCR; neither waits for
     * the other, so the form may fill in before or after the photo URL arrives.
     */
    private void compress(String pathName, int imgVIndex) {
        String s = getImagesPath();
        System.out.println("_Path->" + s);

        // Luban skips compression for images under 100 KB and writes its output to TestDir/photo
        // under the external storage root.
        Luban.with(this)
                .load(pathName)
                .ignoreBy(100)
                .setTargetDir(s)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // The predicate rejects empty paths and GIF files, so Luban doesn't
                        // compress them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //图片上传
                        send(file, imgVIndex);

                        // The OCR request is built from the same compressed file that was just
                        // queued for upload.
                        OcrRequestParams param = new OcrRequestParams();
                        param.setImageFile(file);
                        OCR.getInstance(CarInfoAddActivity.this).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {

                            @Override
                            public void onResult(OcrResponseResult ocrResponseResult) {
                                Log.e("tag", "-------" + ocrResponseResult.getJsonRes());
                                try {
                                    // The JSON is parsed into XSZBean; when words_result_num is 0,
                                    // no field is touched and the form keeps its earlier values.
                                    XSZBean xszBean = new Gson().fromJson(ocrResponseResult.getJsonRes(), XSZBean.class);
                                    if (xszBean != null) {
                                        if (xszBean.getWords_result_num() != 0) {
                                            et_car_type.setText(xszBean.getWords_result().get品牌型号().getWords());
                                            et_car_no.setText(xszBean.getWords_result().get号牌号码().getWords());

                                            String register = xszBean.getWords_result().get注册日期().getWords();
                                            // OCR gives dates as eight digits, e.g. "20150603",
                                            // which is split into "2015-06-03" to match the
                                            // picker's format; any other length leaves the date
                                            // field unchanged.
                                            if (register.length() == 8) {
                                                et_car_register_time.setText(register.substring(0, 4) + "-" + register.substring(4, 6) + "-" + register.substring(6, 8));
                                            }
                                            String fa = xszBean.getWords_result().get发证日期().getWords();
                                            if (fa.length() == 8) {
                                                et_car_fa_time.setText(fa.substring(0, 4) + "-" + fa.substring(4, 6) + "-" + fa.substring(6, 8));
                                            }
                                            et_che_jia.setText(xszBean.getWords_result().get车辆识别代号().getWords());
                                            et_fa_dong_ji.setText(xszBean.getWords_result().get发动机号码().getWords());

                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception thrown while parsing or reading the recognised
                                    // fields clears all six inputs, so no half-filled result is
                                    // left behind.
                                    ToastUtil.showShort(CarInfoAddActivity.this, "识别行驶证失败");
                                    et_car_no.setText("");
                                    et_car_type.setText("");
                                    et_car_register_time.setText("");
                                    et_car_fa_time.setText("");
                                    et_che_jia.setText("");
                                    et_fa_dong_ji.setText("");
                                }
                            }

                            @Override
                            public void onError(OCRError ocrError) {

                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                }).launch();


    }


    /**
     * Gives the external storage root followed by "/TestDir/photo", or null under the rules of
     * createPathIfNotExist.
     */
    private String getImagesPath() {
        return createPathIfNotExist("/" + SD_APP_DIR_NAME + "/" + PHOTO_DIR_NAME);
    }

    /**
     * 在sd卡根目录下创建subDir文件夹，若已存在就不创建
     *
     * @param subDir 要创建的文件夹名称(层级请用 / 分隔)
     * @return 成功创建后，返回文件夹路径；创建未成功，则返回null
     */
    private String createPathIfNotExist(String subDir) {
        // When external storage isn't mounted, null is returned before any path is built.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.e("path", "SD卡不存在");
            return null;
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + subDir;
        System.out.println("dbDir->" + path);
        File file = new File(path);
        // An existing folder is reused as it is; null is returned only when it is missing and
        // mkdirs fails.
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                Log.e("path", "文件夹创建失败");
                return null;
            }
        }
        return path;
    }


    /**
     * 压缩图片上传服务器
     */
    private void send(File file, final int imgVIndex) {
        // The upload URL is the configured "upload.url" value with "UserImage" appended; an
        // IOException while setting up the request shows the same failure toast as a failed
        // upload.
        try {
            post(AppConfig.get("upload.url") + "UserImage", file, imgVIndex);
        } catch (IOException e) {
            ToastUtil.showShort(context, "图片上传失败");
            e.printStackTrace();
        }
    }


    /**
     * Posts the file as one multipart form field named "file" with the filename "userId.png", then
     * handles the reply asynchronously; this method returns before the upload finishes.
     */
    public void post(String sendUrl, File file, final int imgVIndex) throws IOException {
        MediaType MEDIA_TYPE_PNG;
        MEDIA_TYPE_PNG = MediaType.parse("image/*");
        RequestBody body = RequestBody.create(MEDIA_TYPE_PNG, file);
        MultipartBody mbody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "" + "userId" + ".png", body)
                .build();
        Request request = new Request.Builder()
                .url(sendUrl)
                .post(mbody)
                .build();
        //创建 okHttpClient 对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)//设置超时时间
                .cookieJar(new CookieJarImpl(new SPCookieStore(this)))
                .build();
        // Each upload builds its own client with 30-second connect, write and read timeouts and a
        // cookie jar backed by SPCookieStore.
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the call off the main thread; BodyCallback hands the response text to
        // onBody and network errors to onFailure.
        call.enqueue(new BodyCallback() {
            @Override
            public void onBody(Call call, final String result) {
                // onBody runs on an OkHttp background thread, so every view and field update
                // below is posted to the UI thread.
                LogUtils.print_e("图片上传 ", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply that can't be parsed, or any other exception in this block,
                            // shows a generic data error toast instead of crashing.
                            UpImgResponseBean bean = new Gson().fromJson(result, UpImgResponseBean.class);
                            String respCode = bean.getRespCode();
                            if (android.text.TextUtils.isEmpty(respCode)) {
                                respCode = "";
                            }
                            // Only respCode "0" with a non-empty image URL counts as success;
                            // "400" shows the upload-failed toast, and any other code goes to
                            // NetTipUtil with the server message.
                            if (respCode.equals("0")) {
                                String image = bean.getImage();
                                if (TextUtils.isEmpty(image)) {
                                    ToastUtil.showShort(context, "图片上传失败");
                                } else {
                                    // Slot 0 is the only slot with a target, so a success stores
                                    // the URL for submit() and shows the uploaded image with
                                    // Glide.
                                    if (imgVIndex == 0) {
                                        netImgUrl1 = image;
                                        Glide.with(context).load(image).into(iv_driver_photo);
                                    }

                                }
                            } else if (respCode.equals("400")) {
                                ToastUtil.showShort(context, "图片上传失败");
                            } else {
                                NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showShort(context, "数据获取异常");
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                });
            }
        });
    }

    /**
     * The MAIN thread mode delivers every VinEvent on the UI thread, so its message can go
     * straight into the VIN field, replacing whatever is typed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VinEvent vinevent) {
        Log.e("tag", "-------------" + vinevent.getMessage());
        et_che_jia.setText(vinevent.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑EventBus对象
        EventBus.getDefault().unregister(this);
        // The custom keyboard is hidden if it is still showing when the activity is destroyed.
        if (keyboardUtil != null) {
            if (keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            }
        }
    }

    private void initData() {
    }

}

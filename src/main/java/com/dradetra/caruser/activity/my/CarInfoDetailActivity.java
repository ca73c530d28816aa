/*
 * Shows one of the user's registered cars, loaded from the server by the id passed in the intent,
 * and lets the user edit its six text fields, replace the driving-license photo, save the changes
 * or delete the car. Photo replacement runs as a chain: a permission request, then the picture
 * selector, then the image editor, then Luban compression. The compressed file is then both
 * uploaded over a multipart OkHttp request and sent to the Baidu OCR SDK, whose vehicle-license
 * result fills the text fields. netImgUrl1 is shared by the detail load, the upload callback,
 * preview and save, and isHaveObd decides whether deletion is allowed. EventBus is registered in
 * onCreate and unregistered in onDestroy, and a VinEvent received in between overwrites the VIN
 * field.
 */
package com.dradetra.caruser.activity.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.dradetra.caruser.bean.my.CarDetailBean;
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

public class CarInfoDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private AlertDialog.Builder builder;
    private TextView save;
    public static final String SD_APP_DIR_NAME = "TestDir";//文件目录
    public static final String PHOTO_DIR_NAME = "photo";//图片目录
    private AlertDialog.Builder mDialog;
    private CustomDatePicker customDatePicker; //时间选择器
    /**
     * Read from the intent with -1 when the extra is missing, and sent unchanged in the detail,
     * modify and delete requests.
     */
    private int userCarId; //车辆ID
    /**
     * Starts from the intent extra (default 0) and is replaced by the server value in
     * getCarDetail; any nonzero value makes the delete button show a blocking dialog instead of
     * deleting.
     */
    private int isHaveObd; //是否绑定obd
    /**
     * Null until the plate or VIN field is first touched; each such touch builds a new instance
     * bound to that field, while the other fields and onDestroy only hide it when it is showing.
     */
    private KeyboardUtil keyboardUtil; //自定义键盘
    private MainPresenter mPresenter;
    private EditText et_car_no; //车牌号
    private EditText et_car_type; //品牌型号
    private EditText et_car_register_time; //注册日期
    private EditText et_car_fa_time; //发证日期
    private EditText et_che_jia; //车架号
    private EditText et_fa_dong_ji; //发动机号
    private RelativeLayout car_add_layout;
    private ImageView iv_driver_photo;
    /**
     * Server URL of the license photo, set by getCarDetail and by a successful upload for slot 0;
     * save refuses to submit while it is empty.
     */
    private String netImgUrl1 = "";
    /**
     * Records the slot passed to imgChoosePermissionCheck; the picker, editor and upload steps
     * carry the slot through their own parameters and request codes instead.
     */
    private int index;
    private static final int request_code = 4869;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_detail);
        context = CarInfoDetailActivity.this;
        fullScreen((Activity) context);
        // The title extra may be absent, so it is normalised to an empty string before it is set
        // on the title view.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // The fourth title-bar slot is reused as the delete button, with its text and colour set
        // just below.
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("删除");
        ((TextView) findViewById(R.id.layout_title_function4_text)).setTextColor(getResources().getColor(R.color.text2));
        // initData must run before getCarDetail because the request reads userCarId, and initView
        // must run before it because the success callback writes into the EditTexts and the photo
        // view.
        initData();
        initView();
        // Registered here so VinEvent can reach the VIN field; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        getCarDetail();
    }


    private void initData() {
        // The default of -1 is not checked, so a missing extra still produces requests with
        // userCarId -1.
        userCarId = getIntent().getIntExtra("userCarId", -1);
        isHaveObd = getIntent().getIntExtra("isHaveObd", 0);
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
        // Runs after every EditText has been looked up, since the listeners it installs read those
        // fields.
        searchInputEnterListener();
        mPresenter = new MainPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_driver_photo:
                showList();
                break;
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function4:
                // A bound OBD device only produces an informational dialog; no request is sent in
                // this branch.
                if (isHaveObd != 0) {
                    mDialog = new AlertDialog.Builder(context);
                    mDialog.setTitle("提示");
                    mDialog.setMessage("该车辆已绑定OBD设备,请先删除OBD设备");
                    mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    mDialog = new AlertDialog.Builder(context);
                    mDialog.setTitle("提示");
                    mDialog.setMessage("是否删除该车辆信息？");
                    mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete request is sent only from the positive button of the
                            // confirmation dialog.
                            delete();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //会自动dismiss
                            dialog.dismiss();
                        }
                    }).setCancelable(true).create().show();

                }
                break;
            case R.id.save:
                change();
                break;
            case R.id.car_add_layout:
                // Same path as the "更换照片" entry in showList; slot 0 is the only slot this screen
                // uses.
                imgChoosePermissionCheck(0);
                break;
        }
    }

    //提示列表
    private void showList() {
        // Item 0 opens the preview screen and item 1 restarts the photo pick flow.
        String[] items = new String[]{"预览", "更换照片"};
        builder = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    imgChoosePermissionCheck(0);
                } else {
                    // Previews whatever netImgUrl1 holds at that moment, which is the empty string
                    // if the detail request has not returned yet.
                    intent = new Intent(context, WatchPhotoActivity.class);
                    intent.putExtra("phont_url", netImgUrl1);
                    startActivity(intent);
                }
            }
        });
        builder.create().show();
    }

    //删除车辆信息
    private void delete() {
        // The request map is built on the one returned by Method.mapAddUserIdAndToken, and then
        // the car id and OBD flag are added to it.
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        map.put("userCarId", userCarId);
        map.put("isHaveObd", isHaveObd);
        NetApi.qtyc_DeleteUserCar(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("删除车辆", result);
                NetRequestCurrencyResponseBean respBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String code = respBean.getRespCode();
                // An absent code becomes "", so the equals check below cannot hit a null and falls
                // through to the error branch.
                if (TextUtils.isEmpty(code)) {
                    code = "";
                }
                // "0" is the success code for each request in this screen.
                if (code.equals("0")) {
                    ToastUtil.showShort(context, "删除成功");
                    final CarInfoDetailActivity activity = CarInfoDetailActivity.this;
                    // Closing the screen after a successful delete returns to the previous page,
                    // since this car no longer exists.
                    activity.finish();
                } else {
                    NetTipUtil.showShort(context, code, respBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("删除车辆", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, CarInfoDetailActivity.this));
    }

    //获取车辆信息
    private void getCarDetail() {
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
        map.put("userCarId", userCarId);
        NetApi.qtyc_QryUserCarInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查看车辆信息", result);
                // On code "0" all six fields, the photo URL and the OBD flag are refreshed from
                // the response; otherwise only a tip is shown.
                CarDetailBean carDetailBean = new Gson().fromJson(result, CarDetailBean.class);
                String code = carDetailBean.getRespCode();
                if (TextUtils.isEmpty(code)) {
                    code = "";
                }
                if (code.equals("0")) {
                    et_car_no.setText(carDetailBean.getCarNo());
                    et_car_type.setText(carDetailBean.getName());
                    et_car_register_time.setText(carDetailBean.getRegisterTime());
                    et_car_fa_time.setText(carDetailBean.getLicenseTime());
                    et_che_jia.setText(carDetailBean.getVinNo());
                    et_fa_dong_ji.setText(carDetailBean.getEngineNo());
                    netImgUrl1 = carDetailBean.getDrivingLicense();
                    // Overwrites the intent value, so the delete check uses the server's current
                    // binding state.
                    isHaveObd = carDetailBean.getIsHaveObd();
                    Glide.with(CarInfoDetailActivity.this).load(netImgUrl1).into(iv_driver_photo);
                } else {
                    NetTipUtil.showShort(context, code, carDetailBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("查看车辆信息", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, CarInfoDetailActivity.this));
    }

    private void searchInputEnterListener() {
        et_car_no.addTextChangedListener(new TextWatcher() { //自定义键盘事件监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Auto-hides the custom keyboard once the trimmed plate reaches 7 characters, for
                // example when the seventh character is typed.
                if (et_car_no.getText().toString().trim().length() == 7 && keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each touch hides the system input method, then shows a new custom keyboard bound to the
        // plate field with flag false.
        et_car_no.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (manager.isActive()) {
                    //隐藏由系统弹出的键盘
                    manager.hideSoftInputFromWindow(et_car_no.getApplicationWindowToken(), 0);
                }
                //显示自定义键盘并绑定对应输入框
                keyboardUtil = new KeyboardUtil(CarInfoDetailActivity.this, et_car_no, false);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement work as usual.
                return false;
            }
        });
        et_che_jia.addTextChangedListener(new TextWatcher() { //自定义键盘事件监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same auto-hide rule as the plate field, but triggered at 17 trimmed characters.
                if (et_che_jia.getText().toString().trim().length() == 17 && keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_che_jia.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (manager.isActive()) {
                    //隐藏由系统弹出的键盘
                    manager.hideSoftInputFromWindow(et_che_jia.getApplicationWindowToken(), 0);
                }
                //显示自定义键盘并绑定对应输入框
                keyboardUtil = new KeyboardUtil(CarInfoDetailActivity.this, et_che_jia, true);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();

                return false;
            }
        });
        // Fields without a custom keyboard only hide the plate or VIN keyboard if it is open, so
        // it does not cover them.
        et_car_type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                return false;
            }
        });
        et_car_register_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                // onTouch runs for every motion event of a tap, so whether a given event opens the
                // picker depends on Method.isFastClick() returning true.
                if (Method.isFastClick()) {
                    // true selects the registration-date field as the target; the license-date
                    // listener below passes false.
                    initDatePicker(true);
                }
                return false;
            }
        });
        et_car_fa_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
        et_fa_dong_ji.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
     * Opens a date picker covering 1990-01-01 up to now; true writes the chosen date to the
     * registration field and false to the license field.
     */
    private void initDatePicker(final boolean type) {
        String now;
        // Formatted in the same pattern as the lower bound, so both ends of the range match the
        // picker's expected format.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns "yyyy-MM-dd HH:mm", and only the date part is kept, for
                // example "2015-06-03 00:00" becomes "2015-06-03".
                String[] s = time.split(" ");
                if (type) {
                    et_car_register_time.setText(s[0]);
                } else {
                    et_car_fa_time.setText(s[0]);
                }

            }
        }, "1990-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        // Opens with the current time preselected.
        customDatePicker.show(now + "");
    }

    //更改车辆信息
    private void change() {
        String carNo = et_car_no.getText().toString().trim();
        String vinNO = et_che_jia.getText().toString().trim();
        String engNO = et_fa_dong_ji.getText().toString().trim();
        String registerTime = et_car_register_time.getText().toString().trim();
        String licenseTime = et_car_fa_time.getText().toString().trim();
        String carType = et_car_type.getText().toString().trim();
        boolean isCanSubmit = true;
        // Every failed emptiness check overwrites msg, so the toast names the last failing field
        // in check order; if both the model and the photo are empty, the photo message is shown.
        String msg = "";
        if (TextUtils.isEmpty(carType)) {
            isCanSubmit = false;
            msg = "请输入品牌型号";
        }
        if (TextUtils.isEmpty(carNo)) {
            isCanSubmit = false;
            msg = "请输入车牌号";
        }
        if (TextUtils.isEmpty(registerTime)) {
            isCanSubmit = false;
            msg = "请选择注册日期";
        }
        if (TextUtils.isEmpty(licenseTime)) {
            isCanSubmit = false;
            msg = "请选择发证日期";
        }
        if (TextUtils.isEmpty(vinNO)) {
            isCanSubmit = false;
            msg = "请输入识别代号";
        }
        if (TextUtils.isEmpty(engNO)) {
            isCanSubmit = false;
            msg = "请输入发动机号";
        }
        if (TextUtils.isEmpty(netImgUrl1)) {
            isCanSubmit = false;
            msg = "请选择行驶证照片";
        }

        // Format checks run only after every field is non-empty, VIN before engine number, and
        // each failure returns after its own toast.
        if (isCanSubmit) {
            if (!Method.isVIN(vinNO)) {
                ToastUtil.showShort(context, "请输入正确的识别代号");
                return;
            }
            if (!Method.isFaDongJi(engNO)) {
                ToastUtil.showShort(context, "请输入正确的发动机号");
                return;
            }
            Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());
            map.put("userCarId", userCarId);
            map.put("carType", carType);
            map.put("carNo", carNo);
            map.put("registerTime", registerTime);
            map.put("licenseTime", licenseTime);
            map.put("vinNo", vinNO);
            map.put("engineNo", engNO);
            // The server URL from getCarDetail or from the last upload is sent, never a local file
            // path.
            map.put("drivingLicense", netImgUrl1);
            NetApi.qtyc_ModUserCarInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("更改车辆信息", result);
                    NetRequestCurrencyResponseBean respBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                    String code = respBean.getRespCode();
                    if (TextUtils.isEmpty(code)) {
                        code = "";
                    }
                    if (code.equals("0")) {
                        String msg = respBean.getRespMsg();
                        ToastUtil.showShort(context, msg);
                        // After a successful save the server's message is toasted and the screen
                        // closes.
                        finish();
                    } else {
                        NetTipUtil.showShort(context, code, respBean.getRespMsg());
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    LogUtils.print_e("添加车辆err", errorMsg);
                    ToastUtil.showShort(context, errorMsg);
                }
            }, CarInfoDetailActivity.this));
        } else {
            ToastUtil.showShort(context, msg);
        }

    }

    //从相册选择图片
    private void imgChoose(final int imgVIndex) {
        // The slot number is used as the request code, which is why onActivityResult accepts codes
        // 0 to 6 as picker results.
        PictureSelector
                .create(this, imgVIndex)
                .selectPicture(false, 1600, 1200, 4, 3);
    }

    //权限检查
    private void imgChoosePermissionCheck(final int imgVIndex) {
        index = imgVIndex;
        // RxPermissions emits a single true only when all three permissions are granted; otherwise
        // only a toast is shown.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            imgChoose(imgVIndex);
                        } else {
                            Toast.makeText(CarInfoDetailActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 to 6 are picker results; a null data intent, for example when the user backs
        // out, ends the flow here.
        if (requestCode >= 0 && requestCode <= 6) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");//图片集合

                intent = new Intent(context, IMGEditActivity.class);//图片编辑界面
                intent.putExtra("IMAGE_URI", pictureBean.getUri());
                // The editor saves to a fixed file in the external storage root, and the 666
                // branch reads the same path, so each edit overwrites the previous one.
                intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory().toString() + "/abc.jpg");
                // 666 marks the editor's result, so it is told apart from the picker codes above.
                startActivityForResult(intent, 666);
            }
        } else if (requestCode == 666) {
            if (resultCode == RESULT_OK) {
                // Only a confirmed edit continues to compression, always for slot 0.
                compress(Environment.getExternalStorageDirectory().toString() + "/abc.jpg", 0);
            }
        }
    }

    //上传图片
    private void compress(String filePath, final int imgVIndex) {
        // Target directory is <external storage root>/TestDir/photo, created on demand by
        // createPathIfNotExist.
        String path = getImagesPath();
        System.out.println("_Path->" + path);
        Luban.with(this).load(filePath)//可以传图片路径或者文件
                .ignoreBy(100)
                .setTargetDir(path)

                .filter(new CompressionPredicate() {//过滤非图片（可选）
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and .gif files return false, so Luban does not compress
                        // them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })

                .setCompressListener(new OnCompressListener() { //压缩之后监听
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final File file) {
                        // Upload and OCR both start from the same compressed file and run
                        // independently; the upload sets the photo URL, while OCR only fills the
                        // text fields, in whichever order they finish.
                        send(file, imgVIndex);

                        //使用百度的读取车牌
                        OcrRequestParams param = new OcrRequestParams();
                        param.setImageFile(file);

                        OCR.getInstance(CarInfoDetailActivity.this).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() { //读取车牌信息
                            @Override
                            public void onResult(OcrResponseResult result) {
                                Log.e("tag", "-------" + result.getJsonRes());
                                XSZBean xszBean = new Gson().fromJson(result.getJsonRes(), XSZBean.class);
                                if (xszBean != null) {
                                    // A result count of zero means nothing was recognised, and
                                    // every field keeps its current text.
                                    if (xszBean.getWords_result_num() != 0) {
                                        et_car_type.setText(xszBean.getWords_result().get品牌型号().getWords()); //品牌型号
                                        et_car_no.setText(xszBean.getWords_result().get号牌号码().getWords()); //车牌号码
                                        String registerDate = xszBean.getWords_result().get注册日期().getWords();
                                        // Dates arrive as 8 digits and are reformatted, for
                                        // example "20150603" becomes "2015-06-03"; other lengths
                                        // leave the field unchanged.
                                        if (registerDate.length() == 8) {
                                            et_car_register_time.setText(registerDate.substring(0,4)+"-"+registerDate.substring(4,6)+"-"+registerDate.substring(6,8)); //注册日期
                                        }
                                        String licenseDate = xszBean.getWords_result().get发证日期().getWords();
                                        if (licenseDate.length() == 8) {
                                            et_car_fa_time.setText(licenseDate.substring(0,4)+"-"+licenseDate.substring(4,6)+"-"+licenseDate.substring(6,8)); //发证日期
                                        }
                                        et_che_jia.setText(xszBean.getWords_result().get车辆识别代号().getWords()); //车辆识别代号
                                        et_fa_dong_ji.setText(xszBean.getWords_result().get发动机号码().getWords()); //发动机号码
                                    }
                                }
                            }

                            // OCR errors are ignored, so the fields keep whatever the user or the
                            // server put there.
                            @Override
                            public void onError(OCRError error) {

                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure shows the same toast as an upload failure, and
                        // nothing is uploaded or recognised.
                        e.printStackTrace();
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                }).launch();
    }


    private String getImagesPath() {
        // Builds "/TestDir/photo" and returns the absolute directory path, or null as described
        // below.
        String photoPath = createPathIfNotExist("/" + SD_APP_DIR_NAME + "/" + PHOTO_DIR_NAME);
        return photoPath;
    }


    /**
     * Returns the full path under external storage when it is mounted and the directory already
     * exists or was just created; it returns null when storage is not mounted or mkdirs fails.
     */
    private String createPathIfNotExist(String newPath) {
        File destDir = null;
        String path;
        String state = android.os.Environment.getExternalStorageState();
        if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + newPath;//SD卡的路径
            System.out.println("dbDir->" + path);
            destDir = new File(path);
            // An existing directory skips creation and falls through to the final return.
            if (!destDir.exists()) {
                if (destDir.mkdirs()) {
                    return path;
                } else {
                    Log.e("path", "文件夹创建失败");
                    return null;
                }
            }
        } else {
            Log.e("path", "SD卡不存在");
            return null;
        }
        return path;
    }


    private void send(File file, int imgVIndex) {
        try {
            // The endpoint is the "upload.url" config value with "UserImage" appended; only
            // IOException thrown while building the call lands in this catch, because network
            // failures arrive later in onFailure.
            post(AppConfig.get("upload.url") + "UserImage", file, imgVIndex);
        } catch (IOException e) {
            ToastUtil.showShort(context, "图片上传失败");
            e.printStackTrace();
        }
    }


    //okhttp上传文件
    public void post(String url, File file, final int imgVIndex) throws IOException {

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);


        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "userId" + ".png", fileBody)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();


        // A new client is built for each upload, with 30-second connect, write and read timeouts
        // and a cookie jar backed by SPCookieStore for this activity.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJarImpl(new SPCookieStore(this)))
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new BodyCallback() {
            @Override
            public void onBody(Call call, final String result) {
                // This runs on OkHttp's background thread, and all view and field updates are
                // posted to the UI thread.
                LogUtils.print_e("图片上传 ", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing sits inside the try, so a malformed body shows "数据获取异常"
                            // instead of throwing on the UI thread.
                            UpImgResponseBean bean = new Gson().fromJson(result, UpImgResponseBean.class);
                            String code = bean.getRespCode();
                            if (TextUtils.isEmpty(code)) {
                                code = "";
                            }
                            if (code.equals("0")) {
                                String imgStr = bean.getImage();
                                if (TextUtils.isEmpty(imgStr)) {
                                    ToastUtil.showShort(context, "图片上传失败");
                                } else {
                                    // Only slot 0 is handled: the returned URL replaces netImgUrl1
                                    // and is shown in the thumbnail, and save later submits it.
                                    if (imgVIndex == 0) {
                                        netImgUrl1 = imgStr;
                                        Glide.with(context).load(imgStr).into(iv_driver_photo);
                                    }
                                }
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

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are also reported from OkHttp's thread, so the toast is posted
                // to the UI thread as well.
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
     * Event接收器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VinEvent event) {
        // Delivered on the main thread, so the message is written straight into the VIN field,
        // replacing its content.
        Log.e("tag", "-------------" + event.getMessage());
        et_che_jia.setText(event.getMessage());
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
        // A custom keyboard left open is hidden as the screen goes away.
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
    }
}

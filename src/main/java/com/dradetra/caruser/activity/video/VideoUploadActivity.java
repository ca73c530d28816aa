/*
 * Publishes a local video in two steps. upload checks the description and that the file at url
 * exists, then posts the file as multipart form data to the upload server. Only if that reply
 * carries respCode "0" and a video URL does addUserVideo send that URL to the app server, with the
 * text, the picked car and the picked place. The car comes back from CarChoiceOneActivity through
 * onActivityResult, and the place comes from a nearby search run on each edit of the place box.
 * Fields the user never picked are sent with their starting values, and a good second reply closes
 * the page.
 */
package com.dradetra.caruser.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.my.CarChoiceOneActivity;
import com.dradetra.caruser.adapter.video.PositionChoiceListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.other.UpVideoResponseBean;
import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.BodyCallback;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 视频上传: publishes the video at url (isLoad true: a video picked from the phone; false: one
 * just recorded, which is deleted once published) with a text, the car it shows and a place near
 * the user. The file goes to the upload server first, then AddUserVideo adds it to my videos.
 */
public class VideoUploadActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private String url;
    /**
     * True for a video picked from the phone; false means the file is removed after a successful
     * publish.
     */
    private boolean isLoad;

    private EditText et_content;
    private TextView tv_car;
    private EditText et_position;
    private TextView tv_position;
    private RecyclerView rv_position;

    /**
     * These starting values are what addUserVideo sends when no car or place was picked: carId
     * "-1", and an empty name, address and coordinates.
     */
    private int carId = -1;
    private String carName = "";
    private String addressName = "";
    private String latitude = "";
    private String longitude = "";

    private PoiSearch poiSearch;
    /**
     * Shared with positionAdapter: the search result listener clears and refills it in place, then
     * notifies the adapter.
     */
    private List<PoiInfo> positionList = new ArrayList<>();
    private PositionChoiceListRvAdapter positionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("发布");
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        url = intentPreviousPage.getStringExtra("url");
        // Defaults to true, so without the extra the file is kept after publishing.
        isLoad = intentPreviousPage.getBooleanExtra("isLoad", true);

        initView();
    }

    private void initView() {
        ((JzvdStd) findViewById(R.id.jz_video)).setUp(url, "", Jzvd.SCREEN_NORMAL);
        et_content = findViewById(R.id.et_content);
        tv_car = findViewById(R.id.tv_car);
        tv_car.setOnClickListener(this);
        tv_position = findViewById(R.id.tv_position);
        et_position = findViewById(R.id.et_position);
        rv_position = findViewById(R.id.rv_position);
        rv_position.setLayoutManager(new LinearLayoutManager(context));
        positionAdapter = new PositionChoiceListRvAdapter(context, positionList);
        rv_position.setAdapter(positionAdapter);
        positionAdapter.setItemClickListener(new PositionChoiceListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tapped place fills the three place fields as strings, and its name replaces
                // the text in tv_position. removeData is then called on the suggestion adapter, as
                // it is when the box is emptied.
                PoiInfo poiInfo = positionList.get(position);
                addressName = poiInfo.getName();
                latitude = String.valueOf(poiInfo.getLocation().latitude);
                longitude = String.valueOf(poiInfo.getLocation().longitude);
                tv_position.setText(addressName);
                positionAdapter.removeData();
            }
        });

        // Places whose name or address holds the typed words, near where the user is.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                positionList.clear();
                // getAllPoi can be null when nothing matched; the list is then left empty, so old
                // suggestions disappear.
                if (poiResult.getAllPoi() != null) {
                    positionList.addAll(poiResult.getAllPoi());
                }
                positionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });
        et_position.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The user's last position is read as strings from the "qtyc_car_life" preferences
                // under spSaveLat and spSaveLon.
                String lat = SpUtil.spGet(context, "qtyc_car_life", "spSaveLat", "");
                String lon = SpUtil.spGet(context, "qtyc_car_life", "spSaveLon", "");
                // With blank text or no saved position there is no search, and the suggestions go
                // through removeData instead.
                if (TextUtils.isEmpty(s.toString().trim()) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                    positionAdapter.removeData();
                    return;
                }
                // Each edit sends a new search for up to 20 places within 50000 metres (50 km) of
                // the saved point; the results arrive in onGetPoiResult.
                poiSearch.searchNearby(new PoiNearbySearchOption()
                        .location(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)))
                        .keyword(s.toString().trim())
                        .radius(50000)
                        .pageCapacity(20));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.layout_title_return) {
            finish();
        } else if (vId == R.id.tv_car) {
            intent = new Intent(context, CarChoiceOneActivity.class);
            intent.putExtra("isFromVideo", true);
            intent.putExtra("pageTitle", "选择品牌");
            // Request code 666 is what onActivityResult checks before taking the picked car.
            startActivityForResult(intent, 666);
        } else if (vId == R.id.layout_title_function4) {
            upload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CarChoiceOneActivity answers 2 with the picked car type.
        if (requestCode == 666 && resultCode == 2 && data != null) {
            carId = data.getIntExtra("carId", -1);
            // carName joins the two extras with a space, so "A" and "B" give "A B". addUserVideo
            // trims it and sends it as the video's title.
            carName = data.getStringExtra("carOne") + " " + data.getStringExtra("groupName");
            tv_car.setText(carName);
        }
    }

    /**
     * 上传视频文件
     */
    private void upload() {
        String content = et_content.getText().toString().trim();
        // A blank description stops here before any network work, and a missing file stops below
        // in the same way.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(context, "请输入视频描述");
            return;
        }
        File file = new File(url);
        if (!file.exists()) {
            ToastUtil.showShort(context, "视频文件不存在");
            return;
        }
        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/*"), file))
                .build();
        // The endpoint is the configured upload.url with "UserVideo" appended.
        Request request = new Request.Builder().url(AppConfig.get("upload.url") + "UserVideo").post(multipartBody).build();
        // This call gets a client of its own. The 150 second write timeout leaves time to send a
        // large video, while connect and read stay at 30 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        showProgressDialog();
        // enqueue runs the call off the main thread and calls back there too, so both callbacks
        // switch to the UI thread before touching the dialog or showing toasts.
        client.newCall(request).enqueue(new BodyCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(context, "视频上传失败");
                    }
                });
            }

            @Override
            public void onBody(Call call, final String result) {
                LogUtils.print_e("视频上传 ", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // A body that Gson cannot parse, or a null bean, lands in the catch and
                        // shows a toast instead of ending the page.
                        try {
                            UpVideoResponseBean bean = new Gson().fromJson(result, UpVideoResponseBean.class);
                            String respCode = bean.getRespCode();
                            if (TextUtils.isEmpty(respCode)) {
                                respCode = "";
                            }
                            if (respCode.equals("0") && !TextUtils.isEmpty(bean.getVideoUrl())) {
                                // The second step gets the server's video URL, not the local path,
                                // plus the description captured when upload started.
                                addUserVideo(bean.getVideoUrl(), content);
                            } else {
                                NetTipUtil.showShort(context, respCode, "视频上传失败");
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
     * 新增用户视频
     */
    private void addUserVideo(String videoUrl, String content) {
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), context);
        map.put("videoUrl", videoUrl);
        map.put("content", content);
        map.put("title", carName.trim());
        map.put("carId", String.valueOf(carId));
        map.put("addressName", addressName);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        // Only a respCode of "0" counts as published; any other code shows the server's message
        // and keeps the page open.
        NetApi.qtyc_AddUserVideo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("添加小视频", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                if ("0".equals(bean.getRespCode())) {
                    ToastUtil.showShort(context, "发布成功");
                    // A recording lives only in the recorder's folder: it goes once published.
                    if (!isLoad) {
                        new File(url).delete();
                    }
                    finish();
                } else {
                    NetTipUtil.showShort(context, bean.getRespCode(), bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("添加小视频err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, context));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player when the page leaves the screen.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // poiSearch is created in initView, which onCreate always calls, and it is released here
        // before the page goes.
        poiSearch.destroy();
        super.onDestroy();
    }
}

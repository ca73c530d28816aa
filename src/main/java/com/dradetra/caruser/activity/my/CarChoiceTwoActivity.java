/*
 * Fetches a grouped list for the jsCarId given by the caller and shows it in an ExpandableListView
 * with every group expanded. The list is loaded once, in onCreate. Tapping a child uses
 * isFromVideo to choose the next step. When it is set, the child's jsCarId and name are returned
 * to the caller with result code 2. Otherwise CarChoiceThreeActivity is opened with that id, url,
 * the child's name as groupName, and carOne. A result code 1 coming back from that screen is
 * forwarded with setResult(1), and this activity finishes.
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.my.CarChoiceTwoAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.my.CarChoiceTwoListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarChoiceTwoActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private int carId;
    private String url;
    /**
     * Read from the intent with false as default. It picks between returning the choice and
     * opening the next level.
     */
    private boolean isFromVideo;
    private String carOne;

    private ExpandableListView listView;

    /**
     * Replaced by the response's list on success. The child-click listener reads whichever list is
     * current.
     */
    private List<CarChoiceTwoListBean.JsCarListSeriesBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_choice_two);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();

        // The only load: onResume adds nothing, so returning from the next screen does not reload.
        getDataList();
    }

    private void initData() {
        // A missing extra gives -1, which is sent as jsCarId as is.
        carId = getIntent().getIntExtra("carId", -1);
        url = getIntent().getStringExtra("url");
        carOne = getIntent().getStringExtra("carOne");
        isFromVideo = getIntent().getBooleanExtra("isFromVideo", false);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        listView = findViewById(R.id.listview);
    }


    private void getDataList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap = Method.mapAddUserIdAndToken(paramsMap, context);
        paramsMap.put("jsCarId", carId);
        NetApi.qtyc_QryJsCarListTwo(paramsMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String response) {
                LogUtils.print_e("车辆二级列表", response);

                CarChoiceTwoListBean bean = new Gson().fromJson(response, CarChoiceTwoListBean.class);
                String respCode = bean.getRespCode();
                // A null or empty code becomes "", so equals cannot throw and the response shows
                // the server's message instead.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    dataList = bean.getJsCarListSeries();
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // With an empty list no adapter is set and only the toast appears, so rows
                    // from an earlier adapter, if any, stay on screen.
                    if (!dataList.isEmpty()) {
                        rvSetAdapter();
                    } else {
                        ToastUtil.showShort(CarChoiceTwoActivity.this, "暂无数据");
                    }
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                // A failed request only logs and shows the message, and the current list stays.
                LogUtils.print_e("车辆二三级列表err", errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));


    }

    private void rvSetAdapter() {
        CarChoiceTwoAdapter adapter = new CarChoiceTwoAdapter(context, dataList);
        listView.setAdapter(adapter);

        // Every group is expanded so the children are visible without the user tapping a header.
        for (int i = 0; i < adapter.getGroupCount();i++){
            listView.expandGroup(i);
        }

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (isFromVideo) {
                    // A new local Intent carries the result back. The else branch uses the
                    // inherited intent field to start the next screen.
                    Intent intent = new Intent();
                    intent.putExtra("carId", dataList.get(groupPosition).getJsCarListType().get(childPosition).getJsCarId());
                    intent.putExtra("groupName", dataList.get(groupPosition).getJsCarListType().get(childPosition).getName());
                    intent.putExtra("carOne", carOne);
                    // Result code 2 carries carId, groupName and carOne back to whichever screen
                    // started this one.
                    setResult(2, intent);
                    finish();
                } else {
                    intent = new Intent(context, CarChoiceThreeActivity.class);
                    intent.putExtra("carId", dataList.get(groupPosition).getJsCarListType().get(childPosition).getJsCarId());
                    intent.putExtra("url", url);
                    // The child's name is sent as groupName, and the next screen shows it in
                    // tv_group.
                    intent.putExtra("groupName", dataList.get(groupPosition).getJsCarListType().get(childPosition).getName());
                    intent.putExtra("carOne", carOne);
                    intent.putExtra("pageTitle", "选择车型");
                    startActivityForResult(intent, 666);
                }
                // Returns false, so the click is reported as not handled.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 666:
                // Only result code 1 is forwarded, closing this level together with the one above.
                if (resultCode == 1) {
                    setResult(1);
                    finish();
                }
                break;
        }
    }
}

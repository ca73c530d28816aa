/*
 * Shows one OBD device's details, taken from the serialized "detail" extra, and lets the user bind
 * the device to another car or delete it. Tapping the car row opens CarRecordActivity for a result
 * under request code 666. A result code of 1 stores the chosen car id in userCarId and puts its
 * plate in the car-number field. Save sends userCarId with the device id to the modify endpoint.
 * The delete button in the title bar sends the device's current car id, and only for a device
 * whose team flag is 0. Both requests close the screen when the response code is "0".
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.obd.ObdDeviceListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Set once in initData from the intent. initView reads it, so it has to be present before
     * initView runs.
     */
    private ObdDeviceListBean.ObdListBean detail;

    private TextView tv_xuliehao;
    private TextView tv_carNO;
    private RelativeLayout layout_car;
    private TextView tv_car_time;
    private TextView tv_licheng;
    private TextView tv_baodan;
    private TextView tv_chejia;
    private TextView tv_fadongji;

    /**
     * Car picked in CarRecordActivity. It stays -1 until a code-1 result arrives, and a result
     * without "carId" also leaves -1.
     */
    private int userCarId = -1;
    private AlertDialog.Builder mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        context = this;

        fullScreen((Activity) context);

        // A missing or empty "pageTitle" extra becomes an empty string, so the title view never
        // gets null.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);

        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // The fourth title-bar slot serves as the delete button; it is shown, labelled and
        // recoloured here.
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        (((TextView) findViewById(R.id.layout_title_function4_text))).setText("删除");
        (((TextView) findViewById(R.id.layout_title_function4_text))).setTextColor(getResources().getColor(R.color.text2));

        // initData must run before initView, because initView fills every field from detail.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        detail = (ObdDeviceListBean.ObdListBean) intent.getSerializableExtra("detail");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        tv_xuliehao = (TextView) findViewById(R.id.tv_xuliehao);
        tv_carNO = (TextView) findViewById(R.id.tv_carNO);
        tv_car_time = (TextView) findViewById(R.id.tv_car_time);
        tv_licheng = (TextView) findViewById(R.id.tv_licheng);
        tv_baodan = (TextView) findViewById(R.id.tv_baodan);
        tv_chejia = (TextView) findViewById(R.id.tv_chejia);
        tv_fadongji = (TextView) findViewById(R.id.tv_fadongji);
        layout_car = findViewById(R.id.layout_car);
        layout_car.setOnClickListener(this);

        // Every value comes straight from the list item passed in; no request is made to show
        // them.
        tv_xuliehao.setText(detail.getSeriesNo());
        tv_carNO.setText(detail.getCarNo());
        tv_car_time.setText(detail.getLicenseTime());
        tv_licheng.setText(detail.getRoadHaul());
        tv_baodan.setText(detail.getGuaranteeSlipNo());
        tv_chejia.setText(detail.getVinNo());
        tv_fadongji.setText(detail.getEngineNo());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.save:
                change();
                break;

            case R.id.layout_car:
                // Opens the car list as a picker via isObdChoiceCar. Its answer comes back through
                // onActivityResult under request code 666.
                intent = new Intent(context, CarRecordActivity.class);
                intent.putExtra("isObdChoiceCar", true);
                intent.putExtra("pageTitle", "爱车档案");
                startActivityForResult(intent, 666);
                break;
            case R.id.layout_title_function4:
                // A team flag of 0 allows deletion after a confirm dialog. Any other value only
                // shows a notice to dissolve or leave the team first, and nothing is sent.
                if (detail.getIsHaveTeam() == 0) {
                    mDialog = new AlertDialog.Builder(context);
                    mDialog.setTitle("提示");
                    mDialog.setMessage("是否删除该OBD设备？");
                    mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delete();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setCancelable(true).create().show();
                } else {
                    mDialog = new AlertDialog.Builder(context);
                    mDialog.setTitle("提示");
                    mDialog.setMessage("该OBD设备已加入聊天队伍,请先解散或退出队伍");
                    mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
                break;
        }
    }

    private void change() {
        // Nothing is sent while the shown plate still equals the device's original one. For
        // example, opening the picker and backing out leaves the plate unchanged, so only the
        // toast appears.
        if (detail.getCarNo().equals(tv_carNO.getText().toString())) {
            ToastUtil.showShort(this, "请选择新的车辆");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The map returned by mapAddUserIdAndToken is the one used, so it is reassigned before the
        // request fields are added.
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());

        /**
         * equipmentId	是	string	OBD设备id
         * userCarId	是	int	用户车辆表id
         */
        map.put("userCarId", userCarId);
        // The car id is the newly picked one, while the device id comes from the original detail.
        map.put("equipmentId", detail.getEquipmentId());

        NetApi.qtyc_ModEquipment(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改odb", result);
                NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = responseBean.getRespCode();
                // An empty or missing respCode becomes "" so the equals check cannot throw on
                // null. Only "0" counts as success; any other code is shown through NetTipUtil
                // with the server message.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "修改成功");
                    // When this screen was opened from DeviceListActivity, closing it lets that
                    // screen's onResume reload page 1, so the rebinding shows there.
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("修改odb", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));
    }

    private void delete() {
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddUserIdAndToken(map, getApplicationContext());

        /**
         * equipmentId	是	string	OBD设备id
         * userCarId	是	int	用户车辆表id
         */
        map.put("equipmentId", detail.getEquipmentId());
        // Unlike change(), delete sends the car id already stored on the device, not a picked one.
        map.put("userCarId", detail.getUserCarId());

        NetApi.qtyc_DeleteEquipment(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("删除OBD设备", result);
                NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = responseBean.getRespCode();
                // Same response handling as change(): a null or empty code is treated as "", and
                // only "0" finishes the screen.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "删除成功");
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("删除OBD设备", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's code-1 result under request 666 counts; any other result, such as a
        // cancelled pick, keeps the previous selection. data is read without a null check, so a
        // code-1 result must carry an Intent.
        if (requestCode == 666 && resultCode == 1) {

            userCarId = data.getIntExtra("carId",-1);
            String carNo = data.getStringExtra("carNo");
            tv_carNO.setText(carNo);

        }
    }
}

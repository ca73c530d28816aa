/*
 * Form for creating or editing a contact with a name, phone and ID card number. The caller's
 * "status" extra picks the mode: "1" prefills the fields from the nameStr, phoneStr and idCardStr
 * extras. On submit, "0" calls add, while any other value calls update with the "id" extra. Both
 * paths run the same checks and send the fields with the user id and token. On response code "0"
 * they return the entered values with result code 666 for add or 888 for update, then finish.
 */
package com.dradetra.caruser.activity.jingqu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AddPassengerActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private EditText name, phone, idCard;
    /**
     * Mode flag; initData overwrites this default with the intent's "status" extra.
     */
    private String status = "0";
    private TextView sure;
    /**
     * These values come from the caller and are put into the fields only when status is "1".
     */
    private String nameStr2;
    private String phoneStr2;
    private String idCardStr2;
    /**
     * Record id sent by update; it is 0 when the caller supplied none.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
        context = AddPassengerActivity.this;
        fullScreen(AddPassengerActivity.this);
        //获取上一页面信息
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        //设置标题
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
        // Runs after initView because the EditText fields are looked up there.
        if (status.equals("1")) {
            name.setText(nameStr2);
            phone.setText(phoneStr2);
            idCard.setText(idCardStr2);
        }
    }

    private void initData() {
        status = getIntent().getStringExtra("status");
        nameStr2 = getIntent().getStringExtra("nameStr");
        phoneStr2 = getIntent().getStringExtra("phoneStr");
        idCardStr2 = getIntent().getStringExtra("idCardStr");
        id = getIntent().getIntExtra("id", 0);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        idCard = findViewById(R.id.idCard);
        sure = findViewById(R.id.sure_btn);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return://返回
                this.finish();
                break;
            case R.id.sure_btn:
                // When Method.isFastClick() returns false, the tap is dropped and nothing is
                // submitted.
                if (!Method.isFastClick()) {
                    break;
                }
                // Only "0" adds; every other status value, including "1", goes to update.
                if (status.equals("0"))
                    add();
                else
                    update();
                break;
        }
    }

    private void update() {
        String nameStr = name.getText().toString().trim();
        String phoneStr = phone.getText().toString().trim();
        // Unlike name and phone, the ID card text is not trimmed before it is checked and sent.
        String idCardStr = idCard.getText().toString();

        String toastStr = "";
        boolean show = false;
        // Each empty check overwrites toastStr, so the last empty field decides the message. With
        // name and phone empty and the ID card filled, the toast asks for the phone; with all
        // three empty, it asks for the ID card.
        if (TextUtils.isEmpty(nameStr)) {
            toastStr = "请输入姓名";
            show = true;
        }
        if (TextUtils.isEmpty(phoneStr)) {
            toastStr = "请输入联系电话";
            show = true;
        }
        if (TextUtils.isEmpty(idCardStr)) {
            toastStr = "请输入身份证号";
            show = true;
        }
        if (show) {
            ToastUtil.showShort(context, toastStr);
            return;
        }
        // Format checks run only once all three fields are non-empty, phone first, so a bad phone
        // is reported before a bad ID card.
        if (!Method.isMoblie(phoneStr)) {
            ToastUtil.showShort(context, "请输入正确的联系电话");
            return;
        }
        if (!Method.isIdCard(idCardStr)) {
            ToastUtil.showShort(context, "请输入正确的身份证号");
            return;
        }
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());

        // id names the existing record being changed; add sends no id.
        map.put("id", id);
        map.put("name", nameStr);
        map.put("phone", phoneStr);
        map.put("idCard", idCardStr);

        NetApi.qtyc_carOwner_usercontacts_update(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改常用联系人", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                // A missing code becomes "" so equals cannot throw, and the response falls to the
                // NetTipUtil branch.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "修改信息成功");
                    // The result intent carries the values as submitted, under the same keys the
                    // caller uses for the edit-mode extras.
                    Intent intent = new Intent();
                    intent.putExtra("nameStr", nameStr);
                    intent.putExtra("phoneStr", phoneStr);
                    intent.putExtra("idCardStr", idCardStr);
                    // Result code 888 marks an edit; add returns the same extras with 666.
                    AddPassengerActivity.this.setResult(888, intent);
                    AddPassengerActivity.this.finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the form stays open with its input intact, so the user can submit
                // again.
                LogUtils.print_e("修改常用联系人err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, context));
    }

    private void add() {
        String nameStr = name.getText().toString().trim();
        String phoneStr = phone.getText().toString().trim();
        // add repeats update's validation exactly. The two differ only in the endpoint, the
        // absence of id, the success toast and the result code.
        String idCardStr = idCard.getText().toString();

        String toastStr = "";
        boolean show = false;
        if (TextUtils.isEmpty(nameStr)) {
            toastStr = "请输入姓名";
            show = true;
        }
        if (TextUtils.isEmpty(phoneStr)) {
            toastStr = "请输入联系电话";
            show = true;
        }
        if (TextUtils.isEmpty(idCardStr)) {
            toastStr = "请输入身份证号";
            show = true;
        }
        if (show) {
            ToastUtil.showShort(context, toastStr);
            return;
        }
        if (!Method.isMoblie(phoneStr)) {
            ToastUtil.showShort(context, "请输入正确的联系电话");
            return;
        }
        if (!Method.isIdCard(idCardStr)) {
            ToastUtil.showShort(context, "请输入正确的身份证号");
            return;
        }
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<String, Object>(), getApplicationContext());

        map.put("name", nameStr);
        map.put("phone", phoneStr);
        map.put("idCard", idCardStr);

        NetApi.qtyc_carOwner_usercontacts_save(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("新增联系人", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "添加成功");
                    Intent intent = new Intent();
                    intent.putExtra("nameStr", nameStr);
                    intent.putExtra("phoneStr", phoneStr);
                    intent.putExtra("idCardStr", idCardStr);
                    // Result code 666 tells the caller that a new contact was saved.
                    AddPassengerActivity.this.setResult(666, intent);
                    AddPassengerActivity.this.finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("新增联系人err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, context));

    }
}

/*
 * Receives WeChat's answer to a login request and closes again without showing anything.
 * handleIntent sends the answer to onResp, which posts the code of an accepted login on EventBus,
 * and the activity finishes after each intent it handles.
 */
package com.dradetra.caruser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dradetra.caruser.event.WeiXinEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback: WeChat starts it with the answer to a login request; an accepted login hands
 * its code on to the login screen as a WeiXinEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false turns off the SDK's signature check of the app.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        // Called before finish(), so onResp has already run by the time the activity closes.
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept current so getIntent returns the newest answer.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only successful logins are posted; a cancelled or denied login sends no event, so the
        // waiting screen hears nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK)
            EventBus.getDefault().post(new WeiXinEvent(((SendAuth.Resp) resp).code));
    }
}

package com.tormedor.xinfenuser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppState;
import unnamed.WxResultCallback;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from handleIntent close the activity so it never stays open without a result.
        api = WXAPIFactory.createWXAPI(this, AppState.appId);
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception ignored) {
            finish();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent. The api is rebuilt if it was
        // never created.
        setIntent(intent);
        if (api == null) api = WXAPIFactory.createWXAPI(this, AppState.appId);
        try {
            api.handleIntent(intent, this);
        } catch (Exception ignored) {
            finish();
        }
    }

    @Override
    public final void onReq(BaseReq req) {
        finish();
    }

    @Override
    public final void onResp(BaseResp resp) {
        // Only pay responses reach the callback. A null errStr is passed on as "". Exceptions from
        // the callback are swallowed so finish() always runs.
        if (resp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errCode = resp.errCode;
            String errStr = resp.errStr != null ? resp.errStr : "";
            WxResultCallback cb = AppState.resultCallback;
            if (cb != null) {
                try {
                    cb.onResult(errCode, errStr);
                } catch (Exception ignored) {
                }
            }
        }
        finish();
    }
}

/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent pass the incoming intent to
 * IWXAPI, which calls back onReq or onResp on this activity. A login response sends its auth code
 * to the server and, once the reply arrives, saves the user and opens MainActivity. A pay response
 * is forwarded to the callback held in AppState. Every path ends with finish, so the activity
 * never stays on screen.
 */
package com.tormedor.xinfenuser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.net.NetCallback;
import com.tormedor.xinfenuser.net.RetrofitClient;

import unnamed.AppState;
import unnamed.ObjectUtils;
import unnamed.WxResultCallback;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppState.appId);
        try {
            // If the SDK cannot parse the intent, the activity closes at once instead of staying
            // open and empty.
            api.handleIntent(getIntent(), this);
        } catch (Exception ignored) {
            finish();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent, not the one that first started the
        // activity.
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
        // Requests coming from WeChat are not handled here; the activity just closes.
        finish();
    }

    @Override
    public final void onResp(BaseResp resp) {
        // A login answer carries the code that api/user/wxLogin trades for the user; the screen
        // stays until that reply, then opens the home screen.
        if (resp != null && resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Any code other than ERR_OK, whether the user cancelled or was denied, gets the
            // cancelled toast.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "微信登录已取消", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // The cast is valid because the type check above guarantees a SendAuth response.
            RetrofitClient.getApi().wxLogin(((SendAuth.Resp) resp).code).enqueue(new NetCallback<UserBean>() {
                @Override
                public void onSuccess(UserBean user) {
                    ObjectUtils.saveUser(user);
                    Toast.makeText(WXEntryActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // NEW_TASK with CLEAR_TASK makes MainActivity the only activity in a new task,
                    // so Back cannot return to earlier screens.
                    startActivity(new Intent(WXEntryActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }

                @Override
                public void onFailed(String message) {
                    Toast.makeText(WXEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            // Returning here skips the finish at the end; the network callbacks call finish
            // themselves.
            return;
        }
        // Pay results may also arrive here. Exceptions from the callback are swallowed so that
        // finish still runs.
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

/*
 * Click handler for the login screen's six controls; kind tells them apart: 0 back, 1 password
 * login, 2 SMS-code login, 3 forgot password, 4 register, 5 WeChat login. A successful login
 * stores the user and either opens the home screen (when the login screen is the task root, as
 * after the splash) or returns RESULT_OK to the screen that opened it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormedor.xinfenuser.activity.ForgotPasswordActivity;
import com.tormedor.xinfenuser.activity.LoginActivity;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.RegisterActivity;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.net.NetCallback;
import com.tormedor.xinfenuser.net.RetrofitClient;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity act = this.activity;
        switch (kind) {
            case 0:
                act.finish();
                return;
            case 1: {
                String phone = act.etPhone.getText().toString().trim();
                String password = act.etPassword.getText().toString().trim();
                if (phone.isEmpty()) {
                    Toast.makeText(act, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.isEmpty()) {
                    Toast.makeText(act, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                act.btnLogin.setEnabled(false);
                act.btnLogin.setText("登录中...");
                RetrofitClient.getApi().login(phone, password).enqueue(loginCallback(act));
                return;
            }
            case 2: {
                // The screen has no code field: the code is sent to the phone typed above and
                // entered in a dialog.
                String phone = act.etPhone.getText().toString().trim();
                if (phone.length() != 11) {
                    Toast.makeText(act, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                act.tvCodeLogin.setEnabled(false);
                RetrofitClient.getApi().sendSms(phone, "login").enqueue(new NetCallback<String>() {
                    @Override
                    public void onSuccess(String code) {
                        act.tvCodeLogin.setEnabled(true);
                        showCodeDialog(act, phone, code);
                    }

                    @Override
                    public void onFailed(String message) {
                        act.tvCodeLogin.setEnabled(true);
                        Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            case 3:
                act.startActivity(new Intent(act, ForgotPasswordActivity.class));
                return;
            case 4:
                // Registering logs the user in; LoginActivity.onActivityResult then finishes.
                act.startActivityForResult(new Intent(act, RegisterActivity.class), 1002);
                return;
            default: {
                // WeChat answers in WXEntryActivity, which logs in with the returned code.
                IWXAPI api = WXAPIFactory.createWXAPI(act, AppState.appId, true);
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(act, "请先安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                api.registerApp(AppState.appId);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                api.sendReq(req);
            }
        }
    }

    /** Code dialog of the SMS login; a code in the reply (test backend) is filled in. */
    static void showCodeDialog(LoginActivity act, String phone, String code) {
        EditText input = new EditText(act);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("请输入验证码");
        if (code != null && !code.isEmpty()) {
            input.setText(code);
        }
        new AlertDialog.Builder(act)
                .setTitle("验证码已发送至 " + phone)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("登录", (dialog, which) -> RetrofitClient.getApi()
                        .loginByCode(phone, input.getText().toString().trim())
                        .enqueue(loginCallback(act)))
                .show();
    }

    /** Home screen when the login screen is the task root (after the splash), else RESULT_OK. */
    public static void finishLogin(LoginActivity act) {
        if (act.isTaskRoot()) {
            act.startActivity(new Intent(act, MainActivity.class));
        }
        act.setResult(Activity.RESULT_OK);
        act.finish();
    }

    /** Result of the password and code logins. */
    static NetCallback<UserBean> loginCallback(LoginActivity act) {
        return new NetCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean user) {
                act.btnLogin.setEnabled(true);
                act.btnLogin.setText("登录");
                ObjectUtils.saveUser(user);
                Toast.makeText(act, "登录成功", Toast.LENGTH_SHORT).show();
                finishLogin(act);
            }

            @Override
            public void onFailed(String message) {
                act.btnLogin.setEnabled(true);
                act.btnLogin.setText("登录");
                // The report can be copied and sent to the developers (DialogActionListener 3).
                StringBuilder report = new StringBuilder("登录失败：").append(message)
                        .append("\n服务器：").append(RetrofitClient.BASE_URL);
                new AlertDialog.Builder(act)
                        .setTitle("登录失败")
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .setNeutralButton("复制错误信息", new DialogActionListener(act, report, 3))
                        .show();
            }
        };
    }
}

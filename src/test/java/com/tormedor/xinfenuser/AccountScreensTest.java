/*
 * Robolectric tests that drive the account screens through their views. Each checks the outcome on
 * the State records, on the login saved through ObjectUtils, and on the next started activity.
 * Every test begins with resetStatics, which calls TestSupport.startBackend, clears
 * ObjectUtils.prefs and empties FileProvider's cached roots. Helpers type into fields, read text,
 * log a test account in and open a LoginActivity marked as task root. Asynchronous steps are
 * awaited with waitUntil on a visible condition, never with fixed sleeps.
 */
package com.tormedor.xinfenuser;

import static com.tormedor.xinfenuser.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tormedor.xinfenuser.activity.ChangePasswordActivity;
import com.tormedor.xinfenuser.activity.ChangePhoneActivity;
import com.tormedor.xinfenuser.activity.ForgotPasswordActivity;
import com.tormedor.xinfenuser.activity.LoginActivity;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.MineActivity;
import com.tormedor.xinfenuser.activity.RegisterActivity;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.Backend;
import stubs.State;
import unnamed.ObjectUtils;

/** Account jobs: register, the three logins, forgot/change password, change phone, expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Shared with AccountSettingsTest. Screens show it masked as 138****0001, keeping the first
     * three and last four digits.
     */
    static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        resetStatics();
    }

    /** The stand-in's state, and the statics that outlive a test's Application. */
    static void resetStatics() throws Exception {
        TestSupport.startBackend();
        // ObjectUtils.prefs is static, so it is cleared here rather than going away with the
        // Application.
        ObjectUtils.prefs = null;
        // FileProvider keeps its path strategies in a static map. Reflection empties it so roots
        // computed for an earlier test's Application are not reused.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** An account on the stand-in, logged in on the device. */
    static State.Account loggedIn() {
        // Creates the account with password oldpass1 and passes it to State.login. It then saves
        // the same data on the device as a UserBean parsed from the account's JSON, so device and
        // server records agree.
        State.Account a = State.createAccount(PHONE, "oldpass1");
        State.login(a);
        ObjectUtils.saveUser(new Gson().fromJson(a.toJson(), UserBean.class));
        return a;
    }


    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the class name of the next started activity, or null. Each call takes one recorded
     * start off Robolectric's queue, so two checks in a row see two different starts.
     */
    static String nextScreen(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static LoginActivity loginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // As task root, a successful login in these tests is expected to open MainActivity;
        // codeLoginFillsTheSentCode turns this off and checks only the result code.
        shadowOf(login).setIsTaskRoot(true);
        return login;
    }

    static void passwordLogin(LoginActivity login, String password) {
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void registerCreatesTheAccountAndLogsIn() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_phone, PHONE);
        reg.findViewById(R.id.tv_send_code).performClick();
        // The test never types the code. Six characters in et_code means the sent code was filled
        // in, and the send button then counts down.
        waitUntil(() -> text(reg, R.id.et_code).length() == 6);
        assertTrue(text(reg, R.id.tv_send_code).endsWith("s后重新获取"));
        type(reg, R.id.et_password, "secret1");
        type(reg, R.id.et_confirm_password, "secret1");
        reg.findViewById(R.id.btn_register).performClick();
        // Registration ends with RESULT_OK, and the token saved on the device equals the account's
        // token in State.
        waitUntil(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertEquals(State.accountByPhone(PHONE).token, ObjectUtils.getToken());

        // LoginActivity opened registration for a result. Feeding RESULT_OK back makes this
        // task-root login screen go on to MainActivity.
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_register).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void passwordLoginFromSplashGoesHome() {
        State.createAccount(PHONE, "secret1");
        LoginActivity login = loginScreen();
        // A wrong password brings up a dialog reading 手机号或密码错误 and saves no login. The same screen
        // is then reused with the right password.
        passwordLogin(login, "wrong");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("手机号或密码错误", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(ObjectUtils.isLoggedIn());

        passwordLogin(login, "secret1");
        waitUntil(login::isFinishing);
        assertTrue(ObjectUtils.isLoggedIn());
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void codeLoginFillsTheSentCode() {
        LoginActivity login = loginScreen();
        // Not task root here, so the test checks only that the screen finishes with RESULT_OK and
        // the token.
        shadowOf(login).setIsTaskRoot(false);
        type(login, R.id.et_phone, PHONE);
        login.findViewById(R.id.tv_code_login).performClick();
        // Only the dialog's positive button is pressed and no code is typed, so login can finish
        // only if the sent code is filled in.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(State.accountByPhone(PHONE).token, ObjectUtils.getToken());
    }

    @Test
    public void weChatLoginThroughTheSdkAnswer() {
        LoginActivity login = loginScreen();
        // The first click expects the 请先安装微信 toast. The rest of the test delivers the app's reply
        // straight to WXEntryActivity.
        login.findViewById(R.id.layout_wx_login).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // The WeChat app's answer, as the SDK delivers it to WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        resp.state = "login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The checksum extra is built from the same content, version and package values that the
        // other extras carry.
        String content = "weixin://sendresp?appid=";
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x28000000, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // WXEntryActivity logs in from the reply's code and finishes. The saved user's nickname is
        // then 微信用户 and MainActivity is started next.
        waitUntil(entry::isFinishing);
        assertTrue(ObjectUtils.isLoggedIn());
        assertEquals("微信用户", ObjectUtils.getUser().getNickname());
        assertEquals(MainActivity.class.getName(), nextScreen(entry));
    }

    @Test
    public void forgotPasswordThenTheNewOneLogsIn() {
        State.createAccount(PHONE, "secret1");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.et_phone, PHONE);
        forgot.findViewById(R.id.tv_send_code).performClick();
        waitUntil(() -> text(forgot, R.id.et_code).length() == 6);
        type(forgot, R.id.et_new_password, "newpass1");
        type(forgot, R.id.et_confirm_password, "newpass1");
        forgot.findViewById(R.id.btn_confirm).performClick();
        waitUntil(forgot::isFinishing);

        // A fresh task-root login screen proves the reset password is the one now accepted.
        LoginActivity login = loginScreen();
        passwordLogin(login, "newpass1");
        waitUntil(login::isFinishing);
        assertTrue(ObjectUtils.isLoggedIn());
    }

    @Test
    public void changePasswordChecksThenSaves() {
        loggedIn();
        ChangePasswordActivity act = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The toast is checked right after the click with no wait, so the screen refuses an
        // unchanged password itself.
        type(act, R.id.et_old_password, "oldpass1");
        type(act, R.id.et_new_password, "oldpass1");
        type(act, R.id.et_confirm_password, "oldpass1");
        act.findViewById(R.id.btn_confirm).performClick();
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());

        type(act, R.id.et_new_password, "newpass1");
        type(act, R.id.et_confirm_password, "newpass1");
        act.findViewById(R.id.btn_confirm).performClick();
        waitUntil(act::isFinishing);
        // The server-side account now holds the new password.
        assertEquals("newpass1", State.accountByPhone(PHONE).password);
    }

    @Test
    public void changePhoneWithTheSmsCode() {
        loggedIn();
        ChangePhoneActivity act = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // The current number is masked, keeping the first three and last four digits.
        assertEquals("138****0001", text(act, R.id.tv_current_phone));
        type(act, R.id.et_new_phone, "13900000002");
        act.findViewById(R.id.btn_get_code).performClick();
        // The get-code button is already disabled right after the click.
        assertFalse(act.findViewById(R.id.btn_get_code).isEnabled());
        // State.lastCode gives the code sent to the new number, and the test types it in as a user
        // would.
        waitUntil(() -> State.lastCode("13900000002") != null);
        type(act, R.id.et_code, State.lastCode("13900000002"));
        act.findViewById(R.id.btn_confirm).performClick();
        waitUntil(act::isFinishing);
        // A new screen instance shows the changed number, so the change was saved and not only
        // displayed.
        ChangePhoneActivity again = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        assertEquals("139****0002", text(again, R.id.tv_current_phone));
    }

    @Test
    public void expiredSessionOpensLogin() {
        // The device keeps the token saved by loggedIn while the server account's token becomes
        // expired, so the two no longer match.
        loggedIn().token = "expired";
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        waitUntil(() -> !ObjectUtils.isLoggedIn());
        // The login screen is started from the Application rather than from MineActivity, and the
        // saved user ends up null.
        Intent next = shadowOf(mine.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ObjectUtils.getUser());
    }
}

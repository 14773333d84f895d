/*
 * Robolectric tests for the profile, settings and Mine screens, reusing AccountScreensTest's
 * reset, login and view helpers. Each test clicks through a screen and answers its dialogs and
 * activity results by hand. It then checks visible text, the latest toast, the next started
 * activity, values saved through ObjectUtils, or records in State. Confirmed dialog buttons are
 * followed by idle() before any check. Network-backed steps are awaited with waitUntil.
 */
package com.tormedor.xinfenuser;

import static com.tormedor.xinfenuser.AccountScreensTest.loggedIn;
import static com.tormedor.xinfenuser.AccountScreensTest.nextScreen;
import static com.tormedor.xinfenuser.AccountScreensTest.text;
import static com.tormedor.xinfenuser.AccountScreensTest.type;
import static com.tormedor.xinfenuser.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.activity.AboutActivity;
import com.tormedor.xinfenuser.activity.ChangePasswordActivity;
import com.tormedor.xinfenuser.activity.ChangePhoneActivity;
import com.tormedor.xinfenuser.activity.FeedbackActivity;
import com.tormedor.xinfenuser.activity.LegalDocActivity;
import com.tormedor.xinfenuser.activity.LegalDocsActivity;
import com.tormedor.xinfenuser.activity.LoginActivity;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.MessageActivity;
import com.tormedor.xinfenuser.activity.MineActivity;
import com.tormedor.xinfenuser.activity.NotifySettingActivity;
import com.tormedor.xinfenuser.activity.PersonalInfoActivity;
import com.tormedor.xinfenuser.activity.PrivacyPolicyActivity;
import com.tormedor.xinfenuser.activity.RealNameAuthActivity;
import com.tormedor.xinfenuser.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubs.State;
import unnamed.ObjectUtils;

/** Account jobs: profile, real name, settings, notifications, about, feedback, legal, Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Before
    public void setUp() throws Exception {
        // Same reset as AccountScreensTest, so static preferences and FileProvider roots never
        // carry over between tests.
        AccountScreensTest.resetStatics();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Dialog buttons answer through the main looper. */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Used for dialogs built with the AndroidX AlertDialog. That class is not an
     * android.app.AlertDialog, so ShadowAlertDialog.getLatestAlertDialog cannot return it.
     */
    private static androidx.appcompat.app.AlertDialog latestDialog() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void personalInfoEditsNicknameGenderAndAvatar() throws Exception {
        State.Account a = loggedIn();
        PersonalInfoActivity act = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The phone is masked to 138****0001, and the nickname 用户0001 comes from the account that
        // loggedIn created.
        assertEquals("138****0001", text(act, R.id.tv_phone));
        assertEquals("用户0001", text(act, R.id.tv_nickname));
        click(act, R.id.layout_nickname);
        // The nickname editor is a custom-layout dialog, driven through its own views rather than
        // dialog buttons.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_nickname)).setText("小明");
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> text(act, R.id.tv_nickname).equals("小明"));

        click(act, R.id.layout_gender);
        // List item 1 shows 女, and the server account then stores gender 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(() -> text(act, R.id.tv_gender).equals("女"));
        assertEquals(2, a.gender);

        click(act, R.id.layout_avatar);
        // Item 0 starts the camera. The test writes a few bytes into act.avatarFile itself, where
        // the photo would land, and then returns RESULT_OK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(act).getNextStartedActivity();
        try (FileOutputStream out = new FileOutputStream(act.avatarFile)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded avatar url reaches both the server account and the user saved on the
        // device.
        assertEquals(a.avatar, ObjectUtils.getUser().getAvatar());
    }

    @Test
    public void realNameCertificationPageThenStatus() throws Exception {
        loggedIn();
        RealNameAuthActivity act = Robolectric.buildActivity(RealNameAuthActivity.class).setup().get();
        // checkInProgress turns false once the status check made on opening is done; only then is
        // the form filled in.
        waitUntil(() -> !act.checkInProgress);
        type(act, R.id.et_real_name, "张三");
        type(act, R.id.et_id_card, "11010119900101123X");
        click(act, R.id.btn_start_cert);
        WebView web = act.findViewById(R.id.wv_cert);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The WebView loads the face-check page. The test requests its /face/done address directly
        // to pass the check, then offers the /return address to the WebViewClient.
        String page = shadowOf(web).getLastLoadedUrl();
        // The user passes the provider's face check; its page then returns to the app's address.
        HttpURLConnection done = (HttpURLConnection) new URL(page.replace("/face?", "/face/done?")).openConnection();
        assertEquals(200, done.getResponseCode());
        String back = page.replace("/face?", "/return?");
        // shouldOverrideUrlLoading returns true for the return address, meaning the app handles
        // it, and the screen then shows success and finishes with RESULT_OK.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        waitUntil(act::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void settingsRowsAvatarAndLogout() throws Exception {
        loggedIn();
        SettingsActivity act = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("v1.0.0", text(act, R.id.tv_version));
        click(act, R.id.layout_phone);
        assertEquals(ChangePhoneActivity.class.getName(), nextScreen(act));
        click(act, R.id.layout_password);
        assertEquals(ChangePasswordActivity.class.getName(), nextScreen(act));
        click(act, R.id.layout_notify);
        assertEquals(NotifySettingActivity.class.getName(), nextScreen(act));
        // The hotline row asks first, and the tel: intent appears only after the positive button
        // and idle().
        click(act, R.id.layout_hotline);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("tel:4000000000", shadowOf(act).getNextStartedActivity().getDataString());
        // With app_versions empty, the update check ends in the 已是最新版本 toast.
        click(act, R.id.layout_update);
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        click(act, R.id.layout_avatar);
        // Item 1 picks a picture. An 8×8 PNG written to the cache directory comes back as the
        // picked file's URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(act).getNextStartedActivity();
        File picture = new File(act.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded path is saved in preferences under avatar_url and starts with
        // uploads/image/.
        assertTrue(ObjectUtils.getString(act, "avatar_url", "").startsWith("uploads/image/"));

        click(act, R.id.layout_logout);
        // Confirming logout clears the saved login and opens LoginActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ObjectUtils.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextScreen(act));
    }

    @Test
    public void notifySwitchesLoadAndSave() {
        State.Account a = loggedIn();
        // The server's notify settings are seeded before the screen opens: order off, voice on,
        // vibrate off.
        JsonObject server = new JsonObject();
        server.addProperty("orderNotify", false);
        server.addProperty("voiceNotify", true);
        server.addProperty("vibrateNotify", false);
        a.extra.add("notify", server);
        NotifySettingActivity act = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        // The click happens only once the switches match the server. The vibrate preference is
        // then checked with no wait, while the server copy is awaited.
        waitUntil(() -> act.voiceNotifyOn && !act.orderNotifyOn);
        click(act, R.id.layout_vibrate_notify);
        assertTrue(ObjectUtils.getBoolean(act, "notify_vibrate", false));
        waitUntil(() -> server.get("vibrateNotify").getAsBoolean());
    }

    @Test
    public void aboutShowsVersionAndOffersTheUpdate() {
        AboutActivity act = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(act.getString(R.string.about_app_name), text(act, R.id.tv_app_name));
        assertEquals("V1.0.0", text(act, R.id.tv_version));
        // A 1.1.0 row in app_versions is newer than the app's 1.0.0. The offered download link
        // ends with user-1.1.0.apk.
        JsonObject v = new JsonObject();
        v.addProperty("latestVersion", "1.1.0");
        State.table("app_versions").add(v);
        click(act, R.id.btn_check_update);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 v1.1.0", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(act).getNextStartedActivity().getDataString().endsWith("user-1.1.0.apk"));
    }

    @Test
    public void feedbackNeedsContentThenIsSubmitted() {
        loggedIn();
        FeedbackActivity act = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The contact field is prefilled with the logged-in phone.
        assertEquals(AccountScreensTest.PHONE, text(act, R.id.et_contact));
        // An empty submit is refused with a toast before anything is sent.
        click(act, R.id.btn_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_content, "配送很快");
        click(act, R.id.btn_submit);
        waitUntil(act::isFinishing);
        // The submitted content becomes the first feedback record.
        assertEquals("配送很快", State.table("feedback").get(0).get("content").getAsString());
    }

    @Test
    public void legalDocumentsOpenTheirPages() throws Exception {
        LegalDocsActivity docs = Robolectric.buildActivity(LegalDocsActivity.class).setup().get();
        click(docs, R.id.ll_user_agreement);
        Intent open = shadowOf(docs).getNextStartedActivity();
        // The intent started from the list is replayed into LegalDocActivity, which sets the title
        // and loads a bundled asset page.
        LegalDocActivity doc = Robolectric.buildActivity(LegalDocActivity.class, open).setup().get();
        assertEquals("用户服务协议", text(doc, R.id.tv_title));
        String url = shadowOf((WebView) doc.findViewById(R.id.web_legal)).getLastLoadedUrl();
        assertEquals("file:///android_asset/legal/user_agreement.html", url);
        // Opening the asset shows the loaded page exists in the app's assets; a missing file would
        // throw here.
        doc.getAssets().open("legal/user_agreement.html").close();

        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The privacy screen shows its text directly in a TextView rather than a WebView.
        assertTrue(text(privacy, R.id.tv_privacy_content).contains("隐私"));
    }

    @Test
    public void mineHeaderRowsTabsAndLogout() throws Exception {
        // Starts logged out: the header reads 点击登录, and tapping the avatar starts LoginActivity.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        shadowOf(mine).setIsTaskRoot(true);
        assertEquals("点击登录", text(mine, R.id.tv_nickname));
        click(mine, R.id.iv_avatar);
        Intent login = shadowOf(mine).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login is saved first, then RESULT_OK is returned, and the header shows the user's
        // nickname.
        loggedIn();
        shadowOf(mine).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("用户0001", text(mine, R.id.tv_nickname));

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], checked
        // one pair at a time.
        int[] rows = {R.id.iv_message, R.id.iv_avatar, R.id.layout_feedback, R.id.layout_privacy, R.id.layout_about};
        Class<?>[] screens = {MessageActivity.class, PersonalInfoActivity.class, FeedbackActivity.class,
                LegalDocsActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine, rows[i]);
            assertEquals(screens[i].getName(), nextScreen(mine));
        }
        click(mine, R.id.layout_check_update);
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Rider recruitment asks first. Confirming enqueues a DownloadManager request whose id the
        // screen keeps in downloadId.
        click(mine, R.id.layout_rider_recruit);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager dm = (DownloadManager) mine.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals("https://server.example/download/rider.apk",
                shadowOf(shadowOf(dm).getRequest(mine.downloadId)).getUri().toString());
        // The test writes the file itself and broadcasts completion for that id. The screen then
        // starts an intent typed as a package archive.
        File apk = new File(mine.getExternalFilesDir("Download"), "rider.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(1);
        }
        mine.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, mine.downloadId));
        idle();
        assertEquals("application/vnd.android.package-archive", shadowOf(mine).getNextStartedActivity().getType());

        // The settings icon brings up a confirmation whose positive button logs out, restoring the
        // 点击登录 header.
        click(mine, R.id.iv_settings);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("点击登录", text(mine, R.id.tv_nickname));

        // The home tab starts MainActivity and finishes this screen.
        click(mine, R.id.tab_home);
        assertEquals(MainActivity.class.getName(), nextScreen(mine));
        assertTrue(mine.isFinishing());
    }
}

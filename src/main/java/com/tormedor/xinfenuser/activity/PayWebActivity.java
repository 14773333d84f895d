/*
 * Hosts a payment page in a WebView and sends every navigation through shouldOverrideUrl. That
 * method lets only PAY_HOSTS pages load, hands Alipay schemes and intents to the system, and turns
 * result or return URLs into polling. Polling works by mainHandler reposting pollRunnable:
 * startPolling arms it once, scheduleNextPoll counts attempts and reposts until paymentDone is set
 * or the cap is hit, and onResume rearms it after a long absence such as a trip to the Alipay app.
 * Back presses go through a leave confirmation, and onDestroy drops any queued poll before tearing
 * down the WebView.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.R;

import unnamed.ActivityWebViewClient;
import unnamed.ClickDispatcher;
import unnamed.DialogClickDispatcher;
import unnamed.PollRunnable;

/**
 * 应用内支付页：加载支付地址，拦截非支付跳转，识别支付宝唤起并轮询支付结果；离开前确认。
 */
public class PayWebActivity extends AppCompatActivity {

    /**
     * isTrustedHost matches these exactly or as a dot-separated suffix, so "m.alipay.com" passes
     * but "fakealipay.com" does not.
     */
    public static final String[] PAY_HOSTS = {"shop.example", "alipay.com", "alipay.com.cn", "alipayobjects.com"};

    public WebView webView;
    public TextView tvTip;
    public String outTradeNo = "";
    public String payUrl = "";
    /**
     * True while a poll chain is armed, which makes startPolling refuse a second chain; only the
     * cap in scheduleNextPoll or onResume clears it.
     */
    public boolean polling = false;
    /**
     * Once set, scheduleNextPoll stops reposting, startPolling and onResume do nothing, and
     * confirmExit closes without asking.
     */
    public boolean paymentDone = false;
    public boolean exitRequested = false;
    /**
     * Zero means no pending absence; onResume clears it after acting on it.
     */
    public long lastPauseTime = 0L;
    public int pollCount = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 轮询间隔约 2.5s，最多轮询 40 次 */
    private static final int POLL_INTERVAL_MS = 2500;
    /**
     * The first poll comes 1.2 s after startPolling and the cap allows 39 reposts, so if each run
     * calls scheduleNextPoll once a chain spans about 1.2 + 39 × 2.5 ≈ 98.7 s.
     */
    private static final int POLL_MAX_COUNT = 40;

    public final PollRunnable pollRunnable = new PollRunnable(24, this);

    /** 处理 WebView 中的跳转，返回 true 表示已拦截 */
    public static boolean shouldOverrideUrl(PayWebActivity activity, String url) {
        if (url == null || url.isEmpty()) return false;
        // This is checked before any scheme or host test, so a result or return path on any host
        // is swallowed and turned into polling instead of being shown.
        if (url.contains("/pay/result") || url.contains("/pay/return")) {
            activity.showTip("正在确认支付结果…");
            activity.startPolling();
            return true;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            try {
                if (url.startsWith("intent://")) {
                    // A parse failure here, or startActivity finding no app for the intent, lands
                    // in the catch below and is reported as Alipay missing.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // 不允许网页指定具体组件，只按 scheme / 包名打开
                    intent.setComponent(null);
                    // Clearing both means the page cannot target a specific component; only the
                    // scheme or package checked next decides where the intent goes.
                    intent.setSelector(null);
                    String pkg = intent.getPackage();
                    String scheme = intent.getScheme();
                    if ("alipays".equalsIgnoreCase(scheme) || "alipay".equalsIgnoreCase(scheme)
                            || "alipayqr".equalsIgnoreCase(scheme)
                            || "com.eg.android.AlipayGphone".equals(pkg)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        activity.showTip("正在打开支付宝付款，付完回到本页会自动确认");
                        return true;
                    }
                } else if (url.startsWith("alipays://") || url.startsWith("alipay://") || url.startsWith("alipayqr://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.showTip("正在打开支付宝付款，付完回到本页会自动确认");
                    return true;
                }
            } catch (Exception e) {
                activity.showTip("没找到支付宝，请先安装支付宝后再付款");
                return true;
            }
            Toast.makeText(activity, "已拦截非支付链接", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!isTrustedHost(url)) {
            activity.showTip("已拦截非支付页面跳转，请留在本页完成付款");
            return true;
        }
        // Lowercased so the keyword checks ignore case, e.g. "App.APK" still matches ".apk".
        String u = url.toLowerCase();
        if (u.contains("download") || u.endsWith(".apk") || u.contains("install")
                || u.contains("render.alipay.com/p/s/") || u.contains("promotion")) {
            activity.showTip("请直接点「打开支付宝APP付款」完成付款");
            return true;
        }
        // Returning false lets the WebView load the listed-host page itself.
        return false;
    }

    /** 一次查询结束后，未超过次数上限则安排下一次轮询 */
    public static void scheduleNextPoll(PayWebActivity activity) {
        // The count rises even after payment is done, and startPolling resets it, so it counts
        // only the current chain: after a reset to 0, calls 1 to 39 repost and call 40 stops.
        int count = ++activity.pollCount;
        if (activity.paymentDone) {
            return;
        }
        if (count >= POLL_MAX_COUNT) {
            // Clearing the flag lets a later result URL or onResume start a fresh chain.
            activity.polling = false;
            activity.showTip("暂时没查到支付结果，付完款可返回订单页刷新；如已扣款请联系客服核对");
            return;
        }
        activity.mainHandler.postDelayed(activity.pollRunnable, POLL_INTERVAL_MS);
    }

    public static boolean isTrustedHost(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // A URL without a host is rejected, and any parse exception also yields false instead
            // of escaping into shouldOverrideUrl.
            if (host == null || host.isEmpty()) return false;
            host = host.toLowerCase();
            for (String trusted : PAY_HOSTS) {
                if (host.equals(trusted) || host.endsWith("." + trusted)) return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web);
        payUrl = getIntent().getStringExtra("pay_url");
        if (payUrl == null) payUrl = "";
        outTradeNo = getIntent().getStringExtra("out_trade_no");
        String title = getIntent().getStringExtra("pay_title");
        // Missing extras become empty strings so later code can use them without null checks.
        if (outTradeNo == null) outTradeNo = "";

        TextView tvTitle = findViewById(R.id.tv_pay_title);
        if (tvTitle != null && title != null && !title.isEmpty()) {
            tvTitle.setText(title);
        }
        tvTip = findViewById(R.id.tv_pay_tip);
        findViewById(R.id.iv_back).setOnClickListener(new ClickDispatcher(18, this));

        webView = findViewById(R.id.web_pay);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Blocks http subresources inside https payment pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        String ua = settings.getUserAgentString();
        if (ua == null) ua = "";
        // Strips the WebView "wv" markers from the default agent, e.g. "; wv) AppleWebKit" becomes
        // ") AppleWebKit", so pages see an ordinary mobile browser, then appends the app tag.
        ua = ua.replace("; wv", "").replace(" wv", "").replace("wv)", ")");
        settings.setUserAgentString(ua + " ShopApp/1.0");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new ActivityWebViewClient(this, 1));

        if (payUrl != null && !payUrl.isEmpty()) {
            webView.loadUrl(payUrl);
            // Polling starts as soon as the page loads, without waiting for a result URL.
            startPolling();
        } else {
            Toast.makeText(this, "支付地址为空，请重试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only absences longer than 4 s count: a pause at 10 000 ms and a resume at 15 000 ms
        // restart polling, while a 2 s interruption does not. Polling and pollCount are reset
        // first so startPolling's guard accepts the restart.
        if (!paymentDone && lastPauseTime > 0 && (System.currentTimeMillis() - lastPauseTime) > 4000L) {
            // Zeroing this keeps a later resume without a new pause from triggering again.
            lastPauseTime = 0L;
            polling = false;
            pollCount = 0;
            mainHandler.removeCallbacks(pollRunnable);
            showTip("正在确认支付结果…");
            startPolling();
        }
    }

    public final void startPolling() {
        if (polling || paymentDone) return;
        polling = true;
        pollCount = 0;
        // The first check runs after 1.2 s instead of the full 2.5 s interval.
        mainHandler.postDelayed(pollRunnable, 1200L);
    }

    public final void showTip(String msg) {
        if (tvTip != null) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(msg);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is routed through confirmExit so an unpaid order is never left without asking.
        confirmExit();
    }

    public final void confirmExit() {
        if (paymentDone) {
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付还没完成");
        builder.setMessage("现在就离开的话，这笔单子会停在「待支付」，可以在订单里继续付款。确定离开吗？");
        builder.setNegativeButton("继续支付", null);
        // DialogClickDispatcher's default kind finishes this screen.
        builder.setPositiveButton("离开", new DialogClickDispatcher(this, 3));
        builder.show();
    }

    @Override
    public final void onDestroy() {
        // The queued poll is removed before the WebView is destroyed so no poll runs against the
        // finished activity.
        mainHandler.removeCallbacks(pollRunnable);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Runs the real-name certification screen: a form with name and ID fields, a WebView for the
 * certification pages, and a status label. onCreate configures the WebView and asks for the
 * current status straight away. handleCertUrl routes URLs and starts a status check when the
 * certification return address appears. checkInProgress stops queryCertStatus from sending a
 * second request while one is outstanding.
 */
package com.tormedor.xinfenuser.activity;

import android.view.View;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.net.RetrofitClient;

import unnamed.CallbackHandler;
import unnamed.ActivityWebViewClient;
import unnamed.RealNameClickListener;

public class RealNameAuthActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_VALUE = 0;

    public WebView webView;
    public TextView stageText;
    public EditText realNameInput;
    public EditText idCardInput;

    /**
     * queryCertStatus sets this flag and nothing in this class clears it, so later calls do
     * nothing until another holder of this activity resets it.
     */
    public boolean checkInProgress = false;
    public int attemptCount = 0;
    public LinearLayout inputLayout;

    /**
     * Returns true when the URL is handled here and false otherwise. Null or empty strings and
     * plain http or https URLs return false. The certification return address starts a status
     * check that shows the checking message. Any other scheme, such as mailto:, goes to an
     * ACTION_VIEW intent. A failed launch is swallowed and still returns true.
     */
    public static boolean handleCertUrl(RealNameAuthActivity activity, String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        if (str.contains("lexiang.example/api/user/certify/return")) {
            activity.queryCertStatus(true);
            return true;
        }
        if (str.startsWith("http://") || str.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_real_name);
        findViewById(R.id.iv_back).setOnClickListener(new RealNameClickListener(this, 0));
        this.inputLayout = (LinearLayout) findViewById(R.id.ll_input);
        this.webView = (WebView) findViewById(R.id.wv_cert);
        this.stageText = (TextView) findViewById(R.id.tv_stage);
        this.realNameInput = (EditText) findViewById(R.id.et_real_name);
        this.idCardInput = (EditText) findViewById(R.id.et_id_card);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(false);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so every certification page is fetched from
        // the network.
        settings.setCacheMode(2);
        settings.setUserAgentString(settings.getUserAgentString() + " LeXiangUser");
        this.webView.setWebViewClient(new ActivityWebViewClient(this, 2));
        findViewById(R.id.btn_start_cert).setOnClickListener(new RealNameClickListener(this, 1));
        queryCertStatus(false);
    }

    @Override
    public final void onBackPressed() {
        WebView webView = this.webView;
        // While the WebView is showing, back returns to the form, and loading about:blank stops
        // the current page.
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            this.inputLayout.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.GONE);
            this.stageText.setText("");
            this.webView.loadUrl("about:blank");
            return;
        }
        super.onBackPressed();
    }

    public final void queryCertStatus(final boolean showChecking) {
        if (this.checkInProgress) {
            return;
        }
        this.checkInProgress = true;
        this.attemptCount = 0;
        if (showChecking) {
            this.inputLayout.setVisibility(View.GONE);
            this.webView.setVisibility(View.GONE);
            this.stageText.setText("正在确认认证结果…");
        }
        RetrofitClient.getApi().certifyStatus().enqueue(new CallbackHandler(this, showChecking, 2));
    }
}

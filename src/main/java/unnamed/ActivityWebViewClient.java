/*
 * Routes WebView callbacks to one of three activities according to the mode fixed in the
 * constructor, and each branch casts the stored activity to the type that mode expects. In mode 0,
 * a finished page schedules a DispatchRunnable on the map view. In mode 2, URL loads go to
 * RealNameAuthActivity.handleCertUrl. Mode 1 starts payment polling on result pages, reports
 * main-frame load errors, and hands URL loads to PayWebActivity.shouldOverrideUrl.
 */
package unnamed;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.activity.MapSelectActivity;
import com.tormedor.xinfenuser.activity.PayWebActivity;
import com.tormedor.xinfenuser.activity.RealNameAuthActivity;

/**
 * 按类型分发到地图选择页或支付页的 WebViewClient。
 */
public final class ActivityWebViewClient extends WebViewClient {

    /** 分发类型标识 */
    public final int mode;

    /** 目标 Activity */
    public final AppCompatActivity activity;

    /**
     * Mode 0 expects a MapSelectActivity, 1 a PayWebActivity and 2 a RealNameAuthActivity, whose
     * URLs go to handleCertUrl. Errors act only for mode 1.
     */
    public ActivityWebViewClient(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        int i = this.mode;
        switch (i) {
            case 0:
                super.onPageFinished(webView, str);
                ((MapSelectActivity) this.activity).mapView.postDelayed(new DispatchRunnable(16, this), 300L);
                return;
            case 2:
                super.onPageFinished(webView, str);
                return;
            // Every mode other than 0 and 2 reaches this branch and casts to PayWebActivity. A URL
            // such as ".../pay/return?x=1" starts polling, while a null URL or one without either
            // path does nothing beyond super.
            default:
                super.onPageFinished(webView, str);
                if (str != null) {
                    if (str.contains("/pay/result") || str.contains("/pay/return")) {
                        ((PayWebActivity) this.activity).startPolling();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Only main-frame failures show the tip, so a failed subresource such as an image leaves
        // the page as it is.
        if (this.mode == 1 && webResourceRequest != null && webResourceRequest.isForMainFrame()) {
            ((PayWebActivity) this.activity).showTip("收银台加载失败，请检查网络后重试；也可以点左上角返回，订单在「我的发单」里继续付款");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (this.mode == 2) {
            // The boolean from handleCertUrl is returned to WebView as the decision to take over
            // the load, and a null URI is passed on as "".
            return RealNameAuthActivity.handleCertUrl((RealNameAuthActivity) this.activity,
                    webResourceRequest.getUrl() == null ? "" : webResourceRequest.getUrl().toString());
        }
        // Modes other than 1 and 2 keep the default WebView handling.
        if (this.mode != 1) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        // A null URL becomes "", so shouldOverrideUrl never receives null. Both overloads route through
        // it.
        String url = webResourceRequest.getUrl() == null ? "" : webResourceRequest.getUrl().toString();
        return PayWebActivity.shouldOverrideUrl((PayWebActivity) this.activity, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (this.mode == 2) {
            // Same routing as the request overload, but here str reaches handleCertUrl unchanged,
            // null included, whereas mode 1 replaces null with "".
            return RealNameAuthActivity.handleCertUrl((RealNameAuthActivity) this.activity, str);
        }
        if (this.mode != 1) {
            return super.shouldOverrideUrlLoading(webView, str);
        }
        if (str == null) {
            str = "";
        }
        return PayWebActivity.shouldOverrideUrl((PayWebActivity) this.activity, str);
    }
}

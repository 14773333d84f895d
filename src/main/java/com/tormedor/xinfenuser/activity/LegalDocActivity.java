/*
 * Shows a bundled HTML legal document, chosen by the "doc" intent extra, in a WebView under a
 * title bar whose text comes from the "title" extra.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.R;

import unnamed.ClickDispatcher;

public class LegalDocActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_doc);
        
        String doc = getIntent().getStringExtra("doc");
        String title = getIntent().getStringExtra("title");
        
        // A missing or empty extra falls back to a default, so the asset path and the title never
        // contain null.
        if (doc == null || doc.isEmpty()) {
            doc = "privacy";
        }
        if (title == null || title.isEmpty()) {
            title = "法律文档";
        }
        
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        
        findViewById(R.id.iv_back).setOnClickListener(new ClickDispatcher(12, this));
            
        WebView webView = findViewById(R.id.web_legal);
        webView.getSettings().setJavaScriptEnabled(false);
        // Wide viewport plus overview mode scales the page to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setTextZoom(100);
        // For example, doc "privacy" loads legal/privacy.html from the app's assets.
        webView.loadUrl("file:///android_asset/legal/" + doc + ".html");
    }
}

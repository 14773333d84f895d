/*
 * Sets up a screen listing five legal documents, with a back icon and one tappable row per
 * document. Each row gets a shared click listener that carries the document's key and title.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.R;

import unnamed.ClickDispatcher;
import unnamed.StringArgsClickListener;

public class LegalDocsActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    // The last argument selects which action the shared listener performs
    public final void bindDocLink(int viewId, String title, String key) {
        // The listener receives the key before the title, the reverse of this method's parameter
        // order.
        findViewById(viewId).setOnClickListener(new StringArgsClickListener(this, key, title, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, or the lookups return null and setting the
        // listeners throws.
        setContentView(R.layout.activity_legal_docs);

        findViewById(R.id.iv_back).setOnClickListener(new ClickDispatcher(13, this));

        // The Chinese string is the title shown for the document; the ASCII string is the key
        // passed alongside it.
        bindDocLink(R.id.ll_privacy, "隐私政策", "privacy");
        bindDocLink(R.id.ll_user_agreement, "用户服务协议", "user_agreement");
        bindDocLink(R.id.ll_merchant, "商家入驻合作协议", "merchant");
        bindDocLink(R.id.ll_rider, "骑手服务合作协议", "rider");
        bindDocLink(R.id.ll_security, "信息安全管理制度", "security");
    }
}

/*
 * Sets up the feedback form. It wires the back button and the submit button to
 * FeedbackClickListener with modes 0 and 1, and pre-fills the contact field with the logged-in
 * user's phone. Everything done on submit is in that listener.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.UserBean;

import unnamed.FeedbackClickListener;
import unnamed.ObjectUtils;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity {
    // 反馈内容输入框
    public EditText contentInput;
    // 联系方式输入框
    public EditText contactInput;
    // 提交按钮
    public TextView submitButton;
    /**
     * Bound explicitly to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_VALUE = 0;

    /**
     * 页面创建初始化
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        applyTopInsets(R.id.layout_title_bar);

        findViewById(R.id.iv_back).setOnClickListener(new FeedbackClickListener(this, 0));

        // 初始化视图
        contentInput = findViewById(R.id.et_content);
        contactInput = findViewById(R.id.et_contact);
        submitButton = findViewById(R.id.btn_submit);

        // 如果已登录，自动填充联系方式（使用工具类）
        if (ObjectUtils.isLoggedIn()) {
            UserBean user = ObjectUtils.getCurrentUser();
            // Pre-fills only when a user object exists and its phone is non-empty; otherwise the
            // field keeps its layout default.
            if (user != null && !TextUtils.isEmpty(user.getPhone())) {
                contactInput.setText(user.getPhone());
            }
        }

        // 提交按钮点击事件
        submitButton.setOnClickListener(new FeedbackClickListener(this, 1));

    }
}

/*
 * Shows the forgot-password form. It extends AppCompatActivity directly, so BaseActivity's
 * applyTopInsets is not applied. onCreate binds eight views and gives four of them a
 * ForgotPasswordClickListener built with this activity and a distinct int from 0 to 3.
 * countDownTimer is not created in this class; it is public and is cancelled on destroy if it was
 * assigned.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.R;

import unnamed.MultiCountDownTimer;
import unnamed.ForgotPasswordClickListener;

/**
 * 忘记密码页面
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    // 返回按钮
    public ImageView backButton;
    // 手机号输入框
    public EditText phoneInput;
    // 验证码输入框
    public EditText codeInput;
    // 新密码输入框
    public EditText newPasswordInput;
    // 确认密码输入框
    public EditText confirmPasswordInput;
    // 发送验证码按钮
    public TextView sendCodeButton;
    // 确认修改按钮
    public TextView confirmButton;
    // 返回登录按钮
    public TextView backToLoginView;
    // 验证码倒计时器
    public MultiCountDownTimer countDownTimer;
    
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // 初始化视图
        backButton = findViewById(R.id.iv_back);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        newPasswordInput = findViewById(R.id.et_new_password);
        confirmPasswordInput = findViewById(R.id.et_confirm_password);
        sendCodeButton = findViewById(R.id.tv_send_code);
        confirmButton = findViewById(R.id.btn_confirm);
        backToLoginView = findViewById(R.id.tv_back_login);

        // 返回按钮点击事件
        backButton.setOnClickListener(new ForgotPasswordClickListener(this, 0));

        // 发送验证码按钮点击事件
        sendCodeButton.setOnClickListener(new ForgotPasswordClickListener(this, 1));

        // 确认修改按钮点击事件
        confirmButton.setOnClickListener(new ForgotPasswordClickListener(this, 2));

        // 返回登录按钮点击事件
        backToLoginView.setOnClickListener(new ForgotPasswordClickListener(this, 3));
    }

    /**
     * 页面销毁时清理资源
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null means no timer was ever assigned. Otherwise it is cancelled along with the
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

/*
 * Password login screen that only binds its views and attaches a LoginClickListener to each
 * control. Each listener gets this activity and a distinct selector from 0 to 5, one each for the
 * back button, login button, code-login link, forgot-password link, register link and wx login
 * area. No input is read or checked here; that is left to whatever those listeners run.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.R;

import unnamed.LoginClickListener;

public class LoginActivity extends AppCompatActivity {

    public static final int NONE;

    public ImageView ivBack;
    public EditText etPhone;
    public EditText etPassword;
    public Button btnLogin;
    public TextView tvCodeLogin;
    public TextView tvForgetPassword;
    public TextView tvRegister;
    public View layoutWxLogin;

    static {
        NONE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ivBack = findViewById(R.id.iv_back);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        tvCodeLogin = findViewById(R.id.tv_code_login);
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        tvRegister = findViewById(R.id.tv_register);
        layoutWxLogin = findViewById(R.id.layout_wx_login);

        // All six controls use the same listener class, so the number passed with each one is what
        // tells them apart.
        ivBack.setOnClickListener(new LoginClickListener(this, 0));
        btnLogin.setOnClickListener(new LoginClickListener(this, 1));
        tvCodeLogin.setOnClickListener(new LoginClickListener(this, 2));
        tvForgetPassword.setOnClickListener(new LoginClickListener(this, 3));
        tvRegister.setOnClickListener(new LoginClickListener(this, 4));
        layoutWxLogin.setOnClickListener(new LoginClickListener(this, 5));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity answers RESULT_OK once the new account is logged in.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            LoginClickListener.finishLogin(this);
        }
    }
}

/*
 * Holds the registration form. onCreate finds the phone, code and both password fields, and
 * attaches a RegisterClickListener with codes 0 to 3 to the back icon, send-code text, register
 * button and login link. Nothing here starts the countdown timer; onDestroy only cancels it if
 * something has assigned it.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.R;

import unnamed.RegisterClickListener;

public class RegisterActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;

    public ImageView backButton;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeButton;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public Button registerButton;
    public TextView loginLink;
    public CountDownTimer countDownTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        backButton = findViewById(R.id.iv_back);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        passwordInput = findViewById(R.id.et_password);
        confirmPasswordInput = findViewById(R.id.et_confirm_password);
        registerButton = findViewById(R.id.btn_register);
        loginLink = findViewById(R.id.tv_login);

        backButton.setOnClickListener(new RegisterClickListener(this, 0));
        sendCodeButton.setOnClickListener(new RegisterClickListener(this, 1));
        registerButton.setOnClickListener(new RegisterClickListener(this, 2));
        loginLink.setOnClickListener(new RegisterClickListener(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish callbacks, which would otherwise keep
        // running against the views of a destroyed activity. Null means the timer was never
        // assigned.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

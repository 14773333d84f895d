/*
 * Binds the old, new and confirm password fields and a confirm button, and hands the back and
 * confirm views separate listener instances tagged 0 and 1. Each listener receives this activity
 * and can read its public fields. mainHandler is bound to the main looper, so anything posted to
 * it runs on the UI thread.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tormedor.xinfenuser.R;

import unnamed.ChangePasswordClickListener;

public class ChangePasswordActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public TextView confirmButton;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        applyTopInsets(R.id.layout_title_bar);

        oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
        newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_password);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);

        findViewById(R.id.iv_back).setOnClickListener(new ChangePasswordClickListener(this, 0));
        confirmButton.setOnClickListener(new ChangePasswordClickListener(this, 1));
    }

}

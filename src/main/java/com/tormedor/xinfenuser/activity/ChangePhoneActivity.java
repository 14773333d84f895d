/*
 * Screen for changing the account phone number. It shows the current number masked, takes a new
 * number and a verification code, and gives the back, get-code and confirm views listeners tagged
 * 0, 1 and 2. countDownTimer is the shared state behind the get-code button. resetCodeButton and
 * onDestroy both cancel it, so no tick runs after the button is restored or the activity is gone.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tormedor.xinfenuser.R;

import unnamed.ChangePhoneClickListener;
import unnamed.ObjectUtils;

public class ChangePhoneActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public TextView currentPhoneText;
    public EditText newPhoneInput;
    public EditText codeInput;
    public TextView getCodeButton;
    public TextView confirmButton;

    public CountDownTimer countDownTimer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        applyTopInsets(R.id.layout_title_bar);

        currentPhoneText = (TextView) findViewById(R.id.tv_current_phone);
        newPhoneInput = (EditText) findViewById(R.id.et_new_phone);
        codeInput = (EditText) findViewById(R.id.et_code);
        getCodeButton = (TextView) findViewById(R.id.btn_get_code);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);

        findViewById(R.id.iv_back).setOnClickListener(new ChangePhoneClickListener(this, 0));
        getCodeButton.setOnClickListener(new ChangePhoneClickListener(this, 1));
        confirmButton.setOnClickListener(new ChangePhoneClickListener(this, 2));

        // 显示当前手机号（脱敏）
        String currentPhone = ObjectUtils.getString(this, "user_phone", "138****8000");
        // Only an 11-character value is masked, keeping the first three and the last four
        // characters. The default "138****8000" has 11 characters and comes out unchanged as 138 +
        // **** + 8000. Values of any other length are shown as stored.
        if (currentPhone.length() == 11) {
            currentPhone = currentPhone.substring(0, 3) + "****" + currentPhone.substring(7);
        }
        currentPhoneText.setText(currentPhone);
    }

    /**
     * Any running timer is cancelled and dropped before the button is restored, so it fires no
     * further ticks. A later countdown then starts from a null field.
     */
    public final void resetCodeButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        getCodeButton.setEnabled(true);
        getCodeButton.setText("获取验证码");
        getCodeButton.setTextColor(getResources().getColor(R.color.orange_main));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The timer may still be running if the user leaves in the middle of a countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}

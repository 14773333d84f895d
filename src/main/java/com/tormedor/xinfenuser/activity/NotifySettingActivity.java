/*
 * Shows three notification preferences: order, voice and vibrate. Each flag is read from local
 * storage through ObjectUtils with defaults of on, off and off, drawn by refreshSwitches, and then
 * a NotifySettingTask is started on a background thread. Row taps go to NotifySettingClickListener
 * instances numbered 1 to 3. saveNotifySetting writes a flag locally and then starts a
 * NotifySettingUploadTask on a new thread with the same type and value.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormedor.xinfenuser.R;

import unnamed.NotifySettingTask;
import unnamed.NotifySettingClickListener;
import unnamed.NotifySettingUploadTask;
import unnamed.ObjectUtils;

public class NotifySettingActivity extends BaseActivity {

    public LinearLayout orderNotifyLayout, voiceNotifyLayout, vibrateNotifyLayout;
    public ImageView orderNotifySwitch, voiceNotifySwitch, vibrateNotifySwitch;
    /**
     * These defaults match the storage defaults used in onCreate, so nothing changes on screen
     * when no value has been stored yet.
     */
    public boolean orderNotifyOn = true, voiceNotifyOn = false, vibrateNotifyOn = false;
    /**
     * Bound to the main looper, so any work posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setting);
        applyTopInsets(R.id.layout_title_bar);

        orderNotifyLayout = findViewById(R.id.layout_order_notify);
        voiceNotifyLayout = findViewById(R.id.layout_voice_notify);
        vibrateNotifyLayout = findViewById(R.id.layout_vibrate_notify);
        orderNotifySwitch = findViewById(R.id.iv_order_notify_switch);
        voiceNotifySwitch = findViewById(R.id.iv_voice_notify_switch);
        vibrateNotifySwitch = findViewById(R.id.iv_vibrate_notify_switch);

        // Index 0 is the back arrow and 1 to 3 are the three rows; the index is the only thing
        // that distinguishes these listeners.
        findViewById(R.id.iv_back).setOnClickListener(new NotifySettingClickListener(this, 0));

        orderNotifyLayout.setOnClickListener(new NotifySettingClickListener(this, 1));
        voiceNotifyLayout.setOnClickListener(new NotifySettingClickListener(this, 2));
        vibrateNotifyLayout.setOnClickListener(new NotifySettingClickListener(this, 3));

        // 先从本地读取
        orderNotifyOn = ObjectUtils.getBoolean(this, "notify_order", true);
        voiceNotifyOn = ObjectUtils.getBoolean(this, "notify_voice", false);
        vibrateNotifyOn = ObjectUtils.getBoolean(this, "notify_vibrate", false);
        // Drawn from local values first, so the switches show a state before the background task
        // has run.
        refreshSwitches();

        new Thread(new NotifySettingTask(this, 0)).start();
    }

    /**
     * type must be orderNotify, voiceNotify or vibrateNotify to be stored locally. Any other
     * string skips the local write but still starts the upload, and a null type throws from
     * equals. The in-memory flags and the switch images are not changed here.
     */
    public void saveNotifySetting(String type, boolean on) {
        if (type.equals("orderNotify")) ObjectUtils.putBoolean(this, "notify_order", on);
        else if (type.equals("voiceNotify")) ObjectUtils.putBoolean(this, "notify_voice", on);
        else if (type.equals("vibrateNotify")) ObjectUtils.putBoolean(this, "notify_vibrate", on);
        new Thread(new NotifySettingUploadTask(this, type, on)).start();
    }

    /**
     * Needs all three switch views to be non-null. Each one gets the system checkbox-on or
     * checkbox-off drawable for its flag, so with the defaults only the order switch shows as
     * checked.
     */
    public void refreshSwitches() {
        if (orderNotifyOn) orderNotifySwitch.setImageResource(android.R.drawable.checkbox_on_background);
        else orderNotifySwitch.setImageResource(android.R.drawable.checkbox_off_background);

        if (voiceNotifyOn) voiceNotifySwitch.setImageResource(android.R.drawable.checkbox_on_background);
        else voiceNotifySwitch.setImageResource(android.R.drawable.checkbox_off_background);

        if (vibrateNotifyOn) vibrateNotifySwitch.setImageResource(android.R.drawable.checkbox_on_background);
        else vibrateNotifySwitch.setImageResource(android.R.drawable.checkbox_off_background);
    }
}

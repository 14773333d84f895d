/*
 * Performs process-wide startup in a fixed order: the crash handler is installed first, so
 * failures in the later steps reach it. Then the AMap location and search privacy flags are set,
 * and the Retrofit client and CompatUtils are set up. A one-off delayed task is scheduled on the
 * main thread. Finally the shared UserVoiceHelper receives the application context, a Vibrator and
 * a TextToSpeech engine.
 */
package com.tormedor.xinfenuser;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;
import com.tormedor.xinfenuser.net.RetrofitClient;

import unnamed.AppCrashHandler;
import unnamed.CompatUtils;
import unnamed.DelayedTask;
import unnamed.ObjectUtils;
import unnamed.TtsInitListener;
import unnamed.UserVoiceHelper;

/**
 * 应用程序入口类
 * 
 * <p>负责应用程序的全局初始化工作，包括：</p>
 * <ul>
 *   <li>全局实例的设置</li>
 *   <li>崩溃处理器的注册</li>
 *   <li>高德地图隐私合规设置</li>
 *   <li>网络框架的初始化（Retrofit）</li>
 *   <li>语音播报引擎（TTS）的初始化</li>
 * </ul>
 */
public class MyApplication extends Application {

    /**
     * MyApplication 的全局静态实例，方便在各处获取 Context
     */
    public static MyApplication instance;

    /**
     * 应用入口，进行框架级别的初始化及第三方服务启动
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        // --- 1. 全局实例与全局异常捕获 ---
        instance = this;

        // 记录系统默认的异常捕获器，交由自定义崩溃处理器包装
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // The current default handler is read before it is replaced and is passed to
        // AppCrashHandler. It is null if no default handler was set.
        AppCrashHandler crashHandler = new AppCrashHandler(this, defaultHandler);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // --- 2. 第三方服务隐私合规设置 ---

        // [隐私合规初始化] 高德定位隐私协议
        try {
            // The location and search pairs sit in separate try blocks. A failure in one is only
            // logged, and it neither skips the other pair nor stops the rest of onCreate.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
        } catch (Throwable t) {
            android.util.Log.e("TORMEDOR_CRASH", "高德隐私合规设置失败：" + t.getMessage());
        }

        // [隐私合规初始化] 高德搜索服务隐私协议
        try {
            ServiceSettings.updatePrivacyShow(this, true, true);
            ServiceSettings.updatePrivacyAgree(this, true);
        } catch (Throwable t) {
            android.util.Log.e("TORMEDOR_CRASH", "高德搜索隐私合规设置失败：" + t.getMessage());
        }

        // --- 3. 网络及其他服务启动 ---
        RetrofitClient.init(this);

        CompatUtils.setup(this);

        // 仅执行一次：在主线程延迟 5 秒后执行任务
        if (!ObjectUtils.started) {
            // The static flag is set before posting, so only one DelayedTask is scheduled even if
            // this code runs again in the same process. The Handler is bound to the main looper,
            // kept in ObjectUtils.handler, and fires after 5000 ms.
            ObjectUtils.started = true;
            (ObjectUtils.handler = new Handler(Looper.getMainLooper())).postDelayed(new DelayedTask(1), 5000L);
        }

        // [语音交互初始化] 系统 TTS 引擎及振动服务
        UserVoiceHelper voiceHelper = UserVoiceHelper.getInstance();
        voiceHelper.selectedIds = getApplicationContext();
        Log.d("UserVoiceHelper", "开始初始化TTS语音引擎...");
        voiceHelper.target = (Vibrator) ((Context) voiceHelper.selectedIds).getSystemService("vibrator");
        try {
            // TextToSpeech initialises asynchronously and reports its status to TtsInitListener
            // later. If the constructor itself throws, ttsReady and enabled are both cleared
            // instead.
            voiceHelper.tts = new TextToSpeech((Context) voiceHelper.selectedIds, new TtsInitListener(voiceHelper));
        } catch (Exception e) {
            Log.e("UserVoiceHelper", "TTS初始化异常: " + e.getMessage(), e);
            voiceHelper.ttsReady = false;
            voiceHelper.enabled = false;
        }
    }

}

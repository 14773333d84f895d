/*
 * Runs the splash screen. onCreate binds the skip text and ad image, starts the swipe-arrow
 * animation, attaches a GestureDetector that onTouchEvent feeds, and schedules SplashTask work
 * both on a background thread and on a main-thread Handler after 3000 ms. navigateAfterSplash is
 * the single exit point: the jumped flag lets only its first call proceed, it optionally opens
 * adUrl, then starts MainActivity or LoginActivity in a cleared task depending on
 * ObjectUtils.isLoggedIn, and finishes. startCountdown rewrites the skip text and posts a
 * RefreshTask one second later.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.R;

import unnamed.ObjectUtils;
import unnamed.RefreshTask;
import unnamed.SplashGestureListener;
import unnamed.SplashTask;

/**
 * 闪屏页（SplashActivity）
 * 核心功能：闪屏广告、3秒后自动跳转、跳过按钮、点击广告外部链接、上滑跳转登录/首页
 */
public class SplashActivity extends AppCompatActivity {
    // 核心UI控件

    public ImageView adImage;

    // 页面状态：是否已跳转（防止重复跳转）
    public boolean jumped = false;
    // 剩余倒计时时间（单位：秒）
    public int countdown = 0;
    // 广告数据（为空则不跳转链接）
    public String adTarget = null;
    // 广告跳转地址
    public String adUrl = null;
    // 跳转任务
    public SplashTask jumpRunnable;
    // 倒计时初始秒数
    public int initialCountdown = 3;

    public TextView skipText;

    // 上滑手势识别器
    public GestureDetector gestureDetector;

    /**
     * The handler is created in onCreate after the skip listener is set, which is why the listener
     * and navigateAfterSplash null-check it before use.
     */
    public Handler handler;

    /**
     * 页面生命周期入口
     * 初始化全部控件、注册点击监听、启用上滑手势，并在3秒后执行跳转
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        skipText = findViewById(R.id.tv_skip);
        // 绑定控件
        adImage = findViewById(R.id.iv_ad);
        // 上滑箭头：仅展示引导，无业务逻辑
        View arrowView = findViewById(R.id.iv_swipe_arrow);
        Animation bounceAnim = AnimationUtils.loadAnimation(this, R.anim.swipe_up_anim);
        // findViewById returns null when the layout has no arrow view, so the animation is started
        // only when the view exists.
        if (arrowView != null) {
            arrowView.startAnimation(bounceAnim);
        }

        // 手动跳过：移除跳转任务 + 立即跳转
        skipText.setOnClickListener(v -> {
            if (handler != null) handler.removeCallbacks(jumpRunnable);
            navigateAfterSplash();
        });

        // 初始化上滑手势
        gestureDetector = new GestureDetector(this, new SplashGestureListener(this));

        handler = new Handler(Looper.getMainLooper());
        // jumpRunnable is the instance that the skip listener and navigateAfterSplash pass to
        // removeCallbacks.
        jumpRunnable = new SplashTask(this, 0);
        // 后台线程任务
        new Thread(new SplashTask(this, 2)).start();

        // 3秒后执行跳转任务
        handler.postDelayed(new SplashTask(this, 1), 3000);

    }

    /**
     * 倒计时核心方法
     *
     * @param second 当前秒数
     *               逻辑：显示剩余秒数，1秒后执行下一次刷新
     */
    public final void startCountdown(int second) {
        // 记录倒计时数值
        countdown = second;
        // 显示倒计时文案
        skipText.setText("\u74ba\u5ba0\u7e43 " + countdown + "s");

        // Each call creates its own main-looper Handler, separate from the handler field, and
        // posts the RefreshTask on it.
        Handler handler = new Handler(Looper.getMainLooper());

        Runnable runnable = new RefreshTask(this, 10, handler);

        // 1000ms = 1秒后执行
        handler.postDelayed(runnable, 1000);
    }


    /**
     * 统一闪屏跳转逻辑
     * 1.防重复跳转 2.跳转外链 3.根据登录状态跳主页/登录页 4.销毁当前页
     */
    public final void navigateAfterSplash() {
        // 防重复执行：已跳转直接返回
        if (jumped) return;
        // The flag is set before any navigation work, so a second call returns at the check above
        // no matter which path triggered it.
        jumped = true;

        // 移除待执行的跳转任务
        if (handler != null) {
            handler.removeCallbacks(jumpRunnable);
        }

        // 外部广告链接跳转（有链接才执行）
        if (adTarget != null && adUrl != null && !adUrl.isEmpty()) {
            // The catch keeps a failed link launch, such as no app able to view the URL, from
            // stopping the login or main navigation that follows.
            try {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                startActivity(urlIntent);
            } catch (Exception ignored) {
            }
        }

        // 登录态判断，跳转对应页面
        Intent target;
        if (ObjectUtils.isLoggedIn()) {
            target = new Intent(this, MainActivity.class);
        } else {
            target = new Intent(this, LoginActivity.class);
        }

        // 清理任务栈，跳转后销毁闪屏页
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(target);
        finish();
        // This runs after startActivity and finish so the fade replaces the default transition
        // into the next screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 页面触摸事件分发
     * 交给上滑手势识别器处理
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // 手势识别器处理触摸事件
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * 页面销毁回调
     * 释放Handler任务，防止内存泄漏
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 移除所有延迟任务
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Shows the about screen. The back and check-update views are wired to AboutClickListener with
 * indexes 0 and 1, the app name is set from resources, and the installed version name is read from
 * the package manager and printed.
 */
package com.tormedor.xinfenuser.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.tormedor.xinfenuser.R;

import unnamed.AboutClickListener;

/**
 * 关于我们/应用信息页面 Activity
 * 展示应用名称、版本号以及检查更新入口。
 */
public class AboutActivity extends BaseActivity {

    /**
     * 页面初始化。
     * 
     * 加载布局后适配顶部区域，装配点击事件：
     * - tv_back: 返回
     * - btn_check_update: 检查更新
     * 
     * 并读取当前安装包的版本名，显示在版本号 TextView 上。
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        applyTopInsets(R.id.layout_top_header);

        // Back
        findViewById(R.id.tv_back).setOnClickListener(new AboutClickListener(this, 0));

        // Check Update
        findViewById(R.id.btn_check_update).setOnClickListener(new AboutClickListener(this, 1));

        TextView tvVersion = findViewById(R.id.tv_version);

        TextView tvAppName = findViewById(R.id.tv_app_name);
        tvAppName.setText(R.string.about_app_name);

        String versionName = "";

        try {
            // 从包信息中读取版本名
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // The version name starts as an empty string. If the package lookup fails it stays empty,
        // so the view shows just "V".
        tvVersion.setText("V" + versionName);

    }
}

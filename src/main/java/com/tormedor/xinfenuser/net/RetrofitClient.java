/*
 * Builds one lazily created Retrofit service whose OkHttp client waits at most 15 seconds to
 * connect, read or write and logs full bodies. The client adds a token header and no-cache headers
 * to each request, and it reacts to a 401 or 403 response by clearing the stored token and opening
 * LoginActivity in a fresh task. getApi creates the Retrofit instance on first use and caches both
 * it and the service in static fields, so later calls share them. init must run before any 401 or
 * 403 response arrives, because the logout path starts the activity from the context that init
 * stores.
 */
package com.tormedor.xinfenuser.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tormedor.xinfenuser.activity.LoginActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ObjectUtils;

/**
 * Retrofit 客户端，统一配置网络请求
 */
public class RetrofitClient {

    /** 服务器地址，根据实际情况修改 */
    public static final String BASE_URL = "https://shop.example/";

    private static final String TAG = "RetrofitClient";
    /**
     * Built once by getRetrofit and reused by every service created from it.
     */
    private static Retrofit retrofit;
    private static ApiService apiService;
    private static Context appContext;

    public static ApiService getApi() {
        if (apiService == null) {
            apiService = getRetrofit().create(ApiService.class);
        }
        return apiService;
    }

    /**
     * 获取 Retrofit 实例
     */
    private static Retrofit getRetrofit() {
        if (retrofit == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.readTimeout(15, TimeUnit.SECONDS);
            builder.writeTimeout(15, TimeUnit.SECONDS);

            // 日志拦截器
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Interceptors run in the order they are added, so this logger sees each request
            // before the token and no-cache headers are set.
            builder.addInterceptor(httpLoggingInterceptor);

            // Token 注入拦截器
            builder.addInterceptor(new TokenInterceptor());

            // Token 过期拦截器（401/403 时静默退出）
            builder.addInterceptor(new TokenExpiredInterceptor());

            // Callbacks on the main thread, as Retrofit does on Android; named here because Retrofit
            // detects Android by the VM name, which differs under Robolectric.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(mainHandler::post)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Token 注入：为每个请求自动添加 token header
     */
    public static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            Request original = chain.request();
            String token = ObjectUtils.getToken();
            // Rebuilding with the same method and body leaves the request unchanged apart from the
            // headers set below, and header() replaces any existing value of the same name.
            Request.Builder builder = original.newBuilder()
                    .method(original.method(), original.body());

            // 禁用缓存，强制每次请求都从网络获取最新数据
            builder.header("Cache-Control", "no-cache");
            builder.header("Pragma", "no-cache");

            // A null or empty token leaves the header off, so requests made before login go out
            // without it.
            if (token != null && !token.isEmpty()) {
                builder.header("token", token);
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * Token 过期拦截器：401/403 时静默退出登录
     */
    public static class TokenExpiredInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            Response response = chain.proceed(chain.request());

            // Both codes trigger logout, yet the response is still returned, so the caller's
            // callback runs as usual after the token is cleared.
            if (response.code() == 401 || response.code() == 403) {
                onTokenExpired();
            }
            return response;
        }
    }

    /**
     * Token 过期处理：清除本地 token，跳转到登录页
     */
    public static void onTokenExpired() {
        handleTokenExpired();
    }

    private static void handleTokenExpired() {
        Log.d(TAG, "Token expired, logging out...");
        // Clearing the token before navigating means any request made from here on carries no
        // token header.
        ObjectUtils.clearToken();

        Intent intent = new Intent(appContext, LoginActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // drops the existing back stack so Back cannot return to screens of the logged-out
        // session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
    }

    /**
     * 初始化 Context（在 Application 中调用）
     */
    public static void init(Context context) {
        // Only the application context is kept, so an activity passed in is not held for the life
        // of the process.
        appContext = context.getApplicationContext();
    }
}

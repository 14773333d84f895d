/*
 * Adapts Retrofit's Callback to two subclass hooks, onSuccess and onFailed. Both Retrofit entry
 * points post their work to the main looper through a shared Handler, so the hooks always run on
 * the UI thread. parseResponse passes data to onSuccess only when the HTTP status is successful, a
 * body exists and its code reports success. A business or HTTP code of 401 or 403 clears the user
 * session and reports an expired login, and every other outcome, including thrown exceptions and
 * network errors, ends in onFailed with a message.
 */
package com.tormedor.xinfenuser.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ObjectUtils;

/**
 * 网络请求回调抽象类，结果统一投递到主线程处理。
 *
 * @param <T> 响应数据类型
 */
public abstract class NetCallback<T> implements Callback<BaseResponse<T>> {

    private static final String TAG = "NetCallback";
    /**
     * One Handler bound to the main looper is shared by every instance; whatever posts through it
     * runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 401 token 过期；403 未登录
    private static final int CODE_TOKEN_EXPIRED = 401;
    private static final int CODE_NOT_LOGIN = 403;

    /** 业务层成功回调 —— 在主线程执行 */
    public abstract void onSuccess(T data);

    /** 业务层失败回调 —— 在主线程执行 */
    public abstract void onFailed(String message);

    /**
     * 把 (callback, response) 交给实例方法 parseResponse。
     */
    public static void dispatchResponse(NetCallback callback, Response response) {
        callback.parseResponse(response);
    }

    /** 把 (callback, throwable) 交给实例方法 reportFailure。 */
    public static void dispatchFailure(NetCallback callback, Throwable throwable) {
        callback.reportFailure(throwable);
    }

    // 把网络异常转换为提示文案
    private void reportFailure(Throwable t) {
        Log.e(TAG, "onFailure", t);
        String msg;
        if (t instanceof SocketTimeoutException) {
            msg = "网络连接超时，请检查网络";
        } else if (t instanceof UnknownHostException) {
            msg = "无法连接到服务器，请检查网络";
        } else if (t instanceof ConnectException) {
            msg = "服务器连接失败";
        } else {
            // getMessage() can return null, in which case the text ends in "null".
            msg = "网络请求失败：" + t.getMessage();
        }
        onFailed(msg);
    }

    private void handleTokenExpired() {
        ObjectUtils.clearUserSession();
        Log.d(TAG, "Token expired, user logged out");
    }

    // 解析 HTTP 响应体：成功体、未登录 / Token 过期、其它错误 三路分支
    private void parseResponse(Response<BaseResponse<T>> response) {
        try {
            // A successful status with a null body, such as 204, falls through to the else branch
            // and reports "请求失败：204".
            if (response.isSuccessful() && response.body() != null) {
                BaseResponse<T> body = response.body();
                int code = body.getCode();

                // 业务层 401/403 与 HTTP 401/403 处理逻辑一致
                if (code == CODE_TOKEN_EXPIRED || code == CODE_NOT_LOGIN) {
                    handleTokenExpired();
                    onFailed("登录已过期，请重新登录");
                    return;
                }

                if (body.isSuccess()) {
                    onSuccess(body.getData());
                } else {
                    onFailed(body.getMsg());
                }
            } else {
                int code = response.code();
                if (code == CODE_TOKEN_EXPIRED || code == CODE_NOT_LOGIN) {
                    handleTokenExpired();
                    onFailed("登录已过期，请重新登录");
                } else {
                    onFailed("请求失败：" + code);
                }
            }
        } catch (Exception e) {
            // onSuccess and onFailed run inside this try, so an exception thrown by a subclass
            // callback also lands here and produces a second, onFailed("数据解析失败"), call.
            Log.e(TAG, "onResponse error", e);
            onFailed("数据解析失败");
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        mainHandler.post(() -> dispatchFailure(this, t));
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        mainHandler.post(() -> dispatchResponse(this, response));
    }
}

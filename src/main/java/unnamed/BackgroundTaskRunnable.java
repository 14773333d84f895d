/*
 * Runs one blocking network job off the main thread and reports the outcome back by posting a
 * result task to a main-thread Handler. The password, phone and feedback jobs post through the
 * activity's mainHandler, and the image upload builds its own main-looper handler. Each job
 * catches its own failures and posts a failure task in their place, so every path ends by posting
 * one task. The password and phone jobs send JSON through CompatUtils.postJson, the upload goes
 * through the Retrofit ApiService, and the feedback job drives an HttpURLConnection directly.
 */
package unnamed;

import android.net.Uri;

import com.tormedor.xinfenuser.activity.BaseActivity;
import com.tormedor.xinfenuser.activity.ChangePasswordActivity;
import com.tormedor.xinfenuser.activity.ChangePhoneActivity;
import com.tormedor.xinfenuser.activity.FeedbackActivity;
import com.tormedor.xinfenuser.net.ApiService;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * One runnable for several background jobs. kind picks the job and fixes how target, first and
 * second are cast: 0 changes the password, 1 changes the phone, 2 uploads a chat image, and any
 * other value submits feedback. Every branch blocks on network I/O, so run this off the main
 * thread.
 */
public final class BackgroundTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public BackgroundTaskRunnable(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                final String str = (String) this.first;
                final String str2 = (String) this.second;
                // The handler is read before the try so the catch block can still post the failure
                // task.
                final android.os.Handler handler = changePasswordActivity.mainHandler;
                try {
                    final org.json.JSONObject jSONObject = new org.json.JSONObject();
                    jSONObject.put("oldPassword", str);
                    jSONObject.put("newPassword", str2);
                    // Stored userId and token fall back to empty strings, so a missing login still
                    // sends a request rather than failing here.
                    jSONObject.put("userId", ObjectUtils.getString(changePasswordActivity, "user_id", ""));
                    jSONObject.put("token", ObjectUtils.getString(changePasswordActivity, "token", ""));
                    final String D = CompatUtils.postJson("https://api.example/api/user/password", jSONObject.toString());
                    final org.json.JSONObject jSONObject2 = new org.json.JSONObject(D);
                    // A reply without a code yields -1, and a reply without msg yields the fixed
                    // fallback text; both go to the activity unchanged.
                    final int optInt = jSONObject2.optInt("code", -1);
                    final String optString = jSONObject2.optString("msg", "修改失败");
                    // The same ActivityUiTask class serves the feedback job, which passes 3 in
                    // this slot where this job passes 0.
                    handler.post(new ActivityUiTask(changePasswordActivity, optInt, 0, optString));
                    return;
                } catch (final Exception unused) {
                    // Any exception, whether from the network call or from a reply that is not
                    // JSON, lands here and posts DispatchRunnable(4, ...).
                    handler.post(new DispatchRunnable(4, changePasswordActivity));
                    return;
                }
            case 1:
                final ChangePhoneActivity changePhoneActivity = (ChangePhoneActivity) this.target;
                final String str3 = (String) this.first;
                final String str4 = (String) this.second;
                final android.os.Handler handler2 = changePhoneActivity.mainHandler;
                try {
                    final org.json.JSONObject jSONObject3 = new org.json.JSONObject();
                    jSONObject3.put("userId", ObjectUtils.getString(changePhoneActivity, "user_id", ""));
                    jSONObject3.put("token", ObjectUtils.getString(changePhoneActivity, "token", ""));
                    // Unlike the password job, this body carries the new number from first and the
                    // verification code from second.
                    jSONObject3.put("newPhone", str3);
                    jSONObject3.put("code", str4);
                    final String D2 = CompatUtils.postJson("https://api.example/api/user/phone", jSONObject3.toString());
                    final org.json.JSONObject jSONObject4 = new org.json.JSONObject(D2);
                    final int optInt2 = jSONObject4.optInt("code", -1);
                    final String optString2 = jSONObject4.optString("msg", "修改失败");
                    // The requested number is passed along with the server code and message.
                    handler2.post(new RequestResultTask(changePhoneActivity, optInt2, str3, optString2));
                    return;
                } catch (final Exception unused2) {
                    handler2.post(new ChangePhoneFailureTask(changePhoneActivity, 0));
                    return;
                }
            case 2:
                final BaseActivity baseActivity = (BaseActivity) this.target;
                final Uri uri = (Uri) this.first;
                final UploadCallback uploadCallback = (UploadCallback) this.second;
                // The upload job builds a Handler on the main looper, so the callback always runs
                // on the main thread.
                final android.os.Handler handler3 = new android.os.Handler(android.os.Looper.getMainLooper());
                try {
                    // When the Uri cannot be resolved to a file, result 0 is posted and no request
                    // is sent.
                    final java.io.File resolveFile = ChatImageUploader.resolveFile(baseActivity, uri);
                    if (resolveFile == null) {
                        handler3.post(new UploadResultTask(uploadCallback, 0));
                        return;
                    }
                    final MediaType parse = okhttp3.MediaType.parse("image/jpeg");
                    // The whole file becomes the request body and is always labelled image/jpeg,
                    // whatever its real format.
                    final RequestBody create = okhttp3.RequestBody.create(parse, resolveFile);
                    final MultipartBody.Part createFormData = okhttp3.MultipartBody.Part.createFormData("file", resolveFile.getName(), create);
                    final ApiService api = RetrofitClient.getApi();
                    try {
                        // execute() is Retrofit's synchronous call, and body() is null for a
                        // non-2xx response, which leads to result 1 below.
                        final ResponseBody responseBody = (ResponseBody) api.uploadChatImageRaw(createFormData).execute().body();
                        if (responseBody != null) {
                            final org.json.JSONObject jSONObject5 = new org.json.JSONObject(responseBody.string());
                            // Success needs code 200 and a non-empty data.url. For example,
                            // {"code":200,"data":{"url":""}} posts result 1, and a 200 reply with
                            // no data object throws inside getJSONObject and posts result 2.
                            if (jSONObject5.optInt("code", 0) == 200) {
                                final String optString3 = jSONObject5.getJSONObject("data").optString("url", "");
                                if (!optString3.isEmpty()) {
                                    handler3.post(new UploadResultTask(uploadCallback, 4, optString3));
                                    return;
                                }
                            }
                        }
                        // Reached for a null body, a code other than 200, or an empty url.
                        handler3.post(new UploadResultTask(uploadCallback, 1));
                    } catch (final Exception unused3) {
                        handler3.post(new UploadResultTask(uploadCallback, 2));
                    }
                    return;
                } catch (final Exception e) {
                    // The outer catch covers failures before the call, such as resolving the file,
                    // building the body or getting the API, and reports them as result 3.
                    android.util.Log.e("ChatImageUploader", "upload", e);
                    handler3.post(new UploadResultTask(uploadCallback, 3));
                    return;
                }
            default:
                final FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                final String str5 = (String) this.first;
                final String str6 = (String) this.second;
                final android.os.Handler handler4 = feedbackActivity.mainHandler;
                // The connection is declared outside the try so that finally can disconnect it on
                // every path.
                java.net.HttpURLConnection httpURLConnection = null;
                try {
                    final org.json.JSONObject jSONObject6 = new org.json.JSONObject();
                    jSONObject6.put("source", "user");
                    jSONObject6.put("content", str5);
                    jSONObject6.put("contact", str6);
                    // Device info is the model name, then " / Android ", then the OS release
                    // string.
                    jSONObject6.put("deviceInfo", android.os.Build.MODEL + " / Android " + android.os.Build.VERSION.RELEASE);
                    // userId is added only when logged in and a user object is present; otherwise
                    // the feedback is sent without it.
                    if (ObjectUtils.isLoggedIn()) {
                        final com.tormedor.xinfenuser.bean.UserBean A = ObjectUtils.getUser();
                        if (A != null) {
                            jSONObject6.put("userId", A.getUserId());
                        }
                    }
                    final byte[] bytes = jSONObject6.toString().getBytes(StandardCharsets.UTF_8);
                    final java.net.HttpURLConnection httpURLConnection2 = (java.net.HttpURLConnection) new java.net.URL("https://api.example/api/feedback/submit").openConnection();
                    httpURLConnection = httpURLConnection2;
                    httpURLConnection2.setRequestMethod("POST");
                    httpURLConnection2.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    // Connect and read timeouts are 10 seconds each, so a stalled server ends in
                    // the catch block.
                    httpURLConnection2.setConnectTimeout(10000);
                    httpURLConnection2.setReadTimeout(10000);
                    httpURLConnection2.setDoOutput(true);
                    httpURLConnection2.setDoInput(true);
                    // try-with-resources closes the request stream before getResponseCode reads
                    // the reply.
                    try (java.io.OutputStream outputStream = httpURLConnection2.getOutputStream()) {
                        outputStream.write(bytes);
                    }
                    final int responseCode = httpURLConnection2.getResponseCode();
                    java.io.InputStream inputStream;
                    // 2xx replies are read from the input stream and others from the error stream,
                    // so a server error body is still parsed. If no error body exists, the null
                    // stream throws on read and the catch reports it.
                    if (responseCode >= 200 && responseCode < 300) {
                        inputStream = httpURLConnection2.getInputStream();
                    } else {
                        inputStream = httpURLConnection2.getErrorStream();
                    }
                    final java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream();
                    final byte[] array = new byte[4096];
                    // The reply is read in 4096-byte chunks until read returns -1, then decoded as
                    // UTF-8.
                    while (true) {
                        final int read = inputStream.read(array);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(array, 0, read);
                    }
                    final org.json.JSONObject jSONObject7 = new org.json.JSONObject(new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8));
                    // A missing code becomes 500, and a missing msg becomes an empty string.
                    final int optInt3 = jSONObject7.optInt("code", 500);
                    final String optString4 = jSONObject7.optString("msg", "");
                    handler4.post(new ActivityUiTask(feedbackActivity, optInt3, 3, optString4));
                } catch (final Exception ex) {
                    ex.printStackTrace();
                    // The exception itself goes to DispatchTask with the same 3 used on success.
                    handler4.post(new DispatchTask(feedbackActivity, 3, ex));
                } finally {
                    // Once the connection is opened, it is disconnected whether the request
                    // succeeded or threw.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
        }
    }
}

/*
 * Runs one of many unrelated small jobs chosen by an integer id, casting the stored target and
 * argument to the types that case expects. The network cases (1, 8 and 16) do blocking I/O and
 * pass their results on through a main-thread handler or runOnUiThread. For 8 and 16 this means
 * posting a new DispatchTask with id 9 or 15. The other cases update activity state or views
 * directly, or forward to callback objects. An id with no case, such as 17, does nothing.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChangePhoneActivity;
import com.tormedor.xinfenuser.activity.FeedbackActivity;
import com.tormedor.xinfenuser.activity.HelpShopActivity;
import com.tormedor.xinfenuser.activity.MapSelectActivity;
import com.tormedor.xinfenuser.activity.OrderConfirmActivity;
import com.tormedor.xinfenuser.activity.PersonalInfoActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.net.NetCallback;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public final class DispatchTask implements Runnable {
    /**
     * Selects the case in run(). The target and argument must have the types that case casts to,
     * or run() throws ClassCastException.
     */
    public final int taskId;
    public final Object target;
    public final Object argument;

    public DispatchTask(final Object target, final int taskId, final Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        final int taskId = this.taskId;
        final Object argument = this.argument;
        final Object target = this.target;
        switch (taskId) {
            case 1: {
                final ChangePhoneActivity changePhoneActivity = (ChangePhoneActivity) target;
                final String phone = (String) argument;
                // Results are posted through this handler rather than applied here, so the UI work
                // runs on the handler's thread after the blocking request returns.
                final Handler mainHandler = changePhoneActivity.mainHandler;
                try {
                    final JSONObject json2 = new JSONObject();
                    json2.put("phone", phone);
                    json2.put("type", "change_phone");
                    final String body = CompatUtils.post("https://shop.example/api/sms/send", json2.toString());
                    final JSONObject json3 = new JSONObject(body);
                    // A missing code yields -1 and a missing msg yields a fixed fallback text, so
                    // the UI task always receives both values.
                    final int optInt = json3.optInt("code", -1);
                    final String optString4 = json3.optString("msg", "\u53d1\u9001\u5931\u8d25");
                    mainHandler.post(new ActivityUiTask(changePhoneActivity, optInt, 1, optString4));
                } catch (Exception ex4) {
                    mainHandler.post(new ChangePhoneFailureTask(changePhoneActivity, 1));
                }
                return;
            }
            case 2:
                ((UserVoiceHelper) target).speak2((String) argument);
                return;
            case 3: {
                final FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                // Shows the exception message in a toast, then re-enables the submit button and
                // restores its label so the user can submit again.
                final Throwable ex3 = (Exception) argument;
                Toast.makeText(feedbackActivity, "\u7f51\u7edc\u9519\u8bef\uff1a" + ex3.getMessage(), Toast.LENGTH_SHORT).show();
                feedbackActivity.submitButton.setEnabled(true);
                feedbackActivity.submitButton.setText("\u63d0\u4ea4\u53cd\u9988");
                return;
            }
            case 4: {
                final SearchTextWatcher searchTextWatcher = (SearchTextWatcher) target;
                // The trimmed text is compared with the current keyword, so edits that only add or
                // remove outer spaces don't reload. For example, keyword "tea" and text "tea "
                // cause no reload.
                final String trim = ((Editable) argument).toString().trim();
                final HelpShopActivity helpShopActivity = (HelpShopActivity) searchTextWatcher.target;
                if (!trim.equals(helpShopActivity.keyword)) {
                    helpShopActivity.keyword = trim;
                    helpShopActivity.loadShops();
                }
                return;
            }
            case 5:
                ((GeocodeCallback) target).setRegionLabel((String) argument);
                return;
            case 6: {
                final GeocodeCallback geocodeCallback = (GeocodeCallback) target;
                ((Exception) argument).getMessage();
                geocodeCallback.setDefaultRegionLabel();
                return;
            }
            case 7: {
                final LocationCallback2 locationCallback2 = (LocationCallback2) target;
                final String s7 = (String) argument;
                try {
                    locationCallback2.onError(s7);
                } catch (Throwable t3) {
                }
                return;
            }
            case 8: {
                // Holds min longitude, min latitude, max longitude and max latitude, the order the
                // format string below consumes them in.
                final Object[] bounds = new Object[4];
                final MapSelectActivity mapActivity = (MapSelectActivity) target;
                final String keyword = (String) argument;
                HttpURLConnection connection = null;
                try {
                    // Locale.US keeps a dot as the decimal separator in the formatted bounds,
                    // whatever the device locale is.
                    final Locale locale = Locale.US;
                    // The box reaches 0.06 degrees each way from the map centre. For example,
                    // centre 116.40, 39.90 formats as "116.3400,39.8400,116.4600,39.9600".
                    bounds[0] = mapActivity.centerLng - 0.06;
                    bounds[1] = mapActivity.centerLat - 0.06;
                    bounds[2] = mapActivity.centerLng + 0.06;
                    bounds[3] = mapActivity.centerLat + 0.06;
                    // JSONObject.quote escapes the keyword as a JSON string, and the whole JSON
                    // payload is then URL-encoded into the postStr parameter.
                    final String url = "http://api.tianditu.gov.cn/v2/search?postStr="
                            + URLEncoder.encode("{\"keyWord\":" + JSONObject.quote(keyword) + ",\"level\":16,\"mapBound\":\""
                            + String.format(locale, "%.4f,%.4f,%.4f,%.4f", bounds)
                            + "\",\"queryType\":\"1\",\"count\":20,\"start\":0}", "UTF-8")
                            + "&type=query&tk=YOUR_TIANDITU_KEY";
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Only a 200 reply is read and parsed. Any other status posts nothing and
                    // leaves the current results as they are.
                    if (connection.getResponseCode() == 200) {
                        final BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        final StringBuilder response = new StringBuilder();
                        while (true) {
                            final String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            response.append(line);
                        }
                        reader.close();
                        final ArrayList poiResults = MapSelectActivity.parsePoiResults(response.toString());
                        // The parsed list goes to case 9 on the UI thread, which updates the list
                        // views.
                        mapActivity.runOnUiThread(new DispatchTask(mapActivity, 9, poiResults));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors from connecting, reading or parsing post a toast task on the UI
                    // thread instead.
                    mapActivity.runOnUiThread(new MapToastTask(mapActivity, 1));
                } finally {
                    // Disconnects on every path, including after an exception.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return;
            }
            case 9: {
                final MapSelectActivity mapSelectActivity = (MapSelectActivity) target;
                final ArrayList list2 = (ArrayList) argument;
                // Clears the list first, so an empty result also empties the list.
                mapSelectActivity.poiList.clear();
                // A non-empty result swaps the map for the list. An empty result shows a toast and
                // leaves visibility unchanged.
                if (!list2.isEmpty()) {
                    mapSelectActivity.poiList.addAll(list2);
                    mapSelectActivity.poiRecyclerView.setVisibility(View.VISIBLE);
                    mapSelectActivity.mapView.setVisibility(View.GONE);
                } else {
                    Toast.makeText(mapSelectActivity, "\u672a\u627e\u5230\u76f8\u5173\u7ed3\u679c", Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, so the adapter reflects the cleared or refilled list.
                mapSelectActivity.poiAdapter.notifyDataSetChanged();
                return;
            }
            case 10: {
                final MapBridge mapHolder = (MapBridge) target;
                final String s5 = (String) argument;
                // Shows the argument text after a fixed prefix. Case 11 does the same in a toast.
                mapHolder.activity.loadingText.setText("\u5730\u56fe\u52a0\u8f7d\u5931\u8d25\uff1a" + s5);
                return;
            }
            case 11: {
                final CallbackDispatcher callbackDispatcher = (CallbackDispatcher) target;
                final String s4 = (String) argument;
                Toast.makeText((MapSelectActivity) callbackDispatcher.target,
                        "\u536b\u661f\u5b9a\u4f4d\u6682\u672a\u6210\u529f\uff1a" + s4
                        + "\uff0c\u6b63\u5728\u91cd\u8bd5\u2026", Toast.LENGTH_SHORT).show();
                return;
            }
            case 12:
                // Forwards to NetCallback's static handlers: 12 carries a failure and 13 carries a
                // response.
                NetCallback.dispatchFailure((NetCallback) target, (Throwable) argument);
                return;
            case 13:
                NetCallback.dispatchResponse((NetCallback) target, (Response) argument);
                return;
            case 14: {
                final OrderConfirmActivity orderConfirmActivity2 = (OrderConfirmActivity) target;
                final String str3 = (String) argument;
                // Clears the locating flag and restores the button before applying the address, so
                // a new locate request can begin.
                orderConfirmActivity2.locating = false;
                orderConfirmActivity2.locateButton.setText("\u5b9a\u4f4d");
                orderConfirmActivity2.locateButton.setEnabled(true);
                // Uses the coordinates already stored on the activity; only the address text comes
                // from the argument.
                orderConfirmActivity2.setLocation(orderConfirmActivity2.currentLatitude, orderConfirmActivity2.currentLongitude, str3);
                Toast.makeText(orderConfirmActivity2, "\u5b9a\u4f4d\u6210\u529f\uff0c\u53ef\u624b\u52a8\u4fee\u6539\u5730\u5740", Toast.LENGTH_SHORT).show();
                return;
            }
            case 15: {
                final PersonalInfoActivity personalInfoActivity2 = (PersonalInfoActivity) target;
                final Throwable ex2 = (Exception) argument;
                Toast.makeText(personalInfoActivity2, "\u4e0a\u4f20\u5931\u8d25\uff1a" + ex2.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            case 16: {
                final PersonalInfoActivity personalInfoActivity = (PersonalInfoActivity) target;
                final File file = (File) argument;
                HttpURLConnection httpURLConnection = null;
                try {
                    // The stored token is sent as a Bearer authorization header.
                    final String s3 = ObjectUtils.getToken();
                    // The boundary includes the current time in milliseconds, which makes it
                    // unlikely to appear inside the image bytes.
                    final String s2 = "----FormBoundary" + System.currentTimeMillis();
                    httpURLConnection = (HttpURLConnection) new URL("https://shop.example/api/user/upload_avatar").openConnection();
                    final HttpURLConnection httpURLConnection2 = httpURLConnection;
                    httpURLConnection2.setRequestMethod("POST");
                    httpURLConnection2.setDoOutput(true);
                    httpURLConnection2.setDoInput(true);
                    httpURLConnection2.setConnectTimeout(15000);
                    httpURLConnection2.setReadTimeout(15000);
                    httpURLConnection2.setRequestProperty("Authorization", "Bearer " + s3);
                    httpURLConnection2.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + s2);
                    // The body is a single multipart part named file: the boundary line, the part
                    // headers, a blank line, the raw file bytes, then the closing boundary with
                    // trailing dashes.
                    final DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection2.getOutputStream());
                    dataOutputStream.writeBytes("--" + s2 + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"avatar.jpg\"\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg\r\n\r\n");
                    final FileInputStream fileInputStream = new FileInputStream(file);
                    // Copies the file in 4096-byte chunks. read returns -1 at end of file, which
                    // the <= 0 test catches.
                    final byte[] b = new byte[4096];
                    while (true) {
                        final int read = fileInputStream.read(b);
                        if (read <= 0) {
                            break;
                        }
                        dataOutputStream.write(b, 0, read);
                    }
                    fileInputStream.close();
                    dataOutputStream.writeBytes("\r\n--" + s2 + "--\r\n");
                    dataOutputStream.flush();
                    dataOutputStream.close();
                    InputStream inputStream;
                    // A non-200 status reads the error stream, so the server's JSON message can
                    // still be shown. If that stream is null, the resulting exception goes to case
                    // 15.
                    if (httpURLConnection2.getResponseCode() == 200) {
                        inputStream = httpURLConnection2.getInputStream();
                    } else {
                        inputStream = httpURLConnection2.getErrorStream();
                    }
                    final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    final StringBuilder sb = new StringBuilder();
                    while (true) {
                        final String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append(line);
                    }
                    bufferedReader.close();
                    final JSONObject json = new JSONObject(sb.toString());
                    // Success is decided by the code field in the JSON body, not by the HTTP
                    // status alone.
                    if (json.optInt("code") == 200) {
                        final String optString3 = json.getJSONObject("data").optString("url");
                        // The cached user, if one exists, gets the new avatar URL and has its
                        // token set again from storage before it is saved.
                        final UserBean user2 = ObjectUtils.getUser();
                        if (user2 != null) {
                            user2.setAvatar(optString3);
                            user2.setToken(ObjectUtils.getToken());
                            ObjectUtils.saveUser(user2);
                        }
                        // The activity's runnable receives the URL with selector 2 on success, or
                        // the server message with selector 0 on failure.
                        personalInfoActivity.runOnUiThread(new PersonalInfoUiRunnable(personalInfoActivity, optString3, 2));
                    } else {
                        personalInfoActivity.runOnUiThread(new PersonalInfoUiRunnable(personalInfoActivity, json.optString("msg", "\u4e0a\u4f20\u5931\u8d25"), 0));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Exceptions go through case 15 on the UI thread, which toasts the message.
                    personalInfoActivity.runOnUiThread(new DispatchTask(personalInfoActivity, 15, ex));
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
            }
            case 18: {
                final ShopActivity shopActivity2 = (ShopActivity) target;
                final ArrayList list = (ArrayList) argument;
                // Stores the new goods list, rebuilds the derived list, then refreshes whichever
                // of the two adapters is non-null.
                shopActivity2.shopBean.setGoodsList(list);
                shopActivity2.buildGoodsList();
                if (shopActivity2.categoryAdapter != null) {
                    shopActivity2.categoryAdapter.notifyDataSetChanged();
                }
                if (shopActivity2.goodsAdapter != null) {
                    shopActivity2.goodsAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 19: {
                final ShopActivity shopActivity = (ShopActivity) target;
                final JSONArray jsonArray = (JSONArray) argument;
                shopActivity.bannerList.clear();
                // Keeps only entries with an image address, taken from url, else imageUrl, else
                // image. For example, {"image":"a.jpg"} is kept and {"title":"x"} is dropped. The
                // whole object is stored, not the extracted string.
                for (int i4 = 0; i4 < jsonArray.length(); i4++) {
                    final JSONObject optJSONObject = jsonArray.optJSONObject(i4);
                    if (optJSONObject != null) {
                        String optString2 = optJSONObject.optString("url", "");
                        if (optString2.isEmpty()) {
                            optString2 = optJSONObject.optString("imageUrl", optJSONObject.optString("image", ""));
                        }
                        if (!optString2.isEmpty()) {
                            shopActivity.bannerList.add(optJSONObject);
                        }
                    }
                }
                // With no usable entries the default banner is shown. Otherwise a fresh adapter is
                // attached and auto-scroll starts.
                if (shopActivity.bannerList.isEmpty()) {
                    shopActivity.showDefaultBanner();
                } else {
                    final ShopAdapter bannerAdapter = shopActivity.bannerAdapter = new ShopAdapter(shopActivity, 0);
                    shopActivity.vpBanner.setAdapter(bannerAdapter);
                    shopActivity.startAutoScroll();
                }
                return;
            }
            default:
                return;
        }
    }
}

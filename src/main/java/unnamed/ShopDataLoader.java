/*
 * Runs the blocking network work for a shop page off the main thread and posts the outcome back to
 * the activity's UI thread. Task type 0 loads the banner list with HttpURLConnection and checks
 * the response's code field. Every other type loads the goods list with OkHttp and maps each JSON
 * item to a ShopHotGoodsBean. Each path ends by posting one UI-thread task: a DispatchTask with
 * the data, a ShopErrorCallback, or a toast.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.ShopHotGoodsBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺页数据加载线程
 * 负责从服务器获取店铺轮播配置和商品列表数据。
 */
public final class ShopDataLoader implements Runnable {
    public final int taskType; // 任务类型：0-轮播，其他-商品列表
    public final ShopActivity activity;
    public final long shopId;

    public ShopDataLoader(ShopActivity activity, long shopId, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
        this.shopId = shopId;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        long shopId = this.shopId;
        ShopActivity shopActivity = this.activity;
        switch (taskType) {
            case 0: {
                try {
                    URL url = new URL("https://shop-api.example/api/merchant/banners/by_shop?shopId=" + shopId);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Both timeouts are 8000 ms, so a stalled connect or read throws and ends in
                    // the catch below with error kind 1.
                    conn.setConnectTimeout(8000);
                    conn.setReadTimeout(8000);
                    StringBuilder sb = new StringBuilder();
                    // getInputStream throws for an HTTP error status, which also lands in the
                    // catch. Lines are joined without separators, which does not affect JSON, and
                    // finally disconnects even when reading fails.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                        String line;
                        while ((line = reader.readLine()) != null) sb.append(line);
                    } finally {
                        conn.disconnect();
                    }
                    JSONObject json = new JSONObject(sb.toString());
                    // A missing code gives -1 and counts as an error, while 200 and 0 both count
                    // as success. Example: {"code":0,"data":[]} passes with an empty array, but
                    // {"code":200,"data":null} fails because optJSONArray returns null.
                    int code = json.optInt("code", -1);
                    if ((code != 200 && code != 0) || json.optJSONArray("data") == null) {
                        Log.w("ShopBanner", "轮播接口返回异常: " + sb.toString());
                        // The two ShopErrorCallback calls differ only in the int: 0 for a rejected
                        // answer, 1 for a thrown exception.
                        shopActivity.runOnUiThread(new ShopErrorCallback(shopActivity, 0));
                        return;
                    }
                    JSONArray arr = json.getJSONArray("data");
                    // Parsing finishes on this thread, and only the ready array is handed to the
                    // UI thread.
                    shopActivity.runOnUiThread(new DispatchTask(shopActivity, 19, arr));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    shopActivity.runOnUiThread(new ShopErrorCallback(shopActivity, 1));
                    return;
                }
            }
            default: {
                ArrayList<ShopHotGoodsBean> list = new ArrayList<>();
                try {
                    Request request = new Request.Builder()
                            .url("https://shop-api.example/api/home/merchant/goods/list?shopId=" + shopId + "&categoryId=0&_t=" + System.currentTimeMillis())
                            .header("Cache-Control", "no-cache")
                            .build();
                    String string;
                    // A new OkHttpClient is built for each call, and try-with-resources closes the
                    // response. A missing body becomes "{}", which has no data field and so yields
                    // an empty list.
                    try (Response response = new OkHttpClient().newCall(request).execute()) {
                        string = response.body() != null ? response.body().string() : "{}";
                    }
                    // getAsJsonObject throws if the body is not a JSON object, such as an array or
                    // an HTML page, which sends control to the catch and its toast.
                    JsonObject parseString = JsonParser.parseString(string).getAsJsonObject();
                    // A missing or null data field iterates an empty array, so the UI gets an
                    // empty list instead of an error. A data value that is not an array throws and
                    // fails the load.
                    for (JsonElement jsonElement : ((parseString.has("data") && !(parseString.get("data") instanceof JsonNull)) ? parseString.getAsJsonArray("data") : new JsonArray())) {
                        JsonObject asJsonObject = jsonElement.getAsJsonObject();
                        ShopHotGoodsBean shopHotGoodsBean = new ShopHotGoodsBean();
                        // The id is read as a string and then parsed, so both 42 and "42" give 42;
                        // any value that cannot be parsed falls back to 0.
                        long goodsId = 0;
                        if (asJsonObject.has("goodsId") && !(asJsonObject.get("goodsId") instanceof JsonNull)) {
                            try {
                                goodsId = Long.parseLong(asJsonObject.get("goodsId").getAsString());
                            } catch (Exception e) {
                                goodsId = 0;
                            }
                        }
                        shopHotGoodsBean.setGoodsId(goodsId);
                        if (asJsonObject.has("goodsName") && !(asJsonObject.get("goodsName") instanceof JsonNull)) {
                            // The name is set only when present. A value that cannot be given as a
                            // string, such as an object, throws outside any inner try and fails
                            // the whole list.
                            shopHotGoodsBean.setGoodsName(asJsonObject.get("goodsName").getAsString());
                        }
                        double d = 0.0d;
                        if (asJsonObject.has("price") && !(asJsonObject.get("price") instanceof JsonNull)) {
                            try {
                                d = asJsonObject.get("price").getAsDouble();
                            } catch (Exception e2) {
                                d = 0.0d;
                            }
                        }
                        // Price is narrowed to float, so 19.99 is stored with float precision
                        // only.
                        shopHotGoodsBean.setGoodsPrice((float) d);
                        // The image comes from the first present, non-null key among goodsImg,
                        // goodsImage and image; if none exists, no image is set.
                        if (asJsonObject.has("goodsImg") && !(asJsonObject.get("goodsImg") instanceof JsonNull)) {
                            shopHotGoodsBean.setGoodsImg(asJsonObject.get("goodsImg").getAsString());
                        } else if (asJsonObject.has("goodsImage") && !(asJsonObject.get("goodsImage") instanceof JsonNull)) {
                            shopHotGoodsBean.setGoodsImg(asJsonObject.get("goodsImage").getAsString());
                        } else if (asJsonObject.has("image") && !(asJsonObject.get("image") instanceof JsonNull)) {
                            shopHotGoodsBean.setGoodsImg(asJsonObject.get("image").getAsString());
                        }
                        int categoryId = 0;
                        if (asJsonObject.has("categoryId") && !(asJsonObject.get("categoryId") instanceof JsonNull)) {
                            try {
                                // A non-numeric value throws and is caught, giving 0; the id is
                                // then stored as text, so 7 becomes "7".
                                categoryId = asJsonObject.get("categoryId").getAsInt();
                            } catch (Exception e3) {
                                categoryId = 0;
                            }
                        }
                        shopHotGoodsBean.setCategoryId(String.valueOf(categoryId));
                        ArrayList<String> arrayList = new ArrayList<>();
                        // Only a real JSON array is read, and the bean always gets a list, which
                        // is empty when the field is absent. A null or object element makes
                        // getAsString throw and fails the whole load.
                        if (asJsonObject.has("detailImages") && (asJsonObject.get("detailImages") instanceof JsonArray)) {
                            Iterator<JsonElement> it2 = asJsonObject.getAsJsonArray("detailImages").iterator();
                            while (it2.hasNext()) {
                                arrayList.add(it2.next().getAsString());
                            }
                        }
                        shopHotGoodsBean.setDetailImages(arrayList);
                        if (asJsonObject.has("detailIntro") && !(asJsonObject.get("detailIntro") instanceof JsonNull)) {
                            shopHotGoodsBean.setDetailIntro(asJsonObject.get("detailIntro").getAsString());
                        }
                        list.add(shopHotGoodsBean);
                    }
                } catch (Exception e4) {
                    // A failed request or an unreadable answer is shown as such; nothing is posted.
                    e4.printStackTrace();
                    // Toast.show runs on the UI thread because this code runs on a background
                    // thread.
                    shopActivity.runOnUiThread(() -> Toast.makeText(shopActivity, "商品加载失败", Toast.LENGTH_SHORT).show());
                    return;
                }
                // Posting happens after the loop ends, so the UI gets either every item or nothing
                // at all.
                shopActivity.runOnUiThread(new DispatchTask(shopActivity, 18, list));
                return;
            }
        }
    }
}

package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * App-wide state: the WeChat app id and the callback that WXPayEntryActivity hands the payment
 * result to, the payment awaiting confirmation, and JSON parsing into a Gson tree.
 */
public final class AppState {
    public static String appId;
    public static WxResultCallback resultCallback;
    public static Object pendingPayment;

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    public static JsonElement parseJson(String json) {
        return JsonParser.parseString(json);
    }
}

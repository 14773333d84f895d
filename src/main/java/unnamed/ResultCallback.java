package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Location and geocode results of the publish screen. Kind 13: the auto-locate fix (first is the
 * button, second its text). Kind 14: the server geocode (first the address, second what runs
 * next). Kind 15: the device geocode before submitting, falling back to the server.
 */
public final class ResultCallback implements LocationCallback2, LocationCallback, Callback {
    public final HelpPublishActivity activity;
    public final Object first;
    public final Object second;
    public final int kind;
    public final boolean flag;

    public ResultCallback(HelpPublishActivity activity, Object first, Object second, int kind, boolean flag) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flag = flag;
    }

    /** Kind 13: the button is usable again with its own text. */
    private void restoreButton() {
        TextView button = (TextView) first;
        button.setEnabled(true);
        button.setText((String) second);
    }

    @Override
    public void onLocation(double lat, double lng, String cityName) {
        restoreButton();
        activity.deliveryLat = lat;
        activity.deliveryLng = lng;
        activity.hasDeliveryLocation = true;
        HelpPublishActivity.showLocationToast(activity);
        activity.refreshDeliveryFee();
    }

    @Override
    public void onError(String message) {
        restoreButton();
        Toast.makeText(activity, "定位失败：" + message, Toast.LENGTH_SHORT).show();
    }

    /** Kind 15: GeocodeTask hands the longitude first. */
    @Override
    public void setLocation(double lng, double lat) {
        HelpPublishActivity.applyGeocodedAddress(activity, (String) first, lat, lng);
        ((Runnable) second).run();
    }

    @Override
    public void clear() {
        HelpPublishActivity.geocodeViaServer(activity, (String) first, (DelayedTask) second);
    }

    @Override
    public void onResponse(Call call, Response response) {
        BaseResponse body = (BaseResponse) response.body();
        if (response.isSuccessful() && body != null && body.isSuccess() && body.getData() instanceof JsonObject) {
            JsonObject data = (JsonObject) body.getData();
            HelpPublishActivity.applyGeocodedAddress(activity, (String) first, data.get("lat").getAsDouble(), data.get("lng").getAsDouble());
        } else if (second == null) {
            Toast.makeText(activity, "没找到这个地址，请点地图选择", Toast.LENGTH_SHORT).show();
        }
        if (second != null) ((Runnable) second).run();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (second != null) ((Runnable) second).run();
    }
}

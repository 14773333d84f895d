/*
 * One object serves three screens through three interfaces. Each method casts target to the
 * activity of its own interface, so an instance only works when passed as the interface that
 * matches its target. Upload results act only for kind 11; the location and Retrofit methods
 * ignore kind. The geocoding path clears the activity's submitting flag before each outcome, and
 * the shop list path stops the refresh spinner whether or not data arrived.
 */
package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.AddressEditActivity;
import com.tormedor.xinfenuser.activity.ChatRiderActivity;
import com.tormedor.xinfenuser.activity.FoodMainActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback object chosen by kind. Kind 11: the rider chat's image upload, which sends the
 * uploaded image's url as a message. Kind 4: the address edit page's geocoding, which stores the
 * coordinates and saves again, or reports the miss. Kind 29: the food screen's shop list, kept in
 * shops and shopCache.
 */
public final class EmojiTextHelper implements UploadCallback, LocationCallback, Callback {
    public final int kind;
    public final Object target;

    public EmojiTextHelper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onUploadSuccess(String url) {
        switch (kind) {
            case 11:
                ((ChatRiderActivity) target).validateMessage(url, "image");
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String message) {
        switch (kind) {
            case 11:
                Toast.makeText((ChatRiderActivity) target, message, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void setLocation(double lng, double lat) {
        // lng arrives as the first argument but latitude is written first; the two values map onto
        // the activity fields by name, not by position.
        AddressEditActivity act = (AddressEditActivity) target;
        act.latitude = lat;
        act.longitude = lng;
        act.isSubmitting = false;
        act.submit();
    }

    @Override
    public void clear() {
        AddressEditActivity act = (AddressEditActivity) target;
        act.isSubmitting = false;
        Toast.makeText(act, "地址解析失败，请在地图上选点", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call call, Response response) {
        FoodMainActivity act = (FoodMainActivity) target;
        // A failed HTTP status, an empty body or an unsuccessful result leaves both lists
        // unchanged, but the adapter is still notified and the spinner still stopped.
        if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
            List list = (List) ((BaseResponse) response.body()).getData();
            if (list != null) {
                // The same items are appended to both lists, and nothing here clears them first,
                // so both grow together on every successful load.
                act.shops.addAll(list);
                act.shopCache.addAll(list);
            }
        }
        act.shopAdapter.notifyDataSetChanged();
        act.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        FoodMainActivity act = (FoodMainActivity) target;
        Toast.makeText(act, "加载失败: " + t.getMessage(), Toast.LENGTH_SHORT).show();
        act.refreshLayout.setRefreshing(false);
    }
}

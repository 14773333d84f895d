package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.activity.BanquetMainActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One class for several screens; kind picks the role and what target and arg hold. Kind 7: the
 * bookings of one tab of the banquet main page (target the page, arg the tab's status).
 */
public final class CancelOrderCallback implements Callback {
    public final Object target;
    public final int kind;
    public final Object arg;

    public CancelOrderCallback(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (kind == 7) {
            BanquetMainActivity act = (BanquetMainActivity) target;
            String status = (String) arg;
            // A reply for a tab that is no longer the active one is dropped.
            if (!status.equals(act.currentFilter)) return;
            act.searchResults.clear();
            BaseResponse body = response.isSuccessful() ? (BaseResponse) response.body() : null;
            if (body != null && body.isSuccess() && body.getData() != null) {
                for (Object item : (List) body.getData()) {
                    JsonObject booking = (JsonObject) item;
                    String s = booking.has("status") && !booking.get("status").isJsonNull() ? booking.get("status").getAsString() : "";
                    // "all" keeps every booking; the other tabs keep the bookings of their status.
                    if ("all".equals(status) || status.equals(s)) act.searchResults.add(booking);
                }
            }
            act.shopList.setAdapter(act.searchAdapter);
            act.searchAdapter.notifyDataSetChanged();
            act.emptyView.setVisibility(act.searchResults.isEmpty() ? View.VISIBLE : View.GONE);
            act.backToHotelsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (kind == 7) {
            Toast.makeText((BanquetMainActivity) target, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }
}

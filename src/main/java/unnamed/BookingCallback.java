package unnamed;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.activity.BanquetDetailActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callbacks of the banquet detail page: kind 0 the dates of a hall, kind 1 the dish categories,
 * kind 2 the reply to a booking.
 */
public final class BookingCallback implements Callback {
    public final BanquetDetailActivity activity;
    public final int kind;

    public BookingCallback(BanquetDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        BanquetDetailActivity act = this.activity;
        BaseResponse body = response.isSuccessful() ? (BaseResponse) response.body() : null;
        switch (kind) {
            case 0: {
                // An error answer leaves the hall without dates, so no old date stays selectable.
                List list = body != null && body.isSuccess() && body.getData() != null ? (List) body.getData() : new ArrayList();
                act.dateAdapter = new BanquetDetailAdapter(act, list);
                act.dateList.setAdapter(act.dateAdapter);
                return;
            }
            case 1: {
                if (body == null || !body.isSuccess() || body.getData() == null) return;
                List list = (List) body.getData();
                act.dishCategoryList.setAdapter(new BanquetDetailAdapter(act, list, 0));
                // The first category starts selected, so its dishes are shown at once.
                if (!list.isEmpty()) BanquetDetailActivity.showDishes(act, (JsonObject) list.get(0));
                return;
            }
            default:
                act.bookButton.setEnabled(true);
                if (body != null && body.isSuccess()) {
                    Toast.makeText(act, "预定成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(act, body != null && body.getMsg() != null ? body.getMsg() : "预定失败", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (kind == 2) {
            // The button comes back so the user can try again.
            activity.bookButton.setEnabled(true);
            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }
}

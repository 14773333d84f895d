/*
 * Carries the delivery details and the local order as they were when the request was sent.
 * Retrofit calls exactly one of the two methods for each request. On success, any server order
 * number is set on the captured order, and then DataManager.saveOrderList() writes it out.
 */
package unnamed;

import android.util.Log;

import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.net.BaseResponse;
import com.tormedor.xinfenuser.utils.DataManager;
import com.tormedor.xinfenuser.utils.SharedPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The order-create answer. The order is already kept locally; a success adds the server's order
 * number to it and remembers the delivery address for the next order (last_addr_*). A failure is
 * only logged.
 */
public final class CreateOrderCallback implements Callback<BaseResponse<OrderBean>> {
    public final String address;
    public final double latitude;
    public final double longitude;
    public final String receiverName;
    public final String receiverPhone;
    public final OrderBean order;

    public CreateOrderCallback(String address, double latitude, double longitude, String receiverName, String receiverPhone, OrderBean order) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        this.order = order;
    }

    @Override
    public void onResponse(Call<BaseResponse<OrderBean>> call, Response<BaseResponse<OrderBean>> response) {
        BaseResponse<OrderBean> body = response.body();
        // A null body, such as after an HTTP error, and a body not marked as success are both only
        // logged, with the server message or the HTTP code. Nothing is stored in either case.
        if (body == null || !body.isSuccess()) {
            Log.w("CreateOrder", "下单失败：" + (body != null ? body.getMsg() : response.code()));
            return;
        }
        // The order list is saved again only when the server returned a number; a success without
        // one still records the address.
        if (body.getData() != null && body.getData().getOrderNo() != null) {
            order.setOrderNo(body.getData().getOrderNo());
            DataManager.saveOrderList();
        }
        // The coordinates are stored as text, so readers must parse them back: a latitude of
        // 31.2304 is stored as "31.2304".
        SharedPrefs.putString2("last_addr_text", address);
        SharedPrefs.putString2("last_addr_lat", String.valueOf(latitude));
        SharedPrefs.putString2("last_addr_lng", String.valueOf(longitude));
        SharedPrefs.putString2("last_addr_phone", receiverPhone);
    }

    @Override
    public void onFailure(Call<BaseResponse<OrderBean>> call, Throwable t) {
        // Network and conversion failures end here; they are only logged, and the local order
        // never gets a server number.
        Log.w("CreateOrder", "下单请求失败", t);
    }
}

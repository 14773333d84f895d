/*
 * Logs the outcome of a Retrofit call and changes no state. onResponse reports the HTTP code,
 * error codes included, and onFailure logs the throwable.
 */
package unnamed;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that only logs the reply. Kind 7: PayActivity's api/order/pay report.
 */
public final class PayOrderCallback implements Callback {
    /**
     * Appears only in the log text, to tag which call replied.
     */
    public final int kind;

    public PayOrderCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.d("PayOrderCallback", "kind " + kind + " pay reply " + response.code());
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.d("PayOrderCallback", "kind " + kind + " pay failed", t);
    }
}

/*
 * Routes one Retrofit call's outcome to BanquetCodeActivity, picking a branch from the type fixed
 * at construction. A successful lookup whose data map is non-empty is handed to
 * activity.showResult. A successful seat request shows a toast and then calls
 * activity.queryBanquet to reload. Server-side failures show the response's own message, or a
 * fixed fallback when there is no body, and transport failures show one fixed toast.
 */
package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.BanquetCodeActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the banquet code screen: type 0 handles the code lookup,
 * any other type handles taking a seat.
 */
public final class BanquetCodeCallback implements Callback {

    /**
     * Fixed for the life of the instance, so each callback object serves only one kind of request.
     */
    public final int type;

    public final BanquetCodeActivity activity;

    public BanquetCodeCallback(BanquetCodeActivity banquetCodeActivity, int i) {
        this.type = i;
        this.activity = banquetCodeActivity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.type) {
            case 0:
                try {
                    // Success needs all three checks: an HTTP 2xx status, a parsed body, and the
                    // body's own success flag. Failing any one of them falls to the else branch.
                    if (response.isSuccessful() && response.body() != null
                            && ((BaseResponse) response.body()).isSuccess()) {
                        // The cast assumes getData returns a Map. Anything else throws
                        // ClassCastException, which the outer catch turns into a long toast
                        // carrying the exception message.
                        Map data = (Map) ((BaseResponse) response.body()).getData();
                        // A null or empty data map counts as "not found", so showResult never
                        // gets an empty map.
                        if (data != null && !data.isEmpty()) {
                            try {
                                this.activity.showResult(data);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                Toast.makeText(this.activity, "\u5c55\u793a\u6570\u636e\u51fa\u9519\uff1a" + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this.activity, "\u672a\u627e\u5230\u8be5\u5305\u5e2d\u7801", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Retrofit gives a null body for non-2xx responses, which gets the fixed
                        // fallback text. Otherwise the server's message is shown.
                        Toast.makeText(this.activity,
                                response.body() != null ? ((BaseResponse) response.body()).getMsg()
                                : "\u67e5\u8be2\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(this.activity, "\u67e5\u8be2\u51fa\u9519\uff1a" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            default:
                // Unlike case 0, this branch has no try/catch, so an exception from queryBanquet
                // propagates out of onResponse.
                if (response.isSuccessful() && response.body() != null
                        && ((BaseResponse) response.body()).isSuccess()) {
                    Toast.makeText(this.activity, "\u5360\u5ea7\u6210\u529f", Toast.LENGTH_SHORT).show();
                    // Reloads only after a successful seat request; on failure the screen is left
                    // as it was.
                    this.activity.queryBanquet();
                } else {
                    Toast.makeText(this.activity,
                            response.body() != null ? ((BaseResponse) response.body()).getMsg()
                            : "\u5360\u5ea7\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // Both branches show the same short toast, and the Throwable is neither logged nor shown.
        switch (this.type) {
            case 0:
                Toast.makeText(this.activity, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(this.activity, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

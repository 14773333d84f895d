package unnamed;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormedor.xinfenuser.activity.EntertainmentActivity;
import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.activity.HotelActivity;
import com.tormedor.xinfenuser.activity.MedicineActivity;
import com.tormedor.xinfenuser.activity.SuperMarketActivity;
import com.tormedor.xinfenuser.activity.VegetableActivity;

/**
 * Callback object chosen by kind: a pull-to-refresh listener of the section screens, or the
 * receiver of a WeChat payment result that WXPayEntryActivity hands over through
 * AppState.resultCallback. Kind 1: HelpPublishActivity's payment for the trade number in
 * argument; success starts confirming the payment with the server.
 */
public final class WxResultCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final Object argument;
    public final int kind;

    public WxResultCallback(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) argument;
        // Section screens (0 entertainment, 2 hotel, 3 medicine, 4 supermarket, 5 vegetable):
        // reload the shops, then stop the spinner.
        switch (kind) {
            case 0:
                ((EntertainmentActivity) target).loadShops();
                break;
            case 2:
                ((HotelActivity) target).loadShops();
                break;
            case 3:
                ((MedicineActivity) target).loadShops();
                break;
            case 4:
                ((SuperMarketActivity) target).loadShops();
                break;
            case 5:
                ((VegetableActivity) target).loadShops();
                break;
            default:
                break;
        }
        refreshLayout.setRefreshing(false);
    }

    /** errCode as the WeChat SDK gives it: 0 paid, -2 cancelled by the user, else failed. */
    public void onResult(int errCode, String errStr) {
        switch (kind) {
            case 1: {
                HelpPublishActivity activity = (HelpPublishActivity) target;
                if (errCode == 0) {
                    activity.pollCountdown((String) argument);
                } else if (errCode == -2) {
                    Toast.makeText(activity, "已取消支付", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付失败：" + errStr, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }
}

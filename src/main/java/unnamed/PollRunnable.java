/*
 * Runs one scheduled step chosen by kind against the target screen, cast to that kind's screen
 * type. Banner kinds turn their pager one page and repost this same runnable on the screen's
 * handler. Scrolling therefore continues until the handler's callbacks are removed, or until the
 * pager has one page or fewer. Kind 24 does not repost itself; the status reply decides whether
 * another check follows.
 */
package unnamed;

import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

import com.tormedor.xinfenuser.activity.EntertainmentActivity;
import com.tormedor.xinfenuser.activity.FoodMainActivity;
import com.tormedor.xinfenuser.activity.HotelActivity;
import com.tormedor.xinfenuser.activity.MedicineActivity;
import com.tormedor.xinfenuser.activity.PayWebActivity;
import com.tormedor.xinfenuser.activity.SuperMarketActivity;
import com.tormedor.xinfenuser.activity.VegetableActivity;
import com.tormedor.xinfenuser.net.RetrofitClient;

/**
 * Scheduled step chosen by kind. Kind 24: one payment status check of PayWebActivity, whose reply
 * (CallbackDispatcher 22) finishes the screen when paid or schedules the next check. Kinds 1, 12,
 * 14, 18, 20 and 28: banner auto-scroll of the section screens.
 */
public final class PollRunnable implements Runnable {
    /**
     * Must match the target's class, or the cast throws ClassCastException at run time.
     */
    public final int kind;
    public final Object target;

    public PollRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24: {
                PayWebActivity activity = (PayWebActivity) target;
                // Stops the poll once the screen has recorded the payment.
                if (activity.paymentDone) return;
                RetrofitClient.getApi().getPayStatus(activity.outTradeNo).enqueue(new CallbackDispatcher(22, activity));
                break;
            }
            case 28: {
                SuperMarketActivity activity = (SuperMarketActivity) target;
                advance(activity.bannerPager, activity.handler, 3000L);
                break;
            }
            case 1: {
                VegetableActivity activity = (VegetableActivity) target;
                advance(activity.bannerPager, activity.handler, 3000L);
                break;
            }
            case 20: {
                MedicineActivity activity = (MedicineActivity) target;
                advance(activity.bannerPager, activity.handler, 3000L);
                break;
            }
            case 12: {
                EntertainmentActivity activity = (EntertainmentActivity) target;
                advance(activity.bannerPager, activity.handler, 3000L);
                break;
            }
            case 14: {
                FoodMainActivity activity = (FoodMainActivity) target;
                // The food screen's hot pager steps every 5 s instead of 3 s.
                advance(activity.hotFoodPager, activity.handler, 5000L);
                break;
            }
            case 18: {
                HotelActivity activity = (HotelActivity) target;
                advance(activity.vpBanner, activity.bannerHandler, 3000L);
                break;
            }
            default:
                break;
        }
    }

    /** Banner auto-scroll: one page on, wrapping to the first, then again after the delay. */
    public void advance(ViewPager2 pager, Handler handler, long delay) {
        // With no pager or adapter nothing is posted, so the scroll chain ends here.
        if (pager == null || pager.getAdapter() == null) return;
        int count = pager.getAdapter().getItemCount();
        if (count <= 1) return;
        // With 4 pages, page 3 moves to (3 + 1) % 4 = 0, back to the first.
        pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
        // Reposts this same instance, so one runnable drives the whole chain.
        handler.postDelayed(this, delay);
    }
}

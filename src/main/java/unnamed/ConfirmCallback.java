package unnamed;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;

/**
 * After the fresh fee estimate of an errand task: asks to confirm the payment of fee plus goods
 * advance, and publishes on confirm (HelpPublishRunnable mode 1 reaches the activity through
 * this object).
 */
public final class ConfirmCallback implements FeeEstimateCallback {
    public final HelpPublishActivity activity;
    public final String title, desc, address, phone, pickupAddr;
    public final double pickupLat, pickupLng;

    public ConfirmCallback(HelpPublishActivity activity, String title, String desc, String address, String phone,
                           String pickupAddr, double pickupLat, double pickupLng) {
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.address = address;
        this.phone = phone;
        this.pickupAddr = pickupAddr;
        this.pickupLat = pickupLat;
        this.pickupLng = pickupLng;
    }

    @Override
    public void onEstimated() {
        HelpPublishActivity act = activity;
        act.showPayConfirm(act.deliveryFee + act.goodsAdvance, act.payChannel,
                new HelpPublishRunnable(this, title, desc, act.deliveryFee, address, phone, pickupAddr, pickupLat, pickupLng, 1));
    }
}

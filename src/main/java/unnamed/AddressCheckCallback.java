/*
 * Carries the publish-form values across an asynchronous geocode of the delivery address. On a hit
 * it forwards all of them, with the coordinates, to submitWithPickup. On a miss it only shows a
 * toast, so nothing is submitted.
 */
package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;

/** Geocode of the delivery address at submit: the coordinates go on to the pickup step. */
public final class AddressCheckCallback implements LocationCallback {
    public final HelpPublishActivity activity;
    public final String title, desc, address, phone, pickupAddr;
    public final double reward;
    public final boolean usePickup;

    public AddressCheckCallback(HelpPublishActivity activity, String title, String desc, double reward, String address,
                                String phone, boolean usePickup, String pickupAddr) {
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.reward = reward;
        this.address = address;
        this.phone = phone;
        this.usePickup = usePickup;
        this.pickupAddr = pickupAddr;
    }

    /** GeocodeTask hands the longitude first. */
    @Override
    public void setLocation(double lng, double lat) {
        // submitWithPickup takes latitude before longitude, so the pair is reversed on the way
        // through.
        activity.submitWithPickup(title, desc, reward, address, phone, usePickup, pickupAddr, lat, lng);
    }

    @Override
    public void clear() {
        // Nothing is submitted; the user has to choose the place on the map and submit again.
        Toast.makeText(activity, "收货地址没能定位，请点地图选择送达位置", Toast.LENGTH_SHORT).show();
    }
}

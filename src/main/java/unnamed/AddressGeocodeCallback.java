package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.OrderConfirmActivity;

/**
 * Forward geocoding of the typed order address. A hit confirms the text with its coordinates (the
 * user then submits again); a miss asks for a map pick. Both end the pending geocode.
 */
public final class AddressGeocodeCallback implements LocationCallback {
    public final OrderConfirmActivity activity;
    public final String address;

    public AddressGeocodeCallback(OrderConfirmActivity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void setLocation(double lng, double lat) {
        activity.addressConfirmed = true;
        activity.addressText = address;
        activity.setLocation(lat, lng, address);
        Toast.makeText(activity, "地址已校正，请重新确认", Toast.LENGTH_SHORT).show();
        activity.geocoding = false;
    }

    @Override
    public void clear() {
        Toast.makeText(activity, "地址更新失败，请手动选点或重试", Toast.LENGTH_SHORT).show();
        activity.geocoding = false;
    }
}

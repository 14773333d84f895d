package unnamed;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;

/** Geocode of a typed delivery address; without a device result the server is asked. */
public final class AddressVerifyCallback implements LocationCallback {
    public final HelpPublishActivity activity;
    public final String address;
    public final int kind;

    public AddressVerifyCallback(HelpPublishActivity activity, String address, int kind) {
        this.activity = activity;
        this.address = address;
        this.kind = kind;
    }

    /** GeocodeTask hands the longitude first. */
    @Override
    public void setLocation(double lng, double lat) {
        HelpPublishActivity.applyGeocodedAddress(activity, address, lat, lng);
    }

    @Override
    public void clear() {
        HelpPublishActivity.geocodeViaServer(activity, address, null);
    }
}

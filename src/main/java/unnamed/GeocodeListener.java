/*
 * Serves as the AMap GeocodeSearch listener for one address and callback pair, and handles only
 * forward geocoding.
 */
package unnamed;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

/**
 * 地址解析回调：找到首个有效坐标时投递到主线程，否则在新线程中走后备处理。
 */
public final class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

  public final GeocodeCallback callback;
  public final String address;

  public GeocodeListener(GeocodeCallback callback, String address) {
    this.callback = callback;
    this.address = address;
  }

  @Override
  public final void onGeocodeSearched(GeocodeResult result, int rcode) {
    GeocodeCallback callback = this.callback;
    String address = this.address;
    // A result code other than 1000, a null result or a null address list all go straight to the
    // fallback task.
    if (rcode != 1000 || result == null
        || result.getGeocodeAddressList() == null) {
      new Thread(new FallbackGeocodeTask(address, callback, 0)).start();
      return;
    }

    List<GeocodeAddress> geocodeAddressList = result.getGeocodeAddressList();
    boolean haveGeocode = false;
    // Addresses are checked in order, and the loop stops at the first point that is non-null and
    // passes LocationHelper.isValidCoordinate, so the callback is posted at most once.
    for (GeocodeAddress geocodeAddress : geocodeAddressList) {
      LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
      if (latLonPoint != null
          && LocationHelper.isValidCoordinate(latLonPoint.getLatitude(), latLonPoint.getLongitude())) {
        double lat = latLonPoint.getLatitude();
        double lng = latLonPoint.getLongitude();
        LocationHelper.mainHandler.post(new CoordinatePostTask(callback, lat, lng, address));
        haveGeocode = true;
        break;
      }
    }
    // An empty list, or one with no valid point, also falls back, so exactly one of the two paths
    // runs for each search.
    if (!haveGeocode) {
      new Thread(new FallbackGeocodeTask(address, callback, 0)).start();
    }
  }

  @Override
  public final void onRegeocodeSearched(RegeocodeResult result, int rcode) {
    // 不关心逆地理编码
  }
}

/*
 * Receives either a location fix with its city name or an error message.
 */
package unnamed;

public interface LocationCallback2 {
    void onLocation(double lat, double lng, String cityName);
    void onError(String message);
}

package unnamed;

/**
 * Coordinate conversion for the Tianditu geocoder, which works in WGS-84 (CGCS2000) while the
 * app's fixes and map are GCJ-02.
 */
public final class CoordinateConverter {

    /** GCJ-02 to WGS-84 (one-step inverse of CompatUtils.toGcj02); takes and returns {lng, lat}. */
    public static double[] convert(double lng, double lat) {
        double[] shifted = CompatUtils.toGcj02(lng, lat);
        return new double[]{2 * lng - shifted[0], 2 * lat - shifted[1]};
    }
}

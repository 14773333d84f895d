package unnamed;

/** Receives the region label found by reverse geocoding, or the call to show the default one. */
public interface GeocodeCallback {
    void setRegionLabel(String region);
    void setDefaultRegionLabel();
}

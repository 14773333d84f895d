package unnamed;

/** What to do once a fee estimate has been applied to the publish screen. */
public interface FeeEstimateCallback {
    void onEstimated();
}

/*
 * Sets lowest to the smaller of its old value and the sample's version only while
 * delegate.onResult runs; afterwards lowest holds the sample's own version.
 */
package unnamed;

public final class BoundedUpdater {

    public Version lowest;

    public ResultListener delegate;

    public final void accumulate(Source source, Sample sample) {
        Version currentVersion = sample.getVersion();


        Version currentLowest = this.lowest;
        currentLowest.getClass();

        this.lowest = currentVersion.compareTo(currentLowest) < 0 ? currentVersion : currentLowest;
        delegate.onResult(source, sample);
        // With lowest 2 and a sample at version 7, the delegate sees 2, then lowest becomes 7.
        this.lowest = currentVersion;
    }

}

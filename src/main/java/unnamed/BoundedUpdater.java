/*
 * Keeps lowest at the smallest version seen so far, the sample's included, before the delegate
 * gets the sample.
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
    }

}

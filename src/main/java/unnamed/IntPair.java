/*
 * Holds two fixed ints and can be passed wherever a BottomSheetStateListener is expected.
 */
package unnamed;

public final class IntPair implements BottomSheetStateListener {
    public final int first;
    public final int second;

    public IntPair(int i, int i2) {
        this.first = i;
        this.second = i2;
    }
}

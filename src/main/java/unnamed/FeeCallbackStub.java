package unnamed;

/** A fee estimate that only refreshes the screen, with nothing to do afterwards. */
public final class FeeCallbackStub implements FeeEstimateCallback {
    public final int kind;

    public FeeCallbackStub(int kind) {
        this.kind = kind;
    }

    @Override
    public void onEstimated() {
    }
}

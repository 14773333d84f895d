package unnamed;

public final class LifecycleRecord {
    public int id;
    public LifecycleOwner owner;
    public LifecycleState currentState;
    public LifecycleState maxState;
    public int enterAnimRes;
    public int exitAnimRes;
    public int enterCount;
    public int exitCount;

    /**
     * New records start at RESUMED for both current and max state. The no-arg constructor leaves
     * them null and both counts at zero.
     */
    public LifecycleRecord(int id, LifecycleOwner owner) {
        this.id = id;
        this.owner = owner;
        this.currentState = LifecycleState.RESUMED;
        this.maxState = LifecycleState.RESUMED;
    }

    public LifecycleRecord() {
    }
}

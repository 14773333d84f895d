/*
 * A stateless Matcher that rejects every element whatever the MatchState, exposed as one shared
 * INSTANCE alongside a static ObjectPool constructed with 5.
 */
package unnamed;

public final class AlwaysFalseMatcher implements Matcher {
    public static final AlwaysFalseMatcher INSTANCE;
    public static final ObjectPool pool;

    static {
        AlwaysFalseMatcher m = new AlwaysFalseMatcher();
        INSTANCE = m;
        ObjectPool p = new ObjectPool(5);
        pool = p;
    }

    @Override // unnamed.Matcher
    public final boolean matches(Object element, MatchState state) {
        return false;
    }
}

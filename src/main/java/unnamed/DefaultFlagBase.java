/*
 * Abstract AbstractDispatcher subtype whose only addition is a DEFAULT_FLAG constant of zero.
 */
package unnamed;

public abstract class DefaultFlagBase extends AbstractDispatcher {
    public static final int DEFAULT_FLAG = 0;
}

/*
 * Contract pairing a current value with a test of whether a candidate value is accepted.
 */
package unnamed;

public interface ValueChecker {
    Object currentValue();

    boolean accepts(Object value);
}

/*
 * Callback contract for receiving a location as two double values, or clearing it.
 */
package unnamed;

public interface LocationCallback {
    void clear();

    void setLocation(double d, double d2);
}

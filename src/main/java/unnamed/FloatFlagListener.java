/*
 * Callback that receives a float value together with a boolean flag.
 */
package unnamed;

public interface FloatFlagListener {
    void onChanged(float value, boolean flag);
}

/*
 * Callback contract delivering an int result with a value, then completion.
 */
package unnamed;

public interface ActionCallback2 {
    void onResult(int result, Object val);
    void onDone();
}

/*
 * Four panel states, declared in the order UNDEFINED, SETUP, MOVING, FINISHED.
 */
package unnamed;

public enum PanelState {
    UNDEFINED,
    SETUP,
    MOVING,
    FINISHED
}

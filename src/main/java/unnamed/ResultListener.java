/*
 * State observer that receives the owner and the event of each result.
 */
package unnamed;

public interface ResultListener extends StateObserver {
    void onResult(StateOwner owner, StateEvent event);
}

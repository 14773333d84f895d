/*
 * Keeps an observer together with the registry holding it, and on the destroy callback removes
 * that observer from the registry's observers map; the start and stop callbacks do nothing.
 */
package unnamed;

import java.util.HashMap;

public final class ObserverRemover implements BaseContract {
    public final androidx.lifecycle.a observer;
    public final ObserverRegistry registry;

    public ObserverRemover(ObserverRegistry registry, androidx.lifecycle.a observer) {
        this.registry = registry;
        this.observer = observer;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
        HashMap observers = (HashMap) this.registry.observers;
        observers.remove(this.observer);
    }
}

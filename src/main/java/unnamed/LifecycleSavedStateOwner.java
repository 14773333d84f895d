/*
 * Lifecycle, saved-state and view-model owner whose lifecycle registry and saved-state controller
 * are created lazily, both bound to this object, on the first getter call. handleLifecycleEvent
 * does not initialize, so a getter or ensureInitialized must run before it.
 */
package unnamed;

public final class LifecycleSavedStateOwner implements HasLifecycle, HasSavedStateRegistry, HasViewModelStore {
    public androidx.lifecycle.a lifecycleRegistry = null;
    public SavedStateController savedStateRegistryController = null;
    public final ViewModelContainer viewModelStore;

    public LifecycleSavedStateOwner(ViewModelContainer viewModelStore) {
        this.viewModelStore = viewModelStore;
    }

    /**
     * Both objects are created together under one null check, so later calls do nothing and the
     * controller exists whenever the registry does.
     */
    public final void ensureInitialized() {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new androidx.lifecycle.a(this);
            this.savedStateRegistryController = new SavedStateController(this);
        }
    }

    @Override
    public final SavedStateRegistryHolder getSavedStateRegistry() {
        ensureInitialized();
        return (SavedStateRegistryHolder) this.savedStateRegistryController.savedStateRegistry;
    }

    public final void handleLifecycleEvent(LifecycleEvent lifecycleEvent) {
        this.lifecycleRegistry.d(lifecycleEvent);
    }

    @Override
    public final ViewModelContainer getViewModelStore() {
        ensureInitialized();
        return this.viewModelStore;
    }

    @Override
    public final androidx.lifecycle.a getLifecycle() {
        ensureInitialized();
        return this.lifecycleRegistry;
    }
}

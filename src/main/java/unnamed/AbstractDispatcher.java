/*
 * Base for dispatchers held in an execution context under the interceptor key. get answers the
 * plain interceptor key with the dispatcher itself, and answers a DispatcherKey built on that key
 * with the result of passing this dispatcher through the key's converter. Any other key yields
 * null. Subclasses supply dispatch, and by default isDispatchNeeded is false only for
 * UnconfinedDispatcher instances.
 */
package unnamed;

public abstract class AbstractDispatcher extends ContextElementBase implements ContextElement {
    public static final DispatcherKey DISPATCHER_KEY = new DispatcherKey(ContinuationKeys.INTERCEPTOR_KEY, DispatcherCast.INSTANCE);

    public AbstractDispatcher() {
        super(ContinuationKeys.INTERCEPTOR_KEY);
    }

    @Override
    public final ContextElement get(ContextKey contextKey) {
        ContextElement result = null;
        if (contextKey instanceof DispatcherKey) {
            DispatcherKey dispatcherKey = (DispatcherKey) contextKey;
            // A DispatcherKey matches either as the very key object or when its base key is this
            // element's key.
            if (this.key == dispatcherKey || dispatcherKey.baseKey == this.key) {
                result = (ContextElement) dispatcherKey.converter.invoke(this);
            }
        } else if (ContinuationKeys.INTERCEPTOR_KEY == contextKey) {
            result = this;
        }
        return result;
    }

    public abstract void dispatch(ExecutionContext context, Runnable block);

    public boolean isDispatchNeeded() {
        return !(this instanceof UnconfinedDispatcher);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + DebugUtils.hexAddress(this);
    }
}

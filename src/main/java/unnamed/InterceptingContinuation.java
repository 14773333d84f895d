/*
 * Continuation that holds its CoroutineContext and lazily wraps itself for dispatch. intercepted()
 * looks up the INTERCEPTOR_KEY element once and caches either a DispatchedContinuation around this
 * or this itself. releaseIntercepted releases any wrapper and replaces the cache with
 * InterceptedSentinel.
 */
package unnamed;

public abstract class InterceptingContinuation extends BaseContinuation {
    private final CoroutineContext _context;
    private transient ChatCallback intercepted;
    public InterceptingContinuation(ChatCallback continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this._context = coroutineContext;
    }
    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this._context;
        context.getClass();
        return context;
    }
    /**
     * After releaseIntercepted the cache holds the sentinel, so a later call returns that rather
     * than wrapping again.
     */
    public final ChatCallback intercepted() {
        ChatCallback callback = this.intercepted;
        if (callback == null) {
            ContextElement element = getContext().get(ContinuationKeys.INTERCEPTOR_KEY);
            ChatCallback callback2 = this;
            // If present, the interceptor element must be an AbstractDispatcher, or this cast
            // throws ClassCastException.
            AbstractDispatcher dispatcher = (AbstractDispatcher) element;
            if (dispatcher != null) {
                callback2 = new DispatchedContinuation(dispatcher, this);
            }
            this.intercepted = callback2;
            return callback2;
        } else {
            return callback;
        }
    }
    @Override
    public void releaseIntercepted() {
        ChatCallback intercepted = this.intercepted;
        // There is nothing to release when no wrapper was made, that is, when the cache is null or
        // holds this.
        if (intercepted != null && intercepted != this) {
            ContextElement element = getContext().get(ContinuationKeys.INTERCEPTOR_KEY);
            // Throws NullPointerException if the context has no interceptor even though a wrapper
            // exists.
            element.getClass();
            AbstractDispatcher dispatcher = (AbstractDispatcher) element;
            ((DispatchedContinuation) intercepted).release();
        }
        this.intercepted = InterceptedSentinel.INSTANCE;
    }
}

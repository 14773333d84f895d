/*
 * Base for a task that, when run, resumes a suspended continuation with a stored state inside that
 * continuation's execution context. run takes the continuation and context token from the delegate
 * and enters the context. It turns the state from takeState into either a failure or a success
 * value, and exits the context in a finally block. Subclasses supply the delegate and the state
 * and may override how a state maps to an exception or to a value. Anything thrown along the way
 * goes to handleFatalException.
 */
package unnamed;

import java.util.Objects;

public abstract class DispatchedTaskBase extends TaskBase {
    /**
     * Resume mode; only 1 and 2 make run check the job for cancellation.
     */
    public int resumeMode;

    public DispatchedTaskBase(int i) {
        super(0L, SchedulerDefaults.DEFAULT_CONTEXT);
        this.resumeMode = i;
    }

    /**
     * A Failure state yields its cause; any other object, including null, means no exception.
     */
    public Throwable getExceptionOrNull(Object obj) {
        Failure failure;
        if (obj instanceof Failure) {
            failure = (Failure) obj;
        } else {
            failure = null;
        }
        if (failure != null) {
            return failure.cause;
        }
        return null;
    }

    /**
     * Returns the state unchanged; subclasses may override it to unwrap their own state form.
     */
    public Object getSuccessfulResult(Object obj) {
        return obj;
    }

    /**
     * With both throwables present the second is attached as suppressed to the first, and the
     * first is reported. Otherwise the non-null one is wrapped and passed to the handler of the
     * delegate's context.
     */
    public final void handleFatalException(Throwable th, Throwable th2) {
        if (th == null && th2 == null) {
            return;
        }
        if (th != null && th2 != null) {
            CompatUtils.addSuppressed(th, th2);
        }
        if (th != null) {
            th2 = th;
        }
        LocationSettingsHelper.handleCoroutineException(getDelegate().getContext(), new FatalCoroutineException("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", Objects.requireNonNull(th2)));
    }

    @Override
    public final void run() {
        Object result = UnitValue.INSTANCE;
        try {
            DelegatingContinuation delegate = (DelegatingContinuation) getDelegate();
            ResumableFrame continuation = delegate.continuation;
            Object contextToken = delegate.contextToken;
            ExecutionContext context = continuation.getContext();
            Object oldState = LocationSettingsHelper.enterContext(context, contextToken);
            if (oldState != LocationSettingsHelper.NO_CONTEXT_STATE && context.get(FrameMarker.KEY) != null) {
                // Walks up the caller frames to the top of the stack.
                StackFrame frame = continuation;
                do {
                    frame = frame.getCallerFrame();
                } while (frame != null);
            }
            try {
                ExecutionContext resumeContext = continuation.getContext();
                Object state = takeState();
                Throwable exception = getExceptionOrNull(state);
                if (exception == null) {
                    int mode = this.resumeMode;
                    // In modes 1 and 2 a job that is no longer active resumes the continuation
                    // with its cancellation.
                    JobElement job = mode == 1 || mode == 2 ? (JobElement) resumeContext.get(JobElement.KEY) : null;
                    if (job != null && !job.isActive()) {
                        exception = job.getCancellationException();
                    }
                }
                // A failure state or a cancelled job resumes with ResultFailure; otherwise the
                // mapped success value is passed on.
                if (exception != null) {
                    continuation.resumeWith(new ResultFailure(exception));
                } else {
                    continuation.resumeWith(getSuccessfulResult(state));
                }
            } finally {
                // Restores the previous context state even if resumeWith throws.
                LocationSettingsHelper.exitContext(context, oldState);
            }
        } catch (Throwable th) {
            handleFatalException(th, Results.exceptionOrNull(result));
            return;
        }
        handleFatalException(null, Results.exceptionOrNull(result));
    }

    public abstract SuspendedTask getDelegate();

    public abstract Object takeState();
}

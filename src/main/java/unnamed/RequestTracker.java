/*
 * Holds tracking state for requests: a per-thread current value, a pending request, a paused flag,
 * a lock, a request list and an EmojiTextHelper.
 */
package unnamed;

import java.util.ArrayList;

public final class RequestTracker {
    public static final ThreadLocal current = new ThreadLocal();
    public PendingRequest pendingRequest;
    public boolean paused;
    public final RequestLock lock = new RequestLock();
    public final ArrayList requests = new ArrayList();
    public final EmojiTextHelper timer = new EmojiTextHelper(5, this);
}

package stubs;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Part of the backend STAND-IN (not the real backend): a surefire run listener that makes the
 * test JVM trust the stand-in's certificate before any test runs, so an HTTPS client the app
 * builds before a test calls Backend.start() (OkHttp keeps its trust from when it was built)
 * still reaches the stand-in.
 */
public final class TrustListener extends RunListener {

    private boolean done;

    @Override
    public void testRunStarted(Description description) {
        once();
    }

    @Override
    public void testStarted(Description description) {
        once();
    }

    private synchronized void once() {
        if (!done) {
            done = true;
            Backend.trust();
        }
    }
}

package unnamed;

import android.util.Log;

/** Logs an uncaught exception, then hands it on to the handler that was installed before. */
public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;

    public CrashReportHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashReportHandler", "Uncaught exception in " + thread.getName(), throwable);
        if (previous != null) previous.uncaughtException(thread, throwable);
    }
}

/*
 * Runs on the crashing thread. It builds the report text in memory, writes it to the single report
 * file, and only then calls the handler it replaced, so the process still ends the usual way.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局崩溃捕获：把堆栈写入 filesDir/crash_last.txt（MainActivity 下次启动时弹窗展示后删除），
 * 再交给原来的默认处理器。
 */
public final class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;

    public AppCrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            // FileOutputStream without append overwrites the file, so only the latest crash is
            // kept.
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "crash_last.txt"))) {
                out.write(("线程: " + thread.getName() + "\n" + sw).getBytes("UTF-8"));
            }
        } catch (Throwable ignored) {
        }
        // When there is no previous handler, the exception goes no further.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}

/*
 * Holds the process-wide state of the help-team chat in a lazily created singleton: unread
 * listeners, the current task, session maps, unread and started-page counters and a polling task.
 * The static showHelpNotification can report a new message in two ways: as an in-app banner when a
 * live activity is showing, and as a system notification whose tap opens the chat screen for that
 * task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tormedor.xinfenuser.MyApplication;
import com.tormedor.xinfenuser.activity.BaseActivity;
import com.tormedor.xinfenuser.activity.HelpChatActivity;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 帮帮团聊天管理器
 */
public final class HelpChatManager {

    public static HelpChatManager instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<UnreadListener> listeners = new CopyOnWriteArrayList<>();

    public String currentTaskId;
    public String currentTaskTitle;

    public final PollingTask pollingTask = new PollingTask(16, this);
    public final HashMap activeSessions = new HashMap<>();
    public final HashMap sessionMap = new HashMap<>();
    public int unreadCount = 0;
    /** 已启动（可见）的页面数，由 BaseActivity 的 onStart/onStop 计数 */
    public int startedCount = 0;
    public boolean isPolling = false;

    /**
     * Synchronized so that threads racing on first use still share a single instance.
     */
    public static synchronized HelpChatManager getInstance() {
        if (instance == null) {
            instance = new HelpChatManager();
        }
        return instance;
    }

    /**
     * Null and already registered listeners are ignored; the copy-on-write list lets it be
     * iterated while others are added.
     */
    public final void addListener(UnreadListener l) {
        if (l != null && !listeners.contains(l))
            listeners.add(l);
    }

    // ==================== 系统消息通知（显示在系统通知栏）====================

    /**
     * 显示帮帮团新消息通知到系统通知栏
     */
    public static void showHelpNotification(String taskId, String taskTitle, String message) {
        ChatNotifier notifier = ChatNotifier.getInstance();
        String tag = "HELP_" + taskId;
        // 应用在前台时显示应用内通知
        BaseActivity current = (BaseActivity) notifier.currentActivity;
        // The banner is posted on the notifier's handler only when a current activity exists and
        // is not finishing.
        if (current != null && !current.isFinishing()) {
            BaseActivity activity = (BaseActivity) notifier.currentActivity;
            ((Handler) notifier.handler).post(
                    new NoticeBannerTask(notifier, activity, tag, taskTitle, message, "rider"));
        }

        try {
            Context context = MyApplication.instance;
            // A task id that is not an integer throws here and is swallowed below, so only the
            // banner, if any, is shown.
            int taskIdInt = Integer.parseInt(taskId);
            Intent intent = new Intent(context, HelpChatActivity.class);
            intent.putExtra("task_id", taskIdInt);
            intent.putExtra("task_title", taskTitle);
            // NEW_TASK is required because the intent is built on the application context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The notification id is the task id plus 7000, e.g. task 12 gives 7012, so each task
            // gets its own id.
            CompatUtils.showNotification(
                    context,
                    taskIdInt + 7000,
                    taskTitle + " 发来新消息",
                    message,
                    intent);

        } catch (Exception e) {
            // ignore
        }
    }
}

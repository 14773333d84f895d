package unnamed;

import com.tormedor.xinfenuser.bean.HelpTaskBean;

/**
 * Row actions of the task list: the chat button of a claimed task.
 */
public interface HelpTaskListener {
    void openTaskChat(HelpTaskBean task);
}

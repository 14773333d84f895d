/*
 * Kind 0 closes the feedback screen. Any other kind reads the trimmed content and contact fields
 * and, when the content is not empty, starts a new thread running BackgroundTaskRunnable kind 4.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.FeedbackActivity;

/**
 * Feedback screen clicks: 0 back, 1 submit. Submitting needs content; the request runs on a worker
 * (BackgroundTaskRunnable, feedback kind) and ActivityUiTask action 3 shows the result.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final int kind;
    public final FeedbackActivity activity;

    public FeedbackClickListener(FeedbackActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FeedbackActivity act = this.activity;
        if (kind == 0) {
            act.finish();
            return;
        }
        String content = act.contentInput.getText().toString().trim();
        String contact = act.contactInput.getText().toString().trim();
        // Only the content is required; an empty contact still submits.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(act, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled before the thread starts, so a second tap cannot launch another
        // request while the first is running.
        act.submitButton.setEnabled(false);
        act.submitButton.setText("提交中...");
        new Thread(new BackgroundTaskRunnable(act, content, contact, 4)).start();
    }
}

/*
 * Handles dialog button clicks, with type choosing the action on the given activity. Type 2 opens
 * location settings and type 1 sends a task cancel request. Type 0 dismisses the dialog and
 * finishes the task stack, and any other type finishes a PayWebActivity. Types 0, 1 and the
 * default cast the activity, so each type must be paired with the matching activity class.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tormedor.xinfenuser.activity.BaseActivity;
import com.tormedor.xinfenuser.activity.HelpTaskDetailActivity;
import com.tormedor.xinfenuser.activity.PayWebActivity;
import com.tormedor.xinfenuser.net.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

// === 弹窗确认点击 ===
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int type;
    public final Activity activity;
    public DialogClickDispatcher(Activity activity, int type) { this.type = type; this.activity = activity; }

    @Override public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 2: LocationSettingsHelper.openLocationSettings(activity); break;
            case 1:
                try {
                    JSONObject requestBody = new JSONObject();
                    // The JSON body holds only the task id. If put throws a JSONException, the
                    // catch below logs it and no request is sent.
                    requestBody.put("id", ((HelpTaskDetailActivity) activity).task.getId());
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
                    
                    retrofit2.Call call;
                    // The biz_type extra picks the endpoint: only the exact value housekeeping
                    // uses the housekeeping cancel, and anything else, including a missing extra,
                    // uses the help cancel.
                    String bizType = ((HelpTaskDetailActivity) activity).getIntent().getStringExtra("biz_type");
                    if ("housekeeping".equals(bizType)) {
                        call = RetrofitClient.getApi().cancelHousekeepingTask(body);
                    } else {
                        call = RetrofitClient.getApi().cancelHelpTask(body);
                    }
                    
                    // Both endpoints share ActivityCallback type 2, so their results are handled
                    // the same way.
                    call.enqueue(new ActivityCallback((HelpTaskDetailActivity) activity, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0:
                // The dialog is dismissed first; finishAffinity then finishes this activity and
                // the ones below it in the same task.
                dialog.dismiss();((BaseActivity) activity).finishAffinity();
                break;
            default:
                ((PayWebActivity) activity).finish();
                break;
        }
    }
}

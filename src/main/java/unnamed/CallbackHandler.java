/*
 * Retrofit callbacks; payload holds the activity. Each kind casts payload to the type it needs,
 * so an instance built for another kind throws ClassCastException. Kind 1 drives a help-task
 * list and every other kind drives real-name verification polling.
 */
package unnamed;

import android.view.View;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.activity.HelpTaskActivity;
import com.tormedor.xinfenuser.activity.RealNameAuthActivity;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallbackHandler implements Callback {
    public final Object payload;

    /**
     * Sets all three fields as given; the Retrofit callbacks read kind to decide which activity
     * type payload is cast to.
     */
    public CallbackHandler(Object o, boolean z, int i) {
        this.kind = i;
        this.flag = z;
        this.payload = o;
    }

    public int kind;

    public boolean flag;


    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        int i2 = this.kind;
        Object obj = this.payload;
        switch (i2) {
            case 1:
                Toast.makeText((HelpTaskActivity) obj, "网络错误", Toast.LENGTH_SHORT).show();
                break;
            default:
                // Any kind other than 1 treats payload as RealNameAuthActivity. The check state
                // and stage text are always reset, but the form is restored and a toast shown only
                // when flag is set.
                RealNameAuthActivity realNameAuthActivity = (RealNameAuthActivity) obj;

                realNameAuthActivity.checkInProgress = false;
                realNameAuthActivity.stageText.setText("");
                if (this.flag) {
                    realNameAuthActivity.inputLayout.setVisibility(View.VISIBLE);
                    realNameAuthActivity.webView.setVisibility(View.GONE);
                    Toast.makeText(realNameAuthActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        String strM;
        boolean z = false;
        int i3 = View.GONE;
        int i4 = this.kind;
        Object obj = this.payload;
        switch (i4) {
            case 1:
                HelpTaskActivity helpTaskActivity = (HelpTaskActivity) obj;
                // A failed HTTP call, missing body or unsuccessful BaseResponse leaves the list
                // and all views untouched.
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    List list = (List) ((BaseResponse) response.body()).getData();
                    if (list == null) {
                        list = new ArrayList();
                    }
                    HelpAdapter listAdapter = helpTaskActivity.taskAdapter;
                    listAdapter.list = list;
                    listAdapter.notifyDataSetChanged();

                    // The empty-view text is rewritten only when flag is set and a date is
                    // selected. For an empty day it names the completed kind when currentKind is
                    // "done" and the cancelled kind otherwise.
                    if (this.flag && !helpTaskActivity.selectedDate.isEmpty()) {
                        TextView textView = helpTaskActivity.emptyView;
                        if (list.isEmpty()) {
                            StringBuilder sb = new StringBuilder("这一天没有");
                            String strM0 = "done".equals(helpTaskActivity.currentKind) ? "已完成" : "已取消";
                            sb.append(strM0);
                            sb.append("的单");
                            strM = sb.toString();
                        } else {
                            strM = "暂无任务，点击右下角发布一条吧";
                        }
                        textView.setText(strM);
                    }
                    // Exactly one of emptyView and taskList ends up visible.
                    helpTaskActivity.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    if (!list.isEmpty()) {
                        i3 = View.VISIBLE;
                    }
                    helpTaskActivity.taskList.setVisibility(i3);
                    if ("my_open".equals(helpTaskActivity.currentKind)) {
                        HashSet hashSet = new HashSet();
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            HelpTaskBean helpTaskBean = (HelpTaskBean) it.next();
                            if (helpTaskBean.isMine()) {
                                hashSet.add(helpTaskBean.getId());
                            }
                        }
                        HashSet hashSet2 = helpTaskActivity.selectedTaskIds;
                        // On the first load selectedTaskIds is null, so the new set is only
                        // stored. Later, any previously held id missing from the new set switches
                        // once to the "picked" tab: {4, 7} followed by {7} triggers it because 4
                        // is gone. dateLoaded then blocks further switches, and the early return
                        // keeps the old set.
                        if (hashSet2 != null && !helpTaskActivity.dateLoaded) {
                            Iterator it2 = hashSet2.iterator();
                            while (it2.hasNext()) {
                                // A previously open task of the user is no longer open: it was picked up
                                if (!hashSet.contains((Integer) it2.next())) {
                                    helpTaskActivity.dateLoaded = true;
                                    Toast.makeText(helpTaskActivity, "您发布的任务已被接单", Toast.LENGTH_SHORT).show();
                                    helpTaskActivity.currentKind = "picked";
                                    helpTaskActivity.selectTab("picked");
                                    helpTaskActivity.loadTasks();
                                    return;
                                }
                            }
                        }
                        helpTaskActivity.selectedTaskIds = hashSet;
                    }
                }
                break;
            default:
                boolean z2 = this.flag;
                RealNameAuthActivity realNameAuthActivity = (RealNameAuthActivity) obj;
                String strG = "";
                // z stays false unless the response is complete and the data holds a "verified"
                // key whose value is true.
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess() && ((BaseResponse) response.body()).getData() != null) {
                    JsonObject jsonDoc = (JsonObject) ((BaseResponse) response.body()).getData();

                    z = jsonDoc.has("verified") && jsonDoc.get("verified").getAsBoolean();
                    if (jsonDoc.has("verifyStatusText")) {
                        strG = jsonDoc.get("verifyStatusText").getAsString();
                    }
                }
                if (z) {
                    realNameAuthActivity.checkInProgress = false;
                    Toast.makeText(realNameAuthActivity, "实名认证成功", Toast.LENGTH_SHORT).show();
                    // -1 is Activity.RESULT_OK, reported to the caller before the activity
                    // finishes.
                    realNameAuthActivity.setResult(-1);
                    realNameAuthActivity.finish();
                    break;
                } else if (z2 && realNameAuthActivity.attemptCount < 6) {
                    realNameAuthActivity.attemptCount++;
                    new Handler(Looper.getMainLooper()).postDelayed(new BannerDismissTask(26, this), 1500L);
                    break;
                } else {
                    realNameAuthActivity.checkInProgress = false;
                    realNameAuthActivity.stageText.setText("");
                    if (z2) {
                        realNameAuthActivity.inputLayout.setVisibility(View.VISIBLE);
                        realNameAuthActivity.webView.setVisibility(View.GONE);
                        if (strG.isEmpty()) {
                            strG = "认证未完成，请重试";
                        }
                        Toast.makeText(realNameAuthActivity, strG, Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                break;
        }
    }
}

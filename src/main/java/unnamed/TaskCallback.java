/*
 * Serves the housekeeping task screen in two roles: Retrofit callback for its task list request,
 * and click listener for the list rows. A successful reply replaces the adapter's list and shows
 * or hides the empty hint. A click reads the row's HelpTaskBean and opens its detail in
 * housekeeping mode.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.HelpTaskDetailActivity;
import com.tormedor.xinfenuser.activity.HousekeepingTaskActivity;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Housekeeping task list: the list reply fills the adapter, and a row click opens the task's
 * detail in housekeeping mode.
 */
public final class TaskCallback implements Callback, View.OnClickListener {
    public final HousekeepingTaskActivity activity;

    public TaskCallback(HousekeepingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each row must carry its HelpTaskBean as the view tag; a missing tag or a tag of another
        // type makes the click do nothing.
        Object tag = v.getTag();
        if (!(tag instanceof HelpTaskBean)) return;
        Intent intent = new Intent(activity, HelpTaskDetailActivity.class);
        intent.putExtra("task_id", ((HelpTaskBean) tag).getId());
        intent.putExtra("biz_type", "housekeeping");
        activity.startActivity(intent);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A reply that arrives while the screen is finishing or destroyed is dropped, so views of
        // a dead activity are not touched.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // A non-2xx status is treated like a missing body and shows 加载失败; a body whose success
        // flag is false shows its own message instead.
        BaseResponse body = response.isSuccessful() ? (BaseResponse) response.body() : null;
        if (body == null || !body.isSuccess()) {
            Toast.makeText(activity, body != null ? body.getMsg() : "加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null data becomes an empty list, so the adapter is cleared and the empty hint shows.
        List list = body.getData() != null ? (List) body.getData() : new ArrayList();
        // The list is replaced, not merged, so each reply fully replaces the previous rows.
        activity.adapter.list = list;
        activity.adapter.notifyDataSetChanged();
        activity.tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }
}

package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.PersonalInfoActivity;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.net.BaseResponse;
import com.tormedor.xinfenuser.net.RetrofitClient;

/**
 * Personal info steps. On the UI thread: 0 shows the saved change ("修改成功"), 1 a failed one.
 * Kind 2 runs on a worker: it loads api/user/info, stores the user (keeping the session token)
 * and repaints the screen.
 */
public final class UserInfoLoadTask implements Runnable {
    public final PersonalInfoActivity activity;
    public final int kind;

    public UserInfoLoadTask(PersonalInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.refreshUserInfo();
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(activity, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                return;
            default:
                try {
                    BaseResponse<UserBean> body = RetrofitClient.getApi().getUserInfo().execute().body();
                    if (body != null && body.isSuccess() && body.getData() != null) {
                        UserBean user = body.getData();
                        user.setToken(ObjectUtils.getToken());
                        ObjectUtils.saveUser(user);
                        activity.runOnUiThread(activity::refreshUserInfo);
                    }
                } catch (Exception ignored) {
                }
        }
    }
}

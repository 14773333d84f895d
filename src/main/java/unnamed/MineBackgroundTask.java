package unnamed;

import com.tormedor.xinfenuser.activity.MineActivity;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.net.BaseResponse;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.Objects;

/**
 * Worker started by MineActivity.refreshUserInfo (kind 0): when logged in, reloads the user from
 * api/user/info, stores it, and refreshes the header once if nickname or avatar changed. An
 * expired session (401/403) is handled by RetrofitClient.
 */
public final class MineBackgroundTask implements Runnable {
    public final MineActivity activity;
    public final int kind;

    public MineBackgroundTask(MineActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!ObjectUtils.isLoggedIn()) {
            return;
        }
        try {
            BaseResponse<UserBean> body = RetrofitClient.getApi().getUserInfo().execute().body();
            if (body == null || !body.isSuccess() || body.getData() == null) {
                return;
            }
            UserBean old = ObjectUtils.getUser();
            UserBean user = body.getData();
            user.setToken(ObjectUtils.getToken());
            ObjectUtils.saveUser(user);
            if (old == null || !Objects.equals(old.getNickname(), user.getNickname())
                    || !Objects.equals(old.getAvatar(), user.getAvatar())) {
                activity.runOnUiThread(activity::refreshUserInfo);
            }
        } catch (Exception ignored) {
        }
    }
}

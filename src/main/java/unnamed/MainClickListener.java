/*
 * One class serves every home screen click, picked by the action given at construction, and any
 * value outside 0 to 3 opens the mine screen. Action 0 flips the shared BannerAdapter sound flag
 * and reapplies the volume to each player that BannerAdapter lists. The other actions switch tab
 * or start another activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tormedor.xinfenuser.activity.CartActivity;
import com.tormedor.xinfenuser.activity.LoginActivity;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.MineActivity;
import com.tormedor.xinfenuser.activity.OrderListActivity;

/**
 * Home screen clicks: 0 the banner volume button, 1 to 4 the bottom tabs (home, orders, cart,
 * mine). Orders need a login.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public MainClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // 切换声音：图标随之变化，所有在播的视频按新状态调整音量
                BannerAdapter.userSoundOn = !BannerAdapter.userSoundOn;
                activity.volumeIcon.setImageResource(BannerAdapter.userSoundOn
                        ? android.R.drawable.ic_lock_silent_mode_off
                        : android.R.drawable.ic_lock_silent_mode);
                // activePlayers holds plain objects, so each one is cast to MediaPlayer.
                // applyVolume reads the flag that was just flipped, so the toggle must come before
                // this loop.
                for (Object mp : BannerAdapter.activePlayers) {
                    BannerAdapter.applyVolume((android.media.MediaPlayer) mp);
                }
                return;
            case 1:
                activity.selectTab(0);
                return;
            case 2:
                // 订单需要登录
                if (!ObjectUtils.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                activity.startActivity(new Intent(activity, OrderListActivity.class));
                return;
            case 3:
                activity.startActivity(new Intent(activity, CartActivity.class));
                return;
            default:
                activity.startActivity(new Intent(activity, MineActivity.class));
                return;
        }
    }
}

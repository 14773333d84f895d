/*
 * Builds a notice banner from the given title, message, role and URL and slides it in at the top
 * of the activity's window. It schedules the banner's own dismissal after five seconds. run shares
 * state with ChatNotifier: it calls dismiss first, then stores the new view in
 * currentBanner and the scheduled task in pendingDismiss. The controller's handler runs that task.
 * Tapping the banner hands the controller, URL, activity, title and role to
 * OrderChatClickListener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormedor.xinfenuser.activity.BaseActivity;

public final class NoticeBannerTask implements Runnable {
    public final ChatNotifier manager;
    public final Activity activity;
    public final String url;
    public final String title;
    public final String message;
    public final String role;

    /**
     * Nothing is built here; run must execute on the UI thread because it creates views and adds
     * them to the activity's decor view.
     */
    public NoticeBannerTask(ChatNotifier manager, BaseActivity activity,
                      String url, String title, String message, String role) {
        this.manager = manager;
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.message = message;
        this.role = role;
    }

    @Override
    public void run() {
        // Called before anything is built, so whatever banner the controller still tracks is
        // handled before currentBanner is overwritten below.
        manager.dismiss();

        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        // getIdentifier returns 0 when the platform dimen is absent, and 24dp is then used
        // instead. The status bar height is added to the top padding because the banner is added
        // straight to the decor view, under the status bar. Example at density 3: padding is 36px,
        // the fallback status height is 72px, and the top padding is 108px.
        int statusBarH = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusH = statusBarH > 0
                ? activity.getResources().getDimensionPixelSize(statusBarH)
                : ChatNotifier.dpToPx(activity, 24);
        banner.setPadding(padding, padding + statusH, padding, padding);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xEE222222);
        bg.setCornerRadius(ChatNotifier.dpToPx(activity, 14));
        banner.setBackground(bg);
        banner.setElevation(ChatNotifier.dpToPx(activity, 8));

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ChatNotifier.dpToPx(activity, 10);
        lp.rightMargin = ChatNotifier.dpToPx(activity, 10);
        banner.setLayoutParams(lp);

        TextView icon = new TextView(activity);
        icon.setText("rider".equals(role) ? "\uD83D\uDEF5" : "\uD83C\uDFEA");
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        icon.setGravity(Gravity.CENTER);
        int iconSize = ChatNotifier.dpToPx(activity, 40);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLp.rightMargin = ChatNotifier.dpToPx(activity, 10);
        icon.setLayoutParams(iconLp);

        LinearLayout textGroup = new LinearLayout(activity);
        textGroup.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 makes the text column take all the space left between the fixed
        // 40dp icon and the wrap-content action label.
        textGroup.setLayoutParams(new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView titleTv = new TextView(activity);
        // An empty or null title falls back to a fixed label, and a null message is shown as empty
        // text.
        titleTv.setText(TextUtils.isEmpty(title) ? "新消息" : title);
        titleTv.setTextColor(0xFFFFFFFF);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTv.getPaint().setFakeBoldText(true);
        textGroup.addView(titleTv);

        TextView bodyTv = new TextView(activity);
        bodyTv.setText(message != null ? message : "");
        bodyTv.setTextColor(0xFFCCCCCC);
        bodyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        bodyTv.setMaxLines(2);
        textGroup.addView(bodyTv);

        TextView arrow = new TextView(activity);
        arrow.setText("查看");
        arrow.setTextColor(0xFFFFB74D);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLp.leftMargin = ChatNotifier.dpToPx(activity, 10);
        arrow.setLayoutParams(arrowLp);

        // The add order sets the left-to-right layout: icon, then text column, then action label.
        banner.addView(icon);
        banner.addView(textGroup);
        banner.addView(arrow);

        banner.setOnClickListener(new OrderChatClickListener(manager, url, activity, title, role));

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The banner is set 120dp above its resting position before it is added, so it starts off
        // screen. translationY then animates to 0 over 250ms, and the banner slides down into
        // place.
        int bannerHeight = ChatNotifier.dpToPx(activity, 120);
        banner.setY(-bannerHeight);
        decor.addView(banner);
        manager.currentBanner = banner;
        banner.animate().translationY(0).setDuration(250).start();

        // The task is stored on the controller before it is posted, so the controller holds the
        // task it scheduled; the task fires after 5000ms on the controller's handler.
        BannerDismissTask dismissTask = new BannerDismissTask(11, manager);
        manager.pendingDismiss = dismissTask;
        ((Handler) manager.handler).postDelayed(dismissTask, 5000);
    }
}

/*
 * Serves several roles, chosen by the constructor used. payload holds a DirectionPolicy for
 * text-direction checks, a main-looper Handler for guarded execution, a BottomSheetBehavior for
 * window insets, or an activity for Retrofit callbacks. Each method casts payload to the type its
 * role needs, so calling it on an instance built for another role throws ClassCastException.
 * flag's meaning also depends on the role. In the Retrofit callbacks, kind 1 drives a help-task
 * list and every other kind drives real-name verification polling.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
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

public final class CallbackHandler implements  WindowInsetsListener, Callback {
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


    public CallbackHandler() {
        this.kind = 3;
        this.payload = new Handler(Looper.getMainLooper(), new MessageDispatcher(1));
    }

    public CallbackHandler(DirectionPolicy directionPolicy, boolean z) {
        this.kind = 4;
        this.payload = directionPolicy;
        this.flag = z;
    }

    public final boolean isActive() {
        return this.flag;
    }

    /**
     * Scans the first i2 characters for the first strongly directional one. Returns true when it
     * is right-to-left, false when it is left-to-right, and flag when none is found or no policy
     * is set.
     */
    public final boolean isLtrText(CharSequence charSequence, int i2) {
        int i3;
        // i2 may equal the length but not exceed it; a null sequence or a negative count throws
        // IllegalArgumentException.
        if (charSequence == null || i2 < 0 || charSequence.length() - i2 < 0) {
            throw new IllegalArgumentException();
        }
        if (((DirectionPolicy) this.payload) == null) {
            return isActive();
        }
        int i4 = 2;
        // i4 stays 2 while only neutral characters are seen, and the loop stops at the first
        // character that sets it to 0 or 1.
        for (int i5 = 0; i5 < i2 && i4 == 2; i5++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(i5));
            CallbackHandler sharedHandler = HandlerRegistry.sharedHandler;
            // Directionality 0 (LEFT_TO_RIGHT) and 14 or 15 (LRE, LRO) fall through to i4 = 1.
            // Values 1, 2, 16 and 17 (RIGHT_TO_LEFT, RIGHT_TO_LEFT_ARABIC, RLE, RLO) set 0. For
            // example, "  abc" skips the spaces, stops at 'a' and returns false.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    i4 = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        i4 = 0;
                        continue;
                    default:
                        i4 = 2;
                        continue;
                }
            }
            i4 = 1;
        }
        if (i4 == 0) {
            i3 = 1;
        } else {
            i3 = 0;
            if (i4 != 1) {
                return isActive();
            }
        }
        return i3 == 1;
    }

    /**
     * Runs resource.e() at once on the calling thread unless z is true or a run is already in
     * progress. Otherwise the resource is sent as message 1 to the Handler created in the no-arg
     * constructor.
     */
    public final synchronized void runGuarded(aj0 resource, boolean z) {
        if (!this.flag && !z) {
            // The method is synchronized and Java monitors are reentrant, so a nested call from
            // inside e() on the same thread sees flag true and posts instead of recursing.
            this.flag = true;
            resource.e();
            this.flag = false;
        } else {
            ((Handler) this.payload).obtainMessage(1, resource).sendToTarget();
        }
    }

    /**
     * Sets the sheet view's padding and margins from the insets according to the behavior's o, p,
     * q, s, t and u switches, and returns the insets unchanged.
     */
    @Override // unnamed.WindowInsetsListener
    public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insetsCompat, PaddingSnapshot paddingSnapshot) {
        InsetsBundle insetsBundle = insetsCompat.a;
        InsetsValue insetsValueF = insetsBundle.f(7);
        InsetsValue insetsValueF2 = insetsBundle.f(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.payload;
        bottomSheetBehavior.w = insetsValueF.b;
        int i2 = insetsValueF.c;
        int i3 = insetsValueF.a;
        boolean zM0 = ImageUrlHelper.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // Bottom padding is rebuilt from the snapshot rather than added to the current padding, so
        // repeated passes don't accumulate: snapshot d 16 with v 48 gives 64 every time.
        if (bottomSheetBehavior.o) {
            bottomSheetBehavior.v = insetsCompat.a();
            paddingBottom = paddingSnapshot.d + bottomSheetBehavior.v;
        }
        if (bottomSheetBehavior.p) {
            // In RTL layouts the snapshot's c is used for the left and a for the right, the
            // reverse of LTR.
            paddingLeft = (zM0 ? paddingSnapshot.c : paddingSnapshot.a) + i3;
        }
        if (bottomSheetBehavior.q) {
            paddingRight = (zM0 ? paddingSnapshot.a : paddingSnapshot.c) + i2;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean z2 = bottomSheetBehavior.s;
        boolean z3 = true;
        boolean z4 = false;
        int i5 = insetsValueF.b;
        if (z2 && layoutParams.leftMargin != i3) {
            layoutParams.leftMargin = i3;
            z4 = true;
        }
        if (bottomSheetBehavior.t && layoutParams.rightMargin != i2) {
            layoutParams.rightMargin = i2;
            z4 = true;
        }
        // z3 ends true when any of the three margins changed; when the top margin is unchanged it
        // falls back to whether left or right changed.
        if (!bottomSheetBehavior.u || layoutParams.topMargin == i5) {
            z3 = z4;
        } else {
            layoutParams.topMargin = i5;
        }

        // Layout params are reassigned only when a margin actually changed, avoiding a needless
        // relayout request.
        if (z3) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.flag) {
            bottomSheetBehavior.m = insetsValueF2.d;
        }
        // S() runs only when v or m may have been updated on this pass.
        if (bottomSheetBehavior.o || this.flag) {
            bottomSheetBehavior.S();
        }
        return insetsCompat;
    }



    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        int i2 = this.kind;
        Object obj = this.payload;
        switch (i2) {
            case 1:
                Toast.makeText((HelpTaskActivity) obj, "网络错误", 0).show();
                break;
            default:
                // Any kind other than 1 treats payload as RealNameAuthActivity. The check state
                // and stage text are always reset, but the form is restored and a toast shown only
                // when flag is set.
                RealNameAuthActivity realNameAuthActivity = (RealNameAuthActivity) obj;

                realNameAuthActivity.checkInProgress = false;
                realNameAuthActivity.stageText.setText("");
                if (this.flag) {
                    realNameAuthActivity.inputLayout.setVisibility(0);
                    realNameAuthActivity.webView.setVisibility(8);
                    Toast.makeText(realNameAuthActivity, "网络异常，请稍后重试", 0).show();
                    break;
                }
                break;
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        String strM;
        boolean z = false;
        int i3 = 8;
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
                    t2 listAdapter = helpTaskActivity.taskAdapter;
                    listAdapter.g = list;
                    listAdapter.d();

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
                    helpTaskActivity.emptyView.setVisibility(list.isEmpty() ? 0 : 8);
                    if (!list.isEmpty()) {
                        i3 = 0;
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
                                    Toast.makeText(helpTaskActivity, "您发布的任务已被接单", 0).show();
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
                // key for which h("verified").a() returns true.
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess() && ((BaseResponse) response.body()).getData() != null) {
                    JsonDoc jsonDoc = (JsonDoc) ((BaseResponse) response.body()).getData();

                    z = jsonDoc.a.containsKey("verified") && jsonDoc.h("verified").a();
                    if (jsonDoc.a.containsKey("verifyStatusText")) {
                        strG = jsonDoc.h("verifyStatusText").g();
                    }
                }
                if (z) {
                    realNameAuthActivity.checkInProgress = false;
                    Toast.makeText(realNameAuthActivity, "实名认证成功", 0).show();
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
                        realNameAuthActivity.inputLayout.setVisibility(0);
                        realNameAuthActivity.webView.setVisibility(8);
                        if (strG.isEmpty()) {
                            strG = "认证未完成，请重试";
                        }
                        Toast.makeText(realNameAuthActivity, strG, 1).show();
                        break;
                    }
                }
                break;
        }
    }
}

/*
 * Serves as four unrelated callbacks that share one target object and one boolean flag, casting
 * target to whatever the called method needs. isRtlText expects a ContinuationKeys, dispatch a
 * Handler, apply a BottomSheetBehavior and the Retrofit callbacks a HelpTaskActivity. Each
 * instance must therefore be built with the target of the method it will serve; any other pairing
 * throws ClassCastException. Depending on the method, the flag acts as a fallback text direction,
 * a post-instead-of-recycle switch, a gesture-inset switch or a date-message switch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tormedor.xinfenuser.activity.HelpTaskActivity;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WindowInsetsCallback2 implements WindowInsetsCallback, Callback {
    /**
     * Its runtime type is fixed by the constructor used and decides which methods can be called.
     */
    public final Object target;
    public boolean enabled;

    public WindowInsetsCallback2(Object target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    /**
     * Targets a Handler on the main looper, so messages posted by dispatch are handled on the main
     * thread; enabled starts false.
     */
    public WindowInsetsCallback2() {
        this.target = new Handler(Looper.getMainLooper(), new MessageCallback(1));
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns true for right-to-left, decided by the first strong directional character among the
     * first i characters; when none is found or the target is null, it returns the enabled flag.
     * It throws when the text is null, i is negative or i exceeds the length.
     */
    public boolean isRtlText(CharSequence charSequence, int i) {
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        if (((ContinuationKeys) this.target) == null) {
            return isEnabled();
        }
        // 0: RTL, 1: LTR, 2: not yet known
        int direction = 2;
        // The loop stops once direction leaves 2: for "12ab" the digits stay undecided and 'a'
        // sets left-to-right, so the method returns false.
        for (int index = 0; index < i && direction == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            WindowInsetsCallback2 heuristic = TextDirections.defaultHeuristic;
            // Directionality 0 is left-to-right, 1 and 2 are right-to-left and right-to-left
            // Arabic, 14 and 15 are the left-to-right embedding and override, and 16 and 17 the
            // right-to-left ones; all others, such as digits and spaces, leave the direction
            // undecided.
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    switch (directionality) {
                        case 14:
                        case 15:
                            direction = 1;
                            break;
                        case 16:
                        case 17:
                            direction = 0;
                            break;
                        default:
                            direction = 2;
                            break;
                    }
                } else {
                    direction = 0;
                }
            } else {
                direction = 1;
            }
        }
        if (direction != 0) {
            if (direction != 1) {
                return isEnabled();
            }
            return false;
        }
        return true;
    }

    /**
     * Synchronized, so the flag flip and recycle below cannot interleave with another thread's
     * call.
     */
    public synchronized void dispatch(BitmapResource bitmapResource, boolean forcePost) {
        if (this.enabled || forcePost) {
            ((Handler) this.target).obtainMessage(1, bitmapResource).sendToTarget();
            return;
        }
        // While recycle runs the flag is set, so any dispatch reached from inside recycle on this
        // thread posts a message instead of recycling again; the lock is reentrant, so that nested
        // call does not block.
        this.enabled = true;
        bitmapResource.recycle();
        this.enabled = false;
    }

    @Override
    public InsetsCompat apply(View view, InsetsCompat windowInsetsCompat, PaddingValues paddingValues) {
        // systemInsets supplies the side and top values, and only the bottom of gestureInsets is
        // used, when enabled is set.
        InsetsWrapper wrapper = windowInsetsCompat.impl;
        Insets systemInsets = wrapper.getInsets(7);
        Insets gestureInsets = wrapper.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
        int top = systemInsets.top;
        int right = systemInsets.right;
        int left = systemInsets.left;
        bottomSheetBehavior.w = top;
        boolean rtl = CompatUtils.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // Bottom padding becomes the window's bottom inset plus the saved bottom padding, and that
        // inset is also stored on the behaviour.
        if (bottomSheetBehavior.o) {
            paddingBottom = (bottomSheetBehavior.v = windowInsetsCompat.getBottomInset()) + paddingValues.bottom;
        }
        if (bottomSheetBehavior.p) {
            // Start and end swap under right-to-left layout: with rtl, a left inset of 24 and
            // paddingValues.end of 8, the left padding becomes 32.
            if (rtl) {
                paddingLeft = paddingValues.end + left;
            } else {
                paddingLeft = paddingValues.start + left;
            }
        }
        if (bottomSheetBehavior.q) {
            if (rtl) {
                paddingRight = paddingValues.start + right;
            } else {
                paddingRight = paddingValues.end + right;
            }
        }
        // Margins are written only when they differ, so setLayoutParams and the layout pass it
        // triggers run only on a real change.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean layoutChanged = false;
        if (bottomSheetBehavior.s && marginLayoutParams.leftMargin != left) {
            marginLayoutParams.leftMargin = left;
            layoutChanged = true;
        }
        if (bottomSheetBehavior.t && marginLayoutParams.rightMargin != right) {
            marginLayoutParams.rightMargin = right;
            layoutChanged = true;
        }
        if (bottomSheetBehavior.u && marginLayoutParams.topMargin != systemInsets.top) {
            marginLayoutParams.topMargin = systemInsets.top;
            layoutChanged = true;
        }
        if (layoutChanged) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is kept as the view already has it.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.enabled) {
            bottomSheetBehavior.m = gestureInsets.bottom;
        }
        // S() is called only when the bottom inset or the gesture inset was just stored.
        if (bottomSheetBehavior.o || this.enabled) {
            bottomSheetBehavior.S();
        }
        // Hands back the same insets object it received.
        return windowInsetsCompat;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable t) {
        // A transport failure only shows a short toast and leaves the list as it was.
        Toast.makeText((HelpTaskActivity) this.target, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        HelpTaskActivity helpTaskActivity = (HelpTaskActivity) this.target;
        // An HTTP error, an empty body or a body not marked successful is dropped silently,
        // keeping the current list on screen.
        if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).isSuccess()) {
            return;
        }
        List<HelpTaskBean> list = (List) ((BaseResponse) response.body()).getData();
        // Null data is treated as an empty list, so the empty-view logic below still runs.
        if (list == null) {
            list = new ArrayList();
        }
        HelpAdapter helpAdapter = helpTaskActivity.taskAdapter;
        helpAdapter.list = list;
        helpAdapter.notifyDataSetChanged();
        // With enabled set and a date chosen, an empty list gets a message using the completed or
        // cancelled wording chosen by kind, and a non-empty list gets the default prompt, which
        // the visibility step below hides.
        if (this.enabled && !helpTaskActivity.selectedDate.isEmpty()) {
            helpTaskActivity.emptyView.setText(list.isEmpty() ? Strings.concat("done".equals(helpTaskActivity.kind) ? "已完成" : "已取消", "的单", new StringBuilder("这一天没有")) : "暂无任务，点击右下角发布一条吧");
        }
        // Exactly one of the two views shows.
        helpTaskActivity.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        helpTaskActivity.taskList.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // For the "my_open" kind, compares the ids of the user's own tasks with those from the
        // previous response to notice that one has disappeared.
        if ("my_open".equals(helpTaskActivity.kind)) {
            HashSet hashSet = new HashSet();
            for (HelpTaskBean helpTaskBean : list) {
                if (helpTaskBean.isMine()) {
                    hashSet.add(helpTaskBean.getId());
                }
            }
            HashSet hashSet2 = helpTaskActivity.filterSet;
            // On the first response filterSet is null and is simply stored; while hasDateFilter is
            // true, no comparison is made.
            if (hashSet2 != null && !helpTaskActivity.hasDateFilter) {
                Iterator it = hashSet2.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        helpTaskActivity.filterSet = hashSet;
                        return;
                    } else if (!hashSet.contains((Integer) it.next())) {
                        helpTaskActivity.hasDateFilter = true;
                        Toast.makeText(helpTaskActivity, "您发布的任务已被接单", Toast.LENGTH_SHORT).show();
                        helpTaskActivity.kind = "picked";
                        helpTaskActivity.selectTab("picked");
                        helpTaskActivity.loadTasks();
                        return;
                    }
                }
            }
            helpTaskActivity.filterSet = hashSet;
        }
    }

    /**
     * Used for isRtlText, where the flag is the answer when no strong direction is found.
     */
    public WindowInsetsCallback2(ContinuationKeys continuationKeys, boolean z) {
        this.target = continuationKeys;
        this.enabled = z;
    }
}

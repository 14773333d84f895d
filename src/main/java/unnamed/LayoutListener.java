/*
 * Global-layout listener with six behaviours selected by kind. Target is cast to the class each
 * branch expects. Four branches re-lay out a popup while its anchor stays visible and dismiss it
 * otherwise. Kind 1 applies spinner text settings and unregisters itself after that one call. Kind
 * 4 recomputes which edges of a NavigationView sit at the screen edges and should draw inset
 * foregrounds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ActivityChooserView activityChooserView = (ActivityChooserView) target;
                // Nothing happens unless b() is true. A hidden chooser dismisses its popup. A
                // visible one calls d() on the popup and then dispatches the menu through the
                // provider's visibility callback, if the provider, listener and callback are all
                // set.
                if (activityChooserView.b()) {
                    if (!activityChooserView.isShown()) {
                        activityChooserView.getListPopupWindow().dismiss();
                        return;
                    }
                    activityChooserView.getListPopupWindow().d();
                    ChooserActionProvider provider = activityChooserView.g;
                    if (provider != null) {
                        ChooserVisibilityListener listener = provider.visibilityListener;
                        if (listener == null) {
                            return;
                        }
                        MenuCallback callback = listener.callback;
                        if (callback != null) {
                            callback.dispatch(listener.menu);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) target;
                // Text direction and alignment are passed to f only when a() on the internal popup
                // is false.
                if (!appCompatSpinner.getInternalPopup().a()) {
                    appCompatSpinner.f.m(SpinnerLayoutHelper.getTextDirection(appCompatSpinner), SpinnerLayoutHelper.getTextAlignment(appCompatSpinner));
                }
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                // The listener removes itself, so this branch runs once per registration.
                if (viewTreeObserver != null) {
                    TreeObserverHelper.removeListener(viewTreeObserver, this);
                    return;
                }
                return;
            case 2:
                AnchoredPopup anchoredPopup = (AnchoredPopup) target;
                View view = anchoredPopup.anchorView;
                // The anchor must be attached and have some visible area. getGlobalVisibleRect
                // also fills visibleRect before prepareLayout runs. If either check fails, the
                // popup is dismissed.
                if (ViewAttachHelper.isAttachedToWindow(view) && anchoredPopup.anchorView.getGlobalVisibleRect(anchoredPopup.visibleRect)) {
                    anchoredPopup.prepareLayout();
                    anchoredPopup.d();
                    return;
                } else {
                    anchoredPopup.dismiss();
                    return;
                }
            case 3:
                CascadingPopup cascadingPopup = (CascadingPopup) target;
                ArrayList arrayList = cascadingPopup.shownMenus;
                // Acts only while showing, with at least one shown menu whose first window has y
                // false. If the anchor is shown, every shown menu's window gets d(). Otherwise the
                // whole cascade is dismissed.
                if (cascadingPopup.isShowing() && arrayList.size() > 0 && !((ShownMenu) arrayList.get(0)).window.y) {
                    View cascadeAnchor = cascadingPopup.anchorView;
                    if (cascadeAnchor != null && cascadeAnchor.isShown()) {
                        int size = arrayList.size();
                        for (int index = 0; index < size; index++) {
                            ((ShownMenu) arrayList.get(index)).window.d();
                        }
                        return;
                    }
                    cascadingPopup.dismiss();
                    return;
                }
                return;
            case 4:
                NavigationView navigationView = (NavigationView) target;
                // The k array is reused to hold the on-screen location. A y of 0 means the view's
                // top is at the top of the screen.
                int[] location = navigationView.k;
                navigationView.getLocationOnScreen(location);
                boolean z = location[1] == 0;
                NavMenuPresenter presenter = navigationView.i;
                // The menu's top padding is recomputed only when behindStatusBar flips. The
                // padding is topInset only when there is no header child and the view is behind
                // the status bar, and 0 otherwise.
                if (presenter.behindStatusBar != z) {
                    presenter.behindStatusBar = z;
                    int top = (presenter.headerLayout.getChildCount() > 0 || !presenter.behindStatusBar) ? 0 : presenter.topInset;
                    View menuView = presenter.menuView;
                    menuView.setPadding(0, top, 0, menuView.getPaddingBottom());
                }
                navigationView.setDrawTopInsetForeground(z && navigationView.n);
                int left = location[0];
                // The left foreground is drawn when the left edge is at x = 0, or when the right
                // edge is at 0 so the whole view lies left of the screen.
                navigationView.setDrawLeftInsetForeground(left == 0 || navigationView.getWidth() + left == 0);
                Context context = navigationView.getContext();
                Activity activity;
                // Walk the context wrappers to find the hosting activity
                while (true) {
                    // Reaching a context that is not a ContextWrapper ends the walk with no
                    // activity. The bottom and right checks are then skipped.
                    if (!(context instanceof ContextWrapper)) {
                        activity = null;
                        break;
                    }
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (activity != null) {
                    WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                    Rect bounds;
                    // API 30 and up read the current window bounds. Older versions build a rect at
                    // the origin from the display's real size.
                    if (Build.VERSION.SDK_INT >= 30) {
                        bounds = windowManager.getCurrentWindowMetrics().getBounds();
                    } else {
                        Display display = windowManager.getDefaultDisplay();
                        Point point = new Point();
                        display.getRealSize(point);
                        bounds = new Rect();
                        bounds.right = point.x;
                        bounds.bottom = point.y;
                    }
                    // For example, on a 2400 px screen a 2300 px view at y = 100 is at the bottom.
                    // The bottom foreground also needs a navigation bar colour with nonzero alpha,
                    // and o set.
                    boolean atBottom = bounds.height() - navigationView.getHeight() == location[1];
                    boolean navigationBarVisible = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                    navigationView.setDrawBottomInsetForeground(atBottom && navigationBarVisible && navigationView.o);
                    // For example, with a screen width of 1080, a 300 px view at x = 780 touches
                    // the right edge. So does a view starting exactly at x = 1080.
                    navigationView.setDrawRightInsetForeground(bounds.width() == location[0] || bounds.width() - navigationView.getWidth() == location[0]);
                    return;
                }
                return;
            default:
                // Same pattern as kind 3 for a single popup. While it is showing and y is false,
                // d() refreshes the popup if the anchor is shown; otherwise the popup is
                // dismissed.
                StandardPopup standardPopup = (StandardPopup) target;
                ListPopupWindow listPopupWindow = standardPopup.popup;
                if (standardPopup.isShowing() && !listPopupWindow.y) {
                    View popupAnchor = standardPopup.anchorView;
                    if (popupAnchor != null && popupAnchor.isShown()) {
                        listPopupWindow.d();
                        return;
                    }
                    standardPopup.dismiss();
                    return;
                }
                return;
        }
    }
}

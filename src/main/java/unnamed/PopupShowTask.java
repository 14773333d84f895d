/*
 * Runnable that does one of two jobs on a PopupController, chosen by mode. Mode 0 invalidates the
 * panels whose bits are set in pendingPanelFeatures and then clears the pending state. Any other
 * mode shows popupWindow at gravity 55, which is Gravity.TOP | Gravity.FILL_HORIZONTAL (48 + 7),
 * with zero offsets. It then fades popupContent in when the decor is installed and attached, or
 * shows it at once at full alpha.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * 弹窗显示任务
 * <p>
 * 处理挂起面板的刷新，以及弹窗的显示和淡入动画
 */
public final class PopupShowTask implements Runnable {

    public final int mode;
    public final PopupController owner;

    public PopupShowTask(PopupController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        PopupController windowDecor = this.owner;
        switch (mode) {
            case 0:
                // 刷新挂起的面板（特性 0 与 108）
                if ((windowDecor.pendingPanelFeatures & 1) != 0) {
                    windowDecor.invalidatePanel(0);
                }
                // Each bit is tested separately, so a mask of 0x1001 invalidates both panels.
                if ((windowDecor.pendingPanelFeatures & 0x1000) != 0) {
                    windowDecor.invalidatePanel(108);
                }
                windowDecor.panelInvalidatePosted = false;
                windowDecor.pendingPanelFeatures = 0;
                break;
            default:
                // 显示弹窗容器
                windowDecor.popupWindow.showAtLocation(windowDecor.popupContent, 55, 0, 0);
                // 取消动画
                WeakViewAnimator runningAnimator = windowDecor.fadeAnimator;
                // A running fade is cancelled first so it cannot keep changing alpha alongside the
                // new state set below.
                if (runningAnimator != null) {
                    runningAnimator.cancelAnimation();
                }
                if (windowDecor.decorInstalled) {
                    // 容器已就绪时执行淡入动画
                    ViewGroup decor = windowDecor.decorView;
                    if (decor != null) {
                        if (ViewCompatAttached.isAttached(decor)) {
                            // Alpha is reset to 0 before animating to 1, so the fade always starts
                            // from invisible.
                            windowDecor.popupContent.setAlpha(0.0f);
                            WeakViewAnimator fadeIn = ViewSupport.animate(windowDecor.popupContent);
                            fadeIn.animateAlpha(1.0f);
                            // The new animator is stored so a later run can cancel it through the
                            // check above.
                            windowDecor.fadeAnimator = fadeIn;
                            fadeIn.setAnimationListener(new PopupAnimationListener(0, this));
                            break;
                        }
                    }
                }
                // Used when the decor is not installed, is null or is not attached: there is no
                // animation and the content shows at once.
                windowDecor.popupContent.setAlpha(1.0f);
                windowDecor.popupContent.setVisibility(View.VISIBLE);
                break;
        }
    }
}

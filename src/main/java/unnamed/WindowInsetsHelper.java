/*
 * Sets spec as the inset listener and requests insets at once, so spec runs without waiting.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/** 让控件按系统栏 insets 调整内边距 */
public final class WindowInsetsHelper {
    public static void apply(View view, AnimationSpec spec) {
        ViewCompat.setOnApplyWindowInsetsListener(view, spec);
        ViewCompat.requestApplyInsets(view);
    }
}

package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

/**
 * Passes window insets to the given {@link TaskListener} and returns the insets it produces.
 * <p>
 * Below API 30 the insets are also recorded on the host view, equal insets are passed on
 * without being stored again, and a new insets pass is requested after dispatch.
 */
public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener
{

    public final TaskListener listener;

    public final View hostView;

    public InsetsCompat lastInsets;

    public WindowInsetsApplier(View view, TaskListener listener)
    {
        this.hostView = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets)
    {
        InsetsCompat insets = InsetsCompat.wrap(view, windowInsets);

        // Below API 30 the insets are recorded on the host view. Equal insets still go through the
        // listener, but lastInsets is not updated and no new pass is requested, so repeated equal
        // dispatches stop here.
        if (Build.VERSION.SDK_INT < 30) {
            InsetsHelper.setLastInsets(windowInsets, hostView);

            if (insets.equals(lastInsets)) {
                return listener.applyInsets(view, insets).toWindowInsets();
            }
        }

        // Stores the incoming insets, not the ones the listener returns.
        lastInsets = insets;
        insets = listener.applyInsets(view, insets);
        if (Build.VERSION.SDK_INT < 30) {
            ViewCompatHelper.requestApplyInsets(view);
        }

        return insets.toWindowInsets();
    }
}

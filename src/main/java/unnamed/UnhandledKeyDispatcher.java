/*
 * Searches a view tree for the view whose unhandled-key listeners take a key event. The search is
 * depth-first and returns the deepest matching view.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.xinfenuser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList sRegistry = new ArrayList<>();
    public WeakHashMap mAttachedViews;
    public SparseArray mTagListeners;
    public WeakReference mRootView;

    public final View findUnhandledKeyTarget(View v) {
        // Only views recorded in mAttachedViews are searched, so an unregistered subtree yields
        // null at once.
        if (mAttachedViews == null || !mAttachedViews.containsKey(v)) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are tried from last to first, so later-added, topmost children win over
            // their earlier siblings.
            for (int i = g.getChildCount() - 1; i >= 0; --i) {
                View t = findUnhandledKeyTarget(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        // Listeners are stored as a list in a view tag, and a view without that tag never matches.
        ArrayList list = (ArrayList) v.getTag(R.id.tag_unhandled_key_listeners);
        if (list != null) {
            int last = list.size() - 1;
            // Dispatch happens only when this view has at least one listener; when one handles
            // the key, this view is the target.
            if (last >= 0 && UnhandledKeyListeners.dispatch()) {
                return v;
            }
        }
        return null;
    }
}

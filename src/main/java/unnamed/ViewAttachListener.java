/*
 * Reacts to a view attaching to or detaching from its window, acting for one target whose kind is
 * set at construction. Each callback switches on kind and casts target, so the kind must match the
 * target's class or the cast throws. Kinds 1 and 3 add an accessibility listener on attach and
 * remove it on detach. Kind 2 removes itself on its first attach and asks for window insets to be
 * applied again. Kind 0 and the default kind act only on detach: they drop a global layout
 * listener and then unregister themselves.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.search.SearchBar;

import java.util.WeakHashMap;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    // Selects which kind of target this listener serves
    public final int kind;
    public final Object target;

    public ViewAttachListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void onAttachIgnored(View view) {
    }

    private final void onDetachIgnored(View view) {
    }

    private final void onStateIgnored(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
            default:
                return;
            case 1:
                // Registers only when the container's listener and accessibility manager are both
                // non-null and AttachStateCompat reports the container attached. Otherwise nothing
                // is added.
                EndIconContainer endIconContainer = (EndIconContainer) obj;
                final AccessibilityManager accessibilityManager = endIconContainer.accessibilityManager;
                if (endIconContainer.listener != null) {
                    if (accessibilityManager != null) {
                        // Reads the shared view map; the value is not used
                        WeakHashMap viewMap = bx0.tagMap;
                        if (AttachStateCompat.isAttached(endIconContainer)) {
                            AccessibilityListeners.addListener(accessibilityManager, endIconContainer.listener);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 2:
                View view2 = (View) obj;
                // Unregisters before requesting insets, so this runs on the first attach only.
                view2.removeOnAttachStateChangeListener(this);
                // Reads the shared view map; the value is not used
                WeakHashMap attachedViewMap = bx0.tagMap;
                InsetsCompat.requestApplyInsets(view2);
                return;
            case 3:
                SearchBar searchBar = (SearchBar) obj;
                // Passes the SearchBar's h0 and i0 to addListener. The detach branch removes the
                // same pair, so registration lasts only while the view is attached.
                AccessibilityListeners.addListener(searchBar.h0, searchBar.i0);
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ObserverHolder observerHolder = (ObserverHolder) obj;
                ViewTreeObserver viewTreeObserver = observerHolder.observer;
                if (viewTreeObserver != null) {
                    // Removing a listener from a ViewTreeObserver that is no longer alive throws,
                    // so a dead observer is first swapped for the view's current one. A null
                    // observer skips removal, but this listener still unregisters itself.
                    if (!viewTreeObserver.isAlive()) {
                        observerHolder.observer = view.getViewTreeObserver();
                    }
                    observerHolder.observer.removeGlobalOnLayoutListener(observerHolder.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                EndIconContainer endIconContainer = (EndIconContainer) obj;
                FilterListener listener = endIconContainer.listener;
                if (listener != null) {
                    final AccessibilityManager accessibilityManager = endIconContainer.accessibilityManager;
                    if (accessibilityManager != null) {
                        // Removes the listener only when both it and the manager are non-null,
                        // mirroring the checks made on attach.
                        AccessibilityListeners.removeListener(accessibilityManager, listener);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Kind 2 has nothing to undo on detach.
                return;
            case 3:
                SearchBar searchBar = (SearchBar) obj;
                AccessibilityListeners.removeListener(searchBar.h0, searchBar.i0);
                return;
            default:
                // Same detach steps as kind 0, but for a ScrollObserverHolder target.
                ScrollObserverHolder scrollObserverHolder = (ScrollObserverHolder) obj;
                ViewTreeObserver viewTreeObserver2 = scrollObserverHolder.observer;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        scrollObserverHolder.observer = view.getViewTreeObserver();
                    }
                    scrollObserverHolder.observer.removeGlobalOnLayoutListener(scrollObserverHolder.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}

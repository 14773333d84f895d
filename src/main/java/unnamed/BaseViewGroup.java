/*
 * Abstract ViewGroup base that gives subclasses a no-argument constructor passing a null context.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class BaseViewGroup extends ViewGroup {
    protected BaseViewGroup() {
        super(null);
    }
}

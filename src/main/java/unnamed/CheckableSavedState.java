/*
 * Carries a view's checked flag through a Parcel, written as 1 or 0 after the superclass's state
 * and read back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckableSavedState extends BaseSavedState {
    public static final Parcelable.Creator<CheckableSavedState> CREATOR
            = new SavedStateCreator(7);

    public boolean checked;

    public CheckableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        if (loader == null) {
            CheckableSavedState.class.getClassLoader();
        }
        // This read must follow the superclass's reads, matching the write order; any value other
        // than 1 reads as unchecked.
        this.checked = source.readInt() == 1;
    }

    public CheckableSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.checked ? 1 : 0);
    }
}

/*
 * Saved view state that adds a checked flag, written as one byte after the parent state and read
 * back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedCheckedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedCheckedState> CREATOR = new CreatorFactory(2);
    public boolean checked;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (this.checked ? 1 : 0));
    }

    public SavedCheckedState(Parcel in) {
        super(in);
        this.checked = in.readByte() != 0;
    }

    /**
     * checked starts false here; callers set it before the state is written.
     */
    public SavedCheckedState(Parcelable superState) {
        super(superState);
    }
}

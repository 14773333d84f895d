/*
 * Saves a view's checked flag together with the parent state: writeToParcel puts one byte after
 * the superclass data, and the parcel constructor reads it back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * 保存带勾选状态的视图状态信息。
 */
public final class CheckedSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new CreatorFactory(20);
    public final boolean isChecked;

    public CheckedSavedState(Parcel parcel) {
        super(parcel);
        // Any nonzero byte reads as checked, and this read must come after super(parcel) to match
        // the write order.
        this.isChecked = parcel.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public CheckedSavedState(Parcelable parcelable, boolean isChecked) {
        super(parcelable);
        this.isChecked = isChecked;
    }
}

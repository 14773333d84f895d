/*
 * Parcelable saved state for a side sheet that adds one int after the superclass data. The parcel
 * constructor therefore reads the int in the same order writeToParcel writes it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends BaseSavedState {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator(15);
    // 侧滑视图的状态值
    public final int state;

    // 从 Parcel 中反序列化状态 (用于恢复实例)
    public SideSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.state = source.readInt();
    }

    // 从 SideSheetBehavior 中提取的实际状态
    public SideSheetSavedState(SideSheetBehavior behavior) {
        // Starts from EMPTY_STATE, so no parent saved state is nested inside this one.
        super(AbsSavedState.EMPTY_STATE);
        this.state = behavior.h;
    }

    // 将当前实例序列化到 Parcel (用于保存状态)
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.state);
    }
}

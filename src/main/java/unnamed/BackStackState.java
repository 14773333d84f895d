/*
 * Captures a fragment transaction record that was added to the back stack as a flat, parcelable
 * snapshot. The record constructor packs each op into a five-int slot of opCodes. It fills
 * parallel arrays with the op's owner tag and two lifecycle-state ordinals, then copies the
 * record's scalar, text and shared-element fields. writeToParcel and the Parcel constructor move
 * the same fields in one fixed order, so the two must be changed together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {
    public static final Parcelable.Creator<BackStackState> CREATOR = new CreatorFactory(3);
    public final int[] opCodes;
    public final ArrayList fragmentTags;
    public final int[] currentStates;
    public final int[] originalStates;
    public final int transition;
    public final String name;
    public final int breadCrumbTitleRes;
    public final int breadCrumbShortTitleRes;
    public final CharSequence breadCrumbTitle;
    public final int breadCrumbShortTitleRes2;
    public final CharSequence breadCrumbShortTitle;
    public final ArrayList sharedElementSourceNames;
    public final ArrayList sharedElementTargetNames;
    public final boolean reorderingAllowed;

    public BackStackState(FragmentTransactionRecord backStackRecord) {
        int numOps = backStackRecord.ops.size();
        // Five ints per op: id, enterCount, exitCount, enterAnimRes, exitAnimRes. With 2 ops the
        // array has 10 slots and the second op starts at index 5.
        this.opCodes = new int[numOps * 5];
        // Records not marked addToBackStack are rejected through ThrowHelper; the array above is
        // already allocated by then.
        if (!backStackRecord.addToBackStack) {
            ThrowHelper.throwIllegalState("Not on back stack");
            throw null;
        }
        this.fragmentTags = new ArrayList<>(numOps);
        this.currentStates = new int[numOps];
        this.originalStates = new int[numOps];
        // cursor moves five slots per op while i indexes the three per-op arrays, so fragmentTags,
        // currentStates and originalStates stay aligned with op order.
        for (int i = 0, cursor = 0; i < numOps; i++) {
            LifecycleRecord op = (LifecycleRecord) backStackRecord.ops.get(i);
            int tmpCursor = cursor + 1;
            this.opCodes[cursor] = op.id;
            SelectableBase f = op.owner;
            // An op without an owner stores a null tag, keeping the list the same length as the op
            // count.
            this.fragmentTags.add(f != null ? f.who : null);
            this.opCodes[tmpCursor++] = op.enterCount;
            this.opCodes[tmpCursor++] = op.exitCount;
            this.opCodes[tmpCursor++] = op.enterAnimRes;
            this.opCodes[tmpCursor++] = op.exitAnimRes;
            cursor = tmpCursor;
            // Enum ordinals are stored, so reordering the state enum would change what a restored
            // snapshot means.
            this.currentStates[i] = op.currentState.ordinal();
            this.originalStates[i] = op.maxState.ordinal();
        }
        this.transition = backStackRecord.transition;
        this.name = backStackRecord.name;
        this.breadCrumbTitleRes = backStackRecord.index;
        this.breadCrumbShortTitleRes = backStackRecord.breadCrumbTitleRes;
        this.breadCrumbTitle = backStackRecord.breadCrumbTitleText;
        this.breadCrumbShortTitleRes2 = backStackRecord.breadCrumbShortTitleRes;
        this.breadCrumbShortTitle = backStackRecord.breadCrumbShortTitleText;
        // The record's lists are referenced, not copied, so later changes to them show in this
        // snapshot.
        this.sharedElementSourceNames = backStackRecord.sharedElementSourceNames;
        this.sharedElementTargetNames = backStackRecord.sharedElementTargetNames;
        this.reorderingAllowed = backStackRecord.reorderingAllowed;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The field order here is the wire format that the Parcel constructor reads back.
        out.writeIntArray(this.opCodes);
        out.writeStringList(this.fragmentTags);
        out.writeIntArray(this.currentStates);
        out.writeIntArray(this.originalStates);
        out.writeInt(this.transition);
        out.writeString(this.name);
        out.writeInt(this.breadCrumbTitleRes);
        out.writeInt(this.breadCrumbShortTitleRes);
        TextUtils.writeToParcel(this.breadCrumbTitle, out, 0);
        out.writeInt(this.breadCrumbShortTitleRes2);
        TextUtils.writeToParcel(this.breadCrumbShortTitle, out, 0);
        out.writeStringList(this.sharedElementSourceNames);
        out.writeStringList(this.sharedElementTargetNames);
        out.writeInt(this.reorderingAllowed ? 1 : 0);
    }

    public BackStackState(Parcel in) {
        this.opCodes = in.createIntArray();
        this.fragmentTags = in.createStringArrayList();
        this.currentStates = in.createIntArray();
        this.originalStates = in.createIntArray();
        this.transition = in.readInt();
        this.name = in.readString();
        this.breadCrumbTitleRes = in.readInt();
        this.breadCrumbShortTitleRes = in.readInt();
        // Styled text is read back with TextUtils' creator, matching TextUtils.writeToParcel on
        // the write side.
        this.breadCrumbTitle = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.breadCrumbShortTitleRes2 = in.readInt();
        this.breadCrumbShortTitle = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.sharedElementSourceNames = in.createStringArrayList();
        this.sharedElementTargetNames = in.createStringArrayList();
        // Any nonzero int is taken as true; the writer emits only 0 or 1.
        this.reorderingAllowed = in.readInt() != 0;
    }
}

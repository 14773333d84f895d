/*
 * Captures the activity-result registry held in the activity's j into a Bundle when saved state is
 * requested.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class ActivityStateSaver implements SavedStateProvider {

    public final FragmentActivity activity;

    public ActivityStateSaver(final FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bundle saveState() {
        final Bundle bundle = new Bundle();
        // Request codes and keys are stored as two parallel lists, read from the values and keySet
        // of the same map.
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(this.activity.j.keyToRequestCode.values()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(this.activity.j.keyToRequestCode.keySet()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(this.activity.j.launchedKeys));
        // The pending results are cloned, so the saved Bundle is a separate object from the live
        // one in j.
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle)this.activity.j.pendingResults.clone());
        return bundle;
    }
}

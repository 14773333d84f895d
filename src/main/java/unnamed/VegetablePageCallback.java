/*
 * Closes the vegetable screen on back; super(true) registers the callback as enabled, so it takes
 * every back press while registered instead of the default back handling.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.tormedor.xinfenuser.activity.VegetableActivity;

/** Back on the vegetable screen closes it. */
public final class VegetablePageCallback extends OnBackPressedCallback {
    public final VegetableActivity activity;

    public VegetablePageCallback(VegetableActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}

/*
 * Moves MainActivity's floating view with the scroll, then refreshes the activity's scroll state.
 */
package unnamed;

import android.view.View;

import com.tormedor.xinfenuser.activity.MainActivity;

public final class MainScrollListener implements View.OnScrollChangeListener {

    public final MainActivity activity;

    public MainScrollListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        MainActivity mainActivity = this.activity;
        if (!(mainActivity.floatingView == null || mainActivity.scrollRange <= 0)) {
            // The view moves up one pixel per scrolled pixel and stops at minTranslation. With a
            // scrollRange of 200 and a minTranslation of -50, scrollY 0 gives 150 and scrollY 300
            // gives -50. This step is skipped when there is no view or when scrollRange is not
            // positive.
            mainActivity.floatingView.setTranslationY(Math.max((float) mainActivity.minTranslation, ((float) (mainActivity.scrollRange + mainActivity.minTranslation)) - scrollY));
        }
        mainActivity.updateScrollState();
    }
}

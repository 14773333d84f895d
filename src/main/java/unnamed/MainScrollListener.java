/*
 * Moves MainActivity's category card with the scroll, then refreshes the banner playback state.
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
        if (!(mainActivity.catCardView == null || mainActivity.stickyHeaderHeight <= 0)) {
            // The view moves up one pixel per scrolled pixel and stops at statusBarOffset. With a
            // stickyHeaderHeight of 200 and a statusBarOffset of -50, scrollY 0 gives 150 and scrollY 300
            // gives -50. This step is skipped when there is no view or when stickyHeaderHeight is not
            // positive.
            mainActivity.catCardView.setTranslationY(Math.max((float) mainActivity.statusBarOffset, ((float) (mainActivity.stickyHeaderHeight + mainActivity.statusBarOffset)) - scrollY));
        }
        mainActivity.updateBannerPlayback();
    }
}

/*
 * Supplies a rounded-rectangle outline covering the whole ImageFilterView. The kind chooses how
 * the corner radius is derived.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class CornerOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final ImageFilterView view;

    public CornerOutlineProvider(ImageFilterView imageFilterView, int kind) {
        this.kind = kind;
        this.view = imageFilterView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int kind = this.kind;
        ImageFilterView imageFilterView = this.view;
        switch (kind) {
            case 0:
                int width = imageFilterView.getWidth();
                int height = imageFilterView.getHeight();
                // The radius scales with the shorter side. For example, 200x100 with i = 0.5 gives
                // 100 * 0.5 / 2 = 25 px, and i = 1 gives half the short side.
                outline.setRoundRect(0, 0, width, height, (Math.min(width, height) * imageFilterView.i) / 2.0f);
                return;
            default:
                // Every other kind uses j directly as the corner radius in pixels.
                outline.setRoundRect(0, 0, imageFilterView.getWidth(), imageFilterView.getHeight(), imageFilterView.j);
                return;
        }
    }
}

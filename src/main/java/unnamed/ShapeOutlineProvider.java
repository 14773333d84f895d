/*
 * View outline provider where shapeType decides how source is read: 0 means a Chip, 1 a
 * RoundedShape, and anything else a PathShape. The source must match that type, or getOutline
 * throws ClassCastException. When a shape has nothing to draw, the outline is either made
 * transparent or left unchanged.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final int shapeType;
    public final Object source;
    public ShapeOutlineProvider(int index, Object object) {
        this.shapeType = index;
        this.source = object;
    }
    @Override
    public final void getOutline(View view, Outline outline) {
        int type = this.shapeType;
        Object content = this.source;
        switch (type) {
            case 0:
                Chip chip = (Chip) content;
                ChipBackground bg = chip.chipDrawable;
                if (bg != null) {
                    bg.getOutline(outline);
                    return;
                } else {
                    // Alpha 0 makes the outline fully transparent when the chip has no background
                    // drawable.
                    outline.setAlpha(0.0f);
                    return;
                }
            case 1:
                RoundedShape drawable1 = (RoundedShape) content;
                // With no shape model or with empty mask bounds, the outline is left as the system
                // passed it.
                if (drawable1.shapeModel != null && !drawable1.maskBounds.isEmpty()) {
                    RectF rect = drawable1.maskBounds;
                    // The bounds are truncated to int, so a left of 10.7 becomes 10; the corner
                    // radius stays a float.
                    outline.setRoundRect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom, drawable1.cornerRadius);
                    return;
                }
                return;
            default:
                Path path = ((PathShape) content).shapePath;
                // An empty path skips setPath and leaves the outline untouched.
                if (!path.isEmpty()) {
                    outline.setPath(path);
                    return;
                }
                return;
        }
    }
}

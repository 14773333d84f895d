/*
 * Shrinks a container as the progress fraction given to updateProgress grows, and builds an
 * animator that returns it to full size. The view is scaled toward its bottom edge while its
 * children are counter-scaled vertically. buildRestoreAnimator resets both the view and the
 * children to scale 1.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.xinfenuser.R;

public final class BottomContainerBackAnimator extends BackProgressAnimator {

    public final float scaleXDistance;

    public final float scaleYDistance;

    public BottomContainerBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        // The maximum shrink distances are pixel dimensions that are later divided by the view's
        // current size.
        this.scaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.scaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet buildRestoreAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.b, (Property<View, Float>) View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(this.b, (Property<View, Float>) View.SCALE_Y, 1.0f));
        View view = this.b;
        // Children get only a Y-scale animator because updateProgress changes only their Y scale.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i2), (Property<View, Float>) View.SCALE_Y, 1.0f));
            }
        }
        animatorSet.setInterpolator(new BackEaseInterpolator());
        return animatorSet;
    }

    public final void updateProgress(float f2) {
        float interpolation = this.a.getInterpolation(f2);
        View view = this.b;
        float width = view.getWidth();
        float height = view.getHeight();
        // Before layout the size is zero, so returning here avoids dividing by zero below.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        // Distances become fractions of the size. For example, a 48 px distance on a 400 px wide
        // view gives 0.12 as the upper bound passed to u3.a.
        float f3 = this.scaleXDistance / width;
        float f4 = this.scaleYDistance / height;
        float fLerp = u3.a(0.0f, f3, interpolation);
        float fLerp2 = u3.a(0.0f, f4, interpolation);
        float f5 = 1.0f - fLerp;
        float f6 = 1.0f - fLerp2;
        view.setScaleX(f5);
        // Putting the pivot at the bottom edge keeps the container's bottom fixed while it
        // shrinks.
        view.setPivotY(height);
        view.setScaleY(f6);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                View childAt = viewGroup.getChildAt(i2);
                // Each child's pivot sits at the parent's top edge. Its Y scale f5/f6, multiplied
                // by the parent's f6, gives f5, so children scale equally on both axes and are not
                // stretched.
                childAt.setPivotY(-childAt.getTop());
                childAt.setScaleY(f6 != 0.0f ? f5 / f6 : 1.0f);
            }
        }
    }
}

/*
 * Per-frame updater for a floating action button animation. Each update reads the animator's float
 * value and interpolates the button's alpha, its X and Y scale and one further value from stored
 * start and end pairs. That last value is written to the FabImpl's shadowSize and passed to
 * updateMatrix, which fills the shared Matrix before it is set as the button's image matrix.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MatrixAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FabImpl fab;
    public final float startAlpha;
    public final float endAlpha;
    public final float startScaleX;
    public final float endScale;
    public final float startScaleY;
    public final float startTranslation;
    public final float endTranslation;
    public final Matrix matrix;

    public MatrixAnimatorUpdateListener(FabImpl fabImpl, float startAlpha, float endAlpha, float startScaleX, float endScale, float startScaleY, float startTranslation, float endTranslation, Matrix matrix) {
        this.fab = fabImpl;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScaleX = startScaleX;
        this.endScale = endScale;
        this.startScaleY = startScaleY;
        this.startTranslation = startTranslation;
        this.endTranslation = endTranslation;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FabImpl fabImpl = this.fab;
        // The animated value must be a Float, so an animator producing another type fails this
        // cast.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        FloatingActionButton button = fabImpl.button;
        // Only alpha passes the bounds 0.0 and 0.2 to lerpInRange; every other property uses plain
        // lerp over the animated value.
        button.setAlpha(AnimationUtils2.lerpInRange(this.startAlpha, this.endAlpha, 0.0f, 0.2f, floatValue));
        float startScaleX = this.startScaleX;
        float endScale = this.endScale;
        button.setScaleX(AnimationUtils2.lerp(startScaleX, endScale, floatValue));
        // X and Y start from separate values but end at the same endScale.
        button.setScaleY(AnimationUtils2.lerp(this.startScaleY, endScale, floatValue));
        float startTranslation = this.startTranslation;
        float endTranslation = this.endTranslation;
        fabImpl.shadowSize = AnimationUtils2.lerp(startTranslation, endTranslation, floatValue);
        float lerp = AnimationUtils2.lerp(startTranslation, endTranslation, floatValue);
        Matrix matrix = this.matrix;
        fabImpl.updateMatrix(lerp, matrix);
        // Setting the matrix after updateMatrix makes the button draw with this frame's values,
        // and the same Matrix object is reused across frames.
        button.setImageMatrix(matrix);
    }
}

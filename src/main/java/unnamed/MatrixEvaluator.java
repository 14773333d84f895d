/*
 * Animates between two matrices by interpolating each of the nine values separately, reporting the
 * current fraction to its host.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator<Matrix> {
  public final float[] startValues = new float[9];
  public final float[] endValues = new float[9];

  // Reused for every evaluated frame.
  public final Matrix tempMatrix = new Matrix();
  public final MatrixAnimationHost owner;

  public MatrixEvaluator(MatrixAnimationHost owner) {
    this.owner = owner;
  }

  @Override
  public final Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
    owner.fraction = fraction;
    startValue.getValues(startValues);
    endValue.getValues(endValues);
    for (int i = 0; i < 9; i++) {
      float start = startValues[i];
      endValues[i] = MathHelper.interpolate(endValues[i], start, fraction, start);
    }
    // The same matrix instance is returned every frame, so callers must copy it to keep a value.
    tempMatrix.setValues(endValues);
    return tempMatrix;
  }
}

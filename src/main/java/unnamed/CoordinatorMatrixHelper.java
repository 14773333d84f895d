/*
 * Builds into the given matrix the transform from a child view's local coordinates to those of an
 * ancestor CoordinatorLayout, walking up the parent chain and folding in scroll offsets, view
 * positions and each view's own matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorMatrixHelper {

  public static final ThreadLocal tempMatrixLocal = new ThreadLocal<>();
  public static final ThreadLocal tempRectLocal = new ThreadLocal<>();

  public static void transformMatrixToAncestor(
      CoordinatorLayout parent, View child, Matrix matrix) {
    ViewParent parentView = child.getParent();
    if (parentView instanceof View && parentView != parent) {
      View p = (View) parentView;
      // Recursing first puts the outermost transforms on the left, so the steps prepended
      // afterwards apply to points before them.
      transformMatrixToAncestor(parent, p, matrix);
      matrix.preTranslate(-p.getScrollX(), -p.getScrollY());
    }
    matrix.preTranslate(child.getLeft(), child.getTop());

    Matrix childMatrix = child.getMatrix();
    if (!childMatrix.isIdentity()) {
      matrix.preConcat(childMatrix);
    }
  }
}

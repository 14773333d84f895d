/*
 * Interpolates linearly between sample points, expecting xs in ascending order and ys indexed as
 * [point][dimension]. Inside the range, a value blends the two neighbouring samples by the
 * fraction t. Outside the range, the curve continues along the slope of the first or last segment.
 * slope and slopes compute segment slopes, which the evaluate methods call for that extrapolation.
 * The vector evaluate methods write into the caller's array and use tangents as scratch space for
 * the slopes.
 */
package unnamed;

public final class PiecewiseLinearCurve extends Curve {
  public double[] xs;

  @Override
  public double[] getXs() {
    return xs;
  }

  public double[][] ys;

  /**
   * This scratch array is filled by slopes, so it must hold at least ys[0].length values.
   */
  public double[] tangents;

  @Override
  public double slope(double x) {
    double[] xs = this.xs;

    int maxIndex = xs.length;
    int index = 0;
    // Clamps x to the sampled range, so a query outside it reports the slope of the first or last
    // segment.
    if (x < xs[0]) {
      x = xs[index];
    } else if (x >= xs[maxIndex - 1]) {
      x = xs[maxIndex - 1];
    }
    while (index < maxIndex - 1) {
      // Picks the first segment whose right end reaches x. For example, with xs {0,2,5}, x=2 uses
      // segment 0..2, not 2..5. Only dimension 0 is read.
      if (x <= xs[index + 1]) {
        double h = xs[index + 1] - xs[index];
        return (ys[index + 1][0] - ys[index][0]) / h;
      }
      index++;
    }
    // This line is reached when xs holds a single point, which gives a flat slope.
    return 0;
  }

  @Override
  public double evaluate(double x) {
    double[][] ys = this.ys;
    double[] xs = this.xs;
    int maxIndex = xs.length;

    if (x <= xs[0]) {
      // Extrapolates left along the first segment. For example, points (0,1) and (2,5) give slope
      // 2, so x=-1 yields 1+(-1)(2)=-1.
      return ys[0][0] + (x - xs[0]) * slope(xs[0]);
    }

    if (x >= xs[maxIndex - 1]) {
      return ys[maxIndex - 1][0] + (x - xs[maxIndex - 1]) * slope(xs[maxIndex - 1]);
    }

    int index = 0;
    while (index < maxIndex - 1) {
      if (x == xs[index]) {
        return ys[index][0];
      }
      if (x < xs[index + 1]) {
        double h = xs[index + 1] - xs[index];
        // t is the fraction of the way across the segment. For example, xs {0,4}, ys {0,8} and x=1
        // give t=0.25 and a value of 2.
        double t = (x - xs[index]) / h;
        return (1 - t) * ys[index][0] + t * ys[index + 1][0];
      }
      index++;
    }
    return 0.0;
  }

  @Override
  public void evaluate(double x, double[] eval) {
    double[] slope = tangents;
    int maxIndex = xs.length;
    int dimension = ys[0].length;
    int index = 0;
    if (x <= xs[0]) {
      slopes(xs[0], slope);
      for (index = 0; index < dimension; index++) {
        eval[index] = ys[0][index] + (x - xs[0]) * slope[index];
      }
    } else if (x >= xs[maxIndex - 1]) {
      slopes(xs[maxIndex - 1], slope);
      for (index = 0; index < dimension; index++) {
        eval[index] = ys[maxIndex - 1][index] + (x - xs[maxIndex - 1]) * slope[index];
      }
    } else {
      while (index < maxIndex - 1) {
        // An exact hit copies the sample. Since x < xs[index+1] then holds, the blend below
        // rewrites the same values with t = 0.
        if (x == xs[index]) {
          for (int j = 0; j < dimension; j++) {
            eval[j] = ys[index][j];
          }
        }
        if (x < xs[index + 1]) {
          double h = xs[index + 1] - xs[index];
          double t = (x - xs[index]) / h;
          for (int j = 0; j < dimension; j++) {
            eval[j] = (1 - t) * ys[index][j] + t * ys[index + 1][j];
          }
          return;
        }
        index++;
      }
    }
  }

  @Override
  public void evaluate(double x, float[] eval) {
    double[] slope = tangents;
    int maxIndex = xs.length;
    int dimension = ys[0].length;
    int index = 0;
    if (x <= xs[0]) {
      slopes(xs[0], slope);
      for (index = 0; index < dimension; index++) {
        // Matches the double version, computing in double and narrowing each result to float.
        eval[index] = (float) (ys[0][index] + (x - xs[0]) * slope[index]);
      }
    } else if (x >= xs[maxIndex - 1]) {
      slopes(xs[maxIndex - 1], slope);
      for (index = 0; index < dimension; index++) {
        eval[index] = (float) (ys[maxIndex - 1][index] + (x - xs[maxIndex - 1]) * slope[index]);
      }
    } else {
      while (index < maxIndex - 1) {
        if (x == xs[index]) {
          for (int j = 0; j < dimension; j++) {
            eval[j] = (float) (ys[index][j]);
          }
        }
        if (x < xs[index + 1]) {
          double h = xs[index + 1] - xs[index];
          double t = (x - xs[index]) / h;
          for (int j = 0; j < dimension; j++) {
            eval[j] = (float) ((1 - t) * ys[index][j] + t * ys[index + 1][j]);
          }
          return;
        }
        index++;
      }
    }
  }

  @Override
  public void slopes(double x, double[] eval) {
    double[] xs = this.xs;
    int maxIndex = xs.length;
    int dimension = ys[0].length;
    int index = 0;
    // Clamping mirrors slope, but here every dimension j gets its own segment slope.
    if (x <= xs[0]) {
      x = xs[index];
    } else if (x >= xs[maxIndex - 1]) {
      x = xs[maxIndex - 1];
    }
    while (index < maxIndex - 1) {
      if (x <= xs[index + 1]) {
        double h = xs[index + 1] - xs[index];

        for (int j = 0; j < dimension; j++) {

          eval[j] = (ys[index + 1][j] - ys[index][j]) / h;
        }
        return;
      }
      index++;
    }
  }

}

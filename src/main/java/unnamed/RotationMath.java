/*
 * Computes points along a quarter-ellipse of radii (`radiusX`, `radiusY`) around the center, where
 * the point is center + (`radiusX`·sin θ, `radiusY`·cos θ). `updateAngle` maps a position through
 * `scale` and the `samples` curve to θ between 0 and π/2, and caches its sine and cosine.
 * `pointX`/`pointY` and `tangentX`/`tangentY` read that cache, so `updateAngle` must run first.
 * `interpolateX`/`interpolateY` give the straight line from start to end instead.
 */
package unnamed;

public final class RotationMath {

    public static final double[] angleTable = new double[91];

    public double radiusX;
    public double radiusY;

    public double centerX;
    public double centerY;

    public double startX;
    public double startY;

    public double endX;
    public double endY;

    public double sinAngle;
    public double cosAngle;

    public double radius;

    public double startPos;
    public double endPos;

    public boolean reversed;
    public boolean enabled;

    public double angleBase;
    public double scale;

    public double[] samples;

    /**
     * The direction (`radiusX` cos θ, −`radiusY` sin θ) is rescaled to length `radius` and negated
     * when `reversed` is set. For example, radii 1 and θ 0 with `radius` 2 give (2, 0). If both
     * radii are 0, `mag` is 0.
     */
    public final double tangentX() {
        double ux = radiusX * cosAngle;
        double uy = -radiusY * sinAngle;
        double mag = Math.hypot(ux, uy);
        double r = this.radius / mag;
        return reversed ? -ux * r : ux * r;
    }

    public final double tangentY() {
        double ux = radiusX * cosAngle;
        double uy = -radiusY * sinAngle;
        double mag = Math.hypot(ux, uy);
        double r = this.radius / mag;
        return reversed ? -uy * r : uy * r;
    }

    public final double interpolateX(double pos) {
        // The result is not clamped. With `startPos` 0 and `scale` 0.1, `pos` 5 gives t 0.5, the
        // midpoint, while `pos` 15 extrapolates past the end.
        double t = (pos - this.startPos) * this.scale;
        return (endX - startX) * t + this.startX;
    }

    public final double interpolateY(double pos) {
        double t = (pos - this.startPos) * this.scale;
        return (endY - startY) * t + this.startY;
    }

    public final double pointX() {
        return centerX + radiusX * sinAngle;
    }

    public final double pointY() {
        return centerY + radiusY * cosAngle;
    }

    public final void updateAngle(double pos) {
        // When reversed, progress is measured back from `endPos` instead of forward from
        // `startPos`.
        double pos2 = reversed ? endPos - pos : pos - this.startPos;
        double progress = pos2 * this.scale;

        double t;
        // Clamping keeps the table lookup below in range and pins θ at 0 or π/2 beyond the ends.
        if (progress <= 0) {
            t = 0.0;
        } else if (progress >= 1.0) {
            t = 1.0;
        } else {
            // The lookup needs at least 2 samples. For example, with 5 samples and progress 0.3,
            // index is 1.2, so t = s[1] + 0.2·(s[2] − s[1]).
            int maxIdx = samples.length - 1;
            double index = progress * maxIdx;
            int ii = (int) index;
            double v0 = samples[ii];
            t = v0 + (samples[ii + 1] - v0) * (index - ii);
        }

        // Scales t from the range 0 to 1 into an angle from 0 to π/2 radians.
        double angle = 1.5707963267948966 * t;
        sinAngle = Math.sin(angle);
        cosAngle = Math.cos(angle);
    }
}

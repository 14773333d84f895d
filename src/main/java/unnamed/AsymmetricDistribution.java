/*
 * Piecewise rational curve split at location, with shapeParameter bending each piece. It maps 0 to
 * 0, location to location and 1 to 1. probabilityDensity is the derivative of
 * cumulativeProbability on each side.
 */
package unnamed;

public final class AsymmetricDistribution extends DistributionBase {
    public double shapeParameter;
    public double location;
    public AsymmetricDistribution() {
    }
    /**
     * Both branches give location at p = location. With shapeParameter 1 the curve is the
     * identity: for location 0.5 and p 0.25, the result is 0.125 / 0.5 = 0.25.
     */
    @Override
    public final double cumulativeProbability(double p) {
        double center = this.location;
        double k = this.shapeParameter;
        return p < center ? center * p / ((center - p) * k + p) : 1.0 + (p - 1.0) * (1.0 - center) / (1.0 - p - (center - p) * k);
    }
    /**
     * On the left this is k·c²/D²; on the right it is k·(c−1)²/D² with D = 1 − p − (c − p)k, which
     * is what 1 + shifted equals.
     */
    @Override
    public final double probabilityDensity(double p) {
        double center = this.location;
        double k = this.shapeParameter;
        if (p < center) {
            double denominator = (center - p) * k + p;
            return k * center * center / (denominator * denominator);
        } else {
            double shifted = (center - p) * (-k) - p;
            double offset = center - 1.0;
            return offset * k * offset / ((1.0 + shifted) * (shifted + 1.0));
        }
    }
}

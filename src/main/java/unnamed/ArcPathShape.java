/*
 * Builds a path as an arc followed by a straight line.
 */
package unnamed;

public final class ArcPathShape extends ObjectUtils {
    @Override
    public final void buildPath(PathBuilder pathBuilder, float f, float f2) {
        pathBuilder.arcTo(0.0f, f2 * f, 180.0f, 90.0f);
        // sin 90° is 1 and sin 0° is 0, so with f=2, f2=10 the line ends at (20, 0).
        pathBuilder.lineTo((float) (Math.sin(Math.toRadians(90.0d)) * f2 * f), (float) (Math.sin(Math.toRadians(0.0d)) * f2 * f));
    }

    public ArcPathShape() {
        super(0);
    }
}

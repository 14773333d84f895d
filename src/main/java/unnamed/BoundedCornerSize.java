/*
 * Supplies a material corner size that never exceeds half the shorter side of the shape bounds,
 * and compares equal by its stored radius.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class BoundedCornerSize implements CornerSize {
    public final float radius;

    public BoundedCornerSize(float f) {
        this.radius = f;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Example: radius 40 on a 60x100 rect gives min(30, 50) = 30, so the corner becomes 30.
        float min = Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f);
        return Math.min(this.radius, min);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BoundedCornerSize) {
            return this.radius == ((BoundedCornerSize) obj).radius;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.radius)});
    }
}

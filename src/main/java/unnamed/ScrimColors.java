/*
 * Alpha channel of a fixed ARGB color, extracted once at class load through Color.alpha.
 */
package unnamed;

import android.graphics.Color;

public abstract class ScrimColors {
    public static final int scrimAlpha = Color.alpha(0x99000000);
}

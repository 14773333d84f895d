/*
 * Wraps VibrationEffect.createWaveform; pattern alternates off and on milliseconds, and index -1
 * disables repeating.
 */
package unnamed;

import android.os.VibrationEffect;

/** 震动效果 */
public final class VibrationUtils {
    /** 按 pattern 震动一次，不重复 */
    public static VibrationEffect createEffect(long[] pattern) {
        return VibrationEffect.createWaveform(pattern, -1);
    }
}

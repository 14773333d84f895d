/*
 * Static wrapper that calls Resources.Theme.rebase on the given theme.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ThemeUtils {
    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }
}

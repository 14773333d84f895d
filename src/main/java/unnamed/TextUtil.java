package unnamed;

import android.widget.TextView;

/**
 * Text helpers shared by the screens.
 */
public final class TextUtil {

    /** The view's text, trimmed. */
    public static String textOf(TextView view) {
        return view.getText().toString().trim();
    }
}

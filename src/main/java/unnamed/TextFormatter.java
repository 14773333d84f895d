package unnamed;

import android.widget.EditText;

/**
 * Small text helpers shared by the screens.
 */
public final class TextFormatter {

    /** The field's text without surrounding spaces. */
    public static String trimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}

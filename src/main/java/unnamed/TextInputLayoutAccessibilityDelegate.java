/*
 * Accessibility delegate for a TextInputLayout. After the wrapped delegate fills the node with
 * defaults, it merges the edit text, hint, placeholder, error and counter state into the node's
 * text, hint, max length and error, and sets label and traversal links. It ends by passing the
 * node to the helper returned from the layout's c field. Accessibility events likewise go to that
 * helper after the superclass populates them.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLayoutAccessibilityDelegate extends AccessibilityDelegateWrapper {
    public final TextInputLayout textInputLayout;

    public TextInputLayoutAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        TextInputLayout textInputLayout = this.textInputLayout;
        EditText editText = textInputLayout.getEditText();
        CharSequence text;
        if (editText != null) {
            text = editText.getText();
        } else {
            text = null;
        }
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean isTextEmpty = TextUtils.isEmpty(text);
        boolean isHintEmpty = TextUtils.isEmpty(hint);
        boolean hintEnabled = textInputLayout.t0;
        boolean isErrorEmpty = TextUtils.isEmpty(error);
        int i = 0;
        // This flag is set when there is an error or a counter overflow description, and it alone
        // decides whether an error is reported.
        if (!isErrorEmpty || !TextUtils.isEmpty(counterOverflowDescription)) {
            i = 1;
        }
        String string = isHintEmpty ? "" : hint.toString();
        LeadingLayout leadingLayout = textInputLayout.b;
        View view = leadingLayout.hintView;
        // Reading order follows the hint view when shown, otherwise the helper text.
        if (view.getVisibility() == View.VISIBLE) {
            info.nodeInfo.setLabelFor(view);
            info.nodeInfo.setTraversalAfter(view);
        } else {
            info.nodeInfo.setTraversalAfter(leadingLayout.helperText);
        }
        // Node text uses the typed text first, then the hint, then the placeholder. With empty
        // text, hint Name, placeholder Ann and t0 false, the text becomes Name, Ann.
        if (!isTextEmpty) {
            info.setText(text);
        } else if (!TextUtils.isEmpty(string)) {
            info.setText(string);
            if (!hintEnabled && placeholderText != null) {
                info.setText(string + ", " + placeholderText);
            }
        } else if (placeholderText != null) {
            info.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(string)) {
            // From API 26 the hint is set natively. Older versions fold it into the text instead,
            // replacing what was set above with text plus hint, such as abc, Name, or with just
            // the hint when the text is empty.
            if (Build.VERSION.SDK_INT >= 26) {
                info.setHintText(string);
            } else {
                CharSequence hintText;
                if (isTextEmpty) {
                    hintText = string;
                } else {
                    hintText = text + ", " + string;
                }
                info.setText(hintText);
            }
            // The showing-hint state mirrors whether the text is empty; before API 26 it is set
            // through setBooleanFlag.
            if (Build.VERSION.SDK_INT >= 26) {
                info.nodeInfo.setShowingHintText(isTextEmpty);
            } else {
                info.setBooleanFlag(4, isTextEmpty);
            }
        }
        // A max length is reported only when the text length equals the counter maximum. With a
        // maximum of 10, ten characters report 10, while nine characters or null text report -1.
        if (text == null || text.length() != counterMaxLength) {
            counterMaxLength = -1;
        }
        info.nodeInfo.setMaxTextLength(counterMaxLength);
        if (i != 0) {
            // An error message takes precedence over the overflow description.
            if (!isErrorEmpty) {
                counterOverflowDescription = error;
            }
            info.nodeInfo.setError(counterOverflowDescription);
        }
        AppCompatTextView helperView = textInputLayout.j.helperView;
        // When a helper view exists it becomes the label target, replacing the hint view that was
        // set as the label earlier.
        if (helperView != null) {
            info.nodeInfo.setLabelFor(helperView);
        }
        textInputLayout.c.getHelper().onInitializeNodeInfo(info);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        this.textInputLayout.c.getHelper().onPopulateAccessibilityEvent(event);
    }
}

/*
 * Accessibility delegate that first runs the default node setup and then marks the node as labeled
 * by the input layout's EditText, so accessibility services can relate the label to the field.
 * When the layout has no EditText, only the default node info is kept.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class AccessibilityLabelDelegate extends View.AccessibilityDelegate {

    public final InputFieldDelegate delegate;

    public AccessibilityLabelDelegate(InputFieldDelegate inputFieldDelegate) {
        super();
        this.delegate = inputFieldDelegate;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        EditText editText = this.delegate.inputLayout.getEditText();
        if (editText != null) {
            accessibilityNodeInfo.setLabeledBy(editText);
        }
    }
}

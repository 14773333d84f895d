/*
 * Wraps another KeyListener so that delete and forward-delete presses go first to
 * CancelOrderCallback.handleDelete and reach the wrapped listener only when that returns false;
 * the other callbacks pass straight through.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class DelegatingKeyListener implements KeyListener {
    public final KeyListener delegate;

    public DelegatingKeyListener(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int i) {
        this.delegate.clearMetaKeyState(view, editable, i);
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
        boolean handled;
        // 67 is the delete key, 112 the forward delete key
        if (i != 67) {
            if (i != 112) {
                handled = false;
            } else {
                // The third argument tells handleDelete whether this is a forward delete (true) or
                // a backward delete (false).
                handled = CancelOrderCallback.handleDelete(editable, keyEvent, true);
            }
        } else {
            handled = CancelOrderCallback.handleDelete(editable, keyEvent, false);
        }
        if (handled) {
            // A delete consumed here never reaches the wrapped listener, so transient meta states
            // are advanced after the keypress, as a key listener would do itself.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        } else if (this.delegate.onKeyDown(view, editable, i, keyEvent)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, i, keyEvent);
    }
}

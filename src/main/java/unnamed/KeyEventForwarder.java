/*
 * Adapts a KeyEventHandler to KeyEventListener, passing each key event straight to target and
 * returning its handled result.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyEventListener {

    public final KeyEventHandler target;

    public KeyEventForwarder(KeyEventHandler keyEventHandler) {
        this.target = keyEventHandler;
    }


    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return this.target.handleKeyEvent(keyEvent);
    }
}

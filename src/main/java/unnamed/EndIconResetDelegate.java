/*
 * End-icon delegate whose reset behaviour is chosen by the mode given to the constructor.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconResetDelegate extends EndIconDelegate {
    public final int mode;
    public EndIconResetDelegate(EndIconContainer endIconContainer, int type) {
        super(endIconContainer);
        this.mode = type;
    }
    @Override
    public void reset() {
        // Mode 0 clears the long-click listener on both the container field and the icon button,
        // then resets the button's clickability through ObjectUtils. Any other mode leaves reset a
        // no-op.
        switch(this.mode) {
            case 0:
                EndIconContainer endIconContainer0 = this.endLayout;
                endIconContainer0.endIconOnLongClickListener = null;
                CheckableImageButton button = endIconContainer0.endIconView;
                button.setOnLongClickListener(null);
                ObjectUtils.setIconClickable(button, null);
                break;
        }
    }
}

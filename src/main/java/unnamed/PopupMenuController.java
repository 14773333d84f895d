/*
 * Contract for a popup list: callers query whether it is showing and dismiss it, and set its
 * adapter, prompt, background drawable, offsets, content width and size.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupMenuController {
    boolean isShowing();

    int getHorizontalOffset();

    Drawable getBackground();

    void dismiss();

    void setPrompt(CharSequence prompt);

    void setBackgroundDrawable(Drawable drawable);

    void setVerticalOffset(int i);

    void setHorizontalOffset(int i);

    void setContentWidth(int i);

    void setSize(int i, int i2);

    int getVerticalOffset();

    CharSequence getPrompt();

    void setAdapter(ListAdapter listAdapter);
}

/*
 * Applies a font that finished loading to a weakly held `TextView`. On API 28 and above, when
 * `fontStyle` is not -1, it first builds a variant through `FontVariationHelper`, passing
 * `fontStyle` and bit 0x2 of `fontWeight` as the flag. The result is written to `state.typeface`
 * and shown only while `state.pending` is true.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class FontLoadCallback extends ResourceCompatHelper {
    public final TextViewState state;
    public final int fontStyle;
    public final int fontWeight;
    /**
     * Because the reference is weak, a collected view only skips the `setTypeface` step. The
     * typeface is still stored in `state`.
     */
    public final WeakReference viewRef;

    public FontLoadCallback(final TextViewState state, final int fontStyle, final int fontWeight, final WeakReference viewRef) {
        this.state = state;
        this.fontStyle = fontStyle;
        this.fontWeight = fontWeight;
        this.viewRef = viewRef;
    }

    /**
     * A failed load leaves `state` and the view untouched.
     */
    @Override
    public final void onFontRetrievalFailed(final int n) {
    }

    @Override
    public final void onFontRetrieved(final Typeface typeface) {
        Typeface typeface2 = typeface;
        if (Build.VERSION.SDK_INT >= 28) {
            // For example, `fontStyle` 700 with `fontWeight` 2 gives a variant with the flag true,
            // while `fontStyle` -1 keeps the loaded typeface as is.
            if (fontStyle != -1) {
                typeface2 = FontVariationHelper.createVariationTypeface(typeface, fontStyle,
                        (fontWeight & 0x2) != 0x0);
            }
        }
        final TextViewState state = this.state;
        if (state.pending) {
            state.typeface = typeface2;
            final TextView textView = (TextView) viewRef.get();
            if (textView != null) {
                // An attached view gets the typeface through `post`, so it is applied later from
                // the view's message queue. A detached view is updated at once, using
                // `state.style`.
                if (ViewAttachHelper.isAttachedToWindow(textView)) {
                    textView.post(new DeferredViewAction(textView, typeface2,
                            state.style));
                }
                else {
                    textView.setTypeface(typeface2, state.style);
                }
            }
        }
    }
}

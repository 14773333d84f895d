/*
 * Forwards the outcome of an asynchronous font lookup to an applier, substituting the fallback
 * typeface given at construction on failure. Once cancelled is true, neither outcome is forwarded.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback extends CompatUtils {
    public final TypefaceApplier callback;
    public final Typeface typeface;
    public boolean cancelled;

    public TypefaceCallback(TypefaceApplier callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontAvailable) {
        if (!this.cancelled) {
            this.callback.apply(typeface);
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!this.cancelled) {
            // On failure the applier still gets a typeface: the fallback stored at construction.
            this.callback.apply(this.typeface);
        }
    }
}

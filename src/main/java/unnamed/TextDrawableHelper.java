/*
 * Measures text with one shared paint and caches the width and ascent height until marked dirty.
 * setTextAppearance applies an appearance to the paint, marks the width dirty and tells the
 * drawable, held weakly, to recompute its bounds and state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/** Helper that holds and measures the text paint of a {@link TextDrawable}. */
public final class TextDrawableHelper {

  public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  public final TextAppearanceCallback textAppearanceCallback = new TextAppearanceCallback(1, this);
  public float textWidth;
  public float textHeight;
  public boolean widthDirty = true;
  /**
   * Weak so this helper does not keep its drawable alive.
   */
  public WeakReference<TextDrawable> callbackRef = new WeakReference<>(null);
  public TextAppearance textAppearance;

  public TextDrawableHelper(TextDrawable d) {
    callbackRef = new WeakReference<>(d);
  }

  public final float getTextWidth(String text) {
    // The cached width is returned whatever text is passed, so a text change must set widthDirty
    // to be seen.
    if (!widthDirty) {
      return textWidth;
    }
    calculateTextMetrics(text);
    return textWidth;
  }

  public final void calculateTextMetrics(String text) {
    textWidth = (text == null) ? 0f : textPaint.measureText((CharSequence) text, 0, text.length());
    // Height is the ascent's magnitude, since ascent is negative above the baseline; null text
    // gives zero for both.
    textHeight = (text == null) ? 0f : Math.abs(textPaint.getFontMetrics().ascent);
    widthDirty = false;
  }

  public final void setTextAppearance(TextAppearance textAppearance, Context context) {
    if (this.textAppearance != textAppearance) {
      this.textAppearance = textAppearance;
      if (textAppearance != null) {
        textAppearance.updateMeasureState(context, textPaint, textAppearanceCallback);
        TextDrawable delegate = callbackRef.get();
        if (delegate != null) {
          // The drawable's state goes into the paint before the draw state is applied, so that
          // state is in place when it is.
          textPaint.drawableState = delegate.getState();
        }
        textAppearance.updateDrawState(context, textPaint, textAppearanceCallback);
        widthDirty = true;
      }

      // Runs even when the appearance was cleared to null.
      TextDrawable textDrawable = callbackRef.get();
      if (textDrawable != null) {
        textDrawable.recalculateBounds();
        textDrawable.onStateChange(textDrawable.getState());
      }
    }
  }
}

/*
 * Fades and scales the clear-text end icon in and out, depending on whether the attached EditText
 * holds text and whether it or the icon has focus. reset() must run first, because it builds the
 * show AnimatorSet (scale 0.8 to 1 and alpha 0 to 1 together) and the fade-out animator.
 * animateEndIconVisibility then starts and cancels these two against each other. setEditText sets
 * visibility directly, whereas refreshVisibility and onFocusChanged animate it: refreshVisibility
 * only without suffix text, onFocusChanged only with it.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.tormedor.xinfenuser.R;

public final class ClearTextEndIconDelegate extends EndIconDelegate {
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;
    public final ClickDispatcher clickListener = new ClickDispatcher(4, this);
    public final TaggedFocusListener focusListener = new TaggedFocusListener(1, this);
    public final int longDuration;
    public final int shortDuration;
    public AnimatorSet animatorSet;
    public ValueAnimator fadeOutAnimator;
    public EditText editText;
    public ClearTextEndIconDelegate(EndIconContainer endIconContainer) {
        super(endIconContainer);
        // Fade duration, resolved from the motionDurationShort3 theme attribute with 100 passed as
        // the default.
        this.shortDuration = Curve.resolveDuration(endIconContainer.getContext(), R.attr.motionDurationShort3, 100);
        // Scale duration, resolved from the same attribute with 150 passed as the default.
        this.longDuration = Curve.resolveDuration(endIconContainer.getContext(), R.attr.motionDurationShort3, 150);
        this.linearInterpolator = Curve.resolveInterpolator(endIconContainer.getContext(), R.attr.motionEasingLinearInterpolator, AnimationUtils2.LINEAR_INTERPOLATOR);
        this.emphasizedInterpolator = Curve.resolveInterpolator(endIconContainer.getContext(), R.attr.motionEasingEmphasizedInterpolator, AnimationUtils2.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
    }
    /**
     * Skipped when suffix text is set; otherwise animates toward the result of hasClearableText.
     */
    @Override
    public final void refreshVisibility() {
        if (endLayout.suffixText != null) {
            return;
        }
        animateEndIconVisibility(hasClearableText());
    }
    @Override
    public final int getContentDescriptionResId() {
        return R.string.clear_text_end_icon_content_description;
    }
    @Override
    public final int getIconResId() {
        return R.drawable.mtrl_ic_cancel;
    }
    @Override
    public final View.OnFocusChangeListener getEditTextFocusChangeListener() {
        return focusListener;
    }
    @Override
    public final View.OnClickListener getClickListener() {
        return clickListener;
    }
    @Override
    public final View.OnFocusChangeListener getFocusChangeListener() {
        return focusListener;
    }
    /**
     * Sets the icon's visibility on the layout without animation, based on the newly attached
     * field.
     */
    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        this.textInputLayout.setEndIconVisible(hasClearableText());
    }
    @Override
    public final void onFocusChanged(boolean hasFocus) {
        if (endLayout.suffixText == null) {
            return;
        }
        animateEndIconVisibility(hasFocus);
    }
    /**
     * Rebuilds both animators. The show set and fadeOutAnimator stay null until this runs, and
     * animateEndIconVisibility dereferences both. The alpha listeners use tag 0 and the scale
     * listener tag 1, while the set and the fade-out each get their own TaggedAnimatorListener.
     */
    @Override
    public final void reset() {
        ValueAnimator scale = ValueAnimator.ofFloat(0.8f, 1.0f);
        scale.setInterpolator(emphasizedInterpolator);
        scale.setDuration(longDuration);
        scale.addUpdateListener(new TaggedAnimatorUpdateListener(this, 1));
        ValueAnimator alpha = ValueAnimator.ofFloat(0.0f, 1.0f);
        alpha.setInterpolator(linearInterpolator);
        alpha.setDuration(shortDuration);
        alpha.addUpdateListener(new TaggedAnimatorUpdateListener(this, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        animatorSet.playTogether(scale, alpha);
        this.animatorSet.addListener(new TaggedAnimatorListener(this, 0));
        ValueAnimator alphaOut = ValueAnimator.ofFloat(1.0f, 0.0f);
        alphaOut.setInterpolator(linearInterpolator);
        alphaOut.setDuration(shortDuration);
        alphaOut.addUpdateListener(new TaggedAnimatorUpdateListener(this, 0));
        this.fadeOutAnimator = alphaOut;
        alphaOut.addListener(new TaggedAnimatorListener(this, 1));
    }
    /**
     * Posting defers the DispatchRunnable to the EditText's message queue. Nothing is posted
     * before setEditText has supplied a field.
     */
    @Override
    public final void postEndIconUpdate() {
        if (this.editText != null) {
            this.editText.post(new DispatchRunnable(5, this));
        }
    }
    public final void animateEndIconVisibility(boolean show) {
        // Jump straight to the end state when the icon already has the requested visibility
        boolean skipAnimation = endLayout.isEndIconVisible() == show;
        // A show request while the show set is already running does nothing, so it is not
        // restarted mid-animation. The fade-out is cancelled first so the two never run together.
        if (show && !this.animatorSet.isRunning()) {
            this.fadeOutAnimator.cancel();
            this.animatorSet.start();
            // Calling start then end jumps the set straight to its end values, scale 1 and alpha
            // 1, with no visible animation.
            if (skipAnimation) {
                this.animatorSet.end();
            }
        } else if (!show) {
            this.animatorSet.cancel();
            this.fadeOutAnimator.start();
            if (skipAnimation) {
                this.fadeOutAnimator.end();
            }
        }
    }
    /**
     * True only when an EditText is attached, it or the end icon has focus, and its text has at
     * least one character. An empty or unfocused field therefore hides the icon.
     */
    public final boolean hasClearableText() {
        return this.editText != null && (this.editText.hasFocus() || endIconView.hasFocus()) && this.editText.getText().length() > 0;
    }
}

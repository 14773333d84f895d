/*
 * Manages the caption row under a TextInputLayout, where caption state 0 is none, 1 is the error
 * view and 2 is the helper view. addHelperView builds a horizontal indicator row on first use,
 * with a weighted frame shared by indices 0 and 1, and a counter hides the row again when the last
 * view is removed. switchText moves from one caption state to another, either through an
 * AnimatorSet of fade and slide animators or instantly, and then calls the layout's r, u and x.
 * refresh decides the next state when an error is showing and feeds it into switchText. Durations
 * and easing are read once from theme attributes in the constructor.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.tormedor.xinfenuser.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class HelperTextManager {
  public final Context context;
  public final TextInputLayout inputLayout;

  /**
   * Stays null until the first addHelperView; removeHelperView and updateHelperPadding check for
   * that.
   */
  public LinearLayout indicatorArea;
  /**
   * Number of views currently added to the row; when it drops to 0 the row is set GONE.
   */
  public int captionCount;
  public FrameLayout helperFrame;

  /**
   * The AnimatorSet most recently started by switchText; refresh cancels it before a new switch.
   */
  public AnimatorSet currentAnimator;

  /**
   * Pixel distance an incoming caption slides down from, animating from -translationYDelta to 0.
   */
  public final float translationYDelta;
  public final int showDurationShort;
  public final int showDurationMedium;
  public final int hideDuration;
  public final TimeInterpolator enterInterpolator;
  public final TimeInterpolator emphasizedInterpolator;
  public final TimeInterpolator linearInterpolator;

  public int helperTextAppearance;
  public ColorStateList helperTextColors;
  public ColorStateList errorColors;

  public int errorTextAppearance;

  public CharSequence errorText;
  public boolean errorEnabled;

  public AppCompatTextView errorView;

  public CharSequence helperText;
  public boolean helperTextEnabled;
  public AppCompatTextView helperView;

  public Typeface helperTypeface;

  /**
   * Current caption state, where 0 is none, 1 is error and 2 is helper, matching
   * getTextViewByState; pendingState holds the target state.
   */
  public int captionState;
  public int captionTextAppearance;

  public int pendingState;
  public CharSequence pendingText;

  public HelperTextManager(TextInputLayout inputLayout) {
    context = inputLayout.getContext();
    this.inputLayout = inputLayout;
    translationYDelta =
            context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    // showDurationShort and hideDuration read the same attribute, motionDurationShort4, but pass
    // different last arguments (217 and 167).
    showDurationShort =
            Curve.resolveDuration(
                    context, R.attr.motionDurationShort4, 217);
    showDurationMedium =
            Curve.resolveDuration(
                    context, R.attr.motionDurationMedium4, 167);
    hideDuration =
            Curve.resolveDuration(context, R.attr.motionDurationShort4, 167);
    enterInterpolator =
            Curve.resolveInterpolator(
                    context, R.attr.motionEasingEmphasizedDecelerateInterpolator, AnimationUtils2.DECELERATE_INTERPOLATOR);
    // Uses the same easing attribute as enterInterpolator, but with a linear interpolator as its
    // last argument instead of decelerate.
    emphasizedInterpolator =
            Curve.resolveInterpolator(
                    context,
                    R.attr.motionEasingEmphasizedDecelerateInterpolator,
                    AnimationUtils2.LINEAR_INTERPOLATOR);
    this.linearInterpolator =
            Curve.resolveInterpolator(context, R.attr.motionEasingLinearInterpolator, AnimationUtils2.LINEAR_INTERPOLATOR);
  }

  public final void addHelperView(AppCompatTextView textView, int index) {
    // Both fields are null only before the first call, so the row is built once and added to the
    // layout at full width (-1) and wrap height (-2).
    if (indicatorArea == null && helperFrame == null) {
      indicatorArea = new LinearLayout(context);
      indicatorArea.setOrientation(LinearLayout.HORIZONTAL);
      inputLayout.addView(indicatorArea, -1, -2);

      helperFrame = new FrameLayout(context);
      // Zero width with weight 1 lets the frame take whatever width the other row views leave.
      LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(
                      /* width = */ 0, /* height = */ LinearLayout.LayoutParams.WRAP_CONTENT, /* weight = */ 1f);
      indicatorArea.addView(helperFrame, params);

      // Padding is derived from the EditText, so it is skipped while the layout has none.
      if (inputLayout.getEditText() != null) {
        updateHelperPadding();
      }
    }

    // Indices 0 and 1 share the frame and so occupy the same slot. Any other index is appended to
    // the right at its wrap size.
    if (index == 0 || index == 1) {
      helperFrame.setVisibility(View.VISIBLE);
      helperFrame.addView(textView);
    } else {
      LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(
                      /* width = */ LinearLayout.LayoutParams.WRAP_CONTENT,
                      /* height = */ LinearLayout.LayoutParams.WRAP_CONTENT);
      indicatorArea.addView(textView, params);
    }

    // The row is made visible again here because removeHelperView may have set it GONE.
    indicatorArea.setVisibility(View.VISIBLE);
    captionCount++;
  }

  public final void updateHelperPadding() {
    if (indicatorArea != null && inputLayout.getEditText() != null) {
      final EditText editText = inputLayout.getEditText();
      final Context context = this.context;
      // When isLargeFontScale is true, the horizontal and top paddings come from the font_1_3
      // dimensions. Otherwise start and end copy the EditText's padding, so the captions match it,
      // and top uses the default dimension.
      final boolean isFontScaleAtLeast1_3 = LocationSettingsHelper.isLargeFontScale(context);
      final LinearLayout indicatorArea2 = indicatorArea;
      final int startPadding = ViewPaddingCompat.getPaddingStart(editText);
      final int paddingStart =
              isFontScaleAtLeast1_3
                      ? context
                      .getResources()
                      .getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal)
                      : startPadding;
      final int paddingTop =
              context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
      final int paddingTop2 =
              isFontScaleAtLeast1_3
                      ? context
                      .getResources()
                      .getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top)
                      : paddingTop;
      final int endPadding = ViewPaddingCompat.getPaddingEnd(editText);
      final int paddingEnd =
              isFontScaleAtLeast1_3
                      ? context
                      .getResources()
                      .getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal)
                      : endPadding;
      ViewPaddingCompat.setPaddingRelative(
              indicatorArea2, paddingStart, paddingTop2, paddingEnd, /* bottom */ 0);
    }
  }

  public final void cancelAnimator() {
    if (currentAnimator != null) {
      currentAnimator.cancel();
    }
  }

  /**
   * Adds animators only for a caption whose type is the old or new state. Example for old 1 and
   * new 2: the helper fades to 1 over showDurationMedium after a hideDuration delay and slides in.
   * The error fades to 0 over hideDuration with no delay.
   */
  public final void addFadeAnimators(
          ArrayList<Animator> animators,
          boolean animationEnabled,
          AppCompatTextView textView,
          int captionType,
          int oldType,
          int newType) {
    // A disabled caption or a missing view contributes nothing to the set.
    if (textView == null || !animationEnabled) {
      return;
    }

    if (captionType != newType && captionType != oldType) {
      return;
    }

    boolean animateIn = newType == captionType;

    Animator fadeAnimator =
            ObjectAnimator.ofFloat(textView, View.ALPHA, animateIn ? 1 : 0);
    fadeAnimator.setDuration(animateIn ? showDurationMedium : hideDuration);
    fadeAnimator.setInterpolator(animateIn ? emphasizedInterpolator : linearInterpolator);
    // The delay equals the outgoing fade's duration, so the incoming caption starts once the old
    // one has faded. From state 0 nothing fades out, so the incoming caption starts at once with
    // no slide.
    if (newType == captionType && oldType != 0) {
      fadeAnimator.setStartDelay(hideDuration);
    }
    animators.add(fadeAnimator);
    if (newType == captionType && oldType != 0) {
      Animator translationYAnimator =
              ObjectAnimator.ofFloat(
                      textView, View.TRANSLATION_Y, -translationYDelta, /* values= */ 0);
      translationYAnimator.setDuration(showDurationShort);
      translationYAnimator.setInterpolator(enterInterpolator);
      translationYAnimator.setStartDelay(hideDuration);
      animators.add(translationYAnimator);
    }
  }

  /**
   * Maps a caption state to its view, where 1 is the error view, 2 is the helper view and anything
   * else, including 0, is null.
   */
  public final TextView getTextViewByState(int state) {
    switch (state) {
      case 1:
        return errorView;
      case 2:
        return helperView;
      default:
        return null;
    }
  }

  /**
   * Drops the pending text and stops any running animation. Only while an error is showing, the
   * target becomes helper (2) if the helper is enabled and has text, else none (0). For example,
   * with helperText "x" enabled, this leads to switchText(…, 1, 2).
   */
  public final void refresh() {
    pendingText = null;
    cancelAnimator();
    if (captionState == 1) {
      pendingState =
              helperTextEnabled && !TextUtils.isEmpty(helperText) ? 2 : 0;
    }
    int oldState = captionState;
    int newState = pendingState;

    // Compares the error view's text with "", so animation is also chosen whenever the error view
    // still holds text.
    boolean shouldAnimate = shouldAnimateText(errorView, "");
    switchText(shouldAnimate, oldState, newState);
  }

  public final void removeHelperView(AppCompatTextView textView, int index) {
    if (indicatorArea == null) {
      return;
    }
    // Views must be removed with the same index used in addHelperView, so they are looked up in
    // the same container.
    if ((index == 0 || index == 1) && helperFrame != null) {
      helperFrame.removeView(textView);
    } else {
      indicatorArea.removeView(textView);
    }
    captionCount--;
    // Hiding the empty row removes its space; addHelperView shows it again.
    if (captionCount == 0) {
      indicatorArea.setVisibility(View.GONE);
    }
  }

  /**
   * Animates only when the layout is laid out and enabled, and in addition either the state
   * changes, there is no view, or its text differs from the given text.
   */
  public final boolean shouldAnimateText(AppCompatTextView textView, CharSequence text) {
    return ViewAttachHelper.isLaidOut(this.inputLayout)
            && this.inputLayout.isEnabled()
            && (pendingState != captionState
            || textView == null
            || !TextUtils.equals(textView.getText(), text));
  }

  public final void switchText(final boolean animationEnabled, final int oldType, final int newType) {
    // Returns early when the state is unchanged, which also skips the layout updates at the end.
    if (oldType == newType) {
      return;
    }
    // On this path captionState is not assigned here; CaptionAnimatorListener receives both types
    // and both views.
    if (animationEnabled) {
      AnimatorSet animatorSet = new AnimatorSet();
      currentAnimator = animatorSet;
      ArrayList<Animator> animators = new ArrayList<>();
      // The helper and the error each add their own animators, so only the captions involved in
      // this switch animate.
      addFadeAnimators(
              animators, this.helperTextEnabled, this.helperView, /* captionType= */ 2, oldType, newType);
      addFadeAnimators(
              animators, errorEnabled, errorView, /* captionType= */ 1, oldType, newType);
      ObjectUtils.playTogether(animatorSet, animators);
      final TextView previousTextView = getTextViewByState(oldType);
      final TextView newTextView = getTextViewByState(newType);

      animatorSet.addListener(
              new CaptionAnimatorListener(
                      this,
                      newType,
                      previousTextView,
                      oldType,
                      newTextView));
      animatorSet.start();
    } else if (oldType != newType) {
      if (newType != 0) {
        TextView textView = getTextViewByState(newType);
        if (textView != null) {
          textView.setVisibility(View.VISIBLE);
          textView.setAlpha(1f);
        }
      }
      if (oldType != 0) {
        TextView textView = getTextViewByState(oldType);
        if (textView != null) {
          textView.setVisibility(View.INVISIBLE);
          // Only the error view has its text cleared when hidden; the helper keeps its text.
          if (oldType == 1) {
            textView.setText(null);
          }
        }
      }
      captionState = newType;
    }
    // These layout updates run on both paths once the state actually changes.
    inputLayout.r();
    inputLayout.u(/* animate= */ animationEnabled, false);
    inputLayout.x();
  }
}

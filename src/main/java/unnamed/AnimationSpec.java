package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Several small listeners chosen by `kind`. Kind 1 pads a view's top by the status bar, kind 0
 * pads its bottom by the navigation bar (BaseActivity.applyTopInsets/applyBottomInsets). Kind 14
 * is the food screen's hot-food page transformer; kinds 13, 18 and 27 are shop-card tap handlers
 * that do nothing.
 */
public final class AnimationSpec implements OnApplyWindowInsetsListener, ViewPager2.PageTransformer, ClickHandler {
    public final int kind;

    public AnimationSpec(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (kind) {
            case 0:
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.getSystemWindowInsetBottom());
                break;
            case 1:
                v.setPadding(v.getPaddingLeft(), insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
                break;
            default:
                break;
        }
        return insets;
    }

    /** Kind 14: side pages shrink a little as they move away from the centre. */
    @Override
    public void transformPage(View page, float position) {
        float scale = 1f - 0.1f * Math.min(1f, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }

    /** Kinds 13, 18, 27: a tapped shop card does nothing. */
    @Override
    public void perform() {
    }
}

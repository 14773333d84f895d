/*
 * Reads a progress indicator's styling once, in the constructor, from XML attributes, style
 * defaults and the theme. The values read are track thickness, corner radius, direction,
 * show-animation behaviour, indicator colours and track colour. Subclasses use these public fields
 * and implement updateDrawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tormedor.xinfenuser.R;

public abstract class ProgressIndicatorSpec {
    public int trackThickness;
    public int trackCornerRadius;
    public int indicatorDirection;
    public int showAnimationBehavior;
    public int[] indicatorColors;
    public int trackColor;

    public ProgressIndicatorSpec(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        indicatorColors = new int[0];
        // Fallback thickness when the attribute at index 8 is not set.
        int defaultTrackThickness = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);
        int[] textAppearanceIds = new int[]{};
        PrefsUtil.validateAttributes(context, attrs, defStyleAttr, defStyleRes);
        int[] styleable = ProgressStyleables.indicatorAttrs;
        PrefsUtil.loadStyleableArray(context, attrs, styleable, defStyleAttr, defStyleRes, textAppearanceIds);
        TypedArray attributes = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
        trackThickness = LocationSettingsHelper.readDimension(context, attributes, 8, defaultTrackThickness);
        // The corner radius is clamped to half the thickness, so thickness 4 with radius 10 yields
        // 2.
        this.trackCornerRadius = Math.min(LocationSettingsHelper.readDimension(context, attributes, 7, 0), trackThickness / 2);
        indicatorDirection = attributes.getInt(4, 0);
        showAnimationBehavior = attributes.getInt(1, 0);
        // Without a value the theme's colorPrimary becomes the only colour; a value of type other
        // than 1 (a resource reference) is read as a single colour.
        if (!attributes.hasValue(2)) {
            indicatorColors = new int[]{PrefsUtil.resolveColorAttr(context, R.attr.colorPrimary, -1)};
        } else if (attributes.peekValue(2).type != 1) {
            indicatorColors = new int[]{attributes.getColor(2, -1)};
        } else {
            // A reference value points to a color array resource
            indicatorColors = context.getResources().getIntArray(attributes.getResourceId(2, -1));
            // An empty colour array is reported and then construction aborts with an exception.
            if (indicatorColors.length == 0) {
                ConfigLogger.reportError("indicatorColors cannot be empty when indicatorColor is not used.");
                throw null;
            }
        }
        // Without an explicit track colour, the first indicator colour is used with the theme's
        // disabledAlpha, defaulting to 0.2.
        if (attributes.hasValue(6)) {
            trackColor = attributes.getColor(6, -1);
        } else {
            trackColor = indicatorColors[0];
            TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
            float fractionalAlpha = a.getFloat(0, 0.2f);
            a.recycle();
            // For example, an alpha of 0.2 gives 51 out of 255.
            int trackAlpha = (int) (255 * fractionalAlpha);
            this.trackColor = PrefsUtil.withAlpha(this.trackColor, trackAlpha);
        }
        // Recycled only after every attribute has been read.
        attributes.recycle();
    }

    public abstract void updateDrawable();
}

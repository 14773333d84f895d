/*
 * Builds InsetsCompat values on top of the platform WindowInsets.Builder. Each setter converts an
 * InsetsValue to platform insets and hands it to the builder through PlatformApi, and build()
 * produces the result.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderConsumer extends InsetsBuilderBase {

    public InsetsBuilderConsumer() {
        this.builder = PlatformApi.createInsetsBuilder();
    }

    @Override
    public InsetsCompat build() {
        // Pending inset types are applied before building, and afterwards the override makes the
        // result also carry typedInsets.
        applyInsetTypes();
        InsetsCompat windowInsetsCompat = InsetsCompat.fromWindowInsets(null, this.builder.build());
        windowInsetsCompat.impl.setOverriddenInsets(this.typedInsets);
        return windowInsetsCompat;
    }

    @Override
    public void setMandatorySystemGestureInsets(InsetsValue insetsValue) {
        PlatformApi.setMandatorySystemGestureInsets(this.builder, insetsValue.toPlatformInsets());
    }

    @Override
    public void setStableInsets(InsetsValue insetsValue) {
        PlatformApi.setStableInsets(this.builder, insetsValue.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(InsetsValue insetsValue) {
        PlatformApi.setSystemGestureInsets(this.builder, insetsValue.toPlatformInsets());
    }

    @Override
    public void setSystemWindowInsetsInternal(InsetsValue insetsValue) {
        PlatformApi.setSystemWindowInsets(this.builder, insetsValue.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(InsetsValue insetsValue) {
        PlatformApi.setTappableElementInsets(this.builder, insetsValue.toPlatformInsets());
    }

    public final WindowInsets.Builder builder;

    public InsetsBuilderConsumer(InsetsCompat insetsCompat) {
        super(insetsCompat);
		WindowInsets insets;
        insets = insetsCompat.toWindowInsets();
        // Starts from a copy of the given insets when they convert to platform WindowInsets, and
        // otherwise from an empty builder, so any value not set later keeps the source's value.
        this.builder = insets != null ? PlatformApi.copyInsetsBuilder(insets) : PlatformApi.createInsetsBuilder();
    }
}

/*
 * Abstract layout container that measures child widgets through a measurer found on itself or on
 * its parent container. The padding and measured-size fields are kept for the subclasses that
 * implement measureLayout.
 */
package unnamed;

public abstract class BaseLayoutContainer extends WidgetGroup {

    public int paddingTop = 0;
    public int paddingBottom = 0;
    public int paddingLeft = 0;
    public int paddingRight = 0;
    public int paddingStart = 0;
    public int paddingEnd = 0;
    public boolean needsLayout = false;
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    public final MeasureParams measurer = new MeasureParams();
    public WidgetMeasurer cachedMeasurer = null;

    public final void measureChild(LayoutWidget widget, DimensionBehavior horizontalBehavior, int horizontalDimension, DimensionBehavior verticalBehavior, int verticalDimension) {
        WidgetMeasurer widgetMeasurer;
        // Walk up the parents until a measurer is found
        while (true) {
            // The measurer is cached after the first lookup. When none is cached, it is read from
            // the parent, which must be a WidgetContainer.
            widgetMeasurer = this.cachedMeasurer;
            if (widgetMeasurer != null) {
                break;
            }
            LayoutWidget parentWidget = this.parent;
            if (parentWidget == null) {
                break;
            }
            this.cachedMeasurer = ((WidgetContainer) parentWidget).widgetMeasurer;
        }
        // One MeasureParams object is reused for every child. The inputs are written into it, the
        // measurer fills in the outputs, and the outputs are copied to the widget before the next
        // call overwrites them.
        MeasureParams params = this.measurer;
        params.horizontalBehavior = horizontalBehavior;
        params.verticalBehavior = verticalBehavior;
        params.horizontalDimension = horizontalDimension;
        params.verticalDimension = verticalDimension;
        widgetMeasurer.measure(widget, params);
        widget.setWidth(params.measuredWidth);
        widget.setHeight(params.measuredHeight);
        widget.hasBaseline = params.measuredHasBaseline;
        widget.setBaselineDistance(params.measuredBaseline);
    }

    public abstract void measureLayout(int widthMode, int widthSize, int heightMode, int heightSize);

    @Override
    public final void markWidgetsDirty() {
        // Only slots below widgetCount are visited, and null slots are skipped; each widget found
        // is flagged to be measured again.
        for (int i = 0; i < this.widgetCount; i++) {
            LayoutWidget widget = this.widgets[i];
            if (widget != null) {
                widget.measureRequested = true;
            }
        }
    }
}

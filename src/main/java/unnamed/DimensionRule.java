/*
 * Holds a widget's position on one axis as a single dependency node, tied to an anchor's extent
 * and feeding the widget's own extent nodes. addDependencies wires the node, apply computes its
 * value from the first dependency scaled by ratio, and applyDimension copies that value to x when
 * orientation is 1 and to y otherwise. The widget must be a LayoutParams.
 */
package unnamed;

public final class DimensionRule extends WidgetRule {
    @Override
    public final void apply(LayoutPass layoutPass) {
        DependencyNode dependencyNode = this.start;
        if (!dependencyNode.resolved || dependencyNode.invalid) {
            return;
        }
        // The first dependency is the anchor node added by addDependencies; for example, a value
        // of 200 with ratio 0.25 gives 50.5, which truncates to 50.
        DependencyNode dependencyNode2 = (DependencyNode) dependencyNode.dependencies.get(0);
        LayoutParams layoutParams = (LayoutParams) this.widget;
        dependencyNode.setValue((int) (dependencyNode2.value * layoutParams.ratio + 0.5f));
    }

    @Override
    public final void addDependencies() {
        ConstraintWidget constraintWidget = this.widget;
        LayoutParams layoutParams = (LayoutParams) constraintWidget;
        int i = layoutParams.startMargin;
        int i2 = layoutParams.endMargin;
        int i3 = layoutParams.orientation;
        DependencyNode dependencyNode = this.start;
        // Orientation 1 links to the anchor's horizontal extent and any other value links to the
        // vertical one; -1 in a margin means that margin is unset.
        if (i3 == 1) {
            if (i != -1) {
                dependencyNode.dependencies.add(constraintWidget.anchors.horizontalDim.start);
                this.widget.anchors.horizontalDim.start.targets.add(dependencyNode);
                dependencyNode.offset = i;
            } else if (i2 != -1) {
                dependencyNode.dependencies.add(constraintWidget.anchors.horizontalDim.end);
                this.widget.anchors.horizontalDim.end.targets.add(dependencyNode);
                dependencyNode.offset = -i2;
            } else {
                // With neither margin set, the node follows the anchor end, leaves its offset
                // unchanged and is flagged wrapContent.
                dependencyNode.wrapContent = true;
                dependencyNode.dependencies.add(constraintWidget.anchors.horizontalDim.end);
                this.widget.anchors.horizontalDim.end.targets.add(dependencyNode);
            }
            // The node then feeds both ends of the widget's own extent on the same axis.
            addDependency(this.widget.horizontalDim.start);
            addDependency(this.widget.horizontalDim.end);
            return;
        }
        if (i != -1) {
            dependencyNode.dependencies.add(constraintWidget.anchors.verticalDim.start);
            this.widget.anchors.verticalDim.start.targets.add(dependencyNode);
            dependencyNode.offset = i;
        } else if (i2 != -1) {
            dependencyNode.dependencies.add(constraintWidget.anchors.verticalDim.end);
            this.widget.anchors.verticalDim.end.targets.add(dependencyNode);
            dependencyNode.offset = -i2;
        } else {
            dependencyNode.wrapContent = true;
            dependencyNode.dependencies.add(constraintWidget.anchors.verticalDim.end);
            this.widget.anchors.verticalDim.end.targets.add(dependencyNode);
        }
        addDependency(this.widget.verticalDim.start);
        addDependency(this.widget.verticalDim.end);
    }

    @Override
    public final void applyDimension() {
        ConstraintWidget constraintWidget = this.widget;
        if (((LayoutParams) constraintWidget).orientation == 1) {
            constraintWidget.x = this.start.value;
            return;
        }
        constraintWidget.y = this.start.value;
    }

    @Override
    public final void resolve() {
        this.start.markResolved();
    }

    @Override
    public final boolean isFlexible() {
        return false;
    }

    public final void addDependency(DependencyNode dependencyNode) {
        // Links in both directions: the node gains the argument as a target, and the argument
        // gains the node as a dependency.
        DependencyNode dependencyNode2 = this.start;
        dependencyNode2.targets.add(dependencyNode);
        dependencyNode.dependencies.add(dependencyNode2);
    }

    public DimensionRule(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }
}

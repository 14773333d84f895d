/*
 * Reads a fixed set of layout attributes from XML into public fields, and can copy some of them
 * from another instance. The static attributeMap turns each styleable index reported by the
 * TypedArray into a case number for readAttributes. Indexes missing from the map come back as 0
 * and are ignored. Some attributes accept more than one value form, and the TypedValue type
 * decides which is read.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

public final class ConstraintLayoutParams {
    /**
     * Keys are indexes into StyleableAttrs.layoutParamsAttrs and values are switch cases in
     * readAttributes; for example, index 3 maps to case 1, which fills biasFactor.
     */
    public static final SparseIntArray attributeMap;
    public int visibility;
    public float biasFactor;
    public float weightFactor;
    public float angleRadians;
    public int dimensionScale;
    public int variableSize;
    public boolean hasAttributes;
    public int widthValue;
    public int heightValue;
    public String referenceName;
    public int valueType;
    public String resourceName;
    public int resourceId;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        attributeMap = sparseIntArray;
        sparseIntArray.append(3, 1);
        sparseIntArray.append(5, 2);
        sparseIntArray.append(9, 3);
        sparseIntArray.append(2, 4);
        sparseIntArray.append(1, 5);
        sparseIntArray.append(0, 6);
        sparseIntArray.append(4, 7);
        sparseIntArray.append(8, 8);
        sparseIntArray.append(7, 9);
        sparseIntArray.append(6, 10);
    }
    /**
     * Copies seven fields. heightValue, angleRadians, dimensionScale, valueType, resourceName and
     * resourceId keep this instance's own values.
     */
    public final void copyFrom(ConstraintLayoutParams params) {
        this.hasAttributes = params.hasAttributes;
        this.widthValue = params.widthValue;
        this.referenceName = params.referenceName;
        this.variableSize = params.variableSize;
        this.visibility = params.visibility;
        this.biasFactor = params.biasFactor;
        this.weightFactor = params.weightFactor;
    }
    public final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray xml = context.obtainStyledAttributes(attributeSet, StyleableAttrs.layoutParamsAttrs);
        // Set before the loop, so it is true even when the XML carries none of these attributes.
        this.hasAttributes = true;
        // The loop visits only the attributes actually present, so fields for absent ones keep
        // their current values, which most cases also pass as the default.
        int num = xml.getIndexCount();
        for (int i5 = 0; i5 < num; i5++) {
            int n = xml.getIndex(i5);
            switch (attributeMap.get(n)) {
                case 1:
                    this.biasFactor = xml.getFloat(n, this.biasFactor);
                    break;
                case 2:
                    this.variableSize = xml.getInt(n, this.variableSize);
                    break;
                case 3:
                    // Type 3 is TypedValue.TYPE_STRING and is stored as given. Any other value is
                    // used as an index into DistributionBase.typeNames, so an out-of-range number
                    // throws ArrayIndexOutOfBoundsException.
                    if (xml.peekValue(n).type == 3) {
                        this.referenceName = xml.getString(n);
                        break;
                    } else {
                        this.referenceName = DistributionBase.typeNames[xml.getInteger(n, 0)];
                        break;
                    }
                case 4:
                    this.visibility = xml.getInt(n, 0);
                    break;
                case 5:
                    this.widthValue = AttributeReader.lookupId(xml, n, this.widthValue);
                    break;
                case 6:
                    this.heightValue = xml.getInteger(n, this.heightValue);
                    break;
                case 7:
                    this.weightFactor = xml.getFloat(n, this.weightFactor);
                    break;
                case 8:
                    this.dimensionScale = xml.getInteger(n, this.dimensionScale);
                    break;
                case 9:
                    this.angleRadians = xml.getFloat(n, this.angleRadians);
                    break;
                case 10:
                    // Either a reference, a string naming a resource, or a plain integer
                    TypedValue value = xml.peekValue(n);
                    // Type 1 is TypedValue.TYPE_REFERENCE. valueType becomes -2 only when a real
                    // id resolves; otherwise it is left untouched.
                    if (value.type == 1) {
                        this.resourceId = xml.getResourceId(n, -1);
                        if (this.resourceId != -1) {
                            this.valueType = -2;
                            break;
                        } else {
                            break;
                        }
                    } else if (value.type == 3) {
                        this.resourceName = xml.getString(n);
                        // A string with no slash after its first character, such as "button", is
                        // treated as a plain name and marked -1. A string such as "id/button" is
                        // looked up as a resource and marked -2.
                        if (this.resourceName.indexOf("/") <= 0) {
                            this.valueType = -1;
                            break;
                        } else {
                            this.resourceId = xml.getResourceId(n, -1);
                            this.valueType = -2;
                            break;
                        }
                    } else {
                        // Any other type is read as an integer straight into valueType, with the
                        // current resourceId as the default.
                        this.valueType = xml.getInteger(n, this.resourceId);
                        break;
                    }
            }
        }
        // The TypedArray goes back to the system pool here and must not be read afterwards.
        xml.recycle();
    }
}

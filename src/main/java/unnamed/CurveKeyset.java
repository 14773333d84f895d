/*
 * Collects keyframes as parallel arrays of integer times and float values. buildSpline sorts them
 * by time, drops repeated times, and passes scaled times and values to Curve.create.
 * getInterpolation samples the resulting curve, so points are added first and the curve is built
 * before any sampling. Subclasses apply a sampled value to a view through setProperty.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.Arrays;

public abstract class CurveKeyset {
    public Curve curve;
    public int count;
    public String prefix;
    /**
     * Entry k of times pairs with entry k of values, and only the first count entries are live;
     * both arrays start with room for ten.
     */
    public int[] times = new int[10];
    public float[] values = new float[10];

    public final float getInterpolation(float f) {
        return (float) this.curve.interpolate(f);
    }

    public abstract void setProperty(View view, float f);

    public void addPoint(int i, float f) {
        // Grows only when the arrays are full, so the eleventh point doubles both arrays from 10
        // to 20 slots and keeps their lengths equal.
        if (this.times.length < this.count + 1) {
            int[] scratchInt = this.times;
            this.times = Arrays.copyOf(scratchInt, scratchInt.length * 2);
            float[] fArr = this.values;
            this.values = Arrays.copyOf(fArr, fArr.length * 2);
        }
        int[] iArr = this.times;
        int i2 = this.count;
        iArr[i2] = i;
        this.values[i2] = f;
        this.count = i2 + 1;
    }

    public void buildSpline(int i) {
        if (this.count == 0) {
            return;
        }
        int[] iArr = this.times;
        float[] fArr = this.values;
        // 以显式栈代替递归的快速排序，按时间排序关键点
        int[] scratchInt = new int[iArr.length + 10];
        // Each stack entry is a pair pushed as high bound then low bound, so the first pair covers
        // the whole live range 0..count-1.
        scratchInt[0] = this.count - 1;
        scratchInt[1] = 0;
        int partition = 2;
        while (partition > 0) {
            int pos2 = partition - 1;
            // Despite the names, end is popped as the low bound and start as the high bound of the
            // range.
            int end = scratchInt[pos2];
            int length = partition - 2;
            int start = scratchInt[length];
            if (end < start) {
                // Lomuto partition around the time at the high bound; every swap moves the value
                // with its time so the pairs stay together.
                int iArr3 = iArr[start];
                int i3 = end;
                for (int j = end; j < start; j++) {
                    if (iArr[j] <= iArr3) {
                        int tmp = iArr[i3];
                        iArr[i3] = iArr[j];
                        iArr[j] = tmp;
                        float tmpV = fArr[i3];
                        fArr[i3] = fArr[j];
                        fArr[j] = tmpV;
                        i3++;
                    }
                }
                int tmp = iArr[i3];
                iArr[i3] = iArr[start];
                iArr[start] = tmp;
                float tmpV = fArr[i3];
                fArr[i3] = fArr[start];
                fArr[start] = tmpV;
                // The left part low..pivot-1 overwrites the popped pair and the right part
                // pivot+1..high is pushed above it; empty or one-element ranges are popped on the
                // next pass.
                scratchInt[length] = i3 - 1;
                scratchInt[pos2] = end;
                int pos = partition + 1;
                scratchInt[partition] = start;
                partition += 2;
                scratchInt[pos] = i3 + 1;
            } else {
                partition = length;
            }
        }
        int i7 = 1;
        // Counts distinct times in the sorted array; for example, times 0, 50, 50, 100 give size
        // 3.
        int size = 1;
        while (true) {
            int length2 = this.count;
            if (i7 >= length2) {
                break;
            }
            if (iArr[i7 - 1] != iArr[i7]) {
                size++;
            }
            i7++;
        }
        double[] dArr = new double[size];
        double[][] dArr2 = (double[][]) Array.newInstance(double.class, dArr.length, 1);
        int k = 0;
        for (int j = 0; j < this.count; j++) {
            // Keeps the first entry of each run of equal times, which after this unstable sort
            // need not be the first one added, and scales times by 0.01 so 50 becomes 0.5.
            if (j <= 0 || iArr[j] != iArr[j - 1]) {
                dArr[k] = iArr[j] * 0.01d;
                dArr2[k][0] = fArr[j];
                k++;
            }
        }
        this.curve = Curve.create(i, dArr, dArr2);
    }

    @Override
    public final String toString() {
        String str = this.prefix;
        DecimalFormat format = new DecimalFormat("##.##");
        for (int i = 0; i < this.count; i++) {
            str = ((str + "[") + this.times[i]) + " , " + format.format(this.values[i]) + "] ";
        }
        return str;
    }
}

/*
 * Most static helpers throw unconditionally, concatenating any extra values after the String
 * argument, whatever that argument's position in the parameter list. Helpers that raise a checked
 * exception without declaring it route through rethrowUnchecked. An instance's mode selects how
 * onAnimationUpdate applies an animated float to a view, and perform does nothing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.amap.api.services.core.AMapException;
import com.tormedor.xinfenuser.activity.SuperMarketActivity;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;

// Static helpers that build a message and throw; instances also serve as small animation and action callbacks.
public final class ThrowHelper implements ClickHandler {
    /**
     * 0 animates scale on both axes; any other value animates alpha.
     */
    public final int mode;

    public ThrowHelper(int i) {
        this.mode = i;
    }

    public static void failIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void throwAmapException(String str) {
        try {
            throw new AMapException(str);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void throwEofException() {
        // EOFException is checked, so it leaves through rethrowUnchecked, and callers need no
        // throws clause or catch block.
        try {
            throw new EOFException();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Example: (10, 12) throws "Content-Length (12) and stream length (10) disagree"; the long
     * argument is printed first.
     */
    public static void throwLengthMismatch(int i, long j) throws IOException {
        StringBuilder sb = new StringBuilder("Content-Length (");
        sb.append(j);
        sb.append(") and stream length (");
        sb.append(i);
        sb.append(") disagree");
        throw new IOException(sb.toString());
    }

    public static void throwStateWithCount(int i, String str) {
        // Example: (3, "size ") yields "size 3", even though the count comes first in the
        // signature.
        throw new IllegalStateException(new StringBuilder(str).append(i).toString());
    }

    public static void failWithMessage(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }

    public static void failWithPair(Object a, Object b) {
        // The empty-string prefix forces string concatenation, so two nulls give "nullnull".
        throw new IllegalArgumentException("" + a + b);
    }

    public static void failWithCause(Object a, Object b, Object c, Throwable th) {
        throw new IllegalStateException("" + a + b + c, th);
    }

    public static void failWithSuffix(Object msg, Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(msg).append(obj).toString());
    }

    public static void failWithValueSuffix(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwRuntime(String str) {
        throw new RuntimeException(str);
    }

    public static void failFormatFourArgs(String str, int a, int b, Object c) {
        // The values are appended as a, then c, then b: ("x", 1, 2, "y") yields "x1y2".
        throw new IllegalArgumentException(new StringBuilder(str).append(a).append(c).append(b).toString());
    }

    public static void failWithIntAndObject(String str, int num, Object value) {
        throw new IllegalArgumentException(new StringBuilder(str).append(num).append(value).toString());
    }

    public static void failWithThreeValues(String str, Object t1, Object t2, Object t3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(t1).append(t2).append(t3).toString());
    }

    public static void failWithCauseAndValue(String str, Object msg, Throwable th) {
        throw new IllegalArgumentException(new StringBuilder(str).append(msg).toString(), th);
    }

    public static void throwAmapDetail(String str, String str2) throws AMapException {
        // Unlike the other helpers, this one passes both strings to the AMapException constructor
        // instead of joining them.
        throw new AMapException(str, 2, str2);
    }

    /**
     * Mutates the caller's builder before throwing, so its contents change even though nothing is
     * returned.
     */
    public static void failAppendingTo(StringBuilder sb, Object first, Object second) {
        sb.append(first);
        sb.append(second);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void failWithInt(int num, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(num).toString());
    }

    public static void failWithTwoValues(Object first, Object second, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(first).append(second).toString());
    }

    public static void failWithAppendedValue(Object value, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(value).toString());
    }

    public static void throwIoException(String str) {
        try {
            throw new IOException(str);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void throwIoWithValues(Object first, Object second, String str) throws IOException {
        throw new IOException(new StringBuilder(str).append(first).append(second).toString());
    }

    public static void throwFileNotFound(Object value, String str) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(str).append(value).toString());
    }

    public static void throwNullPointer(String str) {
        throw new NullPointerException(str);
    }

    /**
     * Same as throwIoException, except that value is appended to str first.
     */
    public static void throwIoWithValue(Object value, String str) {
        try {
            throw new IOException(new StringBuilder(str).append(value).toString());
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    /**
     * Expects the animator to produce Float values; any other type fails the cast with a
     * ClassCastException.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator, View view) {
        float floatValue;
        switch (this.mode) {
            case 0:
                floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                view.setScaleX(floatValue);
                view.setScaleY(floatValue);
                return;
            default:
                view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }

    /**
     * Does nothing in any mode.
     */
    @Override
    public void perform() {
    }

    // Lets checked exceptions leave methods that do not declare them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

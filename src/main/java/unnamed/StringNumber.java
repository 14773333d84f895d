/*
 * Parses its text again on every conversion call, trying the cheaper parse first and falling back
 * to BigDecimal. Nothing is cached.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.math.BigDecimal;

/**
 * {@link Number} backed by its string form; serialized as a {@link BigDecimal}.
 */
public final class StringNumber extends Number {

    public final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        // Order: int, then long cut to int, then BigDecimal. For example, "4294967297" fails as an
        // int but parses as a long and truncates to 1. "1.9" reaches BigDecimal and gives 1.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
        }
        try {
            return (int) Long.parseLong(value);
        } catch (NumberFormatException ignored) {
        }
        // Text that is not a number makes this throw NumberFormatException.
        return new BigDecimal(value).intValue();
    }

    @Override
    public long longValue() {
        // A fractional value such as "7.8" fails Long.parseLong, and BigDecimal truncates it to 7.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ignored) {
        }
        return new BigDecimal(value).longValue();
    }

    @Override
    public float floatValue() {
        // Float and double use the standard parse, so text such as "NaN" or "Infinity" is accepted
        // here, unlike in intValue and longValue.
        return Float.parseFloat(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public String toString() {
        return value;
    }

    private Object writeReplace() {
        return new BigDecimal(value);
    }

    /**
     * Any stream that reaches this class's own readObject fails with InvalidObjectException.
     */
    private void readObject(ObjectInputStream in) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is unsupported");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality and hashCode compare the text, so "1" and "1.0" are unequal even though they
        // hold the same number.
        return obj instanceof StringNumber &&
                ((value == ((StringNumber) obj).value) || value.equals(((StringNumber) obj).value));
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}

/*
 * Value with no fields: all instances are equal and share one hash code taken from the class.
 */
package unnamed;

public final class EmptyInsets extends ValueType {
    public static final EmptyInsets INSTANCE = new EmptyInsets();

    @Override
    public final boolean equals(Object object) {
        return this == object || (object instanceof EmptyInsets);
    }

    @Override
    public final int hashCode() {
        return EmptyInsets.class.hashCode();
    }
}

/*
 * Immutable pairing of a class with the TypeHandler registered for it.
 */
package unnamed;

public final class ClassHandlerPair {
    public final Class type;
    public final TypeHandler handler;

    public ClassHandlerPair(Class type, TypeHandler handler) {
        this.type = type;
        this.handler = handler;
    }
}

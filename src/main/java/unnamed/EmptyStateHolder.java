/*
 * Declares a final subclass of PlaceholderBase that adds no members of its own.
 */
package unnamed;

public final class EmptyStateHolder extends PlaceholderBase {
}

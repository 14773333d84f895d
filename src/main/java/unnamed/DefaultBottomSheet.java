/*
 * Concrete, final BaseBottomSheet subclass adding no members of its own.
 */
package unnamed;

public final class DefaultBottomSheet extends BaseBottomSheet {
}

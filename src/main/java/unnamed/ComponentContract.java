/*
 * Marker type that extends BaseContract without adding members of its own.
 */
package unnamed;

public interface ComponentContract extends BaseContract {}

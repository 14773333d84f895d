/*
 * Declares a final concrete subclass of PreferenceGroupBase that adds no members of its own.
 */
package unnamed;

public final class DefaultPreferenceGroup extends PreferenceGroupBase {}

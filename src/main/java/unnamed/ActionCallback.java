/*
 * Marker for chat callbacks that handle actions; it adds no methods of its own.
 */
package unnamed;

public interface ActionCallback extends ChatCallback {}

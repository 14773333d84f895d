/*
 * Request contract: begin, pause, clear, state queries and an equivalence check against another
 * request.
 */
package unnamed;

public interface ImageRequest {
    boolean isCancelled();
    boolean isEquivalentTo(ImageRequest request);
    void clear();
    boolean isComplete();
    void begin();
    boolean isRunning();
    boolean isResourceSet();
    void pause();
}

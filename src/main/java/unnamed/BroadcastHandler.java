package unnamed;

/**
 * Receiver of a broadcast that ActionReceiver kind 0 forwards.
 */
public interface BroadcastHandler {
    void handleBroadcast();
}

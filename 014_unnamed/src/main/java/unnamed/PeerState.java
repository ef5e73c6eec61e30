/*
 * Mutable holder of a peer's active flag and session id; code outside this class can build it only
 * through the marker constructor.
 */
package unnamed;

public class PeerState {
    public boolean isActive;
    public long    sessionId;

    private PeerState() {
    }

    public PeerState(ConstructorMarker constructorMarker) {
        this();
    }
}

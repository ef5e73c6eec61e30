package unnamed;

/* Marker type for the PeerState constructor that delegates to its private one. */
public class ConstructorMarker {
}

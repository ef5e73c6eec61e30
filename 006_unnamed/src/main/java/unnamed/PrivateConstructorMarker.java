package unnamed;

// Marker type used to reach JobContextImpl's private constructor.
public class PrivateConstructorMarker {
}

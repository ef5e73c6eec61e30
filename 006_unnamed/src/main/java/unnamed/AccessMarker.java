package unnamed;

// Empty type that only serves to reach VKeyFetcher's private constructor.
public class AccessMarker {}

package unnamed;

// Marker type for the extra constructors of NickClickSpan and FeedDetailViewHolder.
public class SpanConstructorMarker {}

/*
 * An empty interface with no methods, so types can implement it only as a tag.
 */
package unnamed;

public interface FlagMarker{}

/*
 * Marker interface fixing IndexedRegistry's element type to PayloadListener; it adds no members.
 */
package unnamed;

public interface PayloadListenerRegistry extends IndexedRegistry<PayloadListener>
{
}

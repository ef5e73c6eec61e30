/*
 * Marker interface fixing IndexedRegistry's element type to MessageListener; it adds no members.
 */
package unnamed;

public interface MessageListenerRegistry extends IndexedRegistry<MessageListener>
{
}

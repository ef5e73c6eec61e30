/*
 * Resolves MessageListener instances by int key by forwarding each lookup to a SparseRegistry
 * built at construction.
 */
package unnamed;

public class MessageListenerRegistryImpl implements MessageListenerRegistry
{
	private IndexedRegistry<MessageListener> listeners;
	
	public MessageListenerRegistryImpl()
	{
		this.listeners = new SparseRegistry<MessageListener>();
	}

	@Override
	public MessageListener get(int key)
	{
		return this.listeners.get(key);
	}
}

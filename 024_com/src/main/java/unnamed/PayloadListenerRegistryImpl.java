/*
 * Resolves PayloadListener instances by int key by forwarding each lookup to a SparseRegistry
 * built at construction.
 */
package unnamed;

public class PayloadListenerRegistryImpl implements PayloadListenerRegistry
{
	private IndexedRegistry<PayloadListener> listeners;
	
	public PayloadListenerRegistryImpl()
	{
		this.listeners = new SparseRegistry<PayloadListener>();
	}

	@Override
	public PayloadListener get(int key)
	{
		return this.listeners.get(key);
	}
}

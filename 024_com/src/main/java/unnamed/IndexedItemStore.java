/*
 * Looks up ItemHandler entries by int key, delegating every get to a SparseRegistry created in the
 * constructor.
 */
package unnamed;

public class IndexedItemStore implements ItemHandlerRegistry
{
	private IndexedRegistry<ItemHandler> handlers;

	public IndexedItemStore()
	{
		this.handlers = new SparseRegistry<ItemHandler>();
	}

	@Override
	public ItemHandler get(int key)
	{
		return this.handlers.get(key);
	}
}

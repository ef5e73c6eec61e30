package unnamed;

import android.util.SparseIntArray;

/**
 * Synchronized integer lookup; nothing in this class writes values, so every key reads the
 * default.
 */
public class SparseValueLookup implements ValueLookup
{
	private final SparseIntArray values;

	public SparseValueLookup()
	{
		this.values = new SparseIntArray();
	}

	// Keys that were never set read as 1.
	@Override
	public synchronized int get(int what)
	{
		return this.values.get(what, 1);
	}
}

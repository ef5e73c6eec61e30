/*
 * Maps an int key to an int value; SparseValueLookup answers 1 for keys that were never set.
 */
package unnamed;

public interface ValueLookup
{
	int get(int what);
}

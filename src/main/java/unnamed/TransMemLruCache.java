package unnamed;

import android.support.v4.util.LruCache;

import com.renbevan.translate.model.TransMemCache;

/** The store of a TransMemCache: at most maxSize strings, the least recently used dropped first. */
public class TransMemLruCache extends LruCache<String, String>
{
	private final TransMemCache owner;

	public TransMemLruCache(TransMemCache owner, int maxSize)
	{
		super(maxSize);
		this.owner = owner;
	}
}

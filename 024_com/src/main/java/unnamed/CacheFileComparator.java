package unnamed;

import java.io.File;
import java.util.Comparator;

/** Orders cache files oldest first, by last modification. */
public class CacheFileComparator implements Comparator {
	@Override
	public int compare(Object a, Object b) {
		long x = ((File) a).lastModified();
		long y = ((File) b).lastModified();
		return x < y ? -1 : (x == y ? 0 : 1);
	}
}

/*
 * Accepts file names that start with a prefix and end in ".zip", except one excluded name.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * zip文件过滤 
 *
 */
public final class ZipFileFilter implements FilenameFilter {

	final String prefix;
	final String excludeName;
	
	public ZipFileFilter(String prefix, String excludeName) {
		this.prefix = prefix;
		this.excludeName = excludeName;
	}
	
	@Override
	public boolean accept(File dir, String fileName) {
		// The prefix and suffix checks are case-sensitive, so "a.ZIP" is rejected, while the
		// exclusion ignores case. The prefix must be non-null.
		return fileName != null && fileName.startsWith(prefix) && 
				fileName.endsWith(".zip") && !fileName.equalsIgnoreCase(excludeName);
	}
	
}

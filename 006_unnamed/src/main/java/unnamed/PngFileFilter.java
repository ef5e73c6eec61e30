/*
 * Accepts file names that start with a prefix and end in ".png", except one excluded name.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * png文件过滤
 * 
 */
public final class PngFileFilter implements FilenameFilter {

	final String prefix;
	final String excludeName;
	
	public PngFileFilter(String prefix, String excludeName) {
		this.prefix = prefix;
		this.excludeName = excludeName;
	}
	
	@Override
	public boolean accept(File dir, String fileName) {
		// The prefix and suffix checks are case-sensitive, so "bg_x.PNG" is rejected, while the
		// exclusion ignores case. The prefix must be non-null.
		return fileName != null && fileName.startsWith(prefix) && 
				fileName.endsWith(".png") && !fileName.equalsIgnoreCase(excludeName);
	}
	
}

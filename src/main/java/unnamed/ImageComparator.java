package unnamed;

import com.syteria.util.image.ImageInfo;

import java.io.File;
import java.util.Comparator;

/**
 * Orders pictures newest file first; pictures of the same time by path.
 */
public class ImageComparator implements Comparator<ImageInfo> {
	@Override
	public int compare(ImageInfo a, ImageInfo b) {
		long left = new File(a.getPath()).lastModified();
		long right = new File(b.getPath()).lastModified();
		if (left != right) {
			return left > right ? -1 : 1;
		}
		return a.getPath().compareTo(b.getPath());
	}
}

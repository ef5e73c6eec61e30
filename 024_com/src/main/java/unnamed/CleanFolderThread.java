package unnamed;

import com.syteria.business.image.ImageCacheManager;

import java.io.File;
import java.util.Arrays;

/**
 * Trims an image file cache folder: once its files pass FILES_SIZE_THRESHOLD, the oldest are
 * deleted until the rest fit in MAX_SIZE_AFTER_CLEAN.
 */
public class CleanFolderThread extends Thread {
	private final ImageCacheManager manager;
	private final File folder;

	public CleanFolderThread(ImageCacheManager manager, File folder) {
		this.manager = manager;
		this.folder = folder;
	}

	@Override
	public void run() {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		if (total <= ImageCacheManager.FILES_SIZE_THRESHOLD) {
			return;
		}
		Arrays.sort(files, ImageCacheManager.mCacheFileComparator);
		for (int i = 0; i < files.length && total > ImageCacheManager.MAX_SIZE_AFTER_CLEAN; i++) {
			if (files[i].isFile()) {
				long size = files[i].length();
				if (files[i].delete()) {
					total -= size;
				}
			}
		}
	}
}

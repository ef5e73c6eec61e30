package unnamed;

import android.net.Uri;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.utils.ImageUtil;

import java.io.File;

/**
 * Compresses the picture the preview opened with into the copy that is sent (960 pixels at most,
 * quality 70), puts that copy in the preview's backUpPath and tells the preview's handler 2, or 3
 * when no copy could be made.
 */
public class CompressThread extends Thread
{
	final PhotoPreview preview;
	final String path;

	public CompressThread(PhotoPreview preview, String path)
	{
		this.preview = preview;
		this.path = path;
	}

	@Override
	public void run()
	{
		String compressed = null;
		if (path != null && path.length() > 0) {
			try {
				String dest = ImageUtil.getToSendPicPath(preview, Uri.parse(path));
				compressed = new File(dest).exists() ? dest : ImageUtil.compressPicToSend(preview, path, dest, 960, 70);
			} catch (OutOfMemoryError e) {
				System.gc();
			}
		}
		if (compressed != null && compressed.length() > 0 && new File(compressed).exists()) {
			preview.backUpPath = compressed;
			preview.handler.sendEmptyMessage(2);
		} else {
			preview.handler.sendEmptyMessage(3);
		}
	}
}

package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.gif.GIFDrawable;
import com.tencent.mobileqq.utils.ImageUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the preview's picture (filePath, else uri) on the preview's pool and hands it to the
 * preview's handler: 0 with the Bitmap or, for a GIF, the GIFDrawable; 1 when it can't be read.
 * A GIF the preview refuses is dropped (the preview tells the user and closes).
 */
public class PreviewLoader implements Runnable
{
	final PhotoPreview preview;

	public PreviewLoader(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void run()
	{
		String path = preview.filePath;
		InputStream in = null;
		try {
			if (path != null) {
				in = new FileInputStream(path);
				preview.fileSize = new File(path).length();
			} else {
				in = preview.getContentResolver().openInputStream(preview.uri);
			}
			// getPreviewBitmap reads the stream more than once
			in = new BufferedInputStream(in, 64 * 1024);
			in.mark(Integer.MAX_VALUE);
			if (path != null && ImageUtil.isGifFile(new File(path))) {
				if (preview.chekNotifyGifNotAllowed()) {
					return;
				}
				GIFDrawable gif = new GIFDrawable(preview.getResources(), in, false);
				preview.isGIF = true;
				preview.drawable = gif;
				if (preview.uri != null && gif.getFrameCount() > 0) {
					Bitmap frame = ImageUtil.drawableToBitmap(gif.getFrame(0));
					preview.saveFrame0ToThumbnail(frame, gif.getIntrinsicWidth(), gif.getIntrinsicHeight());
				}
				preview.handler.sendMessage(preview.handler.obtainMessage(0, gif));
				return;
			}
			preview.isGIF = false;
			preview.drawable = null;
			Bitmap bitmap = preview.getPreviewBitmap(in);
			int rotation = path == null ? 0 : ImageUtil.getExifRotation(path);
			if (bitmap != null && rotation != 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(rotation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
			if (bitmap == null) {
				preview.handler.sendEmptyMessage(1);
			} else {
				preview.handler.sendMessage(preview.handler.obtainMessage(0, bitmap));
			}
		} catch (IOException e) {
			preview.handler.sendEmptyMessage(1);
		} catch (OutOfMemoryError e) {
			System.gc();
			preview.handler.sendEmptyMessage(1);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}

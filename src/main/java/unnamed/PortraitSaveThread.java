package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PhotoPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the portrait cut out of the picture to the preview's filePath as PNG and starts its
 * upload; the preview's transfer listener shows how the upload goes. When the file can't be
 * written the preview leaves the upload mode and says so.
 */
public class PortraitSaveThread extends Thread
{
	final PhotoPreview preview;
	final Bitmap bitmap;

	public PortraitSaveThread(PhotoPreview preview, Bitmap bitmap)
	{
		this.preview = preview;
		this.bitmap = bitmap;
	}

	@Override
	public void run()
	{
		boolean saved = false;
		FileOutputStream out = null;
		try {
			File file = new File(preview.filePath);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			saved = false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		if (saved) {
			String uin = preview.app.getCurrentAccountUin();
			preview.app.getTransferManager().startUpload(uin, preview.filePath, (byte) 2, 0);
		} else {
			preview.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					preview.isUploadingPortrait = false;
					// the text the preview's save shows when the file can't be written
					Toast.makeText(preview, preview.getString(R.string.photo_preview_save_failed), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}

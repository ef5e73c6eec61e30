package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PhotoPreview;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The user agreed to replace the file the picture is saved to: the shown picture is written over
 * it (a GIF as its own bytes, anything else as JPEG at quality 80), as the preview's save does.
 */
public class OverwriteConfirmListener implements DialogInterface.OnClickListener
{
	final PhotoPreview preview;
	final String savePath;

	public OverwriteConfirmListener(PhotoPreview preview, String savePath)
	{
		this.preview = preview;
		this.savePath = savePath;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(savePath);
			if (preview.drawable == null) {
				Bitmap bitmap = preview.mImageView.getRotateBitmap().bitmap;
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				}
			} else {
				out.write(preview.drawable.gifData);
				out.flush();
			}
			// the same texts the preview's save shows
			Toast.makeText(preview, preview.getString(R.string.photo_preview_saved), Toast.LENGTH_SHORT).show();
			if (!preview.isInPortrait()) {
				preview.finish();
			}
		} catch (IOException e) {
			Toast.makeText(preview, preview.getString(R.string.photo_preview_save_failed), Toast.LENGTH_SHORT).show();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}

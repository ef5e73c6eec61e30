/*
 * Background thread that writes the chosen avatar to the preview's filePath. It scales the bitmap
 * to a square whose edge comes from the source width and height, then saves it as JPEG at quality
 * 90. On success it returns RESULT_OK with avatar_changed and the path, and finishes the preview.
 * On a failed compress or any exception it clears sendBtnPressed instead.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.util.ProfileCardUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AvatarSaveThread extends Thread
{
	final PhotoPreview preview;
	final Bitmap bitmap;

	public AvatarSaveThread(PhotoPreview photopreview, Bitmap bitmap1)
	{
		super();
		preview = photopreview;
		bitmap = bitmap1;
	}

	@Override
	public void run()
	{
		FileOutputStream fileoutputstream = null;
		try
		{
			File file = new File(preview.filePath);
			if (!file.exists())
			{
				file.getParentFile().mkdir();
				file.createNewFile();
			}
			fileoutputstream = new FileOutputStream(file);
			int edge = ProfileCardUtil.getAvatarLengthOfEdge(preview.srcWidth, preview.srcHeight);
			// Both sides use the same edge, so a non-square source is stretched rather than
			// cropped. Filtering is off.
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, edge, edge, false);
			if (scaled == null)
			{
				throw new FileNotFoundException("face Icon : the scaled 100px face Icon was not created.");
			}
			if (scaled.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, fileoutputstream))
			{
				Intent intent = new Intent();
				intent.putExtra("avatar_changed", true);
				intent.putExtra("avatar_filepath", preview.filePath);
				// -1 is Activity.RESULT_OK. The caller reads avatar_changed and avatar_filepath
				// from the intent.
				preview.setResult(-1, intent);
				preview.finish();
			} else
			{
				preview.sendBtnPressed = false;
			}
		}
		catch (FileNotFoundException filenotfoundexception)
		{
			preview.sendBtnPressed = false;
		}
		catch (Exception exception)
		{
			preview.sendBtnPressed = false;
		}
		finally
		{
			// The stream is closed whether the save succeeded or failed, and a failure to close is
			// ignored.
			if (fileoutputstream != null)
				try
				{
					fileoutputstream.close();
				}
				catch (IOException ioexception) { }
		}
	}
}

/*
 * Saves a bitmap as a JPEG chat background on its own thread, records the file path in per-account
 * shared preferences, and posts 0 for success or 1 for failure to the preview's uiNotifyHandler.
 * The "background_uin" intent extra picks the mode. With a uin, the save goes to a timestamped
 * per-contact file stored under that uin key, and older files for the contact are deleted
 * afterwards. Without one, it goes to a fixed uniform file stored under "chat_uniform_bg".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;
import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChatBackgroundSaveThread extends Thread
{
	final PhotoPreview preview;
	final Bitmap bitmap;

	public ChatBackgroundSaveThread(PhotoPreview photopreview, Bitmap bitmap1)
	{
		super();
		preview = photopreview;
		bitmap = bitmap1;
	}

	@Override
	public void run()
	{
		FileOutputStream fileoutputstream = null;
		String uin = preview.getIntent().getStringExtra("background_uin");
		String account = preview.app.getAccount();
		String dir = AppConstants.SDCARD_PATH + account + "/custom_background/";
		String path = "";
		int result;
		try
		{
			(new File(dir)).mkdirs();
			// The name has the form "<uin>_<millis>.jpg", so each save gets a new file, and the
			// cleanup at the end removes the previous ones.
			if (uin != null)
				path = dir + uin + "_" + System.currentTimeMillis() + ".jpg";
			else
				path = dir + "uniform_background.jpg";
			File file = new File(path);
			if (file.exists())
				file.delete();
			fileoutputstream = new FileOutputStream(file);
			// Quality 90 on a 0–100 scale; a false return leaves result at 1 and writes nothing to
			// preferences.
			boolean compressed = bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, fileoutputstream);
			SharedPreferences sharedpreferences = preview.getSharedPreferences("chat_background_path_" + account, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedpreferences.edit();
			if (compressed)
			{
				if (uin == null)
				{
					// A missing or blank old path becomes "null", which never equals a real path,
					// so the first uniform save always counts as a background switch.
					String oldPath = sharedpreferences.getString("chat_uniform_bg", "null");
					if (oldPath == null || oldPath.trim().length() == 0)
						oldPath = "null";
					QLog.d("ChatBackgroundSettingActivity", "oldPicPath is:" + oldPath + ",newPicPath is:" + file.getPath());
					if (!oldPath.equals(file.getPath()))
						ChatBackgroundSettingActivity.increaseBgSwitchTimes(preview, account);
					// clear() empties this whole preferences file, per-uin paths included, so
					// after a uniform save only the uniform path and the changed flag remain.
					editor.clear();
					editor.putString("chat_uniform_bg", file.getPath());
				} else
				{
					editor.putString(uin, file.getPath());
				}
				editor.putBoolean("chat_background_changed", true);
				editor.commit();
				result = 0;
			} else
			{
				result = 1;
			}
		}
		catch (FileNotFoundException filenotfoundexception)
		{
			result = 1;
		}
		catch (Exception exception)
		{
			result = 1;
		}
		catch (Throwable throwable)
		{
			// Only Errors reach here, since Exceptions are caught above; the stream is closed and
			// failure (1) is posted before rethrowing.
			if (fileoutputstream != null)
				try
				{
					fileoutputstream.close();
				}
				catch (IOException ioexception) { }
			preview.uiNotifyHandler.sendEmptyMessage(1);
			throw throwable;
		}
		if (fileoutputstream != null)
			try
			{
				fileoutputstream.close();
			}
			catch (IOException ioexception) { }
		preview.uiNotifyHandler.sendEmptyMessage(result);
		// drop older backgrounds saved for the same uin
		if (uin != null && result == 0)
		{
			try
			{
				String prefix = dir + uin + "_";
				File dirFile = new File(dir);
				if (!dirFile.exists())
					dirFile.mkdir();
				File afile[] = dirFile.listFiles();
				if (afile != null)
				{
					for (int index = 0; index < afile.length; index++)
					{
						File oldFile = afile[index];
						// The prefix ends in "_", so for uin 12 the file "123_..." does not match,
						// and the file just written is excluded by the path comparison.
						if (oldFile.getAbsolutePath().startsWith(prefix) && oldFile.getAbsolutePath().compareTo(path) != 0 && oldFile.exists())
							oldFile.delete();
					}
				}
			}
			catch (Exception exception2) { }
		}
	}
}

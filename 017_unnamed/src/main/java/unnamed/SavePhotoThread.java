/*
 * Writes the given bitmap to preview.filePath as a 480 by 480 JPEG at quality 63 on a background
 * thread, creating the file if it is absent. It then registers that path as the cover through the
 * business handler. If compression succeeds it returns RESULT_OK with cover_changed and
 * cover_filepath extras and finishes the preview. If compression fails it clears sendBtnPressed
 * instead.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.PhotoPreview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SavePhotoThread extends Thread
{
    final Bitmap bitmap;
    final PhotoPreview preview;

    public SavePhotoThread(PhotoPreview paramPhotoPreview, Bitmap paramBitmap)
    {
        preview = paramPhotoPreview;
        bitmap = paramBitmap;
    }

    public void run()
    {
        FileOutputStream stream = null;
        try
        {
            File file = new File(preview.filePath);
            if (!file.exists())
            {
                // mkdir creates only the immediate parent directory. createNewFile then makes the
                // empty file that the stream writes.
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            stream = new FileOutputStream(file);
            // The fixed 480 by 480 size stretches any non-square bitmap, and filter false scales
            // without filtering.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 480, 480, false);
            if (scaled == null)
                throw new FileNotFoundException("face Icon : the scaled 100px face Icon was not created.");
            boolean compressed = scaled.compress(Bitmap.CompressFormat.JPEG, 63, stream);
            // updateCover runs whether or not compress succeeded, and before that result is
            // checked.
            preview.app.getBusinessHandler().updateCover(preview.app.getAccount(), preview.filePath, (byte) 0, 2);
            if (compressed)
            {
                Intent intent = new Intent();
                intent.putExtra("cover_changed", true);
                intent.putExtra("cover_filepath", preview.filePath);
                preview.setResult(-1, intent);
                preview.finish();
            }
            else
            {
                preview.sendBtnPressed = false;
            }
        }
        catch (Exception e)
        {
            // saving failed, let the user press the send button again
            preview.sendBtnPressed = false;
        }
        finally
        {
            // The stream is closed on every path. A close failure is only printed and does not
            // change sendBtnPressed.
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Saves an image off the UI thread and reports the outcome in a toast: doInBackground runs
 * savePhoto, and onPostExecute shows the message string it returns on the UI thread.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.AsyncTask;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.io.IOException;

public class SavePhotoTask extends AsyncTask
{

    public SavePhotoTask(ImagePreviewActivity activity, URLDrawable urldrawable, String s)
    {
        this.activity = activity;
        drawable = urldrawable;
        savePath = s;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return savePhoto((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showToast((String)obj);
    }

    protected String savePhoto(Void avoid[])
    {
        String s1;
        try
        {
            // saveTo returns the written file's path, or null when nothing was saved; a non-null
            // path is also added to the system album and appended to the success text.
            String s = drawable.saveTo(savePath);
            if (s == null)
            {
                s1 = activity.getString(R.string.image_preview_save_failed);
            } else
            {
                ImageUtil.savePhotoToSysAlbum(activity, s);
                s1 = (new StringBuilder()).append(activity.getString(R.string.image_preview_saved)).append(" ").append(s).toString();
            }
        }
        catch (IOException ioexception)
        {
            s1 = activity.getString(R.string.image_preview_save_failed);
        }
        catch (OutOfMemoryError outofmemoryerror)
        {
            s1 = activity.getString(R.string.image_preview_save_failed);
            if (QLog.isColorLevel())
            {
                QLog.e("ImagePreviewActivity", 2, "savePhoto  OOM ");
            }
        }
        return s1;
    }

    protected void showToast(String s)
    {
        // The toast is placed using the title bar height.
        QQToast.makeText(activity, s, 0).show(activity.getTitleBarHeight());
    }

    final ImagePreviewActivity activity;
    final URLDrawable drawable;
    final String savePath;
}

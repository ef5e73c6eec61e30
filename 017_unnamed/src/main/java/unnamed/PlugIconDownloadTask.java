/*
 * Downloads a plug's icon into the given file and decodes it through the activity. If decoding
 * yields a bitmap, it posts an ImageBitmapSetter built from this task and that bitmap to the UI
 * thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.PlugDetailActivity;
import com.tencent.mobileqq.data.Plug;
import com.tencent.mobileqq.utils.HttpDownloadUtil;

import java.io.File;

public class PlugIconDownloadTask
  implements Runnable
{
  final PlugDetailActivity activity;
  final File iconFile;
  final ImageView imageView;
  final Plug plug;
  
  public PlugIconDownloadTask(PlugDetailActivity paramPlugDetailActivity, Plug paramPlug, File paramFile, ImageView paramImageView)
  {
    this.activity = paramPlugDetailActivity;
    this.plug = paramPlug;
    this.iconFile = paramFile;
    this.imageView = paramImageView;
  }
  
  public void run()
  {
    try
    {
      if (HttpDownloadUtil.download(this.activity.app, this.plug.iconUrl, this.iconFile))
      {
        Bitmap localBitmap = this.activity.decodeIcon(this.iconFile);
        // A failed download or a null decode leaves the view unchanged.
        if (localBitmap != null) {
          this.activity.runOnUiThread(new ImageBitmapSetter(this, localBitmap));
        }
      }
      return;
    }
    catch (Exception localException)
    {
      // Any exception is printed and swallowed, so the worker thread ends quietly.
      localException.printStackTrace();
    }
  }
}

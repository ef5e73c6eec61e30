/*
 * Downloads a plug's icon from its URL into iconFile and decodes it through the activity. The
 * bitmap is then set on the image view by posting an ImageBitmapSetter to the UI thread, because
 * views may only be touched there.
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
  
  public PlugIconDownloadTask(PlugDetailActivity activity, Plug plug, File iconFile, ImageView imageView)
  {
    this.activity = activity;
    this.plug = plug;
    this.iconFile = iconFile;
    this.imageView = imageView;
  }
  
  public void run()
  {
    try
    {
      // Decoding is attempted only when the download reports success; a null decode leaves the
      // view unchanged.
      if (HttpDownloadUtil.download(this.activity.app, this.plug.iconUrl, this.iconFile))
      {
        Bitmap bitmap = this.activity.decodeIcon(this.iconFile);
        if (bitmap != null) {
          this.activity.runOnUiThread(new ImageBitmapSetter(this, bitmap));
        }
      }
      return;
    }
    catch (Exception e)
    {
      // Any exception is printed and swallowed, so the view simply keeps its current image.
      e.printStackTrace();
    }
  }
}

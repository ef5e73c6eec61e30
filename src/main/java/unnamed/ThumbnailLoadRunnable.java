package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mobileqq.scanfu.activity.ScanFuShareHelper;
import com.tencent.qphone.base.util.QLog;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the share's picture for the WX share's thumbnail, keeps it (weakly) on the helper and
 * shares on the main thread; a picture that can't be had leaves the share without a thumbnail.
 */
public class ThumbnailLoadRunnable implements Runnable
{
  private final ScanFuShareHelper helper;
  private final String imageUrl;
  private final int type;
  private final String title;
  private final String desc;
  private final String url;

  public ThumbnailLoadRunnable(ScanFuShareHelper helper, String imageUrl, int type, String title, String desc, String url)
  {
    this.helper = helper;
    this.imageUrl = imageUrl;
    this.type = type;
    this.title = title;
    this.desc = desc;
    this.url = url;
  }

  @Override
  public void run()
  {
    Bitmap bitmap = null;
    try
    {
      HttpURLConnection conn = (HttpURLConnection)new URL(this.imageUrl).openConnection();
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(10000);
      InputStream in = conn.getInputStream();
      try
      {
        Bitmap full = BitmapFactory.decodeStream(in);
        if (full != null)
          bitmap = Bitmap.createScaledBitmap(full, 100, 100, true);
      }
      finally
      {
        in.close();
        conn.disconnect();
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel())
        QLog.i("ShareHelper", 2, "thumbnail failed: " + e);
    }
    if (bitmap != null)
      this.helper.thumbnailRef = new WeakReference(bitmap);
    final Bitmap thumb = bitmap;
    ScanFuShareHelper.getActivity(this.helper).runOnUiThread(new Runnable() {
      public void run() {
        ScanFuShareHelper.shareWithBitmap(helper, type, title, desc, url, imageUrl, thumb);
      }
    });
  }
}

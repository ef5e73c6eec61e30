/*
 * Restarts or starts the download of every URLDrawable among the compound drawables of the
 * holder's message text view.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ChatAdapter;

public class RestartDrawableDownloadRunnable
  implements Runnable
{
  final ChatAdapter adapter;
  final PhotoViewHolder holder;
  
  public RestartDrawableDownloadRunnable(ChatAdapter adapter, PhotoViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  public void run()
  {
    Drawable[] ds = holder.messageTextView.getCompoundDrawables();
    int count = ds.length;
    for (int i = 0; i < count; i++)
    {
      Drawable d = ds[i];
      if ((d instanceof URLDrawable))
      {
        URLDrawable urlDrawable = (URLDrawable)d;
        // A drawable with status 2 gets restartDownload and any other status gets startDownload;
        // null slots and non-URL drawables fail the instanceof test and are skipped.
        if (urlDrawable.getStatus() == 2) {
          urlDrawable.restartDownload();
        } else {
          urlDrawable.startDownload();
        }
      }
    }
  }
}

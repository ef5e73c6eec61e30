/*
 * Runnable that reports a cancelled image request.
 */
package unnamed;

import com.welveno.util.widget.ImageLoader;

public class CancelNotifyTask
  implements Runnable
{
  final ImageLoader loader;
  final ImageLoader.Request request;
  final ImageLoader.Options options;

  public CancelNotifyTask(ImageLoader loader, ImageLoader.Request request, ImageLoader.Options options)
  {
    this.loader = loader;
    this.request = request;
    this.options = options;
  }

  public void run()
  {
    // Passes the request's original URL and the stored options to the request's download listener.
    this.request.downloadListener.onCancel(this.request.originalUrl,this.options);
  }
}

/*
 * Runnable that reports a failed request by calling onRequestFail on the request's listener with
 * its URL and the stored options.
 */
package unnamed;

import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.tencent.component.compound.image.ImageLoader$Request;

public class RequestFailTask
  implements Runnable
{
  final ImageLoader loader;
  final ImageLoader$Request request;
  final ImageLoader$Options options;

  public RequestFailTask(ImageLoader paramImageLoader, ImageLoader$Request paramRequest, ImageLoader$Options paramOptions)
  {
    this.loader = paramImageLoader;
    this.request = paramRequest;
    this.options = paramOptions;
  }

  @Override
  public void run()
  {
    // The listener and URL are read from the request only when run executes.
    this.request.listener.onRequestFail(this.request.url, this.options);
  }
}

/*
 * Per-thread HttpUtil.RequestOptions holder: the first get on each thread creates that thread's
 * own new instance, so threads do not share one options object.
 */
package unnamed;

import com.syteria.component.network.downloader.Downloader;
import com.syteria.component.util.HttpUtil;

public class RequestOptionsThreadLocal extends ThreadLocal<HttpUtil.RequestOptions>
{
  final Downloader downloader;

  public RequestOptionsThreadLocal(Downloader paramDownloader)
  {
    this.downloader = paramDownloader;
  }

  @Override
  protected HttpUtil.RequestOptions initialValue()
  {
    return new HttpUtil.RequestOptions();
  }
}

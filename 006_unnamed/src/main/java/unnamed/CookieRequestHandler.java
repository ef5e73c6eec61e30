/*
 * Request preparer that adds a Cookie header of the form uin=o<uin>; using the uin that
 * LoginData.getInstance() holds at that moment.
 */
package unnamed;

import com.syteria.business.datamodel.LoginData;
import com.syteria.component.network.downloader.Downloader;

import org.apache.http.HttpRequest;

public final class CookieRequestHandler
  implements Downloader.RequestHandler
{
  @Override
  public void prepare(HttpRequest paramHttpRequest)
  {
    // A null request is skipped and no header is added.
    if (paramHttpRequest != null)
      paramHttpRequest.addHeader("Cookie", "uin=o" + LoginData.getInstance().getUin() + ";");
  }
}

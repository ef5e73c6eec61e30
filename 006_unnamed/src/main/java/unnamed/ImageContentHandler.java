/*
 * Accepts a download only when its content type starts with image/ after lower-casing. The HTTP
 * response itself is not inspected.
 */
package unnamed;

import android.text.TextUtils;

import com.syteria.component.network.downloader.DownloadResult;
import com.syteria.component.network.downloader.Downloader;

import org.apache.http.HttpResponse;

public final class ImageContentHandler
  implements Downloader.ContentHandler
{
  @Override
  public boolean accept(DownloadResult paramDownloadResult, HttpResponse paramHttpResponse)
  {
    String str = paramDownloadResult.getContentType();
    // A null or empty content type is rejected before toLowerCase is reached.
    return (!TextUtils.isEmpty(str)) && (str.toLowerCase().startsWith("image/"));
  }
}

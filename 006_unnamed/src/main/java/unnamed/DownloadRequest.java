/*
 * Holds a download URL, a target file path and a listener. Equality compares URLs
 * case-insensitively and ignores the file path, so two requests for the same URL and listener
 * match even when they write to different files.
 */
package unnamed;

import com.syteria.component.network.downloader.Downloader;
import com.syteria.component.util.AssertUtil;

public final class DownloadRequest
{
  private final String url;
  private final String filePath;
  private final Downloader.DownloadListener listener;

  public DownloadRequest(String paramString1, String paramString2, Downloader.DownloadListener paramDownloadListener)
  {
    // Both the URL and the path must pass Downloader.checkParameter before they are stored.
    AssertUtil.assertTrue(Downloader.checkParameter(paramString1, paramString2));
    this.url = paramString1;
    this.filePath = paramString2;
    this.listener = paramDownloadListener;
  }

  private static int hashOf(Object paramObject)
  {
    return paramObject == null ? 0 : paramObject.hashCode();
  }

  private static int caseInsensitiveHash(String paramString)
  {
    int i = 0;
    int j = 0;
    while (j < paramString.length())
    {
      int k = paramString.codePointAt(j);
      // Folding each code point through upper case and then lower case keeps this hash consistent
      // with equalsIgnoreCase. For example, 'A' becomes 'A' and then 'a', so both 'A' and 'a' add
      // 97.
      i = 31 * i + Character.toLowerCase(Character.toUpperCase(k));
      // Steps by one or two chars so that a surrogate pair counts as a single code point.
      j += Character.charCount(k);
    }
    return i;
  }

  private static boolean objectsEqual(Object paramObject1, Object paramObject2)
  {
    return paramObject1 == null ? paramObject2 == null : paramObject1.equals(paramObject2);
  }

  @Override
  public boolean equals(Object paramObject)
  {
    boolean bool = true;
    if (this != paramObject)
    {
      if ((paramObject == null) || (!(paramObject instanceof DownloadRequest)))
      {
        bool = false;
      }
      else
      {
        DownloadRequest localDownloadRequest = (DownloadRequest)paramObject;
        if ((!this.url.equalsIgnoreCase(localDownloadRequest.url)) || (!objectsEqual(this.listener, localDownloadRequest.listener)))
          bool = false;
      }
    }
    return bool;
  }

  public String getFilePath()
  {
    return this.filePath;
  }

  public Downloader.DownloadListener getListener()
  {
    return this.listener;
  }

  public String getUrl()
  {
    return this.url;
  }

  @Override
  public int hashCode()
  {
    return 31 * (527 + caseInsensitiveHash(this.url)) + hashOf(this.listener);
  }
}

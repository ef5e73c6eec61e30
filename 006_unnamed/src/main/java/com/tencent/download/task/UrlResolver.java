/*
 * Resolves a download URL to its final address by sending GET requests with automatic redirects
 * off and following 301/302 Location headers itself. The result for each original URL is
 * remembered in a static map. On a final 200 or 206 it updates the matching DownloadInfo in
 * DownloadCenter: it reports a changed final URL to the listener, and if a known total size
 * differs from the content length it removes and restarts the task and returns null. Otherwise it
 * stores the size and submits a DownloadRunnable when the URL or size changed.
 */
package com.tencent.download.task;

import com.tencent.download.core.DownloadCenter;
import com.tencent.download.core.DownloadCore;
import com.tencent.download.core.DownloadInfo;
import com.tencent.download.core.TaskExecutor;
import com.tencent.download.log.DownloadLogger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UrlResolver
{

  private static final String TAG = UrlResolver.class.getSimpleName();

  /**
   * Maps each requested URL to its resolved URL; entries are only added here.
   */
  private static HashMap urlCache = new HashMap();

  public UrlResolver()
  {
  }

  // Follows 301/302 redirects by hand and caches the final URL for each requested URL
  public static String resolveUrl(String s)
  {
    // A cache hit skips the network entirely and only copies the cached URL into the task's
    // finalUrl.
    String url = (String)urlCache.get(s);
    if (url != null)
    {
      DownloadInfo info = DownloadCenter.instance.findTask(s);
      if (info != null)
        info.finalUrl = url;
      return url;
    }
    boolean redirected = false;
    boolean followNext = true;
    int redirects = 0;
    url = s;
    HttpURLConnection connection = null;
    while (followNext)
    {
      try
      {
        connection = (HttpURLConnection)(new URL(url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("GET");
        connection.setInstanceFollowRedirects(false);
        connection.connect();
        int responseCode = connection.getResponseCode();
        if (responseCode == 302 || responseCode == 301)
        {
          redirected = true;
          // A missing or empty Location header, or too many redirects, ends the loop; the final
          // fallback below then returns the original URL.
          url = connection.getHeaderField("location");
          // The limit comes from the system property http.maxRedirects, 20 by default, so a 21st
          // redirect ends the loop.
          if (url != null && url.length() > 0 && ++redirects <= Integer.getInteger("http.maxRedirects", 20))
            followNext = true;
          else
          {
            followNext = false;
            url = "";
          }
        }
        else
        {
          if (responseCode == 200 || responseCode == 206)
          {
            DownloadInfo info = DownloadCenter.instance.findTask(s);
            if (info != null)
            {
              if (info.finalUrl != null && info.finalUrl.length() > 0 && !info.finalUrl.equals(url)
                  && DownloadCore.listener != null)
                DownloadCore.listener.onUrlChanged(s, info.finalUrl, url);
              boolean changed = !url.equals(info.finalUrl);
              info.finalUrl = url;
              // Example: a stored totalSize of 1000 against a new length of 1200 restarts the task
              // and returns null without caching anything.
              int contentLength = connection.getContentLength();
              if (info.totalSize > 0 && info.totalSize != contentLength)
              {
                DownloadCenter.instance.removeTask(info);
                DownloadCenter.instance.restartTask(s);
                return null;
              }
              // On a first resolve, totalSize 0 against a length of 1000 marks the info as
              // changed, so a DownloadRunnable is submitted.
              if (info.totalSize != contentLength)
                changed = true;
              info.totalSize = contentLength;
              if (changed)
              {
                DownloadLogger.log("\u6587\u4EF6\u603B\u5927\u5C0F\u8D4B\u503CDownloadFinalUrl\uFF1A" + info.totalSize + " url:" + s);
                TaskExecutor.execute(new DownloadRunnable(info));
              }
            }
          }
          followNext = false;
        }
      }
      catch (Throwable throwable)
      {
        // Any failure, such as a malformed URL or a timeout, ends the loop with an empty url, so
        // the fallback below is used.
        throwable.printStackTrace();
        url = "";
        followNext = false;
      }
      finally
      {
        if (connection != null)
        {
          connection.disconnect();
          connection = null;
        }
      }
    }
    // Without a usable redirect target the original URL maps to itself, e.g. a direct 200 caches s
    // as s, so later calls return s without connecting.
    if (redirected && url != null && url.length() > 0)
    {
      urlCache.put(s, url);
    }
    else
    {
      urlCache.put(s, s);
      url = s;
    }
    return url;
  }

}

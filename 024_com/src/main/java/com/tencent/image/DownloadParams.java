package com.tencent.image;

import android.graphics.Bitmap;

import java.net.URL;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;

public class DownloadParams
{
  public CookieStore cookies;
  public long downloaded;
  public Header[] headers;
  public int reqHeight;
  public int reqWidth;
  public Object tag;
  public URL url;
  public String urlStr;
  public boolean useGifAnimation;

  /**
   * Returns the first header whose name matches exactly (case-sensitive), or null when headers is
   * null or name is null.
   */
  public Header getHeader(String name)
  {
    if (this.headers != null)
    {
      for (Header header : this.headers)
      {
        if ((name != null) && (name.equals(header.getName())))
          return header;
      }
    }
    return null;
  }

  /**
   * Reworks a decoded image before it is shown (rounds, crops, resizes it); the params carry the
   * drawable's tag and requested size.
   */
  public interface DecodeHandler
  {
    Bitmap run(DownloadParams params, Bitmap bitmap);
  }
}

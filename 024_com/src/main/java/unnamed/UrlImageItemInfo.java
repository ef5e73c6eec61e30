/*
 * Image item backed by a URL, adding accessors for the URL and a thumbnail drawable.
 * getDefaultDrawable returns null unless a subclass overrides it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.net.URL;

public abstract class UrlImageItemInfo extends ImageItemInfo
{
  public abstract URL getUrl();

  public abstract Drawable getThumbnail();

  public Drawable getDefaultDrawable()
  {
    return null;
  }


}

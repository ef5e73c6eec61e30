/*
 * Treats two image requests as matching when they are the same object or have equal key strings,
 * ignoring options, unlike ImageRequest.equals. A null request matches only null.
 */
package unnamed;

import com.syteria.component.cache.image.ImageCache;

public final class RequestMatcher implements ImageCache.Matcher<ImageRequest> {
    @Override
    public boolean matches(ImageRequest paramImageRequest1, ImageRequest paramImageRequest2)
    {
      if (paramImageRequest1 == paramImageRequest2)  
        return true;
      if ((paramImageRequest1 == null) || (paramImageRequest2 == null))
        return false;
      return keysEqual(paramImageRequest1.key, paramImageRequest2.key);
    }

    private boolean keysEqual(String paramString1, String paramString2)
    {
      return (paramString1 == paramString2) || ((paramString1 != null) && (paramString1.equals(paramString2)));
    }
}

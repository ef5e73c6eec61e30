/*
 * Key generator whose getPath returns the part of a url that starts at the first slash after the
 * scheme and host and stops before the last '#'.
 */
package unnamed;

import com.syteria.component.compound.image.UrlKeyGenerator;

public class FragmentStrippingUrlKeyGenerator extends UrlKeyGenerator
{
  @Override
  public String getPath(String paramString)
  {
    String localObject = null;
    if (paramString != null)
    {
      int i;
      if (UrlKeyGenerator.startsWithIgnoreCase(paramString, "http://"))
        i = paramString.indexOf("/", "http://".length());
      else if (UrlKeyGenerator.startsWithIgnoreCase(paramString, "https://"))
        i = paramString.indexOf("/", "https://".length());
      else
        i = paramString.indexOf("/");
      int j = paramString.lastIndexOf("#");
      if (i == -1)
        localObject = null;
      else if (j != -1)
        localObject = paramString.substring(i, j);
      else
        localObject = paramString.substring(i);
    }
    return localObject;
  }
}

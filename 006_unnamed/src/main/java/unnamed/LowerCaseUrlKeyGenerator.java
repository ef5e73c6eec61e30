/*
 * Key generator whose getPath lower-cases the whole url and returns everything from the first
 * slash after the scheme and host, including any fragment.
 */
package unnamed;

import com.syteria.component.compound.image.UrlKeyGenerator;

public class LowerCaseUrlKeyGenerator extends UrlKeyGenerator
{
  LowerCaseUrlKeyGenerator()
  {
  }

  @Override
  public String getPath(String paramString)
  {
    String str = null;
    if (paramString != null)
    {
      String lower = paramString.toLowerCase();
      int i;
      if (lower.startsWith("http://"))
        i = lower.indexOf("/", "http://".length());
      else if (lower.startsWith("https://"))
        i = lower.indexOf("/", "https://".length());
      else
        i = lower.indexOf("/");
      if (i != -1)
        str = lower.substring(i);
    }
    return str;
  }
}

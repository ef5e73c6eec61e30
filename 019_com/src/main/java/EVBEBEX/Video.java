/*
 * Holds a map from byte keys to VideoURL entries under tag 0, written only when the map is
 * non-null.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class Video extends JceStruct
{
  static Map<Byte, VideoURL> cache_urls = new HashMap();
  public Map<Byte, VideoURL> urls = null;

  public Video()
  {
  }

  public void writeTo(JceOutputStream out)
  {
    if (this.urls != null)
      out.write(this.urls, 0);
  }

  public void readFrom(JceInputStream in)
  {
    this.urls = ((Map)in.read(cache_urls, 0, false));
  }

  /**
   * Seeds the template map with one entry so the stream can tell the key and value types when it
   * decodes urls.
   */
  static
  {
    cache_urls.put(Byte.valueOf((byte) 0), new VideoURL());
  }
}

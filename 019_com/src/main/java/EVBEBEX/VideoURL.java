/*
 * Encodes one video URL with its type, size and duration under tags 0 to 3, and readFrom reads
 * each tag as optional.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoURL extends JceStruct
{
  public String url = "";
  public byte type = 0;
  public int size = 0;
  public int duration = 0;

  public void writeTo(JceOutputStream out)
  {
    // Only the string is guarded against null; the numeric fields are always written.
    if (this.url != null)
      out.write(this.url, 0);
    out.write(this.type, 1);
    out.write(this.size, 2);
    out.write(this.duration, 3);
  }

  public void readFrom(JceInputStream in)
  {
    this.url = in.readString(0, false);
    this.type = in.read(this.type, 1, false);
    this.size = in.read(this.size, 2, false);
    this.duration = in.read(this.duration, 3, false);
  }
}

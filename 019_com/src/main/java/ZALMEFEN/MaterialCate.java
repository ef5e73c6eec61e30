/*
 * Pair of strings, id and url, converted to and from a JCE stream under tags 0 and 1; either is
 * left out of the output when null.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MaterialCate extends JceStruct
{
  public String id = "";
  public String url = "";

  public MaterialCate()
  {
  }

  public MaterialCate(String id, String url)
  {
    this.id = id;
    this.url = url;
  }

  public void readFrom(JceInputStream is)
  {
    this.id = is.readString(0, false);
    this.url = is.readString(1, false);
  }

  public void writeTo(JceOutputStream os)
  {
    if (this.id != null)
      os.write(this.id, 0);
    if (this.url != null)
      os.write(this.url, 1);
  }
}

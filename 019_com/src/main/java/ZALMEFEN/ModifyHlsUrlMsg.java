/*
 * Pair of strings, userId and newHlsUrl, carried over JCE under tags 0 and 1.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyHlsUrlMsg extends JceStruct
{
  public String userId = "";
  public String newHlsUrl = "";

  public ModifyHlsUrlMsg()
  {
  }

  public ModifyHlsUrlMsg(String userId, String newHlsUrl)
  {
    this.userId = userId;
    this.newHlsUrl = newHlsUrl;
  }

  public void readFrom(JceInputStream is)
  {
    this.userId = is.readString(0, false);
    this.newHlsUrl = is.readString(1, false);
  }

  /**
   * A null field's tag is left out of the output.
   */
  public void writeTo(JceOutputStream os)
  {
    if (this.userId != null)
      os.write(this.userId, 0);
    if (this.newHlsUrl != null)
      os.write(this.newHlsUrl, 1);
  }
}

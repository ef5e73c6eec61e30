/*
 * Serializes a message tied to a user id, with a relative time and text, under JCE tags 0, 1 and
 * 2.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ForbiddenMsg
  extends JceStruct
{
  public String userId = "";
  public String msg = "";
  public int relativeTime = 0;
  
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // userId and msg are left out when null, and readFrom reads every tag as optional, so
    // relativeTime keeps its current value if tag 1 is missing.
    if (this.userId != null) {
      paramJceOutputStream.write(this.userId, 0);
    }
    paramJceOutputStream.write(this.relativeTime, 1);
    if (this.msg != null) {
      paramJceOutputStream.write(this.msg, 2);
    }
  }
  
  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.userId = paramJceInputStream.readString(0, false);
    this.relativeTime = paramJceInputStream.read(this.relativeTime, 1, false);
    this.msg = paramJceInputStream.readString(2, false);
  }
}

/*
 * Serializes a record for a user to and from a JCE stream: user id, relative time, nickname,
 * portrait and a back-info string under tags 0 through 4, with readFrom mirroring writeTo tag for
 * tag.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChangeMobileMsg
  extends JceStruct
{
  public String backInfo = "";
  public String nick = "";
  public String portrait = "";
  public int relativeTime = 0;
  public String userId = "";
  
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // Each string is written only when it is non-null, so tags 0, 2, 3 or 4 may be absent, while
    // relativeTime at tag 1 is always present.
    if (this.userId != null) {
      paramJceOutputStream.write(this.userId, 0);
    }
    paramJceOutputStream.write(this.relativeTime, 1);
    if (this.nick != null) {
      paramJceOutputStream.write(this.nick, 2);
    }
    if (this.portrait != null) {
      paramJceOutputStream.write(this.portrait, 3);
    }
    if (this.backInfo != null) {
      paramJceOutputStream.write(this.backInfo, 4);
    }
  }
  
  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.userId = paramJceInputStream.readString(0, false);
    this.relativeTime = paramJceInputStream.read(this.relativeTime, 1, false);
    this.nick = paramJceInputStream.readString(2, false);
    this.portrait = paramJceInputStream.readString(3, false);
    this.backInfo = paramJceInputStream.readString(4, false);
  }
}

/*
 * Holds a user's id, nick, portrait, back info and relative time as a JCE struct, written and read
 * under tags 0 to 4 in tag order rather than field declaration order.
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
  
  public void writeTo(JceOutputStream output)
  {
    if (this.userId != null) {
      output.write(this.userId, 0);
    }
    output.write(this.relativeTime, 1);
    if (this.nick != null) {
      output.write(this.nick, 2);
    }
    if (this.portrait != null) {
      output.write(this.portrait, 3);
    }
    if (this.backInfo != null) {
      output.write(this.backInfo, 4);
    }
  }
  
  public void readFrom(JceInputStream input)
  {
    this.userId = input.readString(0, false);
    // The read is not required, so passing the current value as the default leaves relativeTime
    // unchanged when tag 1 is absent.
    this.relativeTime = input.read(this.relativeTime, 1, false);
    this.nick = input.readString(2, false);
    this.portrait = input.readString(3, false);
    this.backInfo = input.readString(4, false);
  }
}

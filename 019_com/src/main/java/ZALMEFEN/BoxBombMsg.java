/*
 * Carries a box-bomb message's room, anchor, content and timing fields as a tagged JCE struct:
 * writeTo emits tags 0 to 6 and readFrom reads the same tags back, so both methods must keep each
 * field on the same tag number.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BoxBombMsg
  extends JceStruct
{
  public int bombMsgDuration = 0;
  public String bombMsgContent = "";
  public String ToRoomID = "";
  public String sAnchorUid = "";
  public long relativeTime = 0L;
  public int roomType = 0;
  public int useUrlType = 0;
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.relativeTime, 0);
    output.write(this.roomType, 1);
    output.write(this.bombMsgDuration, 2);
    // A null string is skipped, so a reader finds tag 3 absent rather than empty; tags 4 and 5 are
    // handled the same way.
    if (this.bombMsgContent != null) {
      output.write(this.bombMsgContent, 3);
    }
    if (this.ToRoomID != null) {
      output.write(this.ToRoomID, 4);
    }
    if (this.sAnchorUid != null) {
      output.write(this.sAnchorUid, 5);
    }
    output.write(this.useUrlType, 6);
  }
  
  public void readFrom(JceInputStream input)
  {
    this.relativeTime = input.read(this.relativeTime, 0, false);
    this.roomType = input.read(this.roomType, 1, false);
    this.bombMsgDuration = input.read(this.bombMsgDuration, 2, false);
    this.bombMsgContent = input.readString(3, false);
    this.ToRoomID = input.readString(4, false);
    this.sAnchorUid = input.readString(5, false);
    this.useUrlType = input.read(this.useUrlType, 6, false);
  }
}

/*
 * Serializes a timed message aimed at a room to and from a JCE stream, with its duration, content,
 * target room id, anchor uid, room type and a URL type value.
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
  
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // Fields are written in tag order 0 to 6, which differs from the declaration order, and
    // readFrom must use the same tag for each field.
    paramJceOutputStream.write(this.relativeTime, 0);
    paramJceOutputStream.write(this.roomType, 1);
    paramJceOutputStream.write(this.bombMsgDuration, 2);
    // Only the three strings are null-checked, and a null one is left out of the stream, while the
    // numeric tags 0, 1, 2 and 6 are always written.
    if (this.bombMsgContent != null) {
      paramJceOutputStream.write(this.bombMsgContent, 3);
    }
    if (this.ToRoomID != null) {
      paramJceOutputStream.write(this.ToRoomID, 4);
    }
    if (this.sAnchorUid != null) {
      paramJceOutputStream.write(this.sAnchorUid, 5);
    }
    paramJceOutputStream.write(this.useUrlType, 6);
  }
  
  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.relativeTime = paramJceInputStream.read(this.relativeTime, 0, false);
    this.roomType = paramJceInputStream.read(this.roomType, 1, false);
    this.bombMsgDuration = paramJceInputStream.read(this.bombMsgDuration, 2, false);
    this.bombMsgContent = paramJceInputStream.readString(3, false);
    this.ToRoomID = paramJceInputStream.readString(4, false);
    this.sAnchorUid = paramJceInputStream.readString(5, false);
    this.useUrlType = paramJceInputStream.read(this.useUrlType, 6, false);
  }
}

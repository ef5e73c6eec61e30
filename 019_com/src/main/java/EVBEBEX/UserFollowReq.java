/*
 * Serializes a follow request as a JCE struct: writeTo emits the fields under tags 0 through 5,
 * and readFrom reads them back by the same tags, so the two methods must be changed together.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserFollowReq extends JceStruct
{
  /**
   * A shared template that tells the input stream which struct type to decode for tag 4; it is not
   * per-instance data.
   */
  static CommonInfo cache_commonInfo = new CommonInfo();
  public String uid = "";
  public String roomId = "";
  public String followUid = "";
  public int type = 0;
  public CommonInfo commonInfo = null;
  public int relativeTime = 0;

  public UserFollowReq()
  {
  }

  public void writeTo(JceOutputStream out)
  {
    if (this.uid != null)
      out.write(this.uid, 0);
    if (this.roomId != null)
      out.write(this.roomId, 1);
    if (this.followUid != null)
      out.write(this.followUid, 2);
    out.write(this.type, 3);
    if (this.commonInfo != null)
      out.write(this.commonInfo, 4);
    out.write(this.relativeTime, 5);
  }

  public void readFrom(JceInputStream in)
  {
    this.uid = in.readString(0, false);
    this.roomId = in.readString(1, false);
    this.followUid = in.readString(2, false);
    this.type = in.read(this.type, 3, false);
    this.commonInfo = ((CommonInfo)in.read(cache_commonInfo, 4, false));
    this.relativeTime = in.read(this.relativeTime, 5, false);
  }
}

/*
 * Request with three string ids and a list of string ids, serialised with JCE under tags 0 to 3,
 * with readFrom and writeTo using the same tags.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class InviteFriendsWatchLiveReq extends JceStruct
{
  /**
   * Template for tag 3: its one empty-string element, added in the static block, makes the reader
   * decode the list as strings.
   */
  static ArrayList<String> cache_vecInviteeUid = new ArrayList<String>();
  public String hostUid = "";
  public String roomId = "";
  public String inviterUid = "";
  public ArrayList<String> vecInviteeUid = null;

  public InviteFriendsWatchLiveReq()
  {
  }

  public InviteFriendsWatchLiveReq(String hostUid, String roomId, String inviterUid, ArrayList<String> vecInviteeUid)
  {
    this.hostUid = hostUid;
    this.roomId = roomId;
    this.inviterUid = inviterUid;
    // The list is stored by reference, so later changes by the caller show up in what writeTo
    // sends.
    this.vecInviteeUid = vecInviteeUid;
  }

  public void readFrom(JceInputStream is)
  {
    this.hostUid = is.readString(0, false);
    this.roomId = is.readString(1, false);
    this.inviterUid = is.readString(2, false);
    this.vecInviteeUid = ((ArrayList)is.read(cache_vecInviteeUid, 3, false));
  }

  /**
   * Each field is optional on the wire; a null field's tag is left out.
   */
  public void writeTo(JceOutputStream os)
  {
    if (this.hostUid != null)
      os.write(this.hostUid, 0);
    if (this.roomId != null)
      os.write(this.roomId, 1);
    if (this.inviterUid != null)
      os.write(this.inviterUid, 2);
    if (this.vecInviteeUid != null)
      os.write(this.vecInviteeUid, 3);
  }

  static
  {
    cache_vecInviteeUid.add("");
  }
}

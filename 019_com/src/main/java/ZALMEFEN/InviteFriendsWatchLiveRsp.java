/*
 * Reply of a numeric code and a message string, read and written with JCE under tags 0 and 1.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class InviteFriendsWatchLiveRsp extends JceStruct
{
  public int retcode = 0;
  public String strErrMsg = "";

  public InviteFriendsWatchLiveRsp()
  {
  }

  public InviteFriendsWatchLiveRsp(int retcode, String strErrMsg)
  {
    this.retcode = retcode;
    this.strErrMsg = strErrMsg;
  }

  /**
   * A missing tag 0 leaves retcode at its current value, 0 on a fresh object.
   */
  public void readFrom(JceInputStream is)
  {
    this.retcode = is.read(this.retcode, 0, false);
    this.strErrMsg = is.readString(1, false);
  }

  /**
   * retcode is written every time; strErrMsg only when not null.
   */
  public void writeTo(JceOutputStream os)
  {
    os.write(this.retcode, 0);
    if (this.strErrMsg != null)
      os.write(this.strErrMsg, 1);
  }
}

/*
 * Message of four strings and an int, converted to and from JCE under tags 0 to 4, with both
 * methods using the same numbering.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicBackgroundMsg extends JceStruct
{
  public String userId = "";
  public String nick = "";
  public int relativeTime = 0;
  public String strMusicTite = "";
  public String strCoveUrl = "";

  public MusicBackgroundMsg()
  {
  }

  public MusicBackgroundMsg(String userId, String nick, int relativeTime, String strMusicTite, String strCoveUrl)
  {
    this.userId = userId;
    this.nick = nick;
    this.relativeTime = relativeTime;
    this.strMusicTite = strMusicTite;
    this.strCoveUrl = strCoveUrl;
  }

  /**
   * relativeTime is read with its current value as the default, so a missing tag 2 keeps it; the
   * strings come straight from readString.
   */
  public void readFrom(JceInputStream is)
  {
    this.userId = is.readString(0, false);
    this.nick = is.readString(1, false);
    this.relativeTime = is.read(this.relativeTime, 2, false);
    this.strMusicTite = is.readString(3, false);
    this.strCoveUrl = is.readString(4, false);
  }

  /**
   * Only relativeTime is written unconditionally; each string tag is left out when its field is
   * null.
   */
  public void writeTo(JceOutputStream os)
  {
    if (this.userId != null)
      os.write(this.userId, 0);
    if (this.nick != null)
      os.write(this.nick, 1);
    os.write(this.relativeTime, 2);
    if (this.strMusicTite != null)
      os.write(this.strMusicTite, 3);
    if (this.strCoveUrl != null)
      os.write(this.strCoveUrl, 4);
  }
}

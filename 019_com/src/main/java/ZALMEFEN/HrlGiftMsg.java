/*
 * Carries a list of RichMsg entries plus five scalar fields, and reads or writes them with JCE
 * under tags 0 to 5 in the same order.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class HrlGiftMsg extends JceStruct
{
  /**
   * Shared template list; the single RichMsg added in the static block tells the reader which
   * element type tag 0 holds.
   */
  static ArrayList<RichMsg> cache_msg = new ArrayList<RichMsg>();
  public ArrayList<RichMsg> msg = null;
  public long relativeTime = 0L;
  public String opUid = "";
  /**
   * A Java byte, so only values from -128 to 127 fit.
   */
  public byte msgType = 0;
  public String toUid = "";
  public int num = 0;

  public HrlGiftMsg()
  {
  }

  public HrlGiftMsg(ArrayList<RichMsg> msg, long relativeTime, String opUid, byte msgType, String toUid, int num)
  {
    this.msg = msg;
    this.relativeTime = relativeTime;
    this.opUid = opUid;
    this.msgType = msgType;
    this.toUid = toUid;
    this.num = num;
  }

  public void readFrom(JceInputStream is)
  {
    this.msg = ((ArrayList)is.read(cache_msg, 0, false));
    this.relativeTime = is.read(this.relativeTime, 1, false);
    this.opUid = is.readString(2, false);
    this.msgType = is.read(this.msgType, 3, false);
    this.toUid = is.readString(4, false);
    this.num = is.read(this.num, 5, false);
  }

  /**
   * msg, opUid and toUid are skipped when null; relativeTime, msgType and num are written every
   * time.
   */
  public void writeTo(JceOutputStream os)
  {
    if (this.msg != null)
      os.write(this.msg, 0);
    os.write(this.relativeTime, 1);
    if (this.opUid != null)
      os.write(this.opUid, 2);
    os.write(this.msgType, 3);
    if (this.toUid != null)
      os.write(this.toUid, 4);
    os.write(this.num, 5);
  }

  static
  {
    cache_msg.add(new RichMsg());
  }
}

/*
 * Serializes widget state (counters, scores, three long timestamps and a lottery id) under tags 0
 * through 6, with readFrom mirroring writeTo tag for tag.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WidgetOrgInfo extends JceStruct
{
  public int timeCount = 0;
  public int boomScore = 0;
  public int curBoomScore = 0;
  /**
   * Tags 3 to 5 hold long values, and readFrom passes these long fields as defaults, so the long
   * read overload is the one selected.
   */
  public long svrTimeStamp = 0L;
  public long countShowTimeStamp = 0L;
  public long liveBeginTimeStamp = 0L;
  public String lotteryId = "";

  public void writeTo(JceOutputStream out)
  {
    out.write(this.timeCount, 0);
    out.write(this.boomScore, 1);
    out.write(this.curBoomScore, 2);
    out.write(this.svrTimeStamp, 3);
    out.write(this.countShowTimeStamp, 4);
    out.write(this.liveBeginTimeStamp, 5);
    // lotteryId is the only field that can be null, so it is the one tag that may be absent from
    // the output.
    if (this.lotteryId != null)
      out.write(this.lotteryId, 6);
  }

  public void readFrom(JceInputStream in)
  {
    this.timeCount = in.read(this.timeCount, 0, false);
    this.boomScore = in.read(this.boomScore, 1, false);
    this.curBoomScore = in.read(this.curBoomScore, 2, false);
    this.svrTimeStamp = in.read(this.svrTimeStamp, 3, false);
    this.countShowTimeStamp = in.read(this.countShowTimeStamp, 4, false);
    this.liveBeginTimeStamp = in.read(this.liveBeginTimeStamp, 5, false);
    this.lotteryId = in.readString(6, false);
  }
}

/*
 * A long and a byte, read and written with JCE under tags 0 and 1.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NetBaseInfo extends JceStruct
{
  public long time = 0L;
  public byte nettype = 0;

  public NetBaseInfo()
  {
  }

  public NetBaseInfo(long time, byte nettype)
  {
    this.time = time;
    this.nettype = nettype;
  }

  /**
   * Both reads pass the current value as the default, so missing tags leave time and nettype
   * unchanged.
   */
  public void readFrom(JceInputStream is)
  {
    this.time = is.read(this.time, 0, false);
    this.nettype = is.read(this.nettype, 1, false);
  }

  public void writeTo(JceOutputStream os)
  {
    os.write(this.time, 0);
    os.write(this.nettype, 1);
  }
}

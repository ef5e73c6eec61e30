/*
 * Reports two memory figures, total and process, as longs under JCE tags 0 and 1. Both are always
 * written and are read as optional, and the constructor takes total first to match the tag order.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Memory
  extends JceStruct
{
  public long process = 0L;
  public long total = 0L;
  
  public Memory() {}
  
  public Memory(long total, long process)
  {
    this.total = total;
    this.process = process;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.total = stream.read(this.total, 0, false);
    this.process = stream.read(this.process, 1, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.total, 0);
    stream.write(this.process, 1);
  }
}

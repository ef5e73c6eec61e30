/*
 * Describes a device processor as a model string plus a core count and a frequency. It serialises
 * these through the JCE tag stream, and readFrom and writeTo use the same tags 0 to 2, so a
 * written struct reads back field for field.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CPU
  extends JceStruct
{
  public long cores = 0L;
  public long frequency = 0L;
  public String model = "";
  
  public CPU() {}
  
  public CPU(String model, long cores, long frequency)
  {
    this.model = model;
    this.cores = cores;
    this.frequency = frequency;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.model = stream.readString(0, false);
    this.cores = stream.read(this.cores, 1, false);
    this.frequency = stream.read(this.frequency, 2, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // A null model is left out of the stream entirely rather than written.
    if (this.model != null) {
      stream.write(this.model, 0);
    }
    stream.write(this.cores, 1);
    stream.write(this.frequency, 2);
  }
}

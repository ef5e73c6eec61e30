/*
 * Holds primary and secondary camera values and a flash flag for a device record. Both methods use
 * JCE tags 0, 1 and 2 in the same order, and readFrom treats every tag as optional.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Camera
  extends JceStruct
{
  public boolean flash = true;
  public long primary = 0L;
  public long secondary = 0L;
  
  public Camera() {}
  
  public Camera(long primary, long secondary, boolean flash)
  {
    this.primary = primary;
    this.secondary = secondary;
    this.flash = flash;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.primary = stream.read(this.primary, 0, false);
    this.secondary = stream.read(this.secondary, 1, false);
    this.flash = stream.read(this.flash, 2, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.primary, 0);
    stream.write(this.secondary, 1);
    stream.write(this.flash, 2);
  }
}

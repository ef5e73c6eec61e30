/*
 * Describes the display as a model string, width, height, dpi and a multi-touch flag. These are
 * serialised under JCE tags 0 to 4 in constructor-argument order, and every tag is optional on
 * read.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Screen
  extends JceStruct
{
  public long dpi = 0L;
  public long height = 0L;
  /**
   * Starts true in a freshly constructed instance, so a default Screen reports multi-touch unless
   * the caller changes it.
   */
  public boolean multi_touch = true;
  public String model = "";
  public long width = 0L;
  
  public Screen() {}
  
  public Screen(String model, long width, long height, long dpi, boolean multi_touch)
  {
    this.model = model;
    this.width = width;
    this.height = height;
    this.dpi = dpi;
    this.multi_touch = multi_touch;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.model = stream.readString(0, false);
    this.width = stream.read(this.width, 1, false);
    this.height = stream.read(this.height, 2, false);
    this.dpi = stream.read(this.dpi, 3, false);
    this.multi_touch = stream.read(this.multi_touch, 4, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Only model can be null, so it is the only field guarded; the numeric and boolean fields are
    // always written.
    if (this.model != null) {
      stream.write(this.model, 0);
    }
    stream.write(this.width, 1);
    stream.write(this.height, 2);
    stream.write(this.dpi, 3);
    stream.write(this.multi_touch, 4);
  }
}

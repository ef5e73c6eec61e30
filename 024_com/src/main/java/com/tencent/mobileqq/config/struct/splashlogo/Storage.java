/*
 * Holds built-in and external storage figures as longs under JCE tags 0 and 1. Both are always
 * written and are read as optional, and the constructor order matches the tag order.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Storage
  extends JceStruct
{
  public long builtin = 0L;
  public long external = 0L;
  
  public Storage() {}
  
  public Storage(long builtin, long external)
  {
    this.builtin = builtin;
    this.external = external;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.builtin = stream.read(this.builtin, 0, false);
    this.external = stream.read(this.external, 1, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.builtin, 0);
    stream.write(this.external, 1);
  }
}

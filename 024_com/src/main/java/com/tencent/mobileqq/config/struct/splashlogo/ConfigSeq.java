/*
 * Pairs a configuration type with a version number, both required on read and written under tags 0
 * and 1. ReqGetConfig carries a list of these at its tag 0, in the same type-then-version layout
 * that Config starts with.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ConfigSeq
  extends JceStruct
{
  public int type = 0;
  public int version = 0;
  
  public ConfigSeq() {}
  
  public ConfigSeq(int type, int version)
  {
    this.type = type;
    this.version = version;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.type = stream.read(this.type, 0, true);
    this.version = stream.read(this.version, 1, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.type, 0);
    stream.write(this.version, 1);
  }
}

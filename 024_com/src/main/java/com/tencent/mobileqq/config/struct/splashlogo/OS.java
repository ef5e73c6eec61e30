/*
 * Describes the operating system as an integer type plus version, SDK and kernel strings,
 * serialised under JCE tags 0 to 3, with all tags optional on read.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OS
  extends JceStruct
{
  static int cache_type;
  public String kernel = "";
  public String sdk = "";
  public int type = 0;
  public String version = "";
  
  public OS() {}
  
  public OS(int type, String version, String sdk, String kernel)
  {
    this.type = type;
    this.version = version;
    this.sdk = sdk;
    this.kernel = kernel;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.type = stream.read(this.type, 0, false);
    this.version = stream.readString(1, false);
    this.sdk = stream.readString(2, false);
    this.kernel = stream.readString(3, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.type, 0);
    // Null string fields are skipped so the stream never carries a null. The type is written
    // unconditionally because an int cannot be null.
    if (this.version != null) {
      stream.write(this.version, 1);
    }
    if (this.sdk != null) {
      stream.write(this.sdk, 2);
    }
    if (this.kernel != null) {
      stream.write(this.kernel, 3);
    }
  }
}

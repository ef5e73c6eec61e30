/*
 * Serializes one typed, versioned record with an optional list of strings in the JCE tagged
 * format. Tags 0 and 1 must be present when reading. Tag 2 may be absent, and writeTo skips it
 * when the list is null, so a null list is sent as a missing field.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Config
  extends JceStruct
{
  static ArrayList cache_content_list;
  public ArrayList content_list = null;
  public int type = 0;
  public int version = 0;
  
  public Config() {}
  
  public Config(int type, int version, ArrayList content_list)
  {
    this.type = type;
    this.version = version;
    this.content_list = content_list;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.type = stream.read(this.type, 0, true);
    this.version = stream.read(this.version, 1, true);
    // The prototype list is built once, on the first read, and all instances then share it.
    if (cache_content_list == null)
    {
      // sample element tells the reader the list holds strings
      cache_content_list = new ArrayList();
      cache_content_list.add("");
    }
    this.content_list = stream.read(cache_content_list, 2, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.type, 0);
    stream.write(this.version, 1);
    if (this.content_list != null) {
      stream.write(this.content_list, 2);
    }
  }
}

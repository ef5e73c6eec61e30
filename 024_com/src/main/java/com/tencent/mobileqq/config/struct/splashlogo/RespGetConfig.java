/*
 * Holds a reply made of a required integer result at tag 0 and an optional list of Config records
 * at tag 1. Each record in the list is decoded through Config.readFrom. A shared prototype list,
 * built on the first read, gives the reader the element type.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RespGetConfig
  extends JceStruct
{
  static ArrayList cache_config_list;
  public ArrayList config_list = null;
  public int result = 0;
  
  public RespGetConfig() {}
  
  public RespGetConfig(int result, ArrayList config_list)
  {
    this.result = result;
    this.config_list = config_list;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.result = stream.read(this.result, 0, true);
    if (cache_config_list == null)
    {
      cache_config_list = new ArrayList();
      Config config = new Config();
      cache_config_list.add(config);
    }
    this.config_list = stream.read(cache_config_list, 1, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.result, 0);
    // Writing tag 1 only when the list is non-null matches the optional read of that tag.
    if (this.config_list != null) {
      stream.write(this.config_list, 1);
    }
  }
}

/*
 * Encodes a request made of a required list of ConfigSeq entries at tag 0 and an optional
 * DeviceInfo at tag 1. Static prototypes are created on the first read and shared by all
 * instances. They tell the reader which element type and struct type to decode.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ReqGetConfig
  extends JceStruct
{
  static DeviceInfo cache_device_info;
  static ArrayList cache_seq_list;
  public DeviceInfo device_info = null;
  public ArrayList seq_list = null;
  
  public ReqGetConfig() {}
  
  public ReqGetConfig(ArrayList seq_list, DeviceInfo device_info)
  {
    this.seq_list = seq_list;
    this.device_info = device_info;
  }
  
  public void readFrom(JceInputStream stream)
  {
    if (cache_seq_list == null)
    {
      cache_seq_list = new ArrayList();
      ConfigSeq seq = new ConfigSeq();
      cache_seq_list.add(seq);
    }
    this.seq_list = stream.read(cache_seq_list, 0, true);
    if (cache_device_info == null) {
      cache_device_info = new DeviceInfo();
    }
    this.device_info = ((DeviceInfo)stream.read(cache_device_info, 1, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // seq_list is written with no null check, so it must be set before writeTo is called.
    stream.write(this.seq_list, 0);
    if (this.device_info != null) {
      stream.write(this.device_info, 1);
    }
  }
}

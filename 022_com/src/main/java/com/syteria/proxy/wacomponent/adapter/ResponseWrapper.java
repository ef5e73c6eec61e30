/*
 * Wraps a reply, exposing its JCE request and response structs and a success flag.
 */
package com.syteria.proxy.wacomponent.adapter;

import com.qq.taf.jce.JceStruct;

public interface ResponseWrapper{
  public JceStruct getBusiReq();
  public JceStruct getBusiRsp();
  public boolean succeeded();
}

/*
 * Holds a JCE request, its response and an int error code together.
 */
package com.tencent.huanji.protocol.scu;

import com.qq.taf.jce.JceStruct;

public class RequestResponePair
{
  public int errorCode;
  
  public JceStruct request;
  
  public JceStruct response;
}

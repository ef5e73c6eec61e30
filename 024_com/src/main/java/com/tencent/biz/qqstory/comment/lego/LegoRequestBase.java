/*
 * Request contract: command name, serialized body and parser for reply bytes.
 */
package com.tencent.biz.qqstory.comment.lego;

public abstract class LegoRequestBase
{
  public abstract LegoResponseBase parseResponse(byte[] paramArrayOfByte);
  
  public abstract String getCmd();
  
  public abstract byte[] serialize();
}

/*
 * Declares two decode forms: one fills a given JCE structure from bytes, the other yields a
 * package response.
 */
package com.tencent.huanji.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.jce.PkgRsp;

public abstract interface ProtocolDecoder
{
  public abstract JceStruct decode(JceStruct paramJceStruct, byte[] paramArrayOfByte);

  public abstract PkgRsp decode(byte[] paramArrayOfByte);
}

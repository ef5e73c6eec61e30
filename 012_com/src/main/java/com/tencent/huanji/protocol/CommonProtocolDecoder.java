/*
 * Implements the decoder interface as one shared instance that forwards both decode forms to
 * static helpers on ProtocolPackage, passing null as the third argument when decoding into a given
 * structure.
 */
package com.tencent.huanji.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.jce.PkgRsp;

public class CommonProtocolDecoder
  implements ProtocolDecoder
{
  public static final CommonProtocolDecoder INSTANCE = new CommonProtocolDecoder();

  public static synchronized CommonProtocolDecoder getInstance()
  {
    return INSTANCE;
  }

  @Override
  public JceStruct decode(JceStruct paramJceStruct, byte[] paramArrayOfByte)
  {
    return ProtocolPackage.decodeResponse(paramJceStruct, paramArrayOfByte, null);
  }

  @Override
  public PkgRsp decode(byte[] paramArrayOfByte)
  {
    return ProtocolPackage.decodePkgRsp(paramArrayOfByte);
  }
}

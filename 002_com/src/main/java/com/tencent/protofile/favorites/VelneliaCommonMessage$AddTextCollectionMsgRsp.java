/*
 * Converts a protobuf-micro reply of a string cid (field 1) and an unsigned 64-bit collectTime
 * (field 2) to and from the wire. readFrom, reached through mergeFrom, stores each value via
 * setField, which sets its has-flag. writeTo and getSerializedSize include a field only when its
 * flag is set, even if the value is the default.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddTextCollectionMsgRsp
  extends MessageMicro
{
  public static final int F_CID = 1;
  public static final int F_COLLECT_TIME = 2;
  /**
   * -1 marks "not computed"; only getSerializedSize changes it, and setField does not.
   */
  private int cachedSize = -1;
  public String cid = "";
  public long collectTime = 0L;
  public boolean hasCid;
  public boolean hasCollectTime;
  
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFrom(input);
  }
  
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasCid) {
      output.writeString(1, cid);
    }
    if (hasCollectTime) {
      output.writeUInt64(2, collectTime);
    }
  }
  
  public int getCachedSize()
  {
    if (cachedSize < 0) {
      getSerializedSize();
    }
    return cachedSize;
  }
  
  public int getSerializedSize()
  {
    int i = 0;
    // Example: cid "x" gives 1 + 1 + 1 = 3 bytes, and a collectTime of 200 gives 1 + 2 = 3, so j
    // is 6.
    if (hasCid) {
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, cid);
    }
    int j = i;
    if (hasCollectTime) {
      j = i + CodedOutputStreamMicro.computeUInt64Size(2, collectTime);
    }
    cachedSize = j;
    return j;
  }
  
  public VelneliaCommonMessage$AddTextCollectionMsgRsp readFrom(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      // Tag 16 is (2<<3)|0, the varint collectTime. Unknown tags that parseUnknownField rejects
      // fall through to case 0, which ends parsing.
      int i = input.readTag();
      switch (i)
      {
      default: 
        if (parseUnknownField(input, i)) {
          break;
        }
      case 0: 
        return this;
      case 10: 
        setField(1, input.readString());
        break;
      case 16: 
        setField(2, Long.valueOf(input.readUInt64()));
      }
    }
  }
  
  public VelneliaCommonMessage$AddTextCollectionMsgRsp setField(int fieldNumber, Object value)
  {
    // Unknown field numbers change nothing; for field 2 a null or non-Long value throws.
    switch (fieldNumber)
    {
    case 1: 
      hasCid = true;
      cid = ((String)value);
      break;
    case 2: 
      hasCollectTime = true;
      collectTime = ((Long)value).longValue();
      break;
    default: 
      break;
    }
    return this;
  }
}

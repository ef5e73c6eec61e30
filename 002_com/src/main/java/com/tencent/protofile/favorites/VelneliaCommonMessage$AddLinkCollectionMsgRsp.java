/*
 * Reads and writes a protobuf-micro message holding a string cid (field 1) and an unsigned 64-bit
 * collectTime (field 2). mergeFrom delegates to readFrom, which stores each value through setField
 * so that its has-flag is raised. writeTo and getSerializedSize cover only flagged fields, and the
 * computed size is kept in cachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddLinkCollectionMsgRsp
  extends MessageMicro
{
  public static final int F_CID = 1;
  public static final int F_COLLECT_TIME = 2;
  /**
   * Starts at -1 so getCachedSize knows it must compute; only getSerializedSize overwrites it, and
   * setField leaves it as it was.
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
    if (hasCid) {
      // Example: cid "abc" takes 1 tag byte, 1 length byte and 3 UTF-8 bytes, so i is 5; a
      // collectTime of 300 then adds 1 tag byte and a 2-byte varint, for a total of 8.
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, cid);
    }
    int j = i;
    if (hasCollectTime) {
      j = i + CodedOutputStreamMicro.computeUInt64Size(2, collectTime);
    }
    cachedSize = j;
    return j;
  }
  
  public VelneliaCommonMessage$AddLinkCollectionMsgRsp readFrom(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      // Tag 10 is (1<<3)|2, field 1 as a length-delimited string, and tag 16 is (2<<3)|0, field 2
      // as a varint. An unknown tag that parseUnknownField declines falls into case 0 and returns.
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
  
  public VelneliaCommonMessage$AddLinkCollectionMsgRsp setField(int fieldNumber, Object value)
  {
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

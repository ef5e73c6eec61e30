/*
 * Result message pairing an unsigned result code (field 1) with an optional nested PicInfo (field
 * 2). It is sized, parsed and written in protobuf micro format under per-field has-flags that
 * setFieldValue raises.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$FastUploadPicResult extends MessageMicro
{
  public static final int F_PIC_INFO = 2;
  public static final int F_RESULT = 1;
  /**
   * Stays -1 until getSerializedSize runs. getCachedSize then returns the stored total without
   * recomputing, even if fields change afterwards.
   */
  private int memoizedSize = -1;
  public boolean hasPicInfo;
  public boolean hasResult;
  public VelneliaCommonMessage$PicInfo picInfo = null;
  public int result = 0;
  
  @Override
  public int getCachedSize()
  {
    if (this.memoizedSize < 0) {
      getSerializedSize();
    }
    return this.memoizedSize;
  }
  
  @Override
  public int getSerializedSize()
  {
    int i = 0;
    if (this.hasResult) {
      i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, this.result);
    }
    int j = i;
    if (this.hasPicInfo) {
      // A nested message costs its tag, a varint length and its own serialized size, so a 10-byte
      // PicInfo adds 1 + 1 + 10 = 12.
      j = i + CodedOutputStreamMicro.computeMessageSize(2, this.picInfo);
    }
    this.memoizedSize = j;
    return j;
  }
  
  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }
  
  public VelneliaCommonMessage$FastUploadPicResult readFields(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      int i = input.readTag();
      switch (i)
      {
      default: 
        // If parseUnknownField returns false, control falls through into case 0 and parsing stops.
        if (parseUnknownField(input, i)) {
          break;
        }
      case 0: 
        return this;
      case 8: 
        setFieldValue(1, Integer.valueOf(input.readUInt32()));
        break;
      case 18: 
        // Tag 18 is field 2, length-delimited. Each occurrence parses into a fresh PicInfo that
        // replaces any earlier one.
        VelneliaCommonMessage$PicInfo info = new VelneliaCommonMessage$PicInfo();
        input.readMessage(info);
        setFieldValue(2, info);
      }
    }
  }
  
  public VelneliaCommonMessage$FastUploadPicResult setFieldValue(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1: 
      this.hasResult = true;
      this.result = ((Integer)value).intValue();
      break;
    case 2: 
      this.hasPicInfo = true;
      this.picInfo = ((VelneliaCommonMessage$PicInfo)value);
      break;
    default: 
      break;
    }
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    // Fields are emitted in field order under the same flags getSerializedSize checks, so the
    // written length matches the size reported for this message.
    if (this.hasResult) {
      output.writeUInt32(1, this.result);
    }
    if (this.hasPicInfo) {
      output.writeMessage(2, this.picInfo);
    }
  }
}

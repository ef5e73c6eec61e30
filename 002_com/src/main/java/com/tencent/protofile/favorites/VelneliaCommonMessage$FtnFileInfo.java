/*
 * Holds three optional values: a 64-bit id, a 32-bit number and a path string. setField stores
 * each value and raises its has-flag. readFields decodes varints and strings and passes them to
 * setField, and getSerializedSize and writeTo include only flagged fields, in the order 1, 2, 3.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$FtnFileInfo extends MessageMicro
{
  public static final int F_SRC_BID = 2;
  public static final int F_SRC_ID = 1;
  public static final int F_SRC_PATH = 3;
  private int cachedSize = -1;
  public boolean hasSrcBid;
  public boolean hasSrcId;
  public boolean hasSrcPath;
  /**
   * The field is a Java int read with readUInt32, so wire values above 2147483647 appear here as
   * negative numbers.
   */
  public int srcBid;
  /**
   * Read with readUInt64 into a signed long, so wire values above Long.MAX_VALUE appear as
   * negative numbers.
   */
  public long srcId;
  public String srcPath;

  public VelneliaCommonMessage$FtnFileInfo()
  {
    this.srcId = 0L;
    this.srcBid = 0;
    this.srcPath = "";
  }

  @Override
  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  @Override
  public int getSerializedSize()
  {
    int i = 0;
    // A srcId of 1 fits in a one-byte varint, so field 1 costs 1 tag byte + 1 = 2 bytes.
    if (this.hasSrcId)
      i = 0 + CodedOutputStreamMicro.computeUInt64Size(1, this.srcId);
    if (this.hasSrcBid)
      i += CodedOutputStreamMicro.computeUInt32Size(2, this.srcBid);
    if (this.hasSrcPath)
      i += CodedOutputStreamMicro.computeStringSize(3, this.srcPath);
    this.cachedSize = i;
    return i;
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }

  public VelneliaCommonMessage$FtnFileInfo readFields(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      case 0:
        return this;
      // Tag 8 is field 1 and tag 16 is field 2, both varints; 26 is field 3, length-delimited.
      case 8:
        setField(1, Long.valueOf(input.readUInt64()));
        break;
      case 16:
        setField(2, Integer.valueOf(input.readUInt32()));
        break;
      case 26:
        setField(3, input.readString());
        break;
      default:
        if (!parseUnknownField(input, i))
          return this;
      }
    }
  }

  /**
   * Boxes must match: Long for field 1, Integer for field 2 and String for field 3, otherwise the
   * cast throws.
   */
  public VelneliaCommonMessage$FtnFileInfo setField(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1:
      this.hasSrcId = true;
      this.srcId = ((Long)value).longValue();
      break;
    case 2:
      this.hasSrcBid = true;
      this.srcBid = ((Integer)value).intValue();
      break;
    case 3:
      this.hasSrcPath = true;
      this.srcPath = ((String)value);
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
    if (this.hasSrcId)
      output.writeUInt64(1, this.srcId);
    if (this.hasSrcBid)
      output.writeUInt32(2, this.srcBid);
    if (this.hasSrcPath)
      output.writeString(3, this.srcPath);
  }
}

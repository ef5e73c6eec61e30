/*
 * Summarises one file with six optional fields: name, size, a text type, two byte strings under
 * fields 4 and 5, and a path string under field 6. As in the other messages here, a field counts
 * only when its has-flag is set, which setField does while storing the value. readFields maps each
 * wire tag to a field number and delegates to setField, and getSerializedSize and writeTo both
 * cover the fields in ascending number order, so the predicted size equals the bytes written.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$FileSummary extends MessageMicro
{
  public static final int F_MD5 = 4;
  public static final int F_NAME = 1;
  public static final int F_SHA1 = 5;
  public static final int F_SIZE = 2;
  public static final int F_TYPE = 3;
  public static final int F_VELNELIA_PATH = 6;
  private int cachedSize = -1;
  public boolean hasMd5;
  public boolean hasName;
  public boolean hasSha1;
  public boolean hasSize;
  public boolean hasType;
  public boolean hasVelneliaPath;
  public ByteStringMicro md5;
  public String name;
  public ByteStringMicro sha1;
  public long size;
  public String type;
  public String velneliaPath;

  /**
   * Strings default to empty and byte strings to ByteStringMicro.EMPTY, so none of the fields is
   * null before it is set.
   */
  public VelneliaCommonMessage$FileSummary()
  {
    this.name = "";
    this.size = 0L;
    this.type = "";
    this.md5 = ByteStringMicro.EMPTY;
    this.sha1 = ByteStringMicro.EMPTY;
    this.velneliaPath = "";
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
    // Each flagged field adds its tag byte plus its encoded value: a five-character ASCII name
    // costs 1 + 1 + 5 = 7 bytes.
    if (this.hasName)
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, this.name);
    if (this.hasSize)
      i += CodedOutputStreamMicro.computeUInt64Size(2, this.size);
    if (this.hasType)
      i += CodedOutputStreamMicro.computeStringSize(3, this.type);
    if (this.hasMd5)
      i += CodedOutputStreamMicro.computeBytesSize(4, this.md5);
    if (this.hasSha1)
      i += CodedOutputStreamMicro.computeBytesSize(5, this.sha1);
    // Field 6 is a string, sized the same way as name and type: tag, length prefix and UTF-8
    // bytes.
    if (this.hasVelneliaPath)
      i += CodedOutputStreamMicro.computeStringSize(6, this.velneliaPath);
    this.cachedSize = i;
    return i;
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }

  public VelneliaCommonMessage$FileSummary readFields(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      case 0:
        return this;
      // Tags 10, 26, 34, 42 and 50 are fields 1, 3, 4, 5 and 6, all length-delimited; 16 is field
      // 2 as a varint.
      case 10:
        setField(1, input.readString());
        break;
      case 16:
        setField(2, Long.valueOf(input.readUInt64()));
        break;
      case 26:
        setField(3, input.readString());
        break;
      case 34:
        setField(4, input.readBytes());
        break;
      case 42:
        setField(5, input.readBytes());
        break;
      case 50:
        setField(6, input.readString());
        break;
      default:
        // Unknown tags are skipped, and reading stops early when parseUnknownField returns false.
        if (!parseUnknownField(input, i))
          return this;
      }
    }
  }

  /**
   * Fields 1, 3 and 6 expect a String, 2 a Long and 4 and 5 a ByteStringMicro; a mismatch throws
   * ClassCastException before the has-flag changes state.
   */
  public VelneliaCommonMessage$FileSummary setField(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1:
      this.hasName = true;
      this.name = ((String)value);
      break;
    case 2:
      this.hasSize = true;
      this.size = ((Long)value).longValue();
      break;
    case 3:
      this.hasType = true;
      this.type = ((String)value);
      break;
    case 4:
      this.hasMd5 = true;
      this.md5 = ((ByteStringMicro)value);
      break;
    case 5:
      this.hasSha1 = true;
      this.sha1 = ((ByteStringMicro)value);
      break;
    case 6:
      this.hasVelneliaPath = true;
      this.velneliaPath = ((String)value);
      break;
    default:
      break;
    }
    return this;
  }

  /**
   * The write order follows field numbers 1 to 6, the same as getSerializedSize, which keeps any
   * cached size consistent with the stream.
   */
  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (this.hasName)
      output.writeString(1, this.name);
    if (this.hasSize)
      output.writeUInt64(2, this.size);
    if (this.hasType)
      output.writeString(3, this.type);
    if (this.hasMd5)
      output.writeBytes(4, this.md5);
    if (this.hasSha1)
      output.writeBytes(5, this.sha1);
    if (this.hasVelneliaPath)
      output.writeString(6, this.velneliaPath);
  }
}

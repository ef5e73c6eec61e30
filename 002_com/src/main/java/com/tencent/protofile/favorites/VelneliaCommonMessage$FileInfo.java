/*
 * Describes one file with up to four optional fields: a name, a size, and two byte strings under
 * fields 3 and 4. Each field has a has-flag, and only setField raises it. getSerializedSize and
 * writeTo include a field only when its flag is true, so a value assigned directly to a public
 * field without its flag is neither counted nor written. readFields decodes each known tag and
 * hands the value to setField.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$FileInfo extends MessageMicro
{
  public static final int F_MD5 = 3;
  public static final int F_NAME = 1;
  public static final int F_SHA1 = 4;
  public static final int F_SIZE = 2;
  private int cachedSize = -1;
  public boolean hasMd5;
  public boolean hasName;
  public boolean hasSha1;
  public boolean hasSize;
  public ByteStringMicro md5;
  public String name;
  public ByteStringMicro sha1;
  public long size;

  /**
   * The defaults are only read when the matching has-flag is set, so an unset field never reaches
   * the output.
   */
  public VelneliaCommonMessage$FileInfo()
  {
    this.name = "";
    this.size = 0L;
    this.md5 = ByteStringMicro.EMPTY;
    this.sha1 = ByteStringMicro.EMPTY;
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
    if (this.hasName)
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, this.name);
    if (this.hasSize)
      i += CodedOutputStreamMicro.computeUInt64Size(2, this.size);
    if (this.hasMd5)
      i += CodedOutputStreamMicro.computeBytesSize(3, this.md5);
    if (this.hasSha1)
      i += CodedOutputStreamMicro.computeBytesSize(4, this.sha1);
    this.cachedSize = i;
    return i;
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }

  public VelneliaCommonMessage$FileInfo readFields(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      case 0:
        return this;
      case 10:
        setField(1, input.readString());
        break;
      // Tag 16 is field 2 with wire type 0 (varint); 26 and 34 are fields 3 and 4,
      // length-delimited.
      case 16:
        setField(2, Long.valueOf(input.readUInt64()));
        break;
      case 26:
        setField(3, input.readBytes());
        break;
      case 34:
        setField(4, input.readBytes());
        break;
      default:
        if (!parseUnknownField(input, i))
          return this;
      }
    }
  }

  /**
   * Sets a field and raises its has-flag; the value must box the matching type (String, Long or
   * ByteStringMicro) or the cast throws. If a field repeats in the input, the later value replaces
   * the earlier one.
   */
  public VelneliaCommonMessage$FileInfo setField(int fieldNumber, Object value)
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
      this.hasMd5 = true;
      this.md5 = ((ByteStringMicro)value);
      break;
    case 4:
      this.hasSha1 = true;
      this.sha1 = ((ByteStringMicro)value);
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
    if (this.hasName)
      output.writeString(1, this.name);
    if (this.hasSize)
      output.writeUInt64(2, this.size);
    if (this.hasMd5)
      output.writeBytes(3, this.md5);
    if (this.hasSha1)
      output.writeBytes(4, this.sha1);
  }
}

/*
 * Describes where a file comes from: an optional numeric type plus two optional nested messages, a
 * FileInfo under field 2 and an FtnFileInfo under field 3. readFields decodes each nested message
 * fully and stores it through setField, which raises the matching has-flag. getSerializedSize and
 * writeTo only touch a nested message whose flag is set, and both handle fields in the order 1, 2,
 * 3.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$FileSrcInfo extends MessageMicro
{
  public static final int F_FILE_INFO = 2;
  public static final int F_FTN_FILE_INFO = 3;
  public static final int F_TYPE = 1;
  private int cachedSize = -1;
  /**
   * Both nested messages start as null and are only dereferenced for size or writing when their
   * has-flag is true.
   */
  public VelneliaCommonMessage$FileInfo fileInfo = null;
  public VelneliaCommonMessage$FtnFileInfo ftnFileInfo = null;
  public boolean hasFileInfo;
  public boolean hasFtnFileInfo;
  public boolean hasType;
  public int type = 0;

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
    if (this.hasType)
      i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, this.type);
    // computeMessageSize includes the nested message's tag and length prefix; a 20-byte FileInfo
    // adds 1 + 1 + 20 = 22.
    if (this.hasFileInfo)
      i += CodedOutputStreamMicro.computeMessageSize(2, this.fileInfo);
    if (this.hasFtnFileInfo)
      i += CodedOutputStreamMicro.computeMessageSize(3, this.ftnFileInfo);
    this.cachedSize = i;
    return i;
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }

  public VelneliaCommonMessage$FileSrcInfo readFields(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      case 0:
        return this;
      // Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3, length-delimited.
      case 8:
        setField(1, Integer.valueOf(input.readUInt32()));
        break;
      case 18:
        // A fresh message is built for each occurrence, so a repeated field 2 replaces the earlier
        // FileInfo instead of merging into it.
        VelneliaCommonMessage$FileInfo fileInfoMessage = new VelneliaCommonMessage$FileInfo();
        input.readMessage(fileInfoMessage);
        setField(2, fileInfoMessage);
        break;
      case 26:
        VelneliaCommonMessage$FtnFileInfo ftnFileInfoMessage = new VelneliaCommonMessage$FtnFileInfo();
        input.readMessage(ftnFileInfoMessage);
        setField(3, ftnFileInfoMessage);
        break;
      default:
        if (!parseUnknownField(input, i))
          return this;
      }
    }
  }

  /**
   * Stores the value and raises the has-flag for fields 1 to 3; other numbers are ignored, and a
   * value of the wrong type fails on the cast.
   */
  public VelneliaCommonMessage$FileSrcInfo setField(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1:
      this.hasType = true;
      this.type = ((Integer)value).intValue();
      break;
    case 2:
      this.hasFileInfo = true;
      this.fileInfo = ((VelneliaCommonMessage$FileInfo)value);
      break;
    case 3:
      this.hasFtnFileInfo = true;
      this.ftnFileInfo = ((VelneliaCommonMessage$FtnFileInfo)value);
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
    if (this.hasType)
      output.writeUInt32(1, this.type);
    if (this.hasFileInfo)
      output.writeMessage(2, this.fileInfo);
    if (this.hasFtnFileInfo)
      output.writeMessage(3, this.ftnFileInfo);
  }
}

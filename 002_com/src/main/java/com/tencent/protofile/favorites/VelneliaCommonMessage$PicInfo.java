/*
 * Describes a picture as a protobuf-micro message: uri, name, note and picId strings, md5 and sha1
 * as bytes, unsigned width, height, size and type, and an embedded owner message, each optional
 * behind a has flag. readFrom decodes tags and hands each value to setField, which stores it and
 * raises the flag. writeTo and getSerializedSize walk the same flags in field-number order, so the
 * computed size matches the bytes written. The owner is sized and written through the library's
 * nested-message calls.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$PicInfo
  extends MessageMicro
{
  public static final int F_HEIGHT = 7;
  public static final int F_MD5 = 2;
  public static final int F_NAME = 4;
  public static final int F_NOTE = 5;
  public static final int F_OWNER = 10;
  public static final int F_PIC_ID = 11;
  public static final int F_SHA1 = 3;
  public static final int F_SIZE = 8;
  public static final int F_TYPE = 9;
  public static final int F_URI = 1;
  public static final int F_WIDTH = 6;
  /**
   * Last computed byte count, -1 until getSerializedSize runs; setField leaves it alone.
   */
  private int cachedSize = -1;
  public int height = 0;
  public boolean hasHeight;
  public boolean hasMd5;
  public boolean hasName;
  public boolean hasNote;
  public boolean hasOwner;
  public boolean hasPicId;
  public boolean hasSha1;
  public boolean hasSize;
  public boolean hasType;
  public boolean hasUri;
  public boolean hasWidth;
  public ByteStringMicro md5 = ByteStringMicro.EMPTY;
  public String name = "";
  public String note = "";
  /**
   * Null until field 10 is read or set; writeTo and getSerializedSize use it only when hasOwner is
   * true.
   */
  public VelneliaCommonMessage$Author owner = null;
  public String picId = "";
  public ByteStringMicro sha1 = ByteStringMicro.EMPTY;
  public int size = 0;
  public int type = 0;
  public String uri = "";
  public int width = 0;
  
  public VelneliaCommonMessage$PicInfo() {}
  
  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFrom(input);
  }
  
  /**
   * Width, height, size and type use unsigned varints, so an int holding a negative value is
   * written as its unsigned 32-bit form in five bytes.
   */
  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasUri) {
      output.writeString(1, uri);
    }
    if (hasMd5) {
      output.writeBytes(2, md5);
    }
    if (hasSha1) {
      output.writeBytes(3, sha1);
    }
    if (hasName) {
      output.writeString(4, name);
    }
    if (hasNote) {
      output.writeString(5, note);
    }
    if (hasWidth) {
      output.writeUInt32(6, width);
    }
    if (hasHeight) {
      output.writeUInt32(7, height);
    }
    if (hasSize) {
      output.writeUInt32(8, size);
    }
    if (hasType) {
      output.writeUInt32(9, type);
    }
    if (hasOwner) {
      output.writeMessage(10, owner);
    }
    if (hasPicId) {
      output.writeString(11, picId);
    }
  }
  
  @Override
  public int getCachedSize()
  {
    if (cachedSize < 0) {
      getSerializedSize();
    }
    return cachedSize;
  }
  
  /**
   * Example: uri "a" and width 100 flagged gives 1 tag + 1 length + 1 byte = 3 for the string,
   * plus 1 tag byte and 1 varint byte for 100, so 5. The owner term includes a length prefix
   * derived from the nested message's own size.
   */
  @Override
  public int getSerializedSize()
  {
    int j = 0;
    int i = j;
    if (hasUri) {
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, uri);
    }
    j = i;
    if (hasMd5) {
      j = i + CodedOutputStreamMicro.computeBytesSize(2, md5);
    }
    i = j;
    if (hasSha1) {
      i = j + CodedOutputStreamMicro.computeBytesSize(3, sha1);
    }
    j = i;
    if (hasName) {
      j = i + CodedOutputStreamMicro.computeStringSize(4, name);
    }
    i = j;
    if (hasNote) {
      i = j + CodedOutputStreamMicro.computeStringSize(5, note);
    }
    j = i;
    if (hasWidth) {
      j = i + CodedOutputStreamMicro.computeUInt32Size(6, width);
    }
    i = j;
    if (hasHeight) {
      i = j + CodedOutputStreamMicro.computeUInt32Size(7, height);
    }
    j = i;
    if (hasSize) {
      j = i + CodedOutputStreamMicro.computeUInt32Size(8, size);
    }
    i = j;
    if (hasType) {
      i = j + CodedOutputStreamMicro.computeUInt32Size(9, type);
    }
    j = i;
    if (hasOwner) {
      j = i + CodedOutputStreamMicro.computeMessageSize(10, owner);
    }
    i = j;
    if (hasPicId) {
      i = j + CodedOutputStreamMicro.computeStringSize(11, picId);
    }
    cachedSize = i;
    return i;
  }
  
  /**
   * Tags are field number times eight plus wire type: 48 to 72 are varints for fields 6 to 9, and
   * the others are length-delimited (type 2). A uint32 read above Integer.MAX_VALUE lands in its
   * int field as a negative number.
   */
  public VelneliaCommonMessage$PicInfo readFrom(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default: 
        if (parseUnknownField(input, tag)) {
          continue;
        }
        // an unknown field that cannot be skipped ends the message
      case 0: 
        return this;
      case 10: 
        setField(1, input.readString());
        break;
      case 18: 
        setField(2, input.readBytes());
        break;
      case 26: 
        setField(3, input.readBytes());
        break;
      case 34: 
        setField(4, input.readString());
        break;
      case 42: 
        setField(5, input.readString());
        break;
      case 48: 
        setField(6, Integer.valueOf(input.readUInt32()));
        break;
      case 56: 
        setField(7, Integer.valueOf(input.readUInt32()));
        break;
      case 64: 
        setField(8, Integer.valueOf(input.readUInt32()));
        break;
      case 72: 
        setField(9, Integer.valueOf(input.readUInt32()));
        break;
      case 82: 
        // Each owner occurrence is decoded into a new Author that replaces the previous one, so
        // repeated owner fields are not merged.
        VelneliaCommonMessage$Author author = new VelneliaCommonMessage$Author();
        input.readMessage(author);
        setField(10, author);
        break;
      case 90: 
        setField(11, input.readString());
      }
    }
  }
  
  /**
   * Values must match what readFrom passes: String for 1, 4, 5 and 11, ByteStringMicro for 2 and
   * 3, Integer for 6 to 9 and an Author for 10, or the cast throws. Unknown numbers are ignored.
   */
  public VelneliaCommonMessage$PicInfo setField(int number, Object value)
  {
    switch (number)
    {
    case 1: 
      hasUri = true;
      uri = ((String)value);
      break;
    case 2: 
      hasMd5 = true;
      md5 = ((ByteStringMicro)value);
      break;
    case 3: 
      hasSha1 = true;
      sha1 = ((ByteStringMicro)value);
      break;
    case 4: 
      hasName = true;
      name = ((String)value);
      break;
    case 5: 
      hasNote = true;
      note = ((String)value);
      break;
    case 6: 
      hasWidth = true;
      width = ((Integer)value).intValue();
      break;
    case 7: 
      hasHeight = true;
      height = ((Integer)value).intValue();
      break;
    case 8: 
      hasSize = true;
      size = ((Integer)value).intValue();
      break;
    case 9: 
      hasType = true;
      type = ((Integer)value).intValue();
      break;
    case 10: 
      hasOwner = true;
      owner = ((VelneliaCommonMessage$Author)value);
      break;
    case 11: 
      hasPicId = true;
      picId = ((String)value);
      break;
    default: 
      break;
    }
    return this;
  }
}

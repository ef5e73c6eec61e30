/*
 * Wraps a single optional text field as a protobuf-micro message, written and sized only when
 * hasContent is set and filled from input through readFrom and setField.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$Paragraph
  extends MessageMicro
{
  public static final int F_CONTENT = 1;
  private int cachedSize = -1;
  public String content = "";
  public boolean hasContent;
  
  public VelneliaCommonMessage$Paragraph() {}
  
  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFrom(input);
  }
  
  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasContent) {
      output.writeString(1, content);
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
   * Example: content "abc" with hasContent set costs 1 tag byte, 1 length byte and 3 UTF-8 bytes,
   * so 5; with the flag clear the size is 0 even if content holds text.
   */
  @Override
  public int getSerializedSize()
  {
    int emptySize = 0;
    int size = emptySize;
    if (hasContent) {
      size = 0 + CodedOutputStreamMicro.computeStringSize(1, content);
    }
    cachedSize = size;
    return size;
  }
  
  public VelneliaCommonMessage$Paragraph readFrom(CodedInputStreamMicro input)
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
      // Tag 10 is field 1 with wire type 2 (length-delimited); a repeated occurrence replaces the
      // earlier string.
      case 10: 
        setField(1, input.readString());
      }
    }
  }
  
  /**
   * Only number 1 is stored; other numbers are ignored, and a non-String value throws
   * ClassCastException.
   */
  public VelneliaCommonMessage$Paragraph setField(int number, Object value)
  {
    switch (number)
    {
    case 1: 
      hasContent = true;
      content = ((String)value);
      break;
    default: 
      break;
    }
    return this;
  }
}

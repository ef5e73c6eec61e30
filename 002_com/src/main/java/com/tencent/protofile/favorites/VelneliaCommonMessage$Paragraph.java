/*
 * Wraps one optional string field, content, and serialises it through the micro protobuf runtime.
 * writeTo writes it only when hasContent is set, and getSerializedSize measures it and caches the
 * result for getCachedSize. readFrom reads tags until end of input and sends field 1 through
 * setField.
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
  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
    throws IOException
  {
    return readFrom(paramCodedInputStreamMicro);
  }
  
  @Override
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
    throws IOException
  {
    if (hasContent) {
      paramCodedOutputStreamMicro.writeString(1, content);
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
  
  @Override
  public int getSerializedSize()
  {
    // With hasContent false the size is 0. A content of "ab" gives 1 tag byte, 1 length byte and 2
    // data bytes, for 4 in total.
    int j = 0;
    int i = j;
    if (hasContent) {
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, content);
    }
    cachedSize = i;
    return i;
  }
  
  public VelneliaCommonMessage$Paragraph readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
    throws IOException
  {
    for (;;)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default: 
        if (parseUnknownField(paramCodedInputStreamMicro, i)) {
          continue;
        }
        // an unknown field that cannot be skipped ends the message
      case 0: 
        return this;
      // Tag 10 is field 1 with wire type 2. There is no break, so control leaves the switch and
      // the loop reads the next tag.
      case 10: 
        setField(1, paramCodedInputStreamMicro.readString());
      }
    }
  }
  
  /**
   * Only field number 1 is stored. Any other number is ignored, and this is returned either way.
   */
  public VelneliaCommonMessage$Paragraph setField(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 1: 
      hasContent = true;
      content = ((String)paramObject);
      break;
    default: 
      break;
    }
    return this;
  }
}

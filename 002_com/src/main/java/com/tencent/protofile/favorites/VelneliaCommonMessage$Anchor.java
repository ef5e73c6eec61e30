/*
 * Serialises a protobuf-micro message of two strings, url (field 1) and desc (field 2). mergeFrom
 * hands off to readFrom, whose values reach the fields only through setField, and setField also
 * raises the has-flags. writeTo and getSerializedSize consult those flags, and getSerializedSize
 * stores its result in cachedSize for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$Anchor
  extends MessageMicro
{
  public static final int F_DESC = 2;
  public static final int F_URL = 1;
  /**
   * -1 until getSerializedSize first runs; setField does not reset it.
   */
  private int cachedSize = -1;
  public String desc = "";
  public boolean hasDesc;
  public boolean hasUrl;
  public String url = "";
  
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFrom(input);
  }
  
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasUrl) {
      output.writeString(1, url);
    }
    if (hasDesc) {
      output.writeString(2, desc);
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
    if (hasUrl) {
      // Example: url "ab" costs 1 + 1 + 2 = 4 bytes and desc "xyz" adds 1 + 1 + 3 = 5, for a total
      // of 9; an unflagged field adds nothing.
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, url);
    }
    int j = i;
    if (hasDesc) {
      j = i + CodedOutputStreamMicro.computeStringSize(2, desc);
    }
    cachedSize = j;
    return j;
  }
  
  public VelneliaCommonMessage$Anchor readFrom(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      // Tags 10 and 18 are (1<<3)|2 and (2<<3)|2, both strings. An unknown tag that
      // parseUnknownField declines falls into case 0 and returns.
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
      case 18: 
        setField(2, input.readString());
      }
    }
  }
  
  public VelneliaCommonMessage$Anchor setField(int fieldNumber, Object value)
  {
    // Field numbers other than 1 and 2 are ignored; a non-String value throws ClassCastException.
    switch (fieldNumber)
    {
    case 1: 
      hasUrl = true;
      url = ((String)value);
      break;
    case 2: 
      hasDesc = true;
      desc = ((String)value);
      break;
    default: 
      break;
    }
    return this;
  }
}

/*
 * Converts a two-string protobuf-micro request to and from the wire. readFrom, called by
 * mergeFrom, loops over tags until tag 0 and passes each value through setField. setField is the
 * only path in this class that raises the has-flags, and writeTo and getSerializedSize consult
 * those flags. getSerializedSize also stores its sum in cachedSize, which getCachedSize returns.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Request with velneliaPath (1) and fileName (2) strings. A field is sent only when its has-flag is
 * set, even if its value is empty.
 */
public final class VelneliaCommonMessage$ApplyDownloadFileMsgReq
  extends MessageMicro
{
  public static final int F_FILE_NAME = 2;
  public static final int F_VELNELIA_PATH = 1;
  /**
   * -1 makes getCachedSize compute on first use; setField does not reset it, so a size cached
   * before a later setField stays until getSerializedSize runs again.
   */
  private int cachedSize = -1;
  public String fileName = "";
  public boolean hasFileName;
  public boolean hasVelneliaPath;
  public String velneliaPath = "";
  
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFrom(input);
  }
  
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasVelneliaPath) {
      output.writeString(1, velneliaPath);
    }
    if (hasFileName) {
      output.writeString(2, fileName);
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
    if (hasVelneliaPath) {
      // Each string costs 1 tag byte, a varint length and its UTF-8 bytes: velneliaPath "/a" is 1
      // + 1 + 2 = 4, and fileName "f.txt" adds 1 + 1 + 5 = 7, giving 11.
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, velneliaPath);
    }
    int j = i;
    if (hasFileName) {
      j = i + CodedOutputStreamMicro.computeStringSize(2, fileName);
    }
    cachedSize = j;
    return j;
  }
  
  public VelneliaCommonMessage$ApplyDownloadFileMsgReq readFrom(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      // Tag 10 = (1<<3)|2 is velneliaPath and tag 18 = (2<<3)|2 is fileName, both length-delimited.
      int i = input.readTag();
      switch (i)
      {
      default: 
        // If parseUnknownField returns false, the default case falls into case 0 and parsing stops
        // with the fields read so far.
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
  
  public VelneliaCommonMessage$ApplyDownloadFileMsgReq setField(int fieldNumber, Object value)
  {
    // Field numbers other than 1 and 2 are ignored, and a value that is not a String throws
    // ClassCastException.
    switch (fieldNumber)
    {
    case 1: 
      hasVelneliaPath = true;
      velneliaPath = ((String)value);
      break;
    case 2: 
      hasFileName = true;
      fileName = ((String)value);
      break;
    default: 
      break;
    }
    return this;
  }
}

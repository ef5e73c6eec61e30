/*
 * Result message with an unsigned result code (field 1), a path string (field 2) and a nested
 * UploadFileInfo (field 3), each guarded by a has-flag. setFieldValue raises the flag and stores
 * the value. getSerializedSize and writeTo include only flagged fields, and readFields routes each
 * decoded tag through setFieldValue.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$FastUploadFileResult extends MessageMicro
{
  public static final int F_RESULT = 1;
  public static final int F_UPLOAD_FILE_INFO = 3;
  public static final int F_VELNELIA_PATH = 2;
  private int memoizedSize = -1;
  public boolean hasResult;
  public boolean hasUploadFileInfo;
  public boolean hasVelneliaPath;
  public int result = 0;
  /**
   * Null until set; hasUploadFileInfo, not this reference, decides whether it is written.
   */
  public VelneliaCommonMessage$UploadFileInfo uploadFileInfo = null;
  public String velneliaPath = "";
  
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
      // For result 1 and path "a", the size is (1 + 1) + (1 + 1 + 1) = 5 bytes.
      i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, this.result);
    }
    int j = i;
    if (this.hasVelneliaPath) {
      j = i + CodedOutputStreamMicro.computeStringSize(2, this.velneliaPath);
    }
    i = j;
    if (this.hasUploadFileInfo) {
      i = j + CodedOutputStreamMicro.computeMessageSize(3, this.uploadFileInfo);
    }
    this.memoizedSize = i;
    return i;
  }
  
  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }
  
  public VelneliaCommonMessage$FastUploadFileResult readFields(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      int i = input.readTag();
      switch (i)
      {
      default: 
        // If parseUnknownField returns false, control falls through into case 0, which ends the
        // parse just as end of input does.
        if (parseUnknownField(input, i)) {
          break;
        }
      case 0: 
        return this;
      case 8: 
        setFieldValue(1, Integer.valueOf(input.readUInt32()));
        break;
      case 18: 
        setFieldValue(2, input.readString());
        break;
      case 26: 
        // Tag 26 is field 3 with the length-delimited type. A new UploadFileInfo is filled from
        // the embedded bytes, so a second occurrence replaces the first rather than merging with
        // it.
        VelneliaCommonMessage$UploadFileInfo uploadInfo = new VelneliaCommonMessage$UploadFileInfo();
        input.readMessage(uploadInfo);
        setFieldValue(3, uploadInfo);
      }
    }
  }
  
  /**
   * Casts value to the type of the numbered field; a mismatch throws ClassCastException, and
   * unknown numbers are ignored.
   */
  public VelneliaCommonMessage$FastUploadFileResult setFieldValue(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1: 
      this.hasResult = true;
      this.result = ((Integer)value).intValue();
      break;
    case 2: 
      this.hasVelneliaPath = true;
      this.velneliaPath = ((String)value);
      break;
    case 3: 
      this.hasUploadFileInfo = true;
      this.uploadFileInfo = ((VelneliaCommonMessage$UploadFileInfo)value);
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
    if (this.hasResult) {
      output.writeUInt32(1, this.result);
    }
    if (this.hasVelneliaPath) {
      output.writeString(2, this.velneliaPath);
    }
    if (this.hasUploadFileInfo) {
      output.writeMessage(3, this.uploadFileInfo);
    }
  }
}

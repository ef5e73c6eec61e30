/*
 * Holds two repeated lists of nested messages, picture entries under field 1 and file-source
 * entries under field 2, and converts them to and from the protobuf micro wire format. readFields
 * decodes each element and hands it to addField, which grows the matching list. getSerializedSize
 * and writeTo walk both lists in the same order, pictures first, so the computed size matches the
 * bytes written. cachedSize stays -1 until getSerializedSize runs and is not refreshed by later
 * list changes.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VelneliaCommonMessage$FastUploadResourceMsgReq extends MessageMicro
{
  public static final int F_FILE_INFO_LIST = 2;
  public static final int F_PIC_INFO_LIST = 1;
  private int cachedSize = -1;
  public List<VelneliaCommonMessage$FileSrcInfo> fileInfoList = Collections.emptyList();
  public List<VelneliaCommonMessage$PicInfo> picInfoList = Collections.emptyList();

  /**
   * Appends one element to the list for fieldNumber and ignores other numbers. An empty list is
   * first swapped for a new ArrayList because the default Collections.emptyList() rejects add, so
   * an empty list passed in through setField is also replaced and never receives the element.
   */
  public VelneliaCommonMessage$FastUploadResourceMsgReq addField(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1:
      if (this.picInfoList.isEmpty())
        this.picInfoList = new ArrayList();
      this.picInfoList.add((VelneliaCommonMessage$PicInfo)value);
      break;
    case 2:
      if (this.fileInfoList.isEmpty())
        this.fileInfoList = new ArrayList();
      this.fileInfoList.add((VelneliaCommonMessage$FileSrcInfo)value);
      break;
    default:
      break;
    }
    return this;
  }

  @Override
  public int getCachedSize()
  {
    // A negative value means no size has been computed yet; getSerializedSize stores its result
    // here as a side effect.
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  @Override
  public int getSerializedSize()
  {
    int i = 0;
    // Each element costs a tag byte, a length varint and its own encoded size, so a 5-byte PicInfo
    // adds 1 + 1 + 5 = 7.
    Iterator picIterator = this.picInfoList.iterator();
    while (picIterator.hasNext())
      i += CodedOutputStreamMicro.computeMessageSize(1, (MessageMicro)picIterator.next());
    Iterator fileIterator = this.fileInfoList.iterator();
    while (fileIterator.hasNext())
      i += CodedOutputStreamMicro.computeMessageSize(2, (MessageMicro)fileIterator.next());
    this.cachedSize = i;
    return i;
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }

  public VelneliaCommonMessage$FastUploadResourceMsgReq readFields(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      // A tag is the field number shifted left three bits plus the wire type: 10 is field 1 and 18
      // is field 2, both length-delimited, and 0 means the input has ended.
      int i = input.readTag();
      switch (i)
      {
      case 0:
        return this;
      case 10:
        VelneliaCommonMessage$PicInfo picInfo = new VelneliaCommonMessage$PicInfo();
        input.readMessage(picInfo);
        addField(1, picInfo);
        break;
      case 18:
        VelneliaCommonMessage$FileSrcInfo fileSrcInfo = new VelneliaCommonMessage$FileSrcInfo();
        input.readMessage(fileSrcInfo);
        addField(2, fileSrcInfo);
        break;
      default:
        // The base class skips unrecognised tags; a false result stops reading and keeps what has
        // been collected so far.
        if (!parseUnknownField(input, i))
          return this;
      }
    }
  }

  /**
   * Replaces a whole list rather than appending; the value must be a List, and its elements are
   * only cast to MessageMicro later, in getSerializedSize or writeTo.
   */
  public VelneliaCommonMessage$FastUploadResourceMsgReq setField(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1:
      this.picInfoList = ((List)value);
      break;
    case 2:
      this.fileInfoList = ((List)value);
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
    Iterator picIterator = this.picInfoList.iterator();
    while (picIterator.hasNext())
      output.writeMessage(1, (MessageMicro)picIterator.next());
    Iterator fileIterator = this.fileInfoList.iterator();
    while (fileIterator.hasNext())
      output.writeMessage(2, (MessageMicro)fileIterator.next());
  }
}

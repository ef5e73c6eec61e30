/*
 * Carries the results of a fast upload as two repeated lists, picture results under field 1 and
 * file results under field 2, and reads and writes them in protobuf micro format. Decoding in
 * readFields routes each nested result through addField. Size computation and writing both handle
 * picture results before file results, so getSerializedSize predicts exactly what writeTo emits.
 * The size cache is filled only by getSerializedSize, so it must be recomputed after the lists
 * change before getCachedSize is trusted.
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

public final class VelneliaCommonMessage$FastUploadResourceMsgRsp extends MessageMicro
{
  public static final int F_FILE_RESULT_LIST = 2;
  public static final int F_PIC_RESULT_LIST = 1;
  private int cachedSize = -1;
  public List<VelneliaCommonMessage$FastUploadFileResult> fileResultList = Collections.emptyList();
  public List<VelneliaCommonMessage$FastUploadPicResult> picResultList = Collections.emptyList();

  /**
   * Adds one result to the list chosen by fieldNumber; unknown numbers are dropped silently. The
   * isEmpty check replaces the immutable default empty list with an ArrayList before the first
   * add.
   */
  public VelneliaCommonMessage$FastUploadResourceMsgRsp addField(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1:
      if (this.picResultList.isEmpty())
        this.picResultList = new ArrayList();
      this.picResultList.add((VelneliaCommonMessage$FastUploadPicResult)value);
      break;
    case 2:
      if (this.fileResultList.isEmpty())
        this.fileResultList = new ArrayList();
      this.fileResultList.add((VelneliaCommonMessage$FastUploadFileResult)value);
      break;
    default:
      break;
    }
    return this;
  }

  @Override
  public int getCachedSize()
  {
    // Lazily computes the size the first time, while cachedSize still holds its initial -1.
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  @Override
  public int getSerializedSize()
  {
    int i = 0;
    // Sums tag, length prefix and body for every result; two 3-byte picture results give 2 × (1 +
    // 1 + 3) = 10 bytes.
    Iterator picIterator = this.picResultList.iterator();
    while (picIterator.hasNext())
      i += CodedOutputStreamMicro.computeMessageSize(1, (MessageMicro)picIterator.next());
    Iterator fileIterator = this.fileResultList.iterator();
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

  public VelneliaCommonMessage$FastUploadResourceMsgRsp readFields(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      // Tags 10 and 18 are fields 1 and 2 with wire type 2 (length-delimited); readTag yields 0 at
      // the end of the input.
      int i = input.readTag();
      switch (i)
      {
      case 0:
        return this;
      case 10:
        VelneliaCommonMessage$FastUploadPicResult picResult = new VelneliaCommonMessage$FastUploadPicResult();
        // The nested result is fully decoded before it is appended, so the list only ever gains
        // complete entries.
        input.readMessage(picResult);
        addField(1, picResult);
        break;
      case 18:
        VelneliaCommonMessage$FastUploadFileResult fileResult = new VelneliaCommonMessage$FastUploadFileResult();
        input.readMessage(fileResult);
        addField(2, fileResult);
        break;
      default:
        if (!parseUnknownField(input, i))
          return this;
      }
    }
  }

  /**
   * Overwrites the list reference for fields 1 or 2 with the supplied List, dropping the previous
   * contents.
   */
  public VelneliaCommonMessage$FastUploadResourceMsgRsp setField(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1:
      this.picResultList = ((List)value);
      break;
    case 2:
      this.fileResultList = ((List)value);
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
    // Each result is written with its own tag, so repeated entries appear as separate field
    // occurrences in list order.
    Iterator picIterator = this.picResultList.iterator();
    while (picIterator.hasNext())
      output.writeMessage(1, (MessageMicro)picIterator.next());
    Iterator fileIterator = this.fileResultList.iterator();
    while (fileIterator.hasNext())
      output.writeMessage(2, (MessageMicro)fileIterator.next());
  }
}

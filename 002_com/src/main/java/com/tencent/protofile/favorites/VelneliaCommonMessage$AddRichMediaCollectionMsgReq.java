/*
 * Holds a request of three nested protobuf-micro messages: a CollectCommonInfo at field 1, a
 * RichMediaSummary at field 2 and a RichMediaContent at field 3. Parsing goes mergeFrom to
 * readFrom, which reads each child with input.readMessage into a new instance and stores it
 * through setField. Serialising goes through writeTo and getSerializedSize, both gated by the
 * has-flags that setField raises, and the measured size is cached for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddRichMediaCollectionMsgReq
  extends MessageMicro
{
  public static final int F_COMM_INFO = 1;
  public static final int F_CONTENT = 3;
  public static final int F_SUMMARY = 2;
  /**
   * Holds -1 until getSerializedSize first runs; later setField calls do not clear it, so the
   * cached value can lag behind the fields.
   */
  private int cachedSize = -1;
  public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
  public VelneliaCommonMessage$RichMediaContent content = null;
  public boolean hasCommInfo;
  public boolean hasContent;
  public boolean hasSummary;
  public VelneliaCommonMessage$RichMediaSummary summary = null;
  
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFrom(input);
  }
  
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasCommInfo) {
      output.writeMessage(1, commInfo);
    }
    if (hasSummary) {
      output.writeMessage(2, summary);
    }
    if (hasContent) {
      output.writeMessage(3, content);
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
    if (hasCommInfo) {
      // Each term is tag byte plus varint length plus nested bytes; with a 4-byte commInfo and a
      // 20-byte summary the total is (1+1+4) + (1+1+20) = 28.
      i = 0 + CodedOutputStreamMicro.computeMessageSize(1, commInfo);
    }
    int j = i;
    if (hasSummary) {
      j = i + CodedOutputStreamMicro.computeMessageSize(2, summary);
    }
    i = j;
    if (hasContent) {
      i = j + CodedOutputStreamMicro.computeMessageSize(3, content);
    }
    cachedSize = i;
    return i;
  }
  
  public VelneliaCommonMessage$AddRichMediaCollectionMsgReq readFrom(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      // Field numbers map to tags as (n<<3)|2: field 1 gives 10, field 2 gives 18, field 3 gives
      // 26. Tag 0 ends the loop, and so does an unknown tag that parseUnknownField rejects, by
      // falling into case 0.
      int i = input.readTag();
      VelneliaCommonMessage$RichMediaSummary richMediaSummary;
      VelneliaCommonMessage$RichMediaContent richMediaContent;
      switch (i)
      {
      default: 
        if (parseUnknownField(input, i)) {
          break;
        }
      case 0: 
        return this;
      case 10: 
        VelneliaCommonMessage$CollectCommonInfo commonInfo = new VelneliaCommonMessage$CollectCommonInfo();
        input.readMessage(commonInfo);
        setField(1, commonInfo);
        break;
      case 18: 
        // The child is created fresh on each occurrence, so if the input repeats field 2 the last
        // summary read wins.
        richMediaSummary = new VelneliaCommonMessage$RichMediaSummary();
        input.readMessage(richMediaSummary);
        setField(2, richMediaSummary);
        break;
      case 26: 
        richMediaContent = new VelneliaCommonMessage$RichMediaContent();
        input.readMessage(richMediaContent);
        setField(3, richMediaContent);
      }
    }
  }
  
  public VelneliaCommonMessage$AddRichMediaCollectionMsgReq setField(int fieldNumber, Object value)
  {
    // Unrecognised field numbers leave every field and flag untouched; a value that is not of the
    // field's class throws ClassCastException.
    switch (fieldNumber)
    {
    case 1: 
      hasCommInfo = true;
      commInfo = ((VelneliaCommonMessage$CollectCommonInfo)value);
      break;
    case 2: 
      hasSummary = true;
      summary = ((VelneliaCommonMessage$RichMediaSummary)value);
      break;
    case 3: 
      hasContent = true;
      content = ((VelneliaCommonMessage$RichMediaContent)value);
      break;
    default: 
      break;
    }
    return this;
  }
}

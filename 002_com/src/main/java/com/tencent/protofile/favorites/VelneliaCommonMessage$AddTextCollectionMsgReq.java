/*
 * Models a protobuf-micro request of three nested messages, a CollectCommonInfo (field 1), a
 * TextSummary (field 2) and a TextContent (field 3). readFrom, reached via mergeFrom, allocates a
 * new child per tag, fills it with input.readMessage and hands it to setField, which assigns it
 * and marks its has-flag. writeTo and getSerializedSize visit the fields in ascending order and
 * use only those flags, and the size result is kept in cachedSize for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddTextCollectionMsgReq
  extends MessageMicro
{
  public static final int F_COMM_INFO = 1;
  public static final int F_CONTENT = 3;
  public static final int F_SUMMARY = 2;
  /**
   * -1 until getSerializedSize runs; setField does not clear it, so a later field change needs
   * another getSerializedSize call to show up here.
   */
  private int cachedSize = -1;
  public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
  public VelneliaCommonMessage$TextContent content = null;
  public boolean hasCommInfo;
  public boolean hasContent;
  public boolean hasSummary;
  public VelneliaCommonMessage$TextSummary summary = null;
  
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
      // A nested field adds tag byte, varint length and child bytes; a 6-byte content adds 1 + 1 +
      // 6 = 8.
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
  
  public VelneliaCommonMessage$AddTextCollectionMsgReq readFrom(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      // Tags 10, 18 and 26 are (n<<3)|2 for fields 1 to 3, all length-delimited. An unknown tag
      // that parseUnknownField cannot skip falls into case 0 and returns this.
      int i = input.readTag();
      VelneliaCommonMessage$TextSummary textSummary;
      VelneliaCommonMessage$TextContent textContent;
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
        // A fresh child per occurrence means a repeated field 2 replaces the earlier summary
        // rather than merging into it.
        textSummary = new VelneliaCommonMessage$TextSummary();
        input.readMessage(textSummary);
        setField(2, textSummary);
        break;
      case 26: 
        textContent = new VelneliaCommonMessage$TextContent();
        input.readMessage(textContent);
        setField(3, textContent);
      }
    }
  }
  
  public VelneliaCommonMessage$AddTextCollectionMsgReq setField(int fieldNumber, Object value)
  {
    // Field numbers outside 1 to 3 are ignored; a wrongly typed value throws ClassCastException.
    switch (fieldNumber)
    {
    case 1: 
      hasCommInfo = true;
      commInfo = ((VelneliaCommonMessage$CollectCommonInfo)value);
      break;
    case 2: 
      hasSummary = true;
      summary = ((VelneliaCommonMessage$TextSummary)value);
      break;
    case 3: 
      hasContent = true;
      content = ((VelneliaCommonMessage$TextContent)value);
      break;
    default: 
      break;
    }
    return this;
  }
}

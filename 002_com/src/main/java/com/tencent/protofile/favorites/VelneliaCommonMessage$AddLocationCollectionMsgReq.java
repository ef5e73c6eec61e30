/*
 * Carries three nested messages, a CollectCommonInfo (field 1), a LocationSummary (field 2) and a
 * LocationContent (field 3), and serialises them with protobuf-micro. readFrom builds a fresh
 * child for each recognised tag, fills it with input.readMessage and passes it to setField, which
 * stores it and raises its has-flag. writeTo and getSerializedSize then visit the fields in
 * ascending field-number order, skipping any whose flag is false. getSerializedSize records the
 * total in cachedSize for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddLocationCollectionMsgReq
  extends MessageMicro
{
  public static final int F_COMM_INFO = 1;
  public static final int F_CONTENT = 3;
  public static final int F_SUMMARY = 2;
  /**
   * -1 means no size has been computed yet; setField does not reset it, so only a fresh
   * getSerializedSize call brings it up to date.
   */
  private int cachedSize = -1;
  public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
  public VelneliaCommonMessage$LocationContent content = null;
  public boolean hasCommInfo;
  public boolean hasContent;
  public boolean hasSummary;
  public VelneliaCommonMessage$LocationSummary summary = null;
  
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
      // Each nested field costs its tag byte, a varint length and the child's encoded bytes: a
      // 10-byte summary adds 1 + 1 + 10 = 12 to the running total.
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
  
  public VelneliaCommonMessage$AddLocationCollectionMsgReq readFrom(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      // Tags 10, 18 and 26 are fields 1, 2 and 3 shifted left three bits with wire type 2, all
      // length-delimited. Tag 0 marks the end of input, and an unknown tag that parseUnknownField
      // cannot skip falls into case 0 and stops parsing.
      int i = input.readTag();
      VelneliaCommonMessage$LocationSummary locationSummary;
      VelneliaCommonMessage$LocationContent locationContent;
      switch (i)
      {
      default: 
        if (parseUnknownField(input, i)) {
          break;
        }
      case 0: 
        return this;
      case 10: 
        // A new object is made for every occurrence, so a second field 1 in the input replaces the
        // earlier child instead of merging into it.
        VelneliaCommonMessage$CollectCommonInfo commonInfo = new VelneliaCommonMessage$CollectCommonInfo();
        input.readMessage(commonInfo);
        setField(1, commonInfo);
        break;
      case 18: 
        locationSummary = new VelneliaCommonMessage$LocationSummary();
        input.readMessage(locationSummary);
        setField(2, locationSummary);
        break;
      case 26: 
        locationContent = new VelneliaCommonMessage$LocationContent();
        input.readMessage(locationContent);
        setField(3, locationContent);
      }
    }
  }
  
  public VelneliaCommonMessage$AddLocationCollectionMsgReq setField(int fieldNumber, Object value)
  {
    // Field numbers other than 1 to 3 are ignored, and a value of the wrong class for its field
    // throws ClassCastException.
    switch (fieldNumber)
    {
    case 1: 
      hasCommInfo = true;
      commInfo = ((VelneliaCommonMessage$CollectCommonInfo)value);
      break;
    case 2: 
      hasSummary = true;
      summary = ((VelneliaCommonMessage$LocationSummary)value);
      break;
    case 3: 
      hasContent = true;
      content = ((VelneliaCommonMessage$LocationContent)value);
      break;
    default: 
      break;
    }
    return this;
  }
}

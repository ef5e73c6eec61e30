/*
 * Request message carrying a repeated string field 1 (cidList), with wire-format sizing, parsing
 * and writing. readFields appends each tag-10 string through addFieldValue, and writeTo emits one
 * tagged string per list entry, in list order.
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

public final class VelneliaCommonMessage$DelCollectionMsgReq extends MessageMicro
{
  public static final int F_CID_LIST = 1;
  private int memoizedSize = -1;
  /**
   * Starts as the shared immutable empty list. addFieldValue swaps in an ArrayList before the
   * first add, and an empty list writes nothing.
   */
  public List<String> cidList = Collections.emptyList();
  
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
    // Each string costs its length prefix plus its UTF-8 bytes. For ["ab", "c"] that is 3 + 2 = 5,
    // and the two tag bytes bring the total to 7.
    int j = 0;
    Iterator<String> iterator = this.cidList.iterator();
    while (iterator.hasNext()) {
      j += CodedOutputStreamMicro.computeStringSizeNoTag(iterator.next());
    }
    // one tag byte per repeated entry
    int i = j + 0 + this.cidList.size() * 1;
    this.memoizedSize = i;
    return i;
  }
  
  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }
  
  public VelneliaCommonMessage$DelCollectionMsgReq readFields(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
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
        addFieldValue(1, input.readString());
      }
    }
  }
  
  public VelneliaCommonMessage$DelCollectionMsgReq setFieldValue(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1: 
      // Stores the given list as is, with no copy, so a later addFieldValue on a non-empty list
      // appends to that same list.
      this.cidList = ((List)value);
      break;
    default: 
      break;
    }
    return this;
  }
  
  public VelneliaCommonMessage$DelCollectionMsgReq addFieldValue(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1: 
      // Emptiness, not identity, triggers the swap, so an empty list handed to setFieldValue is
      // also replaced rather than appended to.
      if (this.cidList.isEmpty()) {
        this.cidList = new ArrayList<>();
      }
      this.cidList.add((String)value);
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
    Iterator<String> iterator = this.cidList.iterator();
    while (iterator.hasNext()) {
      output.writeString(1, iterator.next());
    }
  }
}

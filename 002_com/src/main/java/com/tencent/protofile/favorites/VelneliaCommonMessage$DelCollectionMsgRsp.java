/*
 * Response message carrying a repeated uint32 field 1 (resultList), with sizing, parsing and
 * writing in the protobuf micro format. Values arrive one per tag 8 through addFieldValue and are
 * written back one tagged varint each, in list order.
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

public final class VelneliaCommonMessage$DelCollectionMsgRsp extends MessageMicro
{
  public static final int F_RESULT_LIST = 1;
  private int memoizedSize = -1;
  /**
   * Holds boxed Integers. It starts as the immutable empty list and is replaced by an ArrayList on
   * the first addFieldValue.
   */
  public List<Integer> resultList = Collections.emptyList();
  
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
    int j = 0;
    Iterator<Integer> iterator = this.resultList.iterator();
    while (iterator.hasNext()) {
      // Adds the varint length of each value. For [0, 300] that is 1 + 2 = 3 bytes, plus two tag
      // bytes for a total of 5; a negative int, written as unsigned, takes 5 bytes.
      j += CodedOutputStreamMicro.computeUInt32SizeNoTag(iterator.next().intValue());
    }
    // one tag byte per repeated entry
    int i = j + 0 + this.resultList.size() * 1;
    this.memoizedSize = i;
    return i;
  }
  
  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }
  
  public VelneliaCommonMessage$DelCollectionMsgRsp readFields(CodedInputStreamMicro input)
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
      // Tag 8 is field 1 with the varint wire type, and each occurrence appends one value.
      case 8: 
        addFieldValue(1, Integer.valueOf(input.readUInt32()));
      }
    }
  }
  
  public VelneliaCommonMessage$DelCollectionMsgRsp setFieldValue(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1: 
      // The list is stored without copying, and the later size and write loops expect each element
      // to be an Integer.
      this.resultList = ((List)value);
      break;
    default: 
      break;
    }
    return this;
  }
  
  public VelneliaCommonMessage$DelCollectionMsgRsp addFieldValue(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1: 
      // Replaces an empty list, including the initial immutable one, so that the add succeeds.
      if (this.resultList.isEmpty()) {
        this.resultList = new ArrayList<>();
      }
      this.resultList.add((Integer)value);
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
    Iterator<Integer> iterator = this.resultList.iterator();
    while (iterator.hasNext()) {
      output.writeUInt32(1, iterator.next().intValue());
    }
  }
}

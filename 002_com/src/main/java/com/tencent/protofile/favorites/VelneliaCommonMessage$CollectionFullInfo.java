/*
 * Pairs two optional nested messages, a VelneliaCommonMessage$Collection at field 1 and a
 * VelneliaCommonMessage$CollectionContent at field 2, each guarded by a has-flag that decides
 * whether it is sized and written. mergeFrom decodes each into a new instance. getSerializedSize
 * sums the two embedded sizes and caches the total for getCachedSize. writeTo emits the two fields
 * in field-number order.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$CollectionFullInfo extends MessageMicro
{
  public static final int F_COLLECTION = 1;
  public static final int F_CONTENT = 2;
  private int cachedSize = -1;
  public VelneliaCommonMessage$Collection collection = null;
  public VelneliaCommonMessage$CollectionContent content = null;
  public boolean hasCollection;
  public boolean hasContent;

  @Override
  public final int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  @Override
  public final int getSerializedSize()
  {
    // With neither flag set, the size is 0. With only collection set, it is the tag byte, the
    // length varint and the nested message's own size.
    int i = 0;
    if (this.hasCollection)
      i = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.collection);
    int j = i;
    if (this.hasContent)
      j = i + CodedOutputStreamMicro.computeMessageSize(2, this.content);
    this.cachedSize = j;
    return j;
  }

  @Override
  public final VelneliaCommonMessage$CollectionFullInfo mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    Object value;
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
        // A later occurrence of field 1 decodes into a new instance and replaces the earlier one
        // instead of merging with it.
        value = new VelneliaCommonMessage$Collection();
        input.readMessage((MessageMicro)value);
        this.hasCollection = true;
        this.collection = ((VelneliaCommonMessage$Collection)value);
        break;
      case 18:
        value = new VelneliaCommonMessage$CollectionContent();
        input.readMessage((MessageMicro)value);
        this.hasContent = true;
        this.content = ((VelneliaCommonMessage$CollectionContent)value);
        break;
      default:
        // Unmatched tags go to parseUnknownField. A false result stops parsing and returns what
        // has been read so far.
        if (!parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public final VelneliaCommonMessage$CollectionFullInfo setField(int fieldNumber, Object value)
  {
    // The value is cast to the nested type. Unknown field numbers are ignored, and this is
    // returned for chaining.
    switch (fieldNumber)
    {
    case 1:
      this.hasCollection = true;
      this.collection = ((VelneliaCommonMessage$Collection)value);
      break;
    case 2:
      this.hasContent = true;
      this.content = ((VelneliaCommonMessage$CollectionContent)value);
      break;
    default:
      break;
    }
    return this;
  }

  @Override
  public final void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    // Conditions and order match getSerializedSize, so the written bytes agree with the cached
    // size.
    if (this.hasCollection)
      output.writeMessage(1, this.collection);
    if (this.hasContent)
      output.writeMessage(2, this.content);
  }
}

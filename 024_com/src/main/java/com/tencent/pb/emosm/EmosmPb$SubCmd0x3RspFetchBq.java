/*
 * Holds a response message whose only content is a repeated list of byte strings in protobuf field
 * 1, using the micro protobuf runtime. addKey and readFrom append entries, getSerializedSize sums
 * each entry's length-prefixed size plus its tag byte and caches it for getCachedSize, and writeTo
 * emits the entries in list order. The list starts as the immutable empty list and becomes an
 * ArrayList on the first add.
 */
package com.tencent.pb.emosm;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class EmosmPb$SubCmd0x3RspFetchBq
  extends MessageMicro
{
  public static final int RPT_BYTES_KEY_FIELD_NUMBER = 1;
  private int cachedSize = -1;
  private List<ByteStringMicro> rptBytesKey = Collections.emptyList();
  
  public EmosmPb$SubCmd0x3RspFetchBq() {}
  
  public EmosmPb$SubCmd0x3RspFetchBq addKey(ByteStringMicro paramByteStringMicro)
  {
    if (paramByteStringMicro == null) {
      throw new NullPointerException();
    }
    // Collections.emptyList cannot grow, so the first add installs a mutable ArrayList.
    if (this.rptBytesKey.isEmpty()) {
      this.rptBytesKey = new ArrayList();
    }
    this.rptBytesKey.add(paramByteStringMicro);
    return this;
  }
  
  public final boolean alwaysInitialized()
  {
    return true;
  }
  
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  public ByteStringMicro getKey(int paramInt)
  {
    return this.rptBytesKey.get(paramInt);
  }
  
  public int getKeyCount()
  {
    return this.rptBytesKey.size();
  }
  
  public List<ByteStringMicro> getKeyList()
  {
    // Returns the internal list itself; adding through it before any addKey fails because the
    // empty list is immutable.
    return this.rptBytesKey;
  }
  
  public int getSerializedSize()
  {
    int j = 0;
    Iterator localIterator = getKeyList().iterator();
    int i = j;
    // Example: keys of 2 and 200 bytes cost 3 and 202 bytes (the 200-byte length needs a two-byte
    // varint), plus 2 tag bytes, giving 207; an empty list gives 0.
    while (localIterator.hasNext()) {
      i += CodedOutputStreamMicro.computeBytesSizeNoTag((ByteStringMicro)localIterator.next());
    }
    // one tag byte per repeated element
    i = 0 + i + getKeyList().size() * 1;
    this.cachedSize = i;
    return i;
  }
  
  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }
  
  public EmosmPb$SubCmd0x3RspFetchBq readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      // Tag 10 is field 1 with length-delimited wire type; 0 means end of input, and any other tag
      // goes to parseUnknownField, whose false result stops reading.
      int i = paramCodedInputStreamMicro.readTag();
      if (i != 0)
      {
        if (i != 10)
        {
          if (!parseUnknownField(paramCodedInputStreamMicro, i)) {
            return this;
          }
        }
        else {
          addKey(paramCodedInputStreamMicro.readBytes());
        }
      }
      else {
        return this;
      }
    }
  }
  
  public EmosmPb$SubCmd0x3RspFetchBq setKey(int paramInt, ByteStringMicro paramByteStringMicro)
  {
    if (paramByteStringMicro == null) {
      throw new NullPointerException();
    }
    // Only replaces an existing entry; an out-of-range index throws.
    this.rptBytesKey.set(paramInt, paramByteStringMicro);
    return this;
  }
  
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    Iterator localIterator = getKeyList().iterator();
    while (localIterator.hasNext()) {
      paramCodedOutputStreamMicro.writeBytes(1, (ByteStringMicro)localIterator.next());
    }
  }
  
  public static EmosmPb$SubCmd0x3RspFetchBq parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferMicroException
  {
    return (EmosmPb$SubCmd0x3RspFetchBq)new EmosmPb$SubCmd0x3RspFetchBq().mergeFrom(paramArrayOfByte);
  }
  
  public static EmosmPb$SubCmd0x3RspFetchBq parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new EmosmPb$SubCmd0x3RspFetchBq().readFrom(paramCodedInputStreamMicro);
  }
}

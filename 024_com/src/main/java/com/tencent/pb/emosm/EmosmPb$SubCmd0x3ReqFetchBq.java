/*
 * Holds a request message with an optional unsigned 32-bit tab number in protobuf field 1 and a
 * repeated list of byte strings in field 2, built on the micro protobuf runtime. Setters and
 * addBqId fill it, getSerializedSize computes the encoded length and caches it for getCachedSize,
 * writeTo emits field 1 then each byte string in list order, and readFrom consumes tags until end
 * of input.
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

public final class EmosmPb$SubCmd0x3ReqFetchBq
  extends MessageMicro
{
  public static final int RPT_BYTES_BQID_FIELD_NUMBER = 2;
  public static final int UINT32_TAB_ID_FIELD_NUMBER = 1;
  /**
   * -1 means the size has not been computed yet; getCachedSize computes it only in that case, and
   * the value is refreshed only when getSerializedSize runs again.
   */
  private int cachedSize = -1;
  private boolean hasTabId;
  private List<ByteStringMicro> rptBytesBqId = Collections.emptyList();
  private int uint32TabId = 0;
  
  public EmosmPb$SubCmd0x3ReqFetchBq() {}
  
  public EmosmPb$SubCmd0x3ReqFetchBq addBqId(ByteStringMicro paramByteStringMicro)
  {
    if (paramByteStringMicro == null) {
      throw new NullPointerException();
    }
    // The initial Collections.emptyList rejects add, so the first element installs a mutable
    // ArrayList that later adds reuse.
    if (this.rptBytesBqId.isEmpty()) {
      this.rptBytesBqId = new ArrayList();
    }
    this.rptBytesBqId.add(paramByteStringMicro);
    return this;
  }
  
  public final boolean alwaysInitialized()
  {
    return true;
  }
  
  public ByteStringMicro getBqId(int paramInt)
  {
    return this.rptBytesBqId.get(paramInt);
  }
  
  public int getBqIdCount()
  {
    return this.rptBytesBqId.size();
  }
  
  public List<ByteStringMicro> getBqIdList()
  {
    return this.rptBytesBqId;
  }
  
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  public int getSerializedSize()
  {
    int i;
    // Example: tab 5 and one three-byte id give 2 bytes for field 1 (tag plus one-byte varint), 4
    // for the id body (length byte plus data) and 1 tag byte, 7 in total.
    if (hasTabId()) {
      i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getTabId());
    } else {
      i = 0;
    }
    int k = 0;
    Iterator localIterator = getBqIdList().iterator();
    while (localIterator.hasNext()) {
      k += CodedOutputStreamMicro.computeBytesSizeNoTag((ByteStringMicro)localIterator.next());
    }
    // one tag byte per repeated element
    k = i + k + getBqIdList().size() * 1;
    this.cachedSize = k;
    return k;
  }
  
  public int getTabId()
  {
    return this.uint32TabId;
  }
  
  public boolean hasTabId()
  {
    return this.hasTabId;
  }
  
  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }
  
  public EmosmPb$SubCmd0x3ReqFetchBq readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      // readTag returns 0 at end of input, which ends the loop; 8 is field 1 as a varint and 18 is
      // field 2 length-delimited, each occurrence appended in arrival order.
      int i = paramCodedInputStreamMicro.readTag();
      if (i != 0)
      {
        if (i != 8)
        {
          if (i != 18)
          {
            // Unknown tags are skipped; a false result stops reading and returns what was parsed
            // so far.
            if (!parseUnknownField(paramCodedInputStreamMicro, i)) {
              return this;
            }
          }
          else {
            addBqId(paramCodedInputStreamMicro.readBytes());
          }
        }
        else {
          setTabId(paramCodedInputStreamMicro.readUInt32());
        }
      }
      else {
        return this;
      }
    }
  }
  
  public EmosmPb$SubCmd0x3ReqFetchBq setBqId(int paramInt, ByteStringMicro paramByteStringMicro)
  {
    if (paramByteStringMicro == null) {
      throw new NullPointerException();
    }
    // Replaces an existing position only; any index outside the current list throws.
    this.rptBytesBqId.set(paramInt, paramByteStringMicro);
    return this;
  }
  
  public EmosmPb$SubCmd0x3ReqFetchBq setTabId(int paramInt)
  {
    this.hasTabId = true;
    this.uint32TabId = paramInt;
    return this;
  }
  
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (hasTabId()) {
      paramCodedOutputStreamMicro.writeUInt32(1, getTabId());
    }
    Iterator localIterator = getBqIdList().iterator();
    while (localIterator.hasNext()) {
      paramCodedOutputStreamMicro.writeBytes(2, (ByteStringMicro)localIterator.next());
    }
  }
  
  public static EmosmPb$SubCmd0x3ReqFetchBq parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferMicroException
  {
    return (EmosmPb$SubCmd0x3ReqFetchBq)new EmosmPb$SubCmd0x3ReqFetchBq().mergeFrom(paramArrayOfByte);
  }
  
  public static EmosmPb$SubCmd0x3ReqFetchBq parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new EmosmPb$SubCmd0x3ReqFetchBq().readFrom(paramCodedInputStreamMicro);
  }
}

/*
 * Holds a two-field protobuf-micro reply message: an int retcode as field 1 and a long ts as field
 * 2. Each field has a presence flag, so a field explicitly set to zero is told apart from one
 * never set. readFrom fills the fields through the setters, and getSerializedSize and writeTo look
 * only at fields whose flag is set. cachedSize keeps the last computed byte size, and only clear
 * resets it.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class CouponProto$RemoveBusinessFavourResp
  extends MessageMicro
{
  public static final int RETCODE_FIELD_NUMBER = 1;
  public static final int TS_FIELD_NUMBER = 2;
  private boolean hasRetcode;
  private boolean hasTs;
  private int retcode = 0;
  private long ts = 0L;
  /**
   * Minus one marks the size as not yet computed, so getCachedSize works it out on first use.
   */
  private int cachedSize = -1;
  
  public static CouponProto$RemoveBusinessFavourResp parseFrom(byte[] paramArrayOfByte)
  {
    // The inherited byte-array mergeFrom is declared to return MessageMicro, hence the cast back
    // to this type.
    return (CouponProto$RemoveBusinessFavourResp)new CouponProto$RemoveBusinessFavourResp().mergeFrom(paramArrayOfByte);
  }
  
  public static CouponProto$RemoveBusinessFavourResp parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new CouponProto$RemoveBusinessFavourResp().readFrom(paramCodedInputStreamMicro);
  }
  
  public final CouponProto$RemoveBusinessFavourResp clear()
  {
    clearRetcode();
    clearTs();
    this.cachedSize = -1;
    return this;
  }
  
  public CouponProto$RemoveBusinessFavourResp clearRetcode()
  {
    this.hasRetcode = false;
    this.retcode = 0;
    return this;
  }
  
  public CouponProto$RemoveBusinessFavourResp clearTs()
  {
    this.hasTs = false;
    this.ts = 0L;
    return this;
  }
  
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  public int getRetcode()
  {
    return this.retcode;
  }
  
  public int getSerializedSize()
  {
    int i = 0;
    if (hasRetcode()) {
      // Each field costs its tag plus its varint value, so retcode 0 adds one tag byte and one
      // value byte, 2 in all.
      i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode());
    }
    int j = i;
    if (hasTs()) {
      // Example: with ts = 300 the varint takes two bytes, so this adds 3 and the total with
      // retcode 0 becomes 5.
      j = i + CodedOutputStreamMicro.computeUInt64Size(2, getTs());
    }
    this.cachedSize = j;
    return j;
  }
  
  public long getTs()
  {
    return this.ts;
  }
  
  public final boolean isInitialized()
  {
    return true;
  }
  
  public boolean hasRetcode()
  {
    return this.hasRetcode;
  }
  
  public boolean hasTs()
  {
    return this.hasTs;
  }
  
  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }
  
  public CouponProto$RemoveBusinessFavourResp readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    for (;;)
    {
      // A tag is field number times 8 plus wire type, so 8 is field 1 and 16 is field 2, both
      // varints; 0 means the input has ended.
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default: 
        // The base class skips tags it does not know; a false return ends parsing and keeps the
        // fields read so far.
        if (!parseUnknownField(paramCodedInputStreamMicro, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 8: 
        setRetcode(paramCodedInputStreamMicro.readUInt32());
        break;
      case 16: 
        setTs(paramCodedInputStreamMicro.readUInt64());
      }
    }
  }
  
  public CouponProto$RemoveBusinessFavourResp setRetcode(int paramInt)
  {
    this.hasRetcode = true;
    this.retcode = paramInt;
    return this;
  }
  
  public CouponProto$RemoveBusinessFavourResp setTs(long paramLong)
  {
    this.hasTs = true;
    this.ts = paramLong;
    return this;
  }
  
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (hasRetcode()) {
      paramCodedOutputStreamMicro.writeUInt32(1, getRetcode());
    }
    if (hasTs()) {
      paramCodedOutputStreamMicro.writeUInt64(2, getTs());
    }
  }
}

/*
 * Carries an optional unsigned 64-bit ts as field 1 and an optional string stype as field 2,
 * encoded and decoded with protobuf-micro. Each setter flags its field as present.
 * getSerializedSize, which also stores its result in cachedSize, and writeTo both visit field 1,
 * then field 2, and skip fields not flagged. mergeFromStream loops over tags and assigns the
 * matching field.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class CouponProto$MyCouponFavourListReq
  extends MessageMicro
{
  public static final int STYPE_FIELD_NUMBER = 2;
  public static final int TS_FIELD_NUMBER = 1;
  private int cachedSize = -1;
  private boolean hasStype;
  private boolean hasTs;
  private String stype = "";
  private long ts = 0L;
  
  public final CouponProto$MyCouponFavourListReq clear()
  {
    clearTs();
    clearStype();
    // Resetting the cache here keeps getCachedSize from returning the size of the fields just
    // cleared.
    this.cachedSize = -1;
    return this;
  }
  
  public CouponProto$MyCouponFavourListReq clearStype()
  {
    this.hasStype = false;
    this.stype = "";
    return this;
  }
  
  public CouponProto$MyCouponFavourListReq clearTs()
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
  
  public String getStype()
  {
    return this.stype;
  }
  
  public int getSerializedSize()
  {
    int i = 0;
    if (hasTs()) {
      // A uint64 varint carries 7 bits per byte: ts 1 costs 1 + 1 = 2 bytes, and ts 200 costs 1 +
      // 2 = 3.
      i = 0 + CodedOutputStreamMicro.computeUInt64Size(1, getTs());
    }
    int j = i;
    if (hasStype()) {
      j = i + CodedOutputStreamMicro.computeStringSize(2, getStype());
    }
    this.cachedSize = j;
    return j;
  }
  
  public long getTs()
  {
    return this.ts;
  }
  
  public boolean hasStype()
  {
    return this.hasStype;
  }
  
  public boolean hasTs()
  {
    return this.hasTs;
  }
  
  public final boolean isInitialized()
  {
    return true;
  }
  
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
  {
    return mergeFromStream(input);
  }
  
  public CouponProto$MyCouponFavourListReq mergeFromStream(CodedInputStreamMicro input)
  {
    for (;;)
    {
      int i = input.readTag();
      switch (i)
      {
      default: 
        // Unknown tags are skipped by the inherited handler; when it reports false, control falls
        // into case 0 and returns.
        if (parseUnknownField(input, i)) {
          continue;
        }
      case 0: 
        return this;
      case 8: 
        // Tag 8 decodes field 1, and tag 18 below decodes field 2 as a length-delimited string; a
        // repeated tag keeps the last value.
        setTs(input.readUInt64());
        break;
      case 18: 
        setStype(input.readString());
      }
    }
  }
  
  public CouponProto$MyCouponFavourListReq setStype(String value)
  {
    this.hasStype = true;
    this.stype = value;
    return this;
  }
  
  /**
   * Setting 0 still marks ts as present, so writeTo emits it, unlike a cleared ts.
   */
  public CouponProto$MyCouponFavourListReq setTs(long value)
  {
    this.hasTs = true;
    this.ts = value;
    return this;
  }
  
  public void writeTo(CodedOutputStreamMicro output)
  {
    if (hasTs()) {
      output.writeUInt64(1, getTs());
    }
    if (hasStype()) {
      output.writeString(2, getStype());
    }
  }
  
  public static CouponProto$MyCouponFavourListReq parseFrom(byte[] bs)
  {
    return (CouponProto$MyCouponFavourListReq) new CouponProto$MyCouponFavourListReq().mergeFrom(bs);
  }
  
  public static CouponProto$MyCouponFavourListReq parseFrom(CodedInputStreamMicro input)
  {
    return new CouponProto$MyCouponFavourListReq().mergeFromStream(input);
  }
}

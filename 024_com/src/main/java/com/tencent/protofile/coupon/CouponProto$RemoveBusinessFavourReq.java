/*
 * Carries a request with two optional unsigned 32-bit values, bid as field 1 and sourceId as field
 * 2, and converts it to and from the protobuf-micro wire format. Setters store the value and set
 * its presence flag. writeTo and getSerializedSize check those flags to skip absent fields.
 * mergeFromStream reads varint tags until the stream ends.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class CouponProto$RemoveBusinessFavourReq
  extends MessageMicro
{
  public static final int BID_FIELD_NUMBER = 1;
  public static final int SOURCE_ID_FIELD_NUMBER = 2;
  private int bid = 0;
  /**
   * -1 marks that no size is stored; getCachedSize computes one on demand.
   */
  private int cachedSize = -1;
  private boolean hasBid;
  private boolean hasSourceId;
  private int sourceId = 0;
  
  public final CouponProto$RemoveBusinessFavourReq clear()
  {
    clearBid();
    clearSourceId();
    this.cachedSize = -1;
    return this;
  }
  
  public CouponProto$RemoveBusinessFavourReq clearBid()
  {
    this.hasBid = false;
    this.bid = 0;
    return this;
  }
  
  public CouponProto$RemoveBusinessFavourReq clearSourceId()
  {
    this.hasSourceId = false;
    this.sourceId = 0;
    return this;
  }
  
  public int getBid()
  {
    return this.bid;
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
    int i = 0;
    if (hasBid()) {
      i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getBid());
    }
    int j = i;
    if (hasSourceId()) {
      j = i + CodedOutputStreamMicro.computeUInt32Size(2, getSourceId());
    }
    this.cachedSize = j;
    return j;
  }
  
  public int getSourceId()
  {
    return this.sourceId;
  }
  
  public boolean hasBid()
  {
    return this.hasBid;
  }
  
  public boolean hasSourceId()
  {
    return this.hasSourceId;
  }
  
  public final boolean isInitialized()
  {
    return true;
  }
  
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
  {
    return mergeFromStream(input);
  }
  
  public CouponProto$RemoveBusinessFavourReq mergeFromStream(CodedInputStreamMicro input)
  {
    for (;;)
    {
      int i = input.readTag();
      switch (i)
      {
      default: 
        // When the inherited handler returns false, execution falls into case 0 and returns the
        // partly filled message.
        if (parseUnknownField(input, i)) {
          continue;
        }
      case 0: 
        return this;
      case 8: 
        setBid(input.readUInt32());
        break;
      // Tag 16 is field 2 as a varint (2 << 3 | 0), and tag 8 above is field 1.
      case 16: 
        setSourceId(input.readUInt32());
      }
    }
  }
  
  public CouponProto$RemoveBusinessFavourReq setBid(int value)
  {
    this.hasBid = true;
    this.bid = value;
    return this;
  }
  
  public CouponProto$RemoveBusinessFavourReq setSourceId(int value)
  {
    this.hasSourceId = true;
    this.sourceId = value;
    return this;
  }
  
  public void writeTo(CodedOutputStreamMicro output)
  {
    if (hasBid()) {
      output.writeUInt32(1, getBid());
    }
    if (hasSourceId()) {
      output.writeUInt32(2, getSourceId());
    }
  }
  
  /**
   * Decodes through the inherited byte-array mergeFrom; the cast recovers this type from its
   * MessageMicro return value.
   */
  public static CouponProto$RemoveBusinessFavourReq parseFrom(byte[] bs)
  {
    return (CouponProto$RemoveBusinessFavourReq) new CouponProto$RemoveBusinessFavourReq().mergeFrom(bs);
  }
  
  public static CouponProto$RemoveBusinessFavourReq parseFrom(CodedInputStreamMicro input)
  {
    return new CouponProto$RemoveBusinessFavourReq().mergeFromStream(input);
  }
}

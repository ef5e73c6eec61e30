/*
 * Holds a three-field protobuf-micro request message made of the int values bid, cid and sourceId,
 * numbered 1 to 3. Each value has a presence flag, so a field set to zero is still sent. readFrom
 * fills the fields through the setters. getSerializedSize and writeTo walk the set fields in the
 * same field-number order, so the computed byte count matches what writeTo emits. cachedSize
 * remembers the last computed size, and clear resets it along with every field.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class CouponProto$RemoveCouponFavourReq
  extends MessageMicro
{
  public static final int BID_FIELD_NUMBER = 1;
  public static final int CID_FIELD_NUMBER = 2;
  public static final int SOURCE_ID_FIELD_NUMBER = 3;
  private int bid = 0;
  private int cid = 0;
  private boolean hasBid;
  private boolean hasCid;
  private boolean hasSourceId;
  private int sourceId = 0;
  /**
   * Minus one means no size has been computed, which makes getCachedSize call getSerializedSize.
   */
  private int cachedSize = -1;
  
  public static CouponProto$RemoveCouponFavourReq parseFrom(byte[] paramArrayOfByte)
  {
    return (CouponProto$RemoveCouponFavourReq)new CouponProto$RemoveCouponFavourReq().mergeFrom(paramArrayOfByte);
  }
  
  public static CouponProto$RemoveCouponFavourReq parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new CouponProto$RemoveCouponFavourReq().readFrom(paramCodedInputStreamMicro);
  }
  
  public final CouponProto$RemoveCouponFavourReq clear()
  {
    clearBid();
    clearCid();
    clearSourceId();
    // Resetting the cache here stops a later getCachedSize from returning the size of the old
    // contents.
    this.cachedSize = -1;
    return this;
  }
  
  public CouponProto$RemoveCouponFavourReq clearBid()
  {
    this.hasBid = false;
    this.bid = 0;
    return this;
  }
  
  public CouponProto$RemoveCouponFavourReq clearCid()
  {
    this.hasCid = false;
    this.cid = 0;
    return this;
  }
  
  public CouponProto$RemoveCouponFavourReq clearSourceId()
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
  
  public int getCid()
  {
    return this.cid;
  }
  
  public int getSerializedSize()
  {
    int i = 0;
    if (hasBid()) {
      // i and j take turns as the running total; a field without its flag adds nothing, so an
      // empty message has size 0.
      i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getBid());
    }
    int j = i;
    if (hasCid()) {
      j = i + CodedOutputStreamMicro.computeUInt32Size(2, getCid());
    }
    i = j;
    if (hasSourceId()) {
      i = j + CodedOutputStreamMicro.computeUInt32Size(3, getSourceId());
    }
    // Example: bid 1, cid 150 and sourceId unset give 2 bytes for bid and 3 for cid, because 150
    // needs a two-byte varint, so 5 is cached.
    this.cachedSize = i;
    return i;
  }
  
  public int getSourceId()
  {
    return this.sourceId;
  }
  
  public final boolean isInitialized()
  {
    // No field is required, so every instance counts as initialized, even an empty one.
    return true;
  }
  
  public boolean hasBid()
  {
    return this.hasBid;
  }
  
  public boolean hasCid()
  {
    return this.hasCid;
  }
  
  public boolean hasSourceId()
  {
    return this.hasSourceId;
  }
  
  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }
  
  public CouponProto$RemoveCouponFavourReq readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    for (;;)
    {
      int i = paramCodedInputStreamMicro.readTag();
      // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type (field number times 8).
      // Tag 0 signals the end of input and returns the message as filled so far.
      switch (i)
      {
      default: 
        // Unknown tags go to the base class to skip; if it returns false, reading stops and the
        // fields already read stay set.
        if (!parseUnknownField(paramCodedInputStreamMicro, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 8: 
        setBid(paramCodedInputStreamMicro.readUInt32());
        break;
      case 16: 
        setCid(paramCodedInputStreamMicro.readUInt32());
        break;
      case 24: 
        setSourceId(paramCodedInputStreamMicro.readUInt32());
      }
    }
  }
  
  public CouponProto$RemoveCouponFavourReq setBid(int paramInt)
  {
    // Setting the flag is what makes getSerializedSize and writeTo include the field, even when
    // the value is 0.
    this.hasBid = true;
    this.bid = paramInt;
    return this;
  }
  
  public CouponProto$RemoveCouponFavourReq setCid(int paramInt)
  {
    this.hasCid = true;
    this.cid = paramInt;
    return this;
  }
  
  public CouponProto$RemoveCouponFavourReq setSourceId(int paramInt)
  {
    this.hasSourceId = true;
    this.sourceId = paramInt;
    return this;
  }
  
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    // Fields are written in ascending field number, the same order in which getSerializedSize
    // counts them.
    if (hasBid()) {
      paramCodedOutputStreamMicro.writeUInt32(1, getBid());
    }
    if (hasCid()) {
      paramCodedOutputStreamMicro.writeUInt32(2, getCid());
    }
    if (hasSourceId()) {
      paramCodedOutputStreamMicro.writeUInt32(3, getSourceId());
    }
  }
}

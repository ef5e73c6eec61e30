/*
 * Holds a response with an optional return code (field 1), a repeated list of Coupon messages
 * (field 2) and an optional unsigned 64-bit ts (field 3), read and written with protobuf-micro.
 * mergeFromStream turns every tag-18 record into a fresh Coupon appended to the list. writeTo and
 * getSerializedSize go through field 1, each coupon, then field 3, in the same order. Only present
 * scalars are emitted, while the list is emitted once per element.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CouponProto$MyCouponFavourListResp
  extends MessageMicro
{
  public static final int COUPONS_FIELD_NUMBER = 2;
  public static final int RETCODE_FIELD_NUMBER = 1;
  public static final int TS_FIELD_NUMBER = 3;
  private int cachedSize = -1;
  /**
   * Stays the shared immutable empty list until the first addCoupons; clearCoupons restores it
   * rather than emptying the ArrayList.
   */
  private List<CouponProto$Coupon> coupons = Collections.emptyList();
  private boolean hasRetcode;
  private boolean hasTs;
  private int retcode = 0;
  private long ts = 0L;
  
  public CouponProto$MyCouponFavourListResp addCoupons(CouponProto$Coupon coupon)
  {
    if (coupon == null) {
      throw new NullPointerException();
    }
    // The swap is required because the immutable empty list rejects add.
    if (this.coupons.isEmpty()) {
      this.coupons = new ArrayList<>();
    }
    this.coupons.add(coupon);
    return this;
  }
  
  public final CouponProto$MyCouponFavourListResp clear()
  {
    clearRetcode();
    clearCoupons();
    clearTs();
    this.cachedSize = -1;
    return this;
  }
  
  public CouponProto$MyCouponFavourListResp clearCoupons()
  {
    this.coupons = Collections.emptyList();
    return this;
  }
  
  public CouponProto$MyCouponFavourListResp clearRetcode()
  {
    this.hasRetcode = false;
    this.retcode = 0;
    return this;
  }
  
  public CouponProto$MyCouponFavourListResp clearTs()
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
  
  public CouponProto$Coupon getCoupons(int index)
  {
    return this.coupons.get(index);
  }
  
  public int getCouponsCount()
  {
    return this.coupons.size();
  }
  
  /**
   * Returns the live stored list, so callers see later adds, except when addCoupons has just
   * swapped in a new list.
   */
  public List<CouponProto$Coupon> getCouponsList()
  {
    return this.coupons;
  }
  
  public int getRetcode()
  {
    return this.retcode;
  }
  
  public int getSerializedSize()
  {
    // Worked case: retcode 0 present gives 2 bytes, two coupons with 5-byte bodies add 2 × (1 + 1
    // + 5) = 14, and ts 1 adds 2, for 18 in total.
    int i = hasRetcode() ? 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode()) : 0;
    for (CouponProto$Coupon coupon : getCouponsList()) {
      i = CodedOutputStreamMicro.computeMessageSize(2, coupon) + i;
    }
    if (hasTs()) {
      i += CodedOutputStreamMicro.computeUInt64Size(3, getTs());
    }
    this.cachedSize = i;
    return i;
  }
  
  public long getTs()
  {
    return this.ts;
  }
  
  public boolean hasRetcode()
  {
    return this.hasRetcode;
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
  
  public CouponProto$MyCouponFavourListResp mergeFromStream(CodedInputStreamMicro input)
  {
    for (;;)
    {
      int i = input.readTag();
      switch (i)
      {
      default: 
        if (parseUnknownField(input, i)) {
          continue;
        }
      case 0: 
        return this;
      case 8: 
        setRetcode(input.readUInt32());
        break;
      case 18: 
        // A new Coupon per record keeps entries independent; readMessage bounds reading to the
        // record's length prefix.
        CouponProto$Coupon coupon = new CouponProto$Coupon();
        input.readMessage(coupon);
        addCoupons(coupon);
        break;
      case 24: 
        setTs(input.readUInt64());
      }
    }
  }
  
  /**
   * Only overwrites an element already in range; the count stays the same.
   */
  public CouponProto$MyCouponFavourListResp setCoupons(int index, CouponProto$Coupon coupon)
  {
    if (coupon == null) {
      throw new NullPointerException();
    }
    this.coupons.set(index, coupon);
    return this;
  }
  
  public CouponProto$MyCouponFavourListResp setRetcode(int value)
  {
    this.hasRetcode = true;
    this.retcode = value;
    return this;
  }
  
  public CouponProto$MyCouponFavourListResp setTs(long value)
  {
    this.hasTs = true;
    this.ts = value;
    return this;
  }
  
  public void writeTo(CodedOutputStreamMicro output)
  {
    if (hasRetcode()) {
      output.writeUInt32(1, getRetcode());
    }
    for (CouponProto$Coupon coupon : getCouponsList()) {
      output.writeMessage(2, coupon);
    }
    if (hasTs()) {
      output.writeUInt64(3, getTs());
    }
  }
  
  public static CouponProto$MyCouponFavourListResp parseFrom(byte[] bs)
  {
    return (CouponProto$MyCouponFavourListResp) new CouponProto$MyCouponFavourListResp().mergeFrom(bs);
  }
  
  public static CouponProto$MyCouponFavourListResp parseFrom(CodedInputStreamMicro input)
  {
    return new CouponProto$MyCouponFavourListResp().mergeFromStream(input);
  }
}

/*
 * Holds a response with an optional unsigned 32-bit retcode as field 1 and a repeated list of
 * nested CouponProto$Coupon messages as field 2, and moves it to and from the protobuf micro wire
 * format. A separate hasRetcode flag decides whether retcode is measured and written, so an
 * explicitly set 0 is still sent. readFrom parses each embedded coupon into a new object and
 * appends it, while getSerializedSize and writeTo walk retcode first and then the coupons in list
 * order.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CouponProto$GetCouponsDetailResp extends MessageMicro
{
  public static final int COUPONS_FIELD_NUMBER = 2;
  public static final int RETCODE_FIELD_NUMBER = 1;
  private List<CouponProto$Coupon> coupons = Collections.emptyList();
  /**
   * Set by setRetcode, including when readFrom meets tag 8; clearRetcode turns it off and zeroes
   * the value.
   */
  private boolean hasRetcode;
  private int memoizedSize = -1;
  private int retcode = 0;

  public static CouponProto$GetCouponsDetailResp parseFrom(CodedInputStreamMicro input)
  {
    return new CouponProto$GetCouponsDetailResp().readFrom(input);
  }

  public static CouponProto$GetCouponsDetailResp parseFrom(byte[] data)
  {
    return (CouponProto$GetCouponsDetailResp)new CouponProto$GetCouponsDetailResp().mergeFrom(data);
  }

  public CouponProto$GetCouponsDetailResp addCoupons(CouponProto$Coupon coupon)
  {
    // Null coupons are refused here and in setCoupons, so those methods never store one.
    if (coupon == null)
      throw new NullPointerException();
    // The first add swaps the immutable empty list for an ArrayList that can grow.
    if (this.coupons.isEmpty())
      this.coupons = new ArrayList();
    this.coupons.add(coupon);
    return this;
  }

  public final CouponProto$GetCouponsDetailResp clear()
  {
    clearRetcode();
    clearCoupons();
    this.memoizedSize = -1;
    return this;
  }

  public CouponProto$GetCouponsDetailResp clearCoupons()
  {
    this.coupons = Collections.emptyList();
    return this;
  }

  public CouponProto$GetCouponsDetailResp clearRetcode()
  {
    this.hasRetcode = false;
    this.retcode = 0;
    return this;
  }

  public CouponProto$Coupon getCoupons(int index)
  {
    return (CouponProto$Coupon)this.coupons.get(index);
  }

  public int getCouponsCount()
  {
    return this.coupons.size();
  }

  public List<CouponProto$Coupon> getCouponsList()
  {
    // Returns the stored list itself; while empty it is the shared immutable empty list.
    return this.coupons;
  }

  public int getCachedSize()
  {
    // Computes only when no size is stored; otherwise it returns the last value getSerializedSize
    // stored.
    if (this.memoizedSize < 0)
      getSerializedSize();
    return this.memoizedSize;
  }

  public int getRetcode()
  {
    return this.retcode;
  }

  public int getSerializedSize()
  {
    int i = 0;
    if (hasRetcode())
      i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode());
    Iterator iterator = getCouponsList().iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        this.memoizedSize = i;
        return i;
      }
      CouponProto$Coupon coupon = (CouponProto$Coupon)iterator.next();
      // Each coupon adds its tag byte, a length prefix and the nested message's own size, as
      // computeMessageSize gives them.
      i += CodedOutputStreamMicro.computeMessageSize(2, coupon);
    }
  }

  public boolean hasRetcode()
  {
    return this.hasRetcode;
  }

  public final boolean isInitialized()
  {
    return true;
  }

  public MessageMicro mergeFrom(CodedInputStreamMicro input)
  {
    return readFrom(input);
  }

  public CouponProto$GetCouponsDetailResp readFrom(CodedInputStreamMicro input)
  {
    while (true)
    {
      // Tag 8 is field 1 as a varint and tag 18 is field 2 as a length-delimited message (2 << 3 |
      // 2).
      int i = input.readTag();
      switch (i)
      {
      // tag 0 marks the end of the input
      case 0:
        return this;
      case 8:
        setRetcode(input.readUInt32());
        break;
      case 18:
        CouponProto$Coupon coupon = new CouponProto$Coupon();
        // readMessage fills the new Coupon from its length-delimited bytes before it is appended
        // after earlier entries.
        input.readMessage(coupon);
        addCoupons(coupon);
        break;
      default:
        // Unrecognised tags go to the inherited parseUnknownField; a false result ends parsing
        // with what was read.
        if (!parseUnknownField(input, i))
          return this;
        break;
      }
    }
  }

  public CouponProto$GetCouponsDetailResp setCoupons(int index, CouponProto$Coupon coupon)
  {
    if (coupon == null)
      throw new NullPointerException();
    // Only replaces an existing entry; with no entries the immutable empty list throws.
    this.coupons.set(index, coupon);
    return this;
  }

  public CouponProto$GetCouponsDetailResp setRetcode(int value)
  {
    this.hasRetcode = true;
    this.retcode = value;
    return this;
  }

  public void writeTo(CodedOutputStreamMicro output)
  {
    // Retcode is written only when flagged, followed by every coupon as a field-2 embedded
    // message.
    if (hasRetcode())
      output.writeUInt32(1, getRetcode());
    Iterator iterator = getCouponsList().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      CouponProto$Coupon coupon = (CouponProto$Coupon)iterator.next();
      output.writeMessage(2, coupon);
    }
  }
}

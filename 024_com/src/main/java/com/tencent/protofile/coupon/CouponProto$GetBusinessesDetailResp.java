/*
 * Holds a response with an optional unsigned 32-bit retcode as field 1 and a repeated list of
 * nested CouponProto$Business messages as field 2, and moves it to and from the protobuf micro
 * wire format. The hasRetcode flag, not the value, decides whether retcode is measured and
 * written, so a retcode of 0 set through setRetcode still goes on the wire. readFrom builds a
 * fresh Business for each embedded message and appends it. getSerializedSize and writeTo walk the
 * same fields in the same order, retcode first.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CouponProto$GetBusinessesDetailResp extends MessageMicro
{
  public static final int BUSINESSES_FIELD_NUMBER = 2;
  public static final int RETCODE_FIELD_NUMBER = 1;
  private List<CouponProto$Business> businesses = Collections.emptyList();
  /**
   * True only after setRetcode, which readFrom also calls for tag 8; clearRetcode resets it
   * together with the value.
   */
  private boolean hasRetcode;
  private int memoizedSize = -1;
  private int retcode = 0;

  public static CouponProto$GetBusinessesDetailResp parseFrom(CodedInputStreamMicro input)
  {
    return new CouponProto$GetBusinessesDetailResp().readFrom(input);
  }

  public static CouponProto$GetBusinessesDetailResp parseFrom(byte[] data)
  {
    return (CouponProto$GetBusinessesDetailResp)new CouponProto$GetBusinessesDetailResp().mergeFrom(data);
  }

  public CouponProto$GetBusinessesDetailResp addBusinesses(CouponProto$Business business)
  {
    // Null is refused up front, and setBusinesses does the same, so neither method stores a null
    // entry.
    if (business == null)
      throw new NullPointerException();
    // The first add swaps the immutable empty list for an ArrayList.
    if (this.businesses.isEmpty())
      this.businesses = new ArrayList();
    this.businesses.add(business);
    return this;
  }

  public final CouponProto$GetBusinessesDetailResp clear()
  {
    clearRetcode();
    clearBusinesses();
    this.memoizedSize = -1;
    return this;
  }

  public CouponProto$GetBusinessesDetailResp clearBusinesses()
  {
    this.businesses = Collections.emptyList();
    return this;
  }

  public CouponProto$GetBusinessesDetailResp clearRetcode()
  {
    this.hasRetcode = false;
    this.retcode = 0;
    return this;
  }

  public CouponProto$Business getBusinesses(int index)
  {
    return (CouponProto$Business)this.businesses.get(index);
  }

  public int getBusinessesCount()
  {
    return this.businesses.size();
  }

  public List<CouponProto$Business> getBusinessesList()
  {
    // Returns the stored list itself; while empty it is the shared immutable empty list.
    return this.businesses;
  }

  public int getCachedSize()
  {
    // Computes only when no size is stored; afterwards it returns the last value getSerializedSize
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
    Iterator iterator = getBusinessesList().iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        this.memoizedSize = i;
        return i;
      }
      CouponProto$Business business = (CouponProto$Business)iterator.next();
      // Each business adds its tag byte, a length prefix and the nested message's own size, as
      // computeMessageSize reckons them.
      i += CodedOutputStreamMicro.computeMessageSize(2, business);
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

  public CouponProto$GetBusinessesDetailResp readFrom(CodedInputStreamMicro input)
  {
    while (true)
    {
      // Tag 8 is field 1 as a varint; tag 18 is field 2 with length-delimited wire type (2 << 3 |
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
        CouponProto$Business business = new CouponProto$Business();
        // readMessage fills the fresh Business from the length-delimited bytes before it is
        // appended after any earlier entries.
        input.readMessage(business);
        addBusinesses(business);
        break;
      default:
        // Unrecognised tags go to the inherited parseUnknownField; a false result ends parsing
        // with what has been read.
        if (!parseUnknownField(input, i))
          return this;
        break;
      }
    }
  }

  public CouponProto$GetBusinessesDetailResp setBusinesses(int index, CouponProto$Business business)
  {
    if (business == null)
      throw new NullPointerException();
    // Only replaces an existing entry; with no entries the immutable empty list throws.
    this.businesses.set(index, business);
    return this;
  }

  public CouponProto$GetBusinessesDetailResp setRetcode(int value)
  {
    this.hasRetcode = true;
    this.retcode = value;
    return this;
  }

  public void writeTo(CodedOutputStreamMicro output)
  {
    // Retcode is written only when flagged, then each business as a field-2 embedded message in
    // list order.
    if (hasRetcode())
      output.writeUInt32(1, getRetcode());
    Iterator iterator = getBusinessesList().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      CouponProto$Business business = (CouponProto$Business)iterator.next();
      output.writeMessage(2, business);
    }
  }
}

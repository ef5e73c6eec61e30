/*
 * Holds a response with an optional return code (field 1), a repeated list of Business messages
 * (field 2) and an optional unsigned 64-bit ts (field 3), serialized with protobuf-micro. Parsing
 * reads each embedded Business into a new object and appends it, so the list keeps wire order.
 * writeTo emits the fields in number order, with one entry per list element. getSerializedSize
 * walks the same fields in the same order as writeTo, so the two must change together.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CouponProto$MyBusinessFavourListResp
  extends MessageMicro
{
  public static final int BUSINESSES_FIELD_NUMBER = 2;
  public static final int RETCODE_FIELD_NUMBER = 1;
  public static final int TS_FIELD_NUMBER = 3;
  /**
   * Starts as the shared immutable empty list; addBusinesses swaps in an ArrayList on the first
   * add, and clearBusinesses puts the empty list back.
   */
  private List<CouponProto$Business> businesses = Collections.emptyList();
  private int cachedSize = -1;
  private boolean hasRetcode;
  private boolean hasTs;
  private int retcode = 0;
  private long ts = 0L;
  
  public CouponProto$MyBusinessFavourListResp addBusinesses(CouponProto$Business business)
  {
    // Null is rejected before anything changes, so a failed add leaves the list as it was.
    if (business == null) {
      throw new NullPointerException();
    }
    // An immutable empty list cannot accept add, hence the swap; an ArrayList that has become
    // empty is also replaced, which loses nothing.
    if (this.businesses.isEmpty()) {
      this.businesses = new ArrayList<>();
    }
    this.businesses.add(business);
    return this;
  }
  
  public final CouponProto$MyBusinessFavourListResp clear()
  {
    clearRetcode();
    clearBusinesses();
    clearTs();
    this.cachedSize = -1;
    return this;
  }
  
  public CouponProto$MyBusinessFavourListResp clearBusinesses()
  {
    this.businesses = Collections.emptyList();
    return this;
  }
  
  public CouponProto$MyBusinessFavourListResp clearRetcode()
  {
    this.hasRetcode = false;
    this.retcode = 0;
    return this;
  }
  
  public CouponProto$MyBusinessFavourListResp clearTs()
  {
    this.hasTs = false;
    this.ts = 0L;
    return this;
  }
  
  public CouponProto$Business getBusinesses(int index)
  {
    return this.businesses.get(index);
  }
  
  public int getBusinessesCount()
  {
    return this.businesses.size();
  }
  
  /**
   * Returns the stored list itself, not a copy.
   */
  public List<CouponProto$Business> getBusinessesList()
  {
    return this.businesses;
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
    int i = hasRetcode() ? 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode()) : 0;
    for (CouponProto$Business business : getBusinessesList()) {
      // Each element adds a tag byte, a length varint and the nested message's own size, so an
      // empty list adds 0.
      i = CodedOutputStreamMicro.computeMessageSize(2, business) + i;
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
  
  public CouponProto$MyBusinessFavourListResp mergeFromStream(CodedInputStreamMicro input)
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
        // Each tag-18 record yields one new Business appended at the end; readMessage fills it
        // from the length-delimited bytes.
        CouponProto$Business business = new CouponProto$Business();
        input.readMessage(business);
        addBusinesses(business);
        break;
      case 24: 
        setTs(input.readUInt64());
      }
    }
  }
  
  /**
   * Replaces an existing element only: the index must already lie within the list, and the list
   * size never changes here.
   */
  public CouponProto$MyBusinessFavourListResp setBusinesses(int index, CouponProto$Business business)
  {
    if (business == null) {
      throw new NullPointerException();
    }
    this.businesses.set(index, business);
    return this;
  }
  
  public CouponProto$MyBusinessFavourListResp setRetcode(int value)
  {
    this.hasRetcode = true;
    this.retcode = value;
    return this;
  }
  
  public CouponProto$MyBusinessFavourListResp setTs(long value)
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
    for (CouponProto$Business business : getBusinessesList()) {
      output.writeMessage(2, business);
    }
    if (hasTs()) {
      output.writeUInt64(3, getTs());
    }
  }
  
  public static CouponProto$MyBusinessFavourListResp parseFrom(byte[] bs)
  {
    return (CouponProto$MyBusinessFavourListResp) new CouponProto$MyBusinessFavourListResp().mergeFrom(bs);
  }
  
  public static CouponProto$MyBusinessFavourListResp parseFrom(CodedInputStreamMicro input)
  {
    return new CouponProto$MyBusinessFavourListResp().mergeFromStream(input);
  }
}

/*
 * Builds a request with an optional unsigned 64-bit ts (field 1) and an optional string stype
 * (field 2), and moves it through the protobuf-micro wire format. Setters record both the value
 * and its presence. getSerializedSize and writeTo handle field 1, then field 2, and skip absent
 * fields. mergeFromStream fills fields back from tags until the input ends.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class CouponProto$MyBusinessFavourListReq
  extends MessageMicro
{
  public static final int STYPE_FIELD_NUMBER = 2;
  public static final int TS_FIELD_NUMBER = 1;
  /**
   * Holds -1 until getSerializedSize stores a size; clear sets it back to -1.
   */
  private int cachedSize = -1;
  private boolean hasStype;
  private boolean hasTs;
  /**
   * Getters return "" and 0 while a field is unset; only hasStype and hasTs tell an unset field
   * from one set to those values.
   */
  private String stype = "";
  private long ts = 0L;
  
  public final CouponProto$MyBusinessFavourListReq clear()
  {
    clearTs();
    clearStype();
    this.cachedSize = -1;
    return this;
  }
  
  public CouponProto$MyBusinessFavourListReq clearStype()
  {
    this.hasStype = false;
    this.stype = "";
    return this;
  }
  
  public CouponProto$MyBusinessFavourListReq clearTs()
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
      i = 0 + CodedOutputStreamMicro.computeUInt64Size(1, getTs());
    }
    int j = i;
    if (hasStype()) {
      // A string costs its tag, a length varint and its UTF-8 bytes: stype "ab" adds 1 + 1 + 2 =
      // 4, and after ts 1 added 1 + 1 = 2, j becomes 6.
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
  
  public CouponProto$MyBusinessFavourListReq mergeFromStream(CodedInputStreamMicro input)
  {
    for (;;)
    {
      int i = input.readTag();
      switch (i)
      {
      default: 
        if (parseUnknownField(input, i)) {
          // A false result falls through to case 0 and ends the parse with the fields read so far.
          continue;
        }
      case 0: 
        return this;
      case 8: 
        setTs(input.readUInt64());
        break;
      // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2); tag 8 above is field 1 as
      // a varint.
      case 18: 
        setStype(input.readString());
      }
    }
  }
  
  public CouponProto$MyBusinessFavourListReq setStype(String value)
  {
    this.hasStype = true;
    this.stype = value;
    return this;
  }
  
  public CouponProto$MyBusinessFavourListReq setTs(long value)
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
  
  public static CouponProto$MyBusinessFavourListReq parseFrom(byte[] bs)
  {
    return (CouponProto$MyBusinessFavourListReq) new CouponProto$MyBusinessFavourListReq().mergeFrom(bs);
  }
  
  public static CouponProto$MyBusinessFavourListReq parseFrom(CodedInputStreamMicro input)
  {
    return new CouponProto$MyBusinessFavourListReq().mergeFromStream(input);
  }
}

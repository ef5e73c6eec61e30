/*
 * Holds a two-field protobuf-micro reply message: an int retcode as field 1 and a long ts as field
 * 2, each guarded by a presence flag. Values parsed by readFrom enter through the setters, which
 * raise the flags. writeTo and getSerializedSize then emit or count only the flagged fields, in
 * field-number order. cachedSize holds the last computed size until clear resets it.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class CouponProto$RemoveCouponFavourResp
  extends MessageMicro
{
  public static final int RETCODE_FIELD_NUMBER = 1;
  public static final int TS_FIELD_NUMBER = 2;
  private boolean hasRetcode;
  private boolean hasTs;
  private int retcode = 0;
  private long ts = 0L;
  /**
   * Minus one means the size is unknown, so getCachedSize computes it on demand.
   */
  private int cachedSize = -1;
  
  public static CouponProto$RemoveCouponFavourResp parseFrom(byte[] paramArrayOfByte)
  {
    return (CouponProto$RemoveCouponFavourResp)new CouponProto$RemoveCouponFavourResp().mergeFrom(paramArrayOfByte);
  }
  
  public static CouponProto$RemoveCouponFavourResp parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new CouponProto$RemoveCouponFavourResp().readFrom(paramCodedInputStreamMicro);
  }
  
  public final CouponProto$RemoveCouponFavourResp clear()
  {
    clearRetcode();
    clearTs();
    // Dropping the cached size keeps getCachedSize from returning the size of the cleared
    // contents.
    this.cachedSize = -1;
    return this;
  }
  
  public CouponProto$RemoveCouponFavourResp clearRetcode()
  {
    this.hasRetcode = false;
    this.retcode = 0;
    return this;
  }
  
  public CouponProto$RemoveCouponFavourResp clearTs()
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
      // Example: retcode 0 costs one tag byte plus one value byte, 2 in total; with nothing set
      // the result is 0.
      i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode());
    }
    int j = i;
    if (hasTs()) {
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
  
  public CouponProto$RemoveCouponFavourResp readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    for (;;)
    {
      // Tag 8 is field 1 and tag 16 is field 2, both as varints, since a tag is field number times
      // 8 plus wire type; 0 ends the input.
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default: 
        // Unrecognized tags are skipped by the base class, and a false result stops reading with
        // the fields read so far kept.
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
        // This last case has no break, but the switch ends here, so control goes back to the loop
        // to read the next tag.
        setTs(paramCodedInputStreamMicro.readUInt64());
      }
    }
  }
  
  public CouponProto$RemoveCouponFavourResp setRetcode(int paramInt)
  {
    this.hasRetcode = true;
    this.retcode = paramInt;
    return this;
  }
  
  public CouponProto$RemoveCouponFavourResp setTs(long paramLong)
  {
    this.hasTs = true;
    this.ts = paramLong;
    return this;
  }
  
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    // Unset fields are left out entirely; a retcode set to 0 is still written because its flag is
    // set.
    if (hasRetcode()) {
      paramCodedOutputStreamMicro.writeUInt32(1, getRetcode());
    }
    if (hasTs()) {
      paramCodedOutputStreamMicro.writeUInt64(2, getTs());
    }
  }
}

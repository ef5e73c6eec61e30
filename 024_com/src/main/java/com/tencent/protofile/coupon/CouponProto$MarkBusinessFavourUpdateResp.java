/*
 * Holds a response with one optional unsigned 32-bit return code and converts it to and from the
 * protobuf-micro wire format. Each setter marks the field present. writeTo and getSerializedSize
 * emit the field only when it is present. mergeFromStream reads tags until the input ends and
 * hands unknown ones to the inherited skip logic.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class CouponProto$MarkBusinessFavourUpdateResp
  extends MessageMicro {
  public static final int RETCODE_FIELD_NUMBER = 1;
  private boolean hasRetcode;
  private int retcode = 0;
  /**
   * -1 means no size has been computed since construction or clear; getCachedSize recomputes only
   * in that case.
   */
  private int cachedSize = -1;
  
  public final CouponProto$MarkBusinessFavourUpdateResp clear()
  {
    clearRetcode();
    this.cachedSize = -1;
    return this;
  }
  
  public CouponProto$MarkBusinessFavourUpdateResp clearRetcode()
  {
    this.hasRetcode = false;
    this.retcode = 0;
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
      // The size is one tag byte plus the varint: retcode 0 gives 1 + 1 = 2 bytes, and retcode 300
      // gives 1 + 2 = 3 bytes.
      i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode());
    }
    this.cachedSize = i;
    return i;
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
    return mergeFromStream(input);
  }
  
  public CouponProto$MarkBusinessFavourUpdateResp mergeFromStream(CodedInputStreamMicro input)
  {
    for (;;)
    {
      int i = input.readTag();
      switch (i)
      {
      default: 
        // When parseUnknownField returns false, control falls through to case 0 and parsing stops,
        // returning what was read so far.
        if (parseUnknownField(input, i)) {
          continue;
        }
      case 0: 
        return this;
      // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a repeated tag overwrites the earlier
      // value.
      case 8: 
        setRetcode(input.readUInt32());
      }
    }
  }
  
  public CouponProto$MarkBusinessFavourUpdateResp setRetcode(int value)
  {
    this.hasRetcode = true;
    this.retcode = value;
    return this;
  }
  
  public void writeTo(CodedOutputStreamMicro output)
  {
    if (hasRetcode()) {
      output.writeUInt32(1, getRetcode());
    }
  }
  
  public static CouponProto$MarkBusinessFavourUpdateResp parseFrom(byte[] bs)
  {
    return (CouponProto$MarkBusinessFavourUpdateResp) new CouponProto$MarkBusinessFavourUpdateResp().mergeFrom(bs);
  }
  
  public static CouponProto$MarkBusinessFavourUpdateResp parseFrom(CodedInputStreamMicro input)
  {
    return new CouponProto$MarkBusinessFavourUpdateResp().mergeFromStream(input);
  }
}

/*
 * Holds an optional retcode, a nested Coupon message, a 64-bit ts and a jumpUrl string, and maps
 * them to protobuf micro fields 1 to 4. Every field carries a presence flag. Setters raise it, and
 * clear methods drop it and restore 0, null or the empty string. writeTo and getSerializedSize
 * emit flagged fields in field-number order and share the same size rules, and getSerializedSize
 * caches its total for getCachedSize. readFields decodes tags back into the fields and builds a
 * new Coupon for each nested occurrence.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class CouponProto$AddCouponFavourResp extends MessageMicro {
    public static final int COUPON_FIELD_NUMBER = 2;
    public static final int JUMP_URL_FIELD_NUMBER = 4;
    public static final int RETCODE_FIELD_NUMBER = 1;
    public static final int TS_FIELD_NUMBER = 3;
    /**
     * Each value has a flag beside it; only flagged values are written or counted in the size.
     */
    private boolean hasRetcode;
    private int retcode = 0;
    private boolean hasCoupon;
    private CouponProto$Coupon coupon = null;
    private boolean hasTs;
    private long ts = 0;
    private boolean hasJumpUrl;
    private String jumpUrl = "";
    /**
     * -1 until getSerializedSize runs. Setters do not reset it; clear() does.
     */
    private int cachedSize = -1;

    public MessageMicro mergeFrom(CodedInputStreamMicro codedInputStreamMicro) {
        return readFields(codedInputStreamMicro);
    }

    public int getRetcode() {
        return this.retcode;
    }

    public boolean hasRetcode() {
        return this.hasRetcode;
    }

    public CouponProto$AddCouponFavourResp setRetcode(int value) {
        this.hasRetcode = true;
        this.retcode = value;
        return this;
    }

    public CouponProto$AddCouponFavourResp clearRetcode() {
        this.hasRetcode = false;
        this.retcode = 0;
        return this;
    }

    public boolean hasCoupon() {
        return this.hasCoupon;
    }

    public CouponProto$Coupon getCoupon() {
        return this.coupon;
    }

    /**
     * A null coupon throws NullPointerException, so hasCoupon true never pairs with a null coupon
     * during writing or sizing.
     */
    public CouponProto$AddCouponFavourResp setCoupon(CouponProto$Coupon value) {
        if (value != null) {
            this.hasCoupon = true;
            this.coupon = value;
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * Resets the reference to null as well as the flag, so getCoupon returns null afterwards.
     */
    public CouponProto$AddCouponFavourResp clearCoupon() {
        this.hasCoupon = false;
        this.coupon = null;
        return this;
    }

    public long getTs() {
        return this.ts;
    }

    public boolean hasTs() {
        return this.hasTs;
    }

    public CouponProto$AddCouponFavourResp setTs(long value) {
        this.hasTs = true;
        this.ts = value;
        return this;
    }

    public CouponProto$AddCouponFavourResp clearTs() {
        this.hasTs = false;
        this.ts = 0;
        return this;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public boolean hasJumpUrl() {
        return this.hasJumpUrl;
    }

    /**
     * Stores the string with no further check and marks it present.
     */
    public CouponProto$AddCouponFavourResp setJumpUrl(String value) {
        this.hasJumpUrl = true;
        this.jumpUrl = value;
        return this;
    }

    public CouponProto$AddCouponFavourResp clearJumpUrl() {
        this.hasJumpUrl = false;
        this.jumpUrl = "";
        return this;
    }

    /**
     * Clears every field in turn, then marks the size cache stale.
     */
    public final CouponProto$AddCouponFavourResp clear() {
        clearRetcode().clearCoupon().clearTs().clearJumpUrl();
        this.cachedSize = -1;
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    /**
     * The coupon is written as a length-delimited nested message, and jumpUrl as a
     * length-delimited string.
     */
    public void writeTo(CodedOutputStreamMicro output) {
        if (hasRetcode()) {
            output.writeUInt32(1, getRetcode());
        }
        if (hasCoupon()) {
            output.writeMessage(2, getCoupon());
        }
        if (hasTs()) {
            output.writeUInt64(3, getTs());
        }
        if (hasJumpUrl()) {
            output.writeString(4, getJumpUrl());
        }
    }

    /**
     * Lazily fills the cache through getSerializedSize when it is still -1.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * For example, retcode=0 (2 bytes), a coupon with a 20-byte body (1+1+20 = 22) and jumpUrl "x"
     * (1+1+1 = 3) total 27 bytes.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasRetcode()) {
            size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode());
        }
        if (hasCoupon()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getCoupon());
        }
        if (hasTs()) {
            size += CodedOutputStreamMicro.computeUInt64Size(3, getTs());
        }
        if (hasJumpUrl()) {
            size += CodedOutputStreamMicro.computeStringSize(4, getJumpUrl());
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Reads until readTag yields 0. A scalar or string seen twice keeps its last value.
     */
    public CouponProto$AddCouponFavourResp readFields(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setRetcode(input.readUInt32());
                    break;
                // Tag 18 is field 2, length-delimited. A new Coupon is filled and then replaces
                // any earlier one rather than being merged.
                case 18:
                    CouponProto$Coupon value = new CouponProto$Coupon();
                    input.readMessage(value);
                    setCoupon(value);
                    break;
                // Tag 24 is field 3 as a varint, read as an unsigned 64-bit value into ts.
                case 24:
                    setTs(input.readUInt64());
                    break;
                // Tag 34 is field 4, length-delimited, decoded as a string.
                case 34:
                    setJumpUrl(input.readString());
                    break;
                // parseUnknownField skips fields it can; a false result ends parsing early with
                // the fields read so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CouponProto$AddCouponFavourResp parseFrom(byte[] data) {
        return (CouponProto$AddCouponFavourResp) new CouponProto$AddCouponFavourResp().mergeFrom(data);
    }

    public static CouponProto$AddCouponFavourResp parseFrom(CodedInputStreamMicro input) {
        return new CouponProto$AddCouponFavourResp().readFields(input);
    }
}

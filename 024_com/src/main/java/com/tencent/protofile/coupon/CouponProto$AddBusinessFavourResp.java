/*
 * Holds an optional retcode, an optional nested Business message and an optional 64-bit ts, and
 * serializes them as protobuf micro fields 1, 2 and 3. Each field has a presence flag that setters
 * raise and clear methods drop. writeTo and getSerializedSize emit only flagged fields, in
 * field-number order. readFields decodes the stream into the same fields, building a new Business
 * for each nested occurrence. clear() resets every field and the size cache together.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class CouponProto$AddBusinessFavourResp extends MessageMicro {
    public static final int BUSINESS_FIELD_NUMBER = 2;
    public static final int RETCODE_FIELD_NUMBER = 1;
    public static final int TS_FIELD_NUMBER = 3;
    /**
     * Presence flags track which fields were set; only flagged fields are serialized.
     */
    private boolean hasRetcode;
    private int retcode = 0;
    private boolean hasBusiness;
    private CouponProto$Business business = null;
    private boolean hasTs;
    private long ts = 0;
    /**
     * -1 means not yet computed. It is filled by getSerializedSize and reset only by clear().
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

    public CouponProto$AddBusinessFavourResp setRetcode(int value) {
        this.hasRetcode = true;
        this.retcode = value;
        return this;
    }

    public CouponProto$AddBusinessFavourResp clearRetcode() {
        this.hasRetcode = false;
        this.retcode = 0;
        return this;
    }

    public boolean hasBusiness() {
        return this.hasBusiness;
    }

    public CouponProto$Business getBusiness() {
        return this.business;
    }

    /**
     * Rejects null with NullPointerException, so a raised hasBusiness flag always comes with a
     * non-null business for writeTo and getSerializedSize.
     */
    public CouponProto$AddBusinessFavourResp setBusiness(CouponProto$Business value) {
        if (value != null) {
            this.hasBusiness = true;
            this.business = value;
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * Drops both the flag and the reference, so getBusiness returns null afterwards.
     */
    public CouponProto$AddBusinessFavourResp clearBusiness() {
        this.hasBusiness = false;
        this.business = null;
        return this;
    }

    public long getTs() {
        return this.ts;
    }

    public boolean hasTs() {
        return this.hasTs;
    }

    public CouponProto$AddBusinessFavourResp setTs(long value) {
        this.hasTs = true;
        this.ts = value;
        return this;
    }

    public CouponProto$AddBusinessFavourResp clearTs() {
        this.hasTs = false;
        this.ts = 0;
        return this;
    }

    public final CouponProto$AddBusinessFavourResp clear() {
        clearRetcode().clearBusiness().clearTs();
        this.cachedSize = -1;
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    /**
     * The nested business is written length-delimited, prefixed by its own serialized size.
     */
    public void writeTo(CodedOutputStreamMicro output) {
        if (hasRetcode()) {
            output.writeUInt32(1, getRetcode());
        }
        if (hasBusiness()) {
            output.writeMessage(2, getBusiness());
        }
        if (hasTs()) {
            output.writeUInt64(3, getTs());
        }
    }

    /**
     * Computes the size lazily on first use. After a setter it still returns the size cached
     * earlier.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * The nested message counts as tag, length prefix and body. For example, a retcode of 0 costs
     * 2 bytes, and a business whose body is 10 bytes costs 1+1+10 = 12, for 14 in total.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasRetcode()) {
            size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode());
        }
        if (hasBusiness()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getBusiness());
        }
        if (hasTs()) {
            size += CodedOutputStreamMicro.computeUInt64Size(3, getTs());
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Loops until readTag returns 0, the end of input, or until parseUnknownField refuses a tag.
     */
    public CouponProto$AddBusinessFavourResp readFields(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setRetcode(input.readUInt32());
                    break;
                // Tag 18 is field 2 with length-delimited wire type (2<<3|2). A fresh Business is
                // filled each time, so a second occurrence replaces the first instead of merging
                // into it.
                case 18:
                    CouponProto$Business value = new CouponProto$Business();
                    input.readMessage(value);
                    setBusiness(value);
                    break;
                // Tag 24 is field 3 as a varint, read into the long ts.
                case 24:
                    setTs(input.readUInt64());
                    break;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CouponProto$AddBusinessFavourResp parseFrom(byte[] data) {
        return (CouponProto$AddBusinessFavourResp) new CouponProto$AddBusinessFavourResp().mergeFrom(data);
    }

    public static CouponProto$AddBusinessFavourResp parseFrom(CodedInputStreamMicro input) {
        return new CouponProto$AddBusinessFavourResp().readFields(input);
    }
}

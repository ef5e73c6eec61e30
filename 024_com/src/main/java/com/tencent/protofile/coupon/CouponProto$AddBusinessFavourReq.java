/*
 * Holds two optional unsigned 32-bit fields, bid and sourceId, and converts them to and from the
 * protobuf micro wire format. Each field pairs a value with a presence flag. Setters raise the
 * flag, and the clear methods drop it and restore 0. writeTo and getSerializedSize skip any field
 * whose flag is down. Parsing always ends in readFields, which mergeFrom and both parseFrom
 * overloads reach.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class CouponProto$AddBusinessFavourReq extends MessageMicro {
    public static final int BID_FIELD_NUMBER = 1;
    public static final int SOURCE_ID_FIELD_NUMBER = 2;
    /**
     * Presence flag. A field explicitly set to 0 is still written, while a field that was never
     * set is not.
     */
    private boolean bidSet;
    private int bid = 0;
    private boolean sourceIdSet;
    private int sourceId = 0;
    /**
     * -1 means no size has been computed yet. Only clear() resets it to -1; setters leave the last
     * computed value in place.
     */
    private int cachedSize = -1;

    public MessageMicro mergeFrom(CodedInputStreamMicro codedInputStreamMicro) {
        return readFields(codedInputStreamMicro);
    }

    public int getBid() {
        return this.bid;
    }

    public boolean hasBid() {
        return this.bidSet;
    }

    public CouponProto$AddBusinessFavourReq setBid(int value) {
        this.bidSet = true;
        this.bid = value;
        return this;
    }

    public CouponProto$AddBusinessFavourReq clearBid() {
        this.bidSet = false;
        this.bid = 0;
        return this;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public boolean hasSourceId() {
        return this.sourceIdSet;
    }

    public CouponProto$AddBusinessFavourReq setSourceId(int value) {
        this.sourceIdSet = true;
        this.sourceId = value;
        return this;
    }

    public CouponProto$AddBusinessFavourReq clearSourceId() {
        this.sourceIdSet = false;
        this.sourceId = 0;
        return this;
    }

    public final CouponProto$AddBusinessFavourReq clear() {
        clearBid().clearSourceId();
        this.cachedSize = -1;
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    public void writeTo(CodedOutputStreamMicro output) {
        if (hasBid()) {
            output.writeUInt32(1, getBid());
        }
        if (hasSourceId()) {
            output.writeUInt32(2, getSourceId());
        }
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Adds one tag byte plus the varint bytes for each flagged field, then caches the total. For
     * example, bid=1 and sourceId=300 give 1+1 + 1+2 = 5 bytes.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasBid()) {
            size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getBid());
        }
        if (hasSourceId()) {
            size += CodedOutputStreamMicro.computeUInt32Size(2, getSourceId());
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Reads tags until end of input, where readTag gives 0. If a field number appears more than
     * once, the later value overwrites the earlier one.
     */
    public CouponProto$AddBusinessFavourReq readFields(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1<<3|0). Tag 16 is field 2 in the same
                // way.
                case 8:
                    setBid(input.readUInt32());
                    break;
                case 16:
                    setSourceId(input.readUInt32());
                    break;
                // Unrecognised tags go to parseUnknownField. When it returns false, reading stops
                // and keeps the fields read so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses into a fresh instance through the inherited byte-array mergeFrom, whose MessageMicro
     * result is cast back to this type.
     */
    public static CouponProto$AddBusinessFavourReq parseFrom(byte[] data) {
        return (CouponProto$AddBusinessFavourReq) new CouponProto$AddBusinessFavourReq().mergeFrom(data);
    }

    public static CouponProto$AddBusinessFavourReq parseFrom(CodedInputStreamMicro input) {
        return new CouponProto$AddBusinessFavourReq().readFields(input);
    }
}

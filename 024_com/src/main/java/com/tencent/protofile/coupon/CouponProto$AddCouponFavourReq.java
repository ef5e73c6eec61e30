/*
 * Holds four optional fields — bid, cid and sourceId as unsigned 32-bit values and city as a
 * string — and encodes them as protobuf micro fields 1 to 4. Each value has a set flag: setters
 * raise it, and clear methods lower it and restore the default of 0 or the empty string. writeTo
 * and getSerializedSize walk the fields in field-number order and include only flagged ones.
 * readFields reverses the encoding, and clear() wipes every field and the cached size.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class CouponProto$AddCouponFavourReq extends MessageMicro {
    public static final int BID_FIELD_NUMBER = 1;
    public static final int CID_FIELD_NUMBER = 2;
    public static final int CITY_FIELD_NUMBER = 4;
    public static final int SOURCE_ID_FIELD_NUMBER = 3;
    /**
     * Set flags decide what gets serialized. A field left at its default but explicitly set is
     * still written.
     */
    private boolean bidSet;
    private int bid = 0;
    private boolean cidSet;
    private int cid = 0;
    private boolean sourceIdSet;
    private int sourceId = 0;
    private boolean citySet;
    private String city = "";
    /**
     * -1 marks the size as not computed. Only clear() puts it back; setters do not.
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

    public CouponProto$AddCouponFavourReq setBid(int value) {
        this.bidSet = true;
        this.bid = value;
        return this;
    }

    public CouponProto$AddCouponFavourReq clearBid() {
        this.bidSet = false;
        this.bid = 0;
        return this;
    }

    public int getCid() {
        return this.cid;
    }

    public boolean hasCid() {
        return this.cidSet;
    }

    public CouponProto$AddCouponFavourReq setCid(int value) {
        this.cidSet = true;
        this.cid = value;
        return this;
    }

    public CouponProto$AddCouponFavourReq clearCid() {
        this.cidSet = false;
        this.cid = 0;
        return this;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public boolean hasSourceId() {
        return this.sourceIdSet;
    }

    public CouponProto$AddCouponFavourReq setSourceId(int value) {
        this.sourceIdSet = true;
        this.sourceId = value;
        return this;
    }

    public CouponProto$AddCouponFavourReq clearSourceId() {
        this.sourceIdSet = false;
        this.sourceId = 0;
        return this;
    }

    public String getCity() {
        return this.city;
    }

    public boolean hasCity() {
        return this.citySet;
    }

    /**
     * Stores the string as given and raises the flag, even if the value equals the default empty
     * string.
     */
    public CouponProto$AddCouponFavourReq setCity(String value) {
        this.citySet = true;
        this.city = value;
        return this;
    }

    /**
     * Restores the empty-string default and lowers the flag, so city is no longer written.
     */
    public CouponProto$AddCouponFavourReq clearCity() {
        this.citySet = false;
        this.city = "";
        return this;
    }

    /**
     * Chains every field's clear, then invalidates the size cache so the next getCachedSize
     * recomputes.
     */
    public final CouponProto$AddCouponFavourReq clear() {
        clearBid().clearCid().clearSourceId().clearCity();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Returns true because none of the fields is required.
     */
    public final boolean isInitialized() {
        return true;
    }

    /**
     * Fields go out as 1, 2, 3, 4 by number, which differs from the order of the field-number
     * constants above.
     */
    public void writeTo(CodedOutputStreamMicro output) {
        if (hasBid()) {
            output.writeUInt32(1, getBid());
        }
        if (hasCid()) {
            output.writeUInt32(2, getCid());
        }
        if (hasSourceId()) {
            output.writeUInt32(3, getSourceId());
        }
        if (hasCity()) {
            output.writeString(4, getCity());
        }
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * The string size counts tag, length varint and UTF-8 bytes. For example, city "ab" gives
     * 1+1+2 = 4, and adding bid=5 gives 4+2 = 6.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasBid()) {
            size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getBid());
        }
        if (hasCid()) {
            size += CodedOutputStreamMicro.computeUInt32Size(2, getCid());
        }
        if (hasSourceId()) {
            size += CodedOutputStreamMicro.computeUInt32Size(3, getSourceId());
        }
        if (hasCity()) {
            size += CodedOutputStreamMicro.computeStringSize(4, getCity());
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Consumes tags until 0, the end of input. A repeated field number overwrites the earlier
     * value.
     */
    public CouponProto$AddCouponFavourReq readFields(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setBid(input.readUInt32());
                    break;
                case 16:
                    setCid(input.readUInt32());
                    break;
                // Tag 24 is field 3 (3<<3|0), so sourceId is read as a varint.
                case 24:
                    setSourceId(input.readUInt32());
                    break;
                // Tag 34 is field 4 with length-delimited wire type (4<<3|2), which holds the city
                // string.
                case 34:
                    setCity(input.readString());
                    break;
                // Unknown fields are skipped through parseUnknownField. If it returns false,
                // parsing ends with what was read so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CouponProto$AddCouponFavourReq parseFrom(byte[] data) {
        return (CouponProto$AddCouponFavourReq) new CouponProto$AddCouponFavourReq().mergeFrom(data);
    }

    public static CouponProto$AddCouponFavourReq parseFrom(CodedInputStreamMicro input) {
        return new CouponProto$AddCouponFavourReq().readFields(input);
    }
}

/*
 * Holds two repeated unsigned 32-bit lists, bids and sourceIds, and serializes them as protobuf
 * micro fields 1 and 2. Each element is written unpacked, with its own tag. Both lists start as
 * the shared immutable empty list, and the first add swaps in an ArrayList. clear() and the
 * per-list clear methods return a list to that empty state. getSerializedSize sums varint sizes
 * plus one tag byte per element and caches the result for getCachedSize.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CouponProto$BatchCheckBusinessUpdateReq extends MessageMicro {
    public static final int BIDS_FIELD_NUMBER = 1;
    public static final int SOURCE_IDS_FIELD_NUMBER = 2;
    /**
     * Starts as Collections.emptyList(), which is immutable, so only addBids may grow it.
     */
    private List<Integer> bids = Collections.emptyList();
    private List<Integer> sourceIds = Collections.emptyList();
    /**
     * -1 until getSerializedSize runs; reset only by clear().
     */
    private int cachedSize = -1;

    public MessageMicro mergeFrom(CodedInputStreamMicro codedInputStreamMicro) {
        return readFields(codedInputStreamMicro);
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public java.util.List<Integer> getBidsList() {
        return this.bids;
    }

    public int getBidsCount() {
        return this.bids.size();
    }

    /**
     * Unboxes the element. An index outside 0..count-1 throws from List.get.
     */
    public int getBids(int index) {
        return this.bids.get(index).intValue();
    }

    /**
     * Replaces an existing element only. On the initial empty list any index throws, so elements
     * must first be added.
     */
    public CouponProto$BatchCheckBusinessUpdateReq setBids(int index, int value) {
        this.bids.set(index, Integer.valueOf(value));
        return this;
    }

    /**
     * Swaps the immutable empty list for an ArrayList before the first add, because adding to
     * Collections.emptyList() throws UnsupportedOperationException.
     */
    public CouponProto$BatchCheckBusinessUpdateReq addBids(int value) {
        if (this.bids.isEmpty()) {
            this.bids = new ArrayList();
        }
        this.bids.add(Integer.valueOf(value));
        return this;
    }

    /**
     * Puts back the shared empty list rather than clearing in place, so the next add allocates a
     * new ArrayList.
     */
    public CouponProto$BatchCheckBusinessUpdateReq clearBids() {
        this.bids = Collections.emptyList();
        return this;
    }

    public java.util.List<Integer> getSourceIdsList() {
        return this.sourceIds;
    }

    public int getSourceIdsCount() {
        return this.sourceIds.size();
    }

    public int getSourceIds(int index) {
        return this.sourceIds.get(index).intValue();
    }

    public CouponProto$BatchCheckBusinessUpdateReq setSourceIds(int index, int value) {
        this.sourceIds.set(index, Integer.valueOf(value));
        return this;
    }

    public CouponProto$BatchCheckBusinessUpdateReq addSourceIds(int value) {
        if (this.sourceIds.isEmpty()) {
            this.sourceIds = new ArrayList();
        }
        this.sourceIds.add(Integer.valueOf(value));
        return this;
    }

    public CouponProto$BatchCheckBusinessUpdateReq clearSourceIds() {
        this.sourceIds = Collections.emptyList();
        return this;
    }

    public final CouponProto$BatchCheckBusinessUpdateReq clear() {
        clearBids().clearSourceIds();
        this.cachedSize = -1;
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    /**
     * Each element gets its own field-1 or field-2 tag; the lists are not written in packed form.
     */
    public void writeTo(CodedOutputStreamMicro output) {
        for (Integer element : getBidsList()) {
            output.writeUInt32(1, element.intValue());
        }
        for (Integer element2 : getSourceIdsList()) {
            output.writeUInt32(2, element2.intValue());
        }
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Field numbers 1 and 2 both encode their tag in one byte, hence size()*1. For example, bids
     * [5, 300] take 1+2 varint bytes plus 2 tag bytes, giving 5.
     */
    public int getSerializedSize() {
        int dataSize = 0;
        for (Integer element : getBidsList()) {
            dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(element.intValue());
        }
        int size = 0 + dataSize + (getBidsList().size() * 1);
        int dataSize2 = 0;
        for (Integer element2 : getSourceIdsList()) {
            dataSize2 += CodedOutputStreamMicro.computeUInt32SizeNoTag(element2.intValue());
        }
        this.cachedSize = size + dataSize2 + (getSourceIdsList().size() * 1);
        return this.cachedSize;
    }

    /**
     * Each occurrence of a tag appends, so parsing into an instance that already has elements
     * extends its lists.
     */
    public CouponProto$BatchCheckBusinessUpdateReq readFields(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1, varint (1<<3|0). Tag 16 is field 2.
                case 8:
                    addBids(input.readUInt32());
                    break;
                case 16:
                    addSourceIds(input.readUInt32());
                    break;
                // When parseUnknownField returns false, parsing stops and keeps the elements
                // collected so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CouponProto$BatchCheckBusinessUpdateReq parseFrom(byte[] data) {
        return (CouponProto$BatchCheckBusinessUpdateReq) new CouponProto$BatchCheckBusinessUpdateReq().mergeFrom(data);
    }

    public static CouponProto$BatchCheckBusinessUpdateReq parseFrom(CodedInputStreamMicro input) {
        return new CouponProto$BatchCheckBusinessUpdateReq().readFields(input);
    }
}

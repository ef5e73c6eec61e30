/*
 * Defines the wire messages for coupon and business favourites: requests to add, remove, list and
 * look up coupons, businesses and shops, their replies, and the Coupon, Business and Shop records
 * that replies embed. Every nested class extends MessageMicro and keeps each single field as a
 * value paired with a has flag, and most repeated fields as a list that starts as the shared empty
 * list. A caller builds a message with chained setters or add methods; a size pass through
 * getSerializedSize then precedes writeTo, which emits only present fields in field-number order.
 * Parsing runs the other way: parseFrom or mergeFrom feeds a CodedInputStreamMicro to a read loop
 * that dispatches on each tag and skips unknown ones. Nested Coupon, Business and Shop values
 * travel as length-delimited entries whose lengths come from their own memoized sizes, so sizes
 * should be computed after the last change and before writing.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * CouponProto is only a container: it has no fields, and all behaviour lives in the static nested
 * message classes.
 */
public final class CouponProto {
    /**
     * Private, so CouponProto cannot be instantiated from outside; nothing in it needs an
     * instance.
     */
    private CouponProto() {
    }

    /**
     * Request naming one business by bid (field 1) and its sourceId (field 2), both uint32
     * varints. An unset field is left out of the encoded bytes, so a fresh instance encodes to
     * zero bytes and parses back with both has flags false.
     */
    public static final class AddBusinessFavourReq extends MessageMicro {
        /**
         * These constants only document the field numbers; writeTo, getSerializedSize and
         * readFields use literal numbers and precomputed tags, so editing a constant alone does
         * not change the encoding.
         */
        public static final int BID_FIELD_NUMBER = 1;
        public static final int SOURCE_ID_FIELD_NUMBER = 2;
        /**
         * bidSet tracks presence apart from bid because 0 is both the default and a value a caller
         * may send; setBid(0) still makes writeTo emit field 1 as tag 8 followed by the byte 0.
         */
        private boolean bidSet;
        private int bid = 0;
        private boolean sourceIdSet;
        private int sourceId = 0;
        /**
         * -1 means no size has been computed yet. getSerializedSize overwrites it on every call,
         * but the setters leave it alone, so after a change the cached value stays stale until
         * getSerializedSize runs again or clear resets it.
         */
        private int cachedSize = -1;

        /**
         * Reading does not reset the instance first: fields present in the input overwrite their
         * counterparts, and fields absent from it keep whatever this object already held.
         */
        public MessageMicro mergeFrom(CodedInputStreamMicro codedInputStreamMicro) {
            return readFields(codedInputStreamMicro);
        }

        public int getBid() {
            return this.bid;
        }

        public boolean hasBid() {
            return this.bidSet;
        }

        /**
         * Sets the flag and the value together and returns this for chaining, e.g. new
         * AddBusinessFavourReq().setBid(7).setSourceId(2).
         */
        public AddBusinessFavourReq setBid(int value) {
            this.bidSet = true;
            this.bid = value;
            return this;
        }

        /**
         * Restores the default 0 along with the flag, so a later getBid returns 0 and writeTo
         * skips field 1.
         */
        public AddBusinessFavourReq clearBid() {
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

        public AddBusinessFavourReq setSourceId(int value) {
            this.sourceIdSet = true;
            this.sourceId = value;
            return this;
        }

        public AddBusinessFavourReq clearSourceId() {
            this.sourceIdSet = false;
            this.sourceId = 0;
            return this;
        }

        /**
         * Besides clearing both fields, clear sets cachedSize back to -1 so getCachedSize
         * recomputes instead of reporting the size of the old contents.
         */
        public final AddBusinessFavourReq clear() {
            clearBid().clearSourceId();
            this.cachedSize = -1;
            return this;
        }

        /**
         * No field is required, so any mix of set and unset fields counts as complete and the
         * method does not inspect state.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Field 1 is written before field 2, the same order getSerializedSize counts; with bid 7
         * and sourceId 2 the bytes are tag 8, 7, tag 16, 2, four in total.
         */
        public void writeTo(CodedOutputStreamMicro output) {
            if (hasBid()) {
                output.writeUInt32(1, getBid());
            }
            if (hasSourceId()) {
                output.writeUInt32(2, getSourceId());
            }
        }

        /**
         * Fills the cache lazily: it computes only while cachedSize is negative, then returns the
         * stored value, which can lag behind later setter calls.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Each present field costs a one-byte tag plus its varint; bid 300 alone gives
         * computeUInt32Size(1, 300) = 1 + 2 = 3, and both fields unset give 0. The '0 +' on the
         * first addition is just the starting total.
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
         * Reads tags until readTag returns 0 at end of input. A tag is the field number shifted
         * left three bits plus the wire type, so 8 is field 1 and 16 is field 2, both varint; any
         * other tag is handed to parseUnknownField, and reading stops when it returns false.
         */
        public AddBusinessFavourReq readFields(CodedInputStreamMicro input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // A repeated field-1 entry overwrites the earlier one: input 8, 5, 8, 9
                        // leaves bid 9.
                        setBid(input.readUInt32());
                        break;
                    case 16:
                        setSourceId(input.readUInt32());
                        break;
                    default:
                        // The unknown field is skipped, not stored; writeTo emits only fields 1
                        // and 2, so anything skipped here does not survive a parse and write round
                        // trip.
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a fresh instance and fills it through the byte-array mergeFrom inherited from
         * MessageMicro, which may throw InvalidProtocolBufferMicroException on malformed bytes;
         * the MessageMicro result is cast back.
         */
        public static AddBusinessFavourReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (AddBusinessFavourReq) new AddBusinessFavourReq().mergeFrom(data);
        }

        /**
         * Stream variant: reads from the stream's current position into a new instance until end
         * of input or until parseUnknownField stops the loop.
         */
        public static AddBusinessFavourReq parseFrom(CodedInputStreamMicro input) {
            return new AddBusinessFavourReq().readFields(input);
        }
    }

    /**
     * Reply to the add-business request: retcode (field 1, uint32), the Business record (field 2,
     * nested message) and ts (field 3, uint64). Only set fields are encoded.
     */
    public static final class AddBusinessFavourResp extends MessageMicro {
        /**
         * The constants are listed out of numeric order, 2 before 1; only the numbers themselves
         * matter on the wire.
         */
        public static final int BUSINESS_FIELD_NUMBER = 2;
        public static final int RETCODE_FIELD_NUMBER = 1;
        public static final int TS_FIELD_NUMBER = 3;
        private boolean hasRetcode;
        private int retcode = 0;
        private boolean hasBusiness;
        /**
         * Stays null until setBusiness or parsing stores one, so getBusiness returns null whenever
         * hasBusiness is false.
         */
        private Business business = null;
        private boolean hasTs;
        /**
         * readUInt64 and writeUInt64 carry all 64 bits in a signed long, so an unsigned value of
         * 2^63 or more appears here as a negative number.
         */
        private long ts = 0;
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

        public AddBusinessFavourResp setRetcode(int value) {
            this.hasRetcode = true;
            this.retcode = value;
            return this;
        }

        public AddBusinessFavourResp clearRetcode() {
            this.hasRetcode = false;
            this.retcode = 0;
            return this;
        }

        public boolean hasBusiness() {
            return this.hasBusiness;
        }

        public Business getBusiness() {
            return this.business;
        }

        /**
         * Null is rejected with NullPointerException before any field changes, so a failed call
         * leaves the flag and the previous Business intact. The reference is stored as given, so
         * later edits to that Business show up in this reply's output.
         */
        public AddBusinessFavourResp setBusiness(Business value) {
            if (value != null) {
                this.hasBusiness = true;
                this.business = value;
                return this;
            }
            throw new NullPointerException();
        }

        public AddBusinessFavourResp clearBusiness() {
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

        public AddBusinessFavourResp setTs(long value) {
            this.hasTs = true;
            this.ts = value;
            return this;
        }

        public AddBusinessFavourResp clearTs() {
            this.hasTs = false;
            this.ts = 0;
            return this;
        }

        public final AddBusinessFavourResp clear() {
            // Clears the three fields in turn and marks the size uncomputed; business becomes null
            // again.
            clearRetcode().clearBusiness().clearTs();
            this.cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes retcode, then the Business, then ts, in field-number order.
         */
        public void writeTo(CodedOutputStreamMicro output) {
            if (hasRetcode()) {
                output.writeUInt32(1, getRetcode());
            }
            if (hasBusiness()) {
                // writeMessage emits tag 18, a varint length and then the Business's own fields;
                // that length comes from the Business's cached size, so its size must have been
                // computed after its last change.
                output.writeMessage(2, getBusiness());
            }
            if (hasTs()) {
                output.writeUInt64(3, getTs());
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * The nested message costs its tag, a varint length prefix and its own size; a Business
         * holding only bid 5 is 2 bytes, so field 2 adds 1 + 1 + 2 = 4. With retcode 0 also set,
         * the total is 6.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasRetcode()) {
                size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode());
            }
            if (hasBusiness()) {
                // computeMessageSize asks the Business for its size, which also stores that size
                // in the Business's memoizedSize for the write that follows.
                size += CodedOutputStreamMicro.computeMessageSize(2, getBusiness());
            }
            if (hasTs()) {
                size += CodedOutputStreamMicro.computeUInt64Size(3, getTs());
            }
            this.cachedSize = size;
            return size;
        }

        public AddBusinessFavourResp readFields(CodedInputStreamMicro input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        setRetcode(input.readUInt32());
                        break;
                    // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), a length-delimited nested
                    // message. A fresh Business is filled by readMessage, which reads only within
                    // the declared length, and then stored.
                    case 18:
                        Business value = new Business();
                        input.readMessage(value);
                        // setBusiness replaces any Business read earlier, so two field-2 entries
                        // leave only the second rather than merging them.
                        setBusiness(value);
                        break;
                    // Tag 24 is field 3 as a varint; readUInt64 keeps all 64 bits.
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

        /**
         * Fresh instance, inherited byte-array mergeFrom, then a cast back to this type.
         */
        public static AddBusinessFavourResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (AddBusinessFavourResp) new AddBusinessFavourResp().mergeFrom(data);
        }

        public static AddBusinessFavourResp parseFrom(CodedInputStreamMicro input) {
            return new AddBusinessFavourResp().readFields(input);
        }
    }

    /**
     * Request for one coupon favourite: bid (1), cid (2) and sourceId (3) as uint32, plus city (4)
     * as a string. CITY_FIELD_NUMBER appears before SOURCE_ID_FIELD_NUMBER in the list but carries
     * 4.
     */
    public static final class AddCouponFavourReq extends MessageMicro {
        public static final int BID_FIELD_NUMBER = 1;
        public static final int CID_FIELD_NUMBER = 2;
        public static final int CITY_FIELD_NUMBER = 4;
        public static final int SOURCE_ID_FIELD_NUMBER = 3;
        private boolean bidSet;
        private int bid = 0;
        private boolean cidSet;
        private int cid = 0;
        private boolean sourceIdSet;
        private int sourceId = 0;
        private boolean citySet;
        /**
         * city starts as the empty string with citySet false, so nothing is sent; setCity("")
         * instead sends field 4 with zero length, two bytes (tag 34 and length 0).
         */
        private String city = "";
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

        public AddCouponFavourReq setBid(int value) {
            this.bidSet = true;
            this.bid = value;
            return this;
        }

        public AddCouponFavourReq clearBid() {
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

        public AddCouponFavourReq setCid(int value) {
            this.cidSet = true;
            this.cid = value;
            return this;
        }

        public AddCouponFavourReq clearCid() {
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

        public AddCouponFavourReq setSourceId(int value) {
            this.sourceIdSet = true;
            this.sourceId = value;
            return this;
        }

        public AddCouponFavourReq clearSourceId() {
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
         * Presence follows the call, not the content: any call marks city as set, even with an
         * empty string.
         */
        public AddCouponFavourReq setCity(String value) {
            this.citySet = true;
            this.city = value;
            return this;
        }

        public AddCouponFavourReq clearCity() {
            this.citySet = false;
            this.city = "";
            return this;
        }

        /**
         * Clears the four fields and resets cachedSize, so a reused request starts from the same
         * state as a new one.
         */
        public final AddCouponFavourReq clear() {
            clearBid().clearCid().clearSourceId().clearCity();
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
            if (hasCid()) {
                output.writeUInt32(2, getCid());
            }
            if (hasSourceId()) {
                output.writeUInt32(3, getSourceId());
            }
            if (hasCity()) {
                // writeString emits tag 34, the UTF-8 byte length as a varint, and then the bytes.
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
         * Strings count encoded bytes, not characters: city "abc" costs 1 + 1 + 3 = 5, while a
         * city of two CJK characters, three UTF-8 bytes each, costs 1 + 1 + 6 = 8.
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
                // computeStringSize includes the tag and the length prefix, matching what
                // writeString emits for field 4.
                size += CodedOutputStreamMicro.computeStringSize(4, getCity());
            }
            this.cachedSize = size;
            return size;
        }

        public AddCouponFavourReq readFields(CodedInputStreamMicro input) {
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
                    case 24:
                        setSourceId(input.readUInt32());
                        break;
                    // Tag 34 is field 4 with wire type 2; readString decodes the length-prefixed
                    // bytes as UTF-8.
                    case 34:
                        setCity(input.readString());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AddCouponFavourReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (AddCouponFavourReq) new AddCouponFavourReq().mergeFrom(data);
        }

        public static AddCouponFavourReq parseFrom(CodedInputStreamMicro input) {
            return new AddCouponFavourReq().readFields(input);
        }
    }

    /**
     * Reply to the add-coupon request: retcode (1), the Coupon record (2), ts (3, uint64) and
     * jumpUrl (4, string).
     */
    public static final class AddCouponFavourResp extends MessageMicro {
        public static final int COUPON_FIELD_NUMBER = 2;
        public static final int JUMP_URL_FIELD_NUMBER = 4;
        public static final int RETCODE_FIELD_NUMBER = 1;
        public static final int TS_FIELD_NUMBER = 3;
        private boolean hasRetcode;
        private int retcode = 0;
        private boolean hasCoupon;
        private Coupon coupon = null;
        private boolean hasTs;
        private long ts = 0;
        private boolean hasJumpUrl;
        /**
         * An unset jumpUrl reads as the empty string, so hasJumpUrl is the only way to tell "not
         * sent" from "sent empty".
         */
        private String jumpUrl = "";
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

        public AddCouponFavourResp setRetcode(int value) {
            this.hasRetcode = true;
            this.retcode = value;
            return this;
        }

        public AddCouponFavourResp clearRetcode() {
            this.hasRetcode = false;
            this.retcode = 0;
            return this;
        }

        public boolean hasCoupon() {
            return this.hasCoupon;
        }

        public Coupon getCoupon() {
            return this.coupon;
        }

        /**
         * Same contract as setBusiness in the add-business reply: null throws before any change,
         * and the given Coupon is stored by reference.
         */
        public AddCouponFavourResp setCoupon(Coupon value) {
            if (value != null) {
                this.hasCoupon = true;
                this.coupon = value;
                return this;
            }
            throw new NullPointerException();
        }

        public AddCouponFavourResp clearCoupon() {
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

        public AddCouponFavourResp setTs(long value) {
            this.hasTs = true;
            this.ts = value;
            return this;
        }

        public AddCouponFavourResp clearTs() {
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
         * Any call, even with "", marks jumpUrl present and makes writeTo send field 4.
         */
        public AddCouponFavourResp setJumpUrl(String value) {
            this.hasJumpUrl = true;
            this.jumpUrl = value;
            return this;
        }

        public AddCouponFavourResp clearJumpUrl() {
            this.hasJumpUrl = false;
            this.jumpUrl = "";
            return this;
        }

        public final AddCouponFavourResp clear() {
            clearRetcode().clearCoupon().clearTs().clearJumpUrl();
            this.cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Order on the wire is retcode, Coupon, ts, jumpUrl; getSerializedSize adds the same four
         * parts in the same order.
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

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * A Coupon holding only cid 12 is 2 bytes, so field 2 costs 1 + 1 + 2 = 4; adding ts 1000
         * (1 + 2) and jumpUrl "u" (1 + 1 + 1) gives 10.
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

        public AddCouponFavourResp readFields(CodedInputStreamMicro input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        setRetcode(input.readUInt32());
                        break;
                    // Tag 18 holds the nested Coupon; a later field-2 entry replaces the earlier
                    // one rather than merging with it.
                    case 18:
                        Coupon value = new Coupon();
                        input.readMessage(value);
                        setCoupon(value);
                        break;
                    case 24:
                        setTs(input.readUInt64());
                        break;
                    // Tag 34 is field 4, the jumpUrl string.
                    case 34:
                        setJumpUrl(input.readString());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AddCouponFavourResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (AddCouponFavourResp) new AddCouponFavourResp().mergeFrom(data);
        }

        public static AddCouponFavourResp parseFrom(CodedInputStreamMicro input) {
            return new AddCouponFavourResp().readFields(input);
        }
    }

    /**
     * Request holding two repeated uint32 lists, bids (1) and sourceIds (2). The class keeps no
     * link between them: they can differ in length, and an empty list contributes no bytes.
     */
    public static final class BatchCheckBusinessUpdateReq extends MessageMicro {
        public static final int BIDS_FIELD_NUMBER = 1;
        public static final int SOURCE_IDS_FIELD_NUMBER = 2;
        /**
         * Starts as the shared immutable Collections.emptyList(); addBids swaps in a fresh
         * ArrayList on the first add, so it never writes into the shared instance. Until then,
         * setBids or an add through getBidsList throws UnsupportedOperationException.
         */
        private List<Integer> bids = Collections.emptyList();
        private List<Integer> sourceIds = Collections.emptyList();
        private int cachedSize = -1;

        public MessageMicro mergeFrom(CodedInputStreamMicro codedInputStreamMicro) {
            return readFields(codedInputStreamMicro);
        }

        /**
         * Returns the live list, not a copy: once it is an ArrayList, changes made through it
         * alter what writeTo sends.
         */
        public java.util.List<Integer> getBidsList() {
            return this.bids;
        }

        public int getBidsCount() {
            return this.bids.size();
        }

        public int getBids(int index) {
            // Unboxes the element at index; an index at or past getBidsCount throws
            // IndexOutOfBoundsException.
            return this.bids.get(index).intValue();
        }

        /**
         * Replaces an existing element only; it cannot grow the list, so the index must already
         * exist.
         */
        public BatchCheckBusinessUpdateReq setBids(int index, int value) {
            this.bids.set(index, Integer.valueOf(value));
            return this;
        }

        /**
         * isEmpty stands in for "still the shared empty list". If a caller emptied the ArrayList
         * through getBidsList, the next add just installs another empty ArrayList, which loses
         * nothing.
         */
        public BatchCheckBusinessUpdateReq addBids(int value) {
            if (this.bids.isEmpty()) {
                this.bids = new ArrayList();
            }
            this.bids.add(Integer.valueOf(value));
            return this;
        }

        /**
         * Drops the reference instead of emptying the list, so a list obtained earlier from
         * getBidsList keeps its contents and is no longer connected to this message.
         */
        public BatchCheckBusinessUpdateReq clearBids() {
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

        public BatchCheckBusinessUpdateReq setSourceIds(int index, int value) {
            this.sourceIds.set(index, Integer.valueOf(value));
            return this;
        }

        public BatchCheckBusinessUpdateReq addSourceIds(int value) {
            if (this.sourceIds.isEmpty()) {
                this.sourceIds = new ArrayList();
            }
            this.sourceIds.add(Integer.valueOf(value));
            return this;
        }

        public BatchCheckBusinessUpdateReq clearSourceIds() {
            this.sourceIds = Collections.emptyList();
            return this;
        }

        /**
         * Clears both lists and resets cachedSize to -1.
         */
        public final BatchCheckBusinessUpdateReq clear() {
            clearBids().clearSourceIds();
            this.cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Each element gets its own tag and varint (the unpacked form), all bids before any
         * sourceIds: bids [3, 4] and sourceIds [1] become 8, 3, 8, 4, 16, 1.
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
         * Sums each list's varint payload sizes, then adds one tag byte per element; bids [1, 300]
         * and sourceIds [2] give (1 + 2) + 2 + 1 + 1 = 7.
         */
        public int getSerializedSize() {
            int dataSize = 0;
            for (Integer element : getBidsList()) {
                dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(element.intValue());
            }
            // The '* 1' is the tag length per element; a one-byte tag holds only for field numbers
            // up to 15.
            int size = 0 + dataSize + (getBidsList().size() * 1);
            int dataSize2 = 0;
            for (Integer element2 : getSourceIdsList()) {
                dataSize2 += CodedOutputStreamMicro.computeUInt32SizeNoTag(element2.intValue());
            }
            // Stores and returns the grand total in one step; the source-id part uses the same
            // one-byte tag rule.
            this.cachedSize = size + dataSize2 + (getSourceIdsList().size() * 1);
            return this.cachedSize;
        }

        public BatchCheckBusinessUpdateReq readFields(CodedInputStreamMicro input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each tag-8 entry is appended, so element order on the wire is kept. A packed
                    // field 1 would arrive as tag 10 (wire type 2), which is not listed and goes
                    // to parseUnknownField.
                    case 8:
                        addBids(input.readUInt32());
                        break;
                    case 16:
                        addSourceIds(input.readUInt32());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parsing from bytes yields the two lists in arrival order; either may come back empty.
         */
        public static BatchCheckBusinessUpdateReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (BatchCheckBusinessUpdateReq) new BatchCheckBusinessUpdateReq().mergeFrom(data);
        }

        public static BatchCheckBusinessUpdateReq parseFrom(CodedInputStreamMicro input) {
            return new BatchCheckBusinessUpdateReq().readFields(input);
        }
    }

    /**
     * Request with the same wire layout as BatchCheckBusinessUpdateReq, repeated uint32 bids (1)
     * and sourceIds (2), but with singular accessor names such as addBid and getBid and with
     * readFrom as the parse loop.
     */
    public static final class GetBusinessesDetailReq extends MessageMicro
    {
      public static final int BIDS_FIELD_NUMBER = 1;
      public static final int SOURCE_IDS_FIELD_NUMBER = 2;
      private List<Integer> bids = Collections.emptyList();
      /**
       * Same role as cachedSize in the classes above: -1 until getSerializedSize runs, and not
       * reset by addBid or setBid.
       */
      private int memoizedSize = -1;
      private List<Integer> sourceIds = Collections.emptyList();

      /**
       * Reads into a new instance from the stream's current position.
       */
      public static GetBusinessesDetailReq parseFrom(CodedInputStreamMicro input)
      {
        return new GetBusinessesDetailReq().readFrom(input);
      }

      public static GetBusinessesDetailReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException
      {
        return (GetBusinessesDetailReq)new GetBusinessesDetailReq().mergeFrom(data);
      }

      /**
       * The first add replaces the shared empty list with an ArrayList; later adds append to it.
       */
      public GetBusinessesDetailReq addBid(int value)
      {
        if (this.bids.isEmpty())
          this.bids = new ArrayList();
        this.bids.add(Integer.valueOf(value));
        return this;
      }

      public GetBusinessesDetailReq addSourceId(int value)
      {
        if (this.sourceIds.isEmpty())
          this.sourceIds = new ArrayList();
        this.sourceIds.add(Integer.valueOf(value));
        return this;
      }

      /**
       * Resets both lists to the shared empty list and invalidates memoizedSize.
       */
      public final GetBusinessesDetailReq clear()
      {
        clearBids();
        clearSourceIds();
        this.memoizedSize = -1;
        return this;
      }

      public GetBusinessesDetailReq clearBids()
      {
        this.bids = Collections.emptyList();
        return this;
      }

      public GetBusinessesDetailReq clearSourceIds()
      {
        this.sourceIds = Collections.emptyList();
        return this;
      }

      /**
       * Throws IndexOutOfBoundsException for an index at or beyond getBidsCount.
       */
      public int getBid(int index)
      {
        return ((Integer)this.bids.get(index)).intValue();
      }

      /**
       * Live list, not a copy; it is the immutable empty list until the first addBid.
       */
      public List<Integer> getBids()
      {
        return this.bids;
      }

      public int getBidsCount()
      {
        return this.bids.size();
      }

      public int getCachedSize()
      {
        if (this.memoizedSize < 0)
          getSerializedSize();
        return this.memoizedSize;
      }

      /**
       * i first sums the bids' varint sizes, the next step adds one tag byte per bid, and k does
       * the same for sourceIds. With bids [5, 128] and no sourceIds: 1 + 2 payload bytes plus 2
       * tag bytes give 5.
       */
      public int getSerializedSize()
      {
        int k = 0;
        int i = 0;
        Iterator bidIterator = getBids().iterator();
        // value is typed Object and cast to Integer before unboxing; both loops reuse it.
        Object value;
        while (bidIterator.hasNext())
        {
          value = (Integer)bidIterator.next();
          i += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
        }
        // Turns i from the bids' payload total into their full encoded size by adding one tag byte
        // per element.
        i = 0 + i + 1 * getBids().size();
        Iterator sourceIdIterator = getSourceIds().iterator();
        while (sourceIdIterator.hasNext())
        {
          value = (Integer)sourceIdIterator.next();
          k += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
        }
        // k holds only the source-id payload, so the tag bytes for source ids are added here.
        int j = i + k + 1 * getSourceIds().size();
        this.memoizedSize = j;
        return j;
      }

      public int getSourceId(int index)
      {
        return ((Integer)this.sourceIds.get(index)).intValue();
      }

      public List<Integer> getSourceIds()
      {
        return this.sourceIds;
      }

      public int getSourceIdsCount()
      {
        return this.sourceIds.size();
      }

      public final boolean isInitialized()
      {
        return true;
      }

      public MessageMicro mergeFrom(CodedInputStreamMicro input)
      {
        return readFrom(input);
      }

      /**
       * Tag 8 appends a bid and 16 a source id; 0 ends the loop, and anything else is skipped or
       * stops it.
       */
      public GetBusinessesDetailReq readFrom(CodedInputStreamMicro input)
      {
        while (true)
        {
          int i = input.readTag();
          switch (i)
          {
          // tag 0 marks the end of the input
          case 0:
            return this;
          case 8:
            // Appends rather than overwrites, so n tag-8 entries produce a list of n bids.
            addBid(input.readUInt32());
            break;
          case 16:
            addSourceId(input.readUInt32());
            break;
          default:
            if (!parseUnknownField(input, i))
              return this;
            break;
          }
        }
      }

      /**
       * Replaces an element in place; while bids is still the empty list this throws
       * UnsupportedOperationException.
       */
      public GetBusinessesDetailReq setBid(int index, int value)
      {
        this.bids.set(index, Integer.valueOf(value));
        return this;
      }

      public GetBusinessesDetailReq setSourceId(int index, int value)
      {
        this.sourceIds.set(index, Integer.valueOf(value));
        return this;
      }

      /**
       * Writes every bid under field 1, then every source id under field 2, one tag per element.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        Iterator bidIterator = getBids().iterator();
        Object value;
        while (bidIterator.hasNext())
        {
          value = (Integer)bidIterator.next();
          output.writeUInt32(1, ((Integer)value).intValue());
        }
        Iterator sourceIdIterator = getSourceIds().iterator();
        while (sourceIdIterator.hasNext())
        {
          value = (Integer)sourceIdIterator.next();
          output.writeUInt32(2, ((Integer)value).intValue());
        }
      }
    }

    /**
     * Reply to the business-detail request: retcode (1) and any number of Business records, each
     * as its own field-2 entry.
     */
    public static final class GetBusinessesDetailResp extends MessageMicro
    {
      public static final int BUSINESSES_FIELD_NUMBER = 2;
      public static final int RETCODE_FIELD_NUMBER = 1;
      /**
       * Starts as the shared empty list; addBusinesses swaps in an ArrayList on the first add.
       */
      private List<Business> businesses = Collections.emptyList();
      private boolean hasRetcode;
      private int memoizedSize = -1;
      private int retcode = 0;

      public static GetBusinessesDetailResp parseFrom(CodedInputStreamMicro input)
      {
        return new GetBusinessesDetailResp().readFrom(input);
      }

      public static GetBusinessesDetailResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException
      {
        return (GetBusinessesDetailResp)new GetBusinessesDetailResp().mergeFrom(data);
      }

      /**
       * The null check runs before the list swap, so a rejected null leaves the list untouched.
       */
      public GetBusinessesDetailResp addBusinesses(Business business)
      {
        if (business == null)
          throw new NullPointerException();
        // Swapping only when empty keeps the shared Collections.emptyList() unmodified.
        if (this.businesses.isEmpty())
          this.businesses = new ArrayList();
        this.businesses.add(business);
        return this;
      }

      /**
       * Drops retcode and the list and marks the size uncomputed.
       */
      public final GetBusinessesDetailResp clear()
      {
        clearRetcode();
        clearBusinesses();
        this.memoizedSize = -1;
        return this;
      }

      public GetBusinessesDetailResp clearBusinesses()
      {
        this.businesses = Collections.emptyList();
        return this;
      }

      public GetBusinessesDetailResp clearRetcode()
      {
        this.hasRetcode = false;
        this.retcode = 0;
        return this;
      }

      /**
       * Returns the stored Business itself; edits to it change this reply's later output.
       */
      public Business getBusinesses(int index)
      {
        return (Business)this.businesses.get(index);
      }

      public int getBusinessesCount()
      {
        return this.businesses.size();
      }

      /**
       * Live list; on a fresh reply it is the immutable empty list.
       */
      public List<Business> getBusinessesList()
      {
        return this.businesses;
      }

      public int getCachedSize()
      {
        if (this.memoizedSize < 0)
          getSerializedSize();
        return this.memoizedSize;
      }

      public int getRetcode()
      {
        return this.retcode;
      }

      /**
       * Starts with retcode's tag and varint if set, then adds each Business's full field-2 cost,
       * storing the total when the iterator runs out. Two Businesses of 2 bytes each plus retcode
       * 0 give 2 + 4 + 4 = 10.
       */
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
          Business business = (Business)iterator.next();
          // Sizing each Business here also records that Business's own memoizedSize, which the
          // following writeMessage uses as its length prefix.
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

      /**
       * Tag 8 sets retcode and tag 18 reads and appends a Business; a later tag-8 entry overwrites
       * an earlier retcode.
       */
      public GetBusinessesDetailResp readFrom(CodedInputStreamMicro input)
      {
        while (true)
        {
          int i = input.readTag();
          switch (i)
          {
          // tag 0 marks the end of the input
          case 0:
            return this;
          case 8:
            setRetcode(input.readUInt32());
            break;
          // Each field-2 entry becomes a new element, in arrival order.
          case 18:
            Business business = new Business();
            input.readMessage(business);
            addBusinesses(business);
            break;
          default:
            if (!parseUnknownField(input, i))
              return this;
            break;
          }
        }
      }

      /**
       * Rejects null; otherwise replaces the element at index, which must already exist.
       */
      public GetBusinessesDetailResp setBusinesses(int index, Business business)
      {
        if (business == null)
          throw new NullPointerException();
        this.businesses.set(index, business);
        return this;
      }

      public GetBusinessesDetailResp setRetcode(int value)
      {
        this.hasRetcode = true;
        this.retcode = value;
        return this;
      }

      /**
       * retcode first, then each Business in list order; the loop ends through the hasNext check.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        if (hasRetcode())
          output.writeUInt32(1, getRetcode());
        Iterator iterator = getBusinessesList().iterator();
        while (true)
        {
          if (!iterator.hasNext())
            return;
          Business business = (Business)iterator.next();
          output.writeMessage(2, business);
        }
      }
    }

    /**
     * Request with three repeated uint32 lists: bids (1), cids (2) and sourceIds (3). Their
     * lengths are independent; nothing pairs a cid with a bid.
     */
    public static final class GetCouponsDetailReq extends MessageMicro
    {
      public static final int BIDS_FIELD_NUMBER = 1;
      public static final int CIDS_FIELD_NUMBER = 2;
      public static final int SOURCE_IDS_FIELD_NUMBER = 3;
      /**
       * All three lists follow the same rule: shared empty list at the start, swapped for an
       * ArrayList on the first add.
       */
      private List<Integer> bids = Collections.emptyList();
      private List<Integer> cids = Collections.emptyList();
      private int memoizedSize = -1;
      private List<Integer> sourceIds = Collections.emptyList();

      public static GetCouponsDetailReq parseFrom(CodedInputStreamMicro input)
      {
        return new GetCouponsDetailReq().readFrom(input);
      }

      public static GetCouponsDetailReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException
      {
        return (GetCouponsDetailReq)new GetCouponsDetailReq().mergeFrom(data);
      }

      public GetCouponsDetailReq addBid(int value)
      {
        if (this.bids.isEmpty())
          this.bids = new ArrayList();
        this.bids.add(Integer.valueOf(value));
        return this;
      }

      /**
       * Appends one coupon id; the first call installs the ArrayList.
       */
      public GetCouponsDetailReq addCid(int value)
      {
        if (this.cids.isEmpty())
          this.cids = new ArrayList();
        this.cids.add(Integer.valueOf(value));
        return this;
      }

      public GetCouponsDetailReq addSourceId(int value)
      {
        if (this.sourceIds.isEmpty())
          this.sourceIds = new ArrayList();
        this.sourceIds.add(Integer.valueOf(value));
        return this;
      }

      /**
       * Resets the three lists and the memoized size.
       */
      public final GetCouponsDetailReq clear()
      {
        clearBids();
        clearCids();
        clearSourceIds();
        this.memoizedSize = -1;
        return this;
      }

      public GetCouponsDetailReq clearBids()
      {
        this.bids = Collections.emptyList();
        return this;
      }

      public GetCouponsDetailReq clearCids()
      {
        this.cids = Collections.emptyList();
        return this;
      }

      public GetCouponsDetailReq clearSourceIds()
      {
        this.sourceIds = Collections.emptyList();
        return this;
      }

      public int getBid(int index)
      {
        return ((Integer)this.bids.get(index)).intValue();
      }

      public List<Integer> getBids()
      {
        return this.bids;
      }

      public int getBidsCount()
      {
        return this.bids.size();
      }

      public int getCachedSize()
      {
        if (this.memoizedSize < 0)
          getSerializedSize();
        return this.memoizedSize;
      }

      public int getCid(int index)
      {
        return ((Integer)this.cids.get(index)).intValue();
      }

      public List<Integer> getCids()
      {
        return this.cids;
      }

      public int getCidsCount()
      {
        return this.cids.size();
      }

      /**
       * Counts each list as payload bytes plus one tag byte per element. bids [1], cids [200, 3]
       * and no sourceIds give (1 + 1) + (2 + 1 + 2) + 0 = 7.
       */
      public int getSerializedSize()
      {
        int i = 0;
        Iterator bidIterator = getBids().iterator();
        Object value;
        while (bidIterator.hasNext())
        {
          value = (Integer)bidIterator.next();
          i += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
        }
        // Adds the bids' tag bytes to their payload total.
        i = 0 + i + 1 * getBids().size();
        int j = 0;
        Iterator cidIterator = getCids().iterator();
        while (cidIterator.hasNext())
        {
          value = (Integer)cidIterator.next();
          j += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
        }
        i = i + j + 1 * getCids().size();
        // j is reused for the source ids, so it must go back to 0 here; otherwise the cid payload
        // would be counted twice.
        j = 0;
        Iterator sourceIdIterator = getSourceIds().iterator();
        while (sourceIdIterator.hasNext())
        {
          value = (Integer)sourceIdIterator.next();
          j += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
        }
        // m is the final total stored in memoizedSize.
        int m = i + j + 1 * getSourceIds().size();
        this.memoizedSize = m;
        return m;
      }

      public int getSourceId(int index)
      {
        return ((Integer)this.sourceIds.get(index)).intValue();
      }

      public List<Integer> getSourceIds()
      {
        return this.sourceIds;
      }

      public int getSourceIdsCount()
      {
        return this.sourceIds.size();
      }

      public final boolean isInitialized()
      {
        return true;
      }

      public MessageMicro mergeFrom(CodedInputStreamMicro input)
      {
        return readFrom(input);
      }

      /**
       * Tags 8, 16 and 24 are fields 1, 2 and 3 as varints, each appended to its own list.
       */
      public GetCouponsDetailReq readFrom(CodedInputStreamMicro input)
      {
        while (true)
        {
          int i = input.readTag();
          switch (i)
          {
          // tag 0 marks the end of the input
          case 0:
            return this;
          case 8:
            addBid(input.readUInt32());
            break;
          case 16:
            addCid(input.readUInt32());
            break;
          case 24:
            addSourceId(input.readUInt32());
            break;
          default:
            if (!parseUnknownField(input, i))
              return this;
            break;
          }
        }
      }

      public GetCouponsDetailReq setBid(int index, int value)
      {
        this.bids.set(index, Integer.valueOf(value));
        return this;
      }

      /**
       * Replaces an existing cid; the other two lists are not touched.
       */
      public GetCouponsDetailReq setCid(int index, int value)
      {
        this.cids.set(index, Integer.valueOf(value));
        return this;
      }

      public GetCouponsDetailReq setSourceId(int index, int value)
      {
        this.sourceIds.set(index, Integer.valueOf(value));
        return this;
      }

      /**
       * A single iterator variable is reassigned to each list in turn, giving the order bids,
       * cids, sourceIds on the wire.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        Iterator iterator = getBids().iterator();
        Object value;
        while (iterator.hasNext())
        {
          value = (Integer)iterator.next();
          output.writeUInt32(1, ((Integer)value).intValue());
        }
        // Moving on to cids only after the bids loop has finished is what keeps all field-1
        // entries ahead of field 2.
        iterator = getCids().iterator();
        while (iterator.hasNext())
        {
          value = (Integer)iterator.next();
          output.writeUInt32(2, ((Integer)value).intValue());
        }
        iterator = getSourceIds().iterator();
        while (iterator.hasNext())
        {
          value = (Integer)iterator.next();
          output.writeUInt32(3, ((Integer)value).intValue());
        }
      }
    }

    /**
     * Reply to the coupon-detail request: retcode (1) and a list of Coupon records (2).
     */
    public static final class GetCouponsDetailResp extends MessageMicro
    {
      public static final int COUPONS_FIELD_NUMBER = 2;
      public static final int RETCODE_FIELD_NUMBER = 1;
      /**
       * Shared empty list until addCoupons installs an ArrayList.
       */
      private List<Coupon> coupons = Collections.emptyList();
      private boolean hasRetcode;
      private int memoizedSize = -1;
      private int retcode = 0;

      public static GetCouponsDetailResp parseFrom(CodedInputStreamMicro input)
      {
        return new GetCouponsDetailResp().readFrom(input);
      }

      public static GetCouponsDetailResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException
      {
        return (GetCouponsDetailResp)new GetCouponsDetailResp().mergeFrom(data);
      }

      /**
       * Null throws before the list is touched.
       */
      public GetCouponsDetailResp addCoupons(Coupon coupon)
      {
        if (coupon == null)
          throw new NullPointerException();
        if (this.coupons.isEmpty())
          this.coupons = new ArrayList();
        this.coupons.add(coupon);
        return this;
      }

      /**
       * Resets retcode, swaps the coupon list back to the shared empty list and invalidates
       * memoizedSize.
       */
      public final GetCouponsDetailResp clear()
      {
        clearRetcode();
        clearCoupons();
        this.memoizedSize = -1;
        return this;
      }

      public GetCouponsDetailResp clearCoupons()
      {
        this.coupons = Collections.emptyList();
        return this;
      }

      public GetCouponsDetailResp clearRetcode()
      {
        this.hasRetcode = false;
        this.retcode = 0;
        return this;
      }

      /**
       * Returns the stored Coupon, not a copy.
       */
      public Coupon getCoupons(int index)
      {
        return (Coupon)this.coupons.get(index);
      }

      public int getCouponsCount()
      {
        return this.coupons.size();
      }

      public List<Coupon> getCouponsList()
      {
        return this.coupons;
      }

      public int getCachedSize()
      {
        if (this.memoizedSize < 0)
          getSerializedSize();
        return this.memoizedSize;
      }

      public int getRetcode()
      {
        return this.retcode;
      }

      /**
       * retcode's cost if set, then each Coupon's tag, length prefix and body; a Coupon holding
       * only name "ab" is 4 bytes, so it costs 1 + 1 + 4 = 6 in this list.
       */
      public int getSerializedSize()
      {
        int i = 0;
        if (hasRetcode())
          i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode());
        Iterator iterator = getCouponsList().iterator();
        while (true)
        {
          if (!iterator.hasNext())
          {
            this.memoizedSize = i;
            return i;
          }
          Coupon coupon = (Coupon)iterator.next();
          // Each computeMessageSize call also refreshes that Coupon's memoized size for the
          // following write.
          i += CodedOutputStreamMicro.computeMessageSize(2, coupon);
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

      public GetCouponsDetailResp readFrom(CodedInputStreamMicro input)
      {
        while (true)
        {
          int i = input.readTag();
          switch (i)
          {
          // tag 0 marks the end of the input
          case 0:
            return this;
          case 8:
            setRetcode(input.readUInt32());
            break;
          // Tag 18 reads one Coupon per entry and appends it.
          case 18:
            Coupon coupon = new Coupon();
            input.readMessage(coupon);
            addCoupons(coupon);
            break;
          default:
            if (!parseUnknownField(input, i))
              return this;
            break;
          }
        }
      }

      /**
       * Rejects null and replaces the element at an existing index.
       */
      public GetCouponsDetailResp setCoupons(int index, Coupon coupon)
      {
        if (coupon == null)
          throw new NullPointerException();
        this.coupons.set(index, coupon);
        return this;
      }

      public GetCouponsDetailResp setRetcode(int value)
      {
        this.hasRetcode = true;
        this.retcode = value;
        return this;
      }

      /**
       * retcode first, then the coupons in list order, each as a separate field-2 entry.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        if (hasRetcode())
          output.writeUInt32(1, getRetcode());
        Iterator iterator = getCouponsList().iterator();
        while (true)
        {
          if (!iterator.hasNext())
            return;
          Coupon coupon = (Coupon)iterator.next();
          output.writeMessage(2, coupon);
        }
      }
    }

    /**
     * Request with repeated uint32 bids (1) and sourceIds (2), laid out like
     * GetBusinessesDetailReq.
     */
    public static final class GetShopsByBidsReq extends MessageMicro
    {
      public static final int BIDS_FIELD_NUMBER = 1;
      public static final int SOURCE_IDS_FIELD_NUMBER = 2;
      /**
       * Shared empty list until addBid.
       */
      private List<Integer> bids = Collections.emptyList();
      private int memoizedSize = -1;
      private List<Integer> sourceIds = Collections.emptyList();

      public static GetShopsByBidsReq parseFrom(CodedInputStreamMicro input)
      {
        return new GetShopsByBidsReq().readFrom(input);
      }

      public static GetShopsByBidsReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException
      {
        return (GetShopsByBidsReq)new GetShopsByBidsReq().mergeFrom(data);
      }

      /**
       * Appends; duplicates are kept, so adding the same bid twice sends it twice.
       */
      public GetShopsByBidsReq addBid(int value)
      {
        if (this.bids.isEmpty())
          this.bids = new ArrayList();
        this.bids.add(Integer.valueOf(value));
        return this;
      }

      public GetShopsByBidsReq addSourceId(int value)
      {
        if (this.sourceIds.isEmpty())
          this.sourceIds = new ArrayList();
        this.sourceIds.add(Integer.valueOf(value));
        return this;
      }

      /**
       * Resets both lists and memoizedSize.
       */
      public final GetShopsByBidsReq clear()
      {
        clearBids();
        clearSourceIds();
        this.memoizedSize = -1;
        return this;
      }

      public GetShopsByBidsReq clearBids()
      {
        this.bids = Collections.emptyList();
        return this;
      }

      public GetShopsByBidsReq clearSourceIds()
      {
        this.sourceIds = Collections.emptyList();
        return this;
      }

      public int getBid(int index)
      {
        return ((Integer)this.bids.get(index)).intValue();
      }

      public List<Integer> getBids()
      {
        return this.bids;
      }

      public int getBidsCount()
      {
        return this.bids.size();
      }

      public int getCachedSize()
      {
        if (this.memoizedSize < 0)
          getSerializedSize();
        return this.memoizedSize;
      }

      /**
       * Same arithmetic as the other two-list requests: bids [10, 20] and sourceIds [1, 1] give 2
       * + 2 + 2 + 2 = 8.
       */
      public int getSerializedSize()
      {
        int k = 0;
        int i = 0;
        Iterator bidIterator = getBids().iterator();
        Object value;
        while (bidIterator.hasNext())
        {
          value = (Integer)bidIterator.next();
          i += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
        }
        // Adds one tag byte per bid to their payload bytes.
        i = 0 + i + 1 * getBids().size();
        Iterator sourceIdIterator = getSourceIds().iterator();
        while (sourceIdIterator.hasNext())
        {
          value = (Integer)sourceIdIterator.next();
          k += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
        }
        int j = i + k + 1 * getSourceIds().size();
        this.memoizedSize = j;
        return j;
      }

      public int getSourceId(int index)
      {
        return ((Integer)this.sourceIds.get(index)).intValue();
      }

      public List<Integer> getSourceIds()
      {
        return this.sourceIds;
      }

      public int getSourceIdsCount()
      {
        return this.sourceIds.size();
      }

      public final boolean isInitialized()
      {
        return true;
      }

      public MessageMicro mergeFrom(CodedInputStreamMicro input)
      {
        return readFrom(input);
      }

      /**
       * Dispatches tag 8 to addBid and tag 16 to addSourceId.
       */
      public GetShopsByBidsReq readFrom(CodedInputStreamMicro input)
      {
        while (true)
        {
          int i = input.readTag();
          switch (i)
          {
          // tag 0 marks the end of the input
          case 0:
            return this;
          case 8:
            addBid(input.readUInt32());
            break;
          case 16:
            addSourceId(input.readUInt32());
            break;
          default:
            if (!parseUnknownField(input, i))
              return this;
            break;
          }
        }
      }

      /**
       * Replaces an element at an existing index only.
       */
      public GetShopsByBidsReq setBid(int index, int value)
      {
        this.bids.set(index, Integer.valueOf(value));
        return this;
      }

      public GetShopsByBidsReq setSourceId(int index, int value)
      {
        this.sourceIds.set(index, Integer.valueOf(value));
        return this;
      }

      /**
       * All bids under field 1, then all source ids under field 2.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        Iterator bidIterator = getBids().iterator();
        Object value;
        while (bidIterator.hasNext())
        {
          value = (Integer)bidIterator.next();
          output.writeUInt32(1, ((Integer)value).intValue());
        }
        Iterator sourceIdIterator = getSourceIds().iterator();
        while (sourceIdIterator.hasNext())
        {
          value = (Integer)sourceIdIterator.next();
          output.writeUInt32(2, ((Integer)value).intValue());
        }
      }
    }

    /**
     * Reply listing shops: retcode (1) and Shop records (2). Like GetShopsDetailReq,
     * GetShopsDetailResp, the IsValidCoupons pair and MarkBusinessFavourUpdateReq, it names its
     * reset method clearAll and its completeness check isAlwaysInitialized.
     */
    public static final class GetShopsByBidsResp extends MessageMicro {
       public static final int RETCODE_FIELD_NUMBER = 1;
       public static final int SHOPS_FIELD_NUMBER = 2;
       private boolean hasRetcode;
       private int retcode = 0;
       /**
        * Starts as the shared empty list; addShop installs an ArrayList on first use.
        */
       private List<Shop> shops = Collections.emptyList();
       private int memoizedSize = -1;

       /**
        * Declares IOException, so callers of the stream parseFrom must handle it, unlike the
        * request classes near the top of the file.
        */
       public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          return this.readFrom(input);
       }

       public int getRetcode() {
          return this.retcode;
       }

       public boolean hasRetcode() {
          return this.hasRetcode;
       }

       public GetShopsByBidsResp setRetcode(int value) {
          this.hasRetcode = true;
          this.retcode = value;
          return this;
       }

       public GetShopsByBidsResp clearRetcode() {
          this.hasRetcode = false;
          this.retcode = 0;
          return this;
       }

       public List<Shop> getShops() {
          return this.shops;
       }

       public int getShopsCount() {
          return this.shops.size();
       }

       public Shop getShop(int index) {
          return this.shops.get(index);
       }

       /**
        * Rejects null; replaces an existing element only.
        */
       public GetShopsByBidsResp setShop(int index, Shop value) {
          if(value == null) {
             throw new NullPointerException();
          } else {
             this.shops.set(index, value);
             return this;
          }
       }

       /**
        * Null check first, then the empty-list swap, then the append.
        */
       public GetShopsByBidsResp addShop(Shop value) {
          if(value == null) {
             throw new NullPointerException();
          } else {
             if(this.shops.isEmpty()) {
                this.shops = new ArrayList<>();
             }

             this.shops.add(value);
             return this;
          }
       }

       public GetShopsByBidsResp clearShops() {
          this.shops = Collections.emptyList();
          return this;
       }

       /**
        * Plays the role that clear plays elsewhere: drops retcode and shops and invalidates
        * memoizedSize.
        */
       public final GetShopsByBidsResp clearAll() {
          this.clearRetcode();
          this.clearShops();
          this.memoizedSize = -1;
          return this;
       }

       /**
        * Returns true without looking at fields; nothing in the reply is required.
        */
       public final boolean isAlwaysInitialized() {
          return true;
       }

       /**
        * retcode, then each Shop as its own field-2 entry.
        */
       public void writeTo(CodedOutputStreamMicro output) throws IOException {
          if(this.hasRetcode()) {
             output.writeUInt32(1, this.getRetcode());
          }

          Iterator iterator = this.getShops().iterator();

          while(iterator.hasNext()) {
             Shop element = (Shop)iterator.next();
             output.writeMessage(2, element);
          }

       }

       public int getCachedSize() {
          if(this.memoizedSize < 0) {
             this.getSerializedSize();
          }

          return this.memoizedSize;
       }

       /**
        * A Shop with shid 3 and name "ab" is 2 + 4 = 6 bytes, so one such shop costs 1 + 1 + 6 =
        * 8; with retcode 0 the total is 10.
        */
       public int getSerializedSize() {
          int size = 0;
          if(this.hasRetcode()) {
             size += CodedOutputStreamMicro.computeUInt32Size(1, this.getRetcode());
          }

          Iterator iterator = this.getShops().iterator();

          while(iterator.hasNext()) {
             Shop element = (Shop)iterator.next();
             size += CodedOutputStreamMicro.computeMessageSize(2, element);
          }

          this.memoizedSize = size;
          return size;
       }

       /**
        * Tag 8 sets retcode, tag 18 appends a Shop read with readMessage.
        */
       public GetShopsByBidsResp readFrom(CodedInputStreamMicro input) throws IOException {
          while(true) {
             int tag = input.readTag();
             switch(tag) {
             case 0:
                return this;
             case 8:
                this.setRetcode(input.readUInt32());
                break;
             case 18:
                Shop shop = new Shop();
                input.readMessage(shop);
                this.addShop(shop);
                break;
             // default is the last label, so leaving it without a break just returns to the loop.
             default:
                if(!this.parseUnknownField(input, tag)) {
                   return this;
                }
             }
          }
       }

       public static GetShopsByBidsResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
          return (GetShopsByBidsResp)((GetShopsByBidsResp)(new GetShopsByBidsResp()).mergeFrom(data));
       }

       /**
        * Reads a new reply from the stream's current position.
        */
       public static GetShopsByBidsResp parseFrom(CodedInputStreamMicro input) throws IOException {
          return (new GetShopsByBidsResp()).readFrom(input);
       }
    }

    /**
     * Request with three repeated uint32 lists: bids (1), shids (2) and sourceIds (3).
     */
    public static final class GetShopsDetailReq extends MessageMicro {
       public static final int BIDS_FIELD_NUMBER = 1;
       public static final int SHIDS_FIELD_NUMBER = 2;
       public static final int SOURCE_IDS_FIELD_NUMBER = 3;
       /**
        * Each list starts as the shared empty list and gets its own ArrayList on its first add.
        */
       private List<Integer> bids = Collections.emptyList();
       private List<Integer> shids = Collections.emptyList();
       private List<Integer> sourceIds = Collections.emptyList();
       private int memoizedSize = -1;

       public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          return this.readFrom(input);
       }

       public List<Integer> getBids() {
          return this.bids;
       }

       public int getBidsCount() {
          return this.bids.size();
       }

       public int getBid(int index) {
          return ((Integer)this.bids.get(index)).intValue();
       }

       public GetShopsDetailReq setBid(int index, int value) {
          this.bids.set(index, Integer.valueOf(value));
          return this;
       }

       /**
        * The first add swaps out the shared list; later adds append in call order.
        */
       public GetShopsDetailReq addBid(int value) {
          if(this.bids.isEmpty()) {
             this.bids = new ArrayList<>();
          }

          this.bids.add(Integer.valueOf(value));
          return this;
       }

       public GetShopsDetailReq clearBids() {
          this.bids = Collections.emptyList();
          return this;
       }

       public List<Integer> getShids() {
          return this.shids;
       }

       public int getShidsCount() {
          return this.shids.size();
       }

       public int getShid(int index) {
          return ((Integer)this.shids.get(index)).intValue();
       }

       /**
        * Replaces an existing shop id; throws while the list is still the shared empty one.
        */
       public GetShopsDetailReq setShid(int index, int value) {
          this.shids.set(index, Integer.valueOf(value));
          return this;
       }

       public GetShopsDetailReq addShid(int value) {
          if(this.shids.isEmpty()) {
             this.shids = new ArrayList<>();
          }

          this.shids.add(Integer.valueOf(value));
          return this;
       }

       public GetShopsDetailReq clearShids() {
          this.shids = Collections.emptyList();
          return this;
       }

       public List<Integer> getSourceIds() {
          return this.sourceIds;
       }

       public int getSourceIdsCount() {
          return this.sourceIds.size();
       }

       public int getSourceId(int index) {
          return ((Integer)this.sourceIds.get(index)).intValue();
       }

       public GetShopsDetailReq setSourceId(int index, int value) {
          this.sourceIds.set(index, Integer.valueOf(value));
          return this;
       }

       public GetShopsDetailReq addSourceId(int value) {
          if(this.sourceIds.isEmpty()) {
             this.sourceIds = new ArrayList<>();
          }

          this.sourceIds.add(Integer.valueOf(value));
          return this;
       }

       public GetShopsDetailReq clearSourceIds() {
          this.sourceIds = Collections.emptyList();
          return this;
       }

       /**
        * Resets the three lists and memoizedSize.
        */
       public final GetShopsDetailReq clearAll() {
          this.clearBids();
          this.clearShids();
          this.clearSourceIds();
          this.memoizedSize = -1;
          return this;
       }

       public final boolean isAlwaysInitialized() {
          return true;
       }

       /**
        * element is reused across the three loops; the order is bids, shids, sourceIds.
        */
       public void writeTo(CodedOutputStreamMicro output) throws IOException {
          Iterator iterator = this.getBids().iterator();

          Integer element;
          while(iterator.hasNext()) {
             element = (Integer)iterator.next();
             output.writeUInt32(1, element.intValue());
          }

          iterator = this.getShids().iterator();

          while(iterator.hasNext()) {
             element = (Integer)iterator.next();
             output.writeUInt32(2, element.intValue());
          }

          iterator = this.getSourceIds().iterator();

          while(iterator.hasNext()) {
             element = (Integer)iterator.next();
             output.writeUInt32(3, element.intValue());
          }

       }

       public int getCachedSize() {
          if(this.memoizedSize < 0) {
             this.getSerializedSize();
          }

          return this.memoizedSize;
       }

       /**
        * Sums each list's varint payload and one tag byte per element; shids [7] alone give 1 + 1
        * = 2.
        */
       public int getSerializedSize() {
          int size = 0;

          Integer element;
          Iterator iterator;
          // packed-less repeated uint32: payload sizes plus one tag byte per element
          int dataSize = 0;
          // The update clause runs after the body, so each element is fetched first and its size
          // added afterwards; element is declared outside the loop because the update clause reads
          // it.
          for(iterator = this.getBids().iterator(); iterator.hasNext(); dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(element.intValue())) {
             element = (Integer)iterator.next();
          }

          // Folds the bids' payload and tag bytes into size before dataSize is reused for shids.
          size = size + dataSize + 1 * this.getBids().size();

          dataSize = 0;
          for(iterator = this.getShids().iterator(); iterator.hasNext(); dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(element.intValue())) {
             element = (Integer)iterator.next();
          }

          size = size + dataSize + 1 * this.getShids().size();

          dataSize = 0;
          for(iterator = this.getSourceIds().iterator(); iterator.hasNext(); dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(element.intValue())) {
             element = (Integer)iterator.next();
          }

          size = size + dataSize + 1 * this.getSourceIds().size();
          this.memoizedSize = size;
          return size;
       }

       /**
        * Tags 8, 16 and 24 append to bids, shids and sourceIds.
        */
       public GetShopsDetailReq readFrom(CodedInputStreamMicro input) throws IOException {
          while(true) {
             int tag = input.readTag();
             switch(tag) {
             case 0:
                return this;
             case 8:
                this.addBid(input.readUInt32());
                break;
             // Tag 16 is field 2, the shop id list.
             case 16:
                this.addShid(input.readUInt32());
                break;
             case 24:
                this.addSourceId(input.readUInt32());
                break;
             default:
                if(!this.parseUnknownField(input, tag)) {
                   return this;
                }
             }
          }
       }

       public static GetShopsDetailReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
          return (GetShopsDetailReq)((GetShopsDetailReq)(new GetShopsDetailReq()).mergeFrom(data));
       }

       public static GetShopsDetailReq parseFrom(CodedInputStreamMicro input) throws IOException {
          return (new GetShopsDetailReq()).readFrom(input);
       }
    }

    /**
     * Reply with retcode (1) and Shop records (2), the same layout as GetShopsByBidsResp.
     */
    public static final class GetShopsDetailResp extends MessageMicro {
       public static final int RETCODE_FIELD_NUMBER = 1;
       public static final int SHOPS_FIELD_NUMBER = 2;
       private boolean hasRetcode;
       private int retcode = 0;
       /**
        * Shared empty list until the first addShop.
        */
       private List<Shop> shops = Collections.emptyList();
       private int memoizedSize = -1;

       public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          return this.readFrom(input);
       }

       public int getRetcode() {
          return this.retcode;
       }

       public boolean hasRetcode() {
          return this.hasRetcode;
       }

       public GetShopsDetailResp setRetcode(int value) {
          this.hasRetcode = true;
          this.retcode = value;
          return this;
       }

       public GetShopsDetailResp clearRetcode() {
          this.hasRetcode = false;
          this.retcode = 0;
          return this;
       }

       public List<Shop> getShops() {
          return this.shops;
       }

       public int getShopsCount() {
          return this.shops.size();
       }

       public Shop getShop(int index) {
          return this.shops.get(index);
       }

       /**
        * Null check, then in-place replacement at an existing index.
        */
       public GetShopsDetailResp setShop(int index, Shop value) {
          if(value == null) {
             throw new NullPointerException();
          } else {
             this.shops.set(index, value);
             return this;
          }
       }

       /**
        * Appends after the null check and the empty-list swap.
        */
       public GetShopsDetailResp addShop(Shop value) {
          if(value == null) {
             throw new NullPointerException();
          } else {
             if(this.shops.isEmpty()) {
                this.shops = new ArrayList<>();
             }

             this.shops.add(value);
             return this;
          }
       }

       public GetShopsDetailResp clearShops() {
          this.shops = Collections.emptyList();
          return this;
       }

       /**
        * Resets retcode, the shop list and memoizedSize.
        */
       public final GetShopsDetailResp clearAll() {
          this.clearRetcode();
          this.clearShops();
          this.memoizedSize = -1;
          return this;
       }

       public final boolean isAlwaysInitialized() {
          return true;
       }

       /**
        * retcode is written before the shops.
        */
       public void writeTo(CodedOutputStreamMicro output) throws IOException {
          if(this.hasRetcode()) {
             output.writeUInt32(1, this.getRetcode());
          }

          Iterator iterator = this.getShops().iterator();

          while(iterator.hasNext()) {
             Shop element = (Shop)iterator.next();
             output.writeMessage(2, element);
          }

       }

       public int getCachedSize() {
          if(this.memoizedSize < 0) {
             this.getSerializedSize();
          }

          return this.memoizedSize;
       }

       /**
        * Each Shop costs its tag, a varint length and its own size.
        */
       public int getSerializedSize() {
          int size = 0;
          if(this.hasRetcode()) {
             size += CodedOutputStreamMicro.computeUInt32Size(1, this.getRetcode());
          }

          Iterator iterator = this.getShops().iterator();

          while(iterator.hasNext()) {
             Shop element = (Shop)iterator.next();
             size += CodedOutputStreamMicro.computeMessageSize(2, element);
          }

          this.memoizedSize = size;
          return size;
       }

       /**
        * Same tags as the shop-by-bid reply: 8 for retcode, 18 for one Shop.
        */
       public GetShopsDetailResp readFrom(CodedInputStreamMicro input) throws IOException {
          while(true) {
             int tag = input.readTag();
             switch(tag) {
             case 0:
                return this;
             case 8:
                this.setRetcode(input.readUInt32());
                break;
             // Each field-2 entry becomes a new Shop appended in arrival order.
             case 18:
                Shop shop = new Shop();
                input.readMessage(shop);
                this.addShop(shop);
                break;
             default:
                if(!this.parseUnknownField(input, tag)) {
                   return this;
                }
             }
          }
       }

       public static GetShopsDetailResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
          return (GetShopsDetailResp)((GetShopsDetailResp)(new GetShopsDetailResp()).mergeFrom(data));
       }

       public static GetShopsDetailResp parseFrom(CodedInputStreamMicro input) throws IOException {
          return (new GetShopsDetailResp()).readFrom(input);
       }
    }

    /**
     * Request with repeated uint32 bids (1), cids (2) and sourceIds (3), the same wire layout as
     * GetCouponsDetailReq.
     */
    public static final class IsValidCouponsReq extends MessageMicro {
       public static final int BIDS_FIELD_NUMBER = 1;
       public static final int CIDS_FIELD_NUMBER = 2;
       public static final int SOURCE_IDS_FIELD_NUMBER = 3;
       /**
        * Shared empty list until addBid.
        */
       private List<Integer> bids = Collections.emptyList();
       private List<Integer> cids = Collections.emptyList();
       private List<Integer> sourceIds = Collections.emptyList();
       private int memoizedSize = -1;

       public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          return this.readFrom(input);
       }

       public List<Integer> getBids() {
          return this.bids;
       }

       public int getBidsCount() {
          return this.bids.size();
       }

       public int getBid(int index) {
          return ((Integer)this.bids.get(index)).intValue();
       }

       public IsValidCouponsReq setBid(int index, int value) {
          this.bids.set(index, Integer.valueOf(value));
          return this;
       }

       /**
        * Appends; the first call installs an ArrayList.
        */
       public IsValidCouponsReq addBid(int value) {
          if(this.bids.isEmpty()) {
             this.bids = new ArrayList<>();
          }

          this.bids.add(Integer.valueOf(value));
          return this;
       }

       public IsValidCouponsReq clearBids() {
          this.bids = Collections.emptyList();
          return this;
       }

       public List<Integer> getCids() {
          return this.cids;
       }

       public int getCidsCount() {
          return this.cids.size();
       }

       public int getCid(int index) {
          return ((Integer)this.cids.get(index)).intValue();
       }

       public IsValidCouponsReq setCid(int index, int value) {
          this.cids.set(index, Integer.valueOf(value));
          return this;
       }

       /**
        * Appends a coupon id to cids only.
        */
       public IsValidCouponsReq addCid(int value) {
          if(this.cids.isEmpty()) {
             this.cids = new ArrayList<>();
          }

          this.cids.add(Integer.valueOf(value));
          return this;
       }

       public IsValidCouponsReq clearCids() {
          this.cids = Collections.emptyList();
          return this;
       }

       public List<Integer> getSourceIds() {
          return this.sourceIds;
       }

       public int getSourceIdsCount() {
          return this.sourceIds.size();
       }

       public int getSourceId(int index) {
          return ((Integer)this.sourceIds.get(index)).intValue();
       }

       public IsValidCouponsReq setSourceId(int index, int value) {
          this.sourceIds.set(index, Integer.valueOf(value));
          return this;
       }

       public IsValidCouponsReq addSourceId(int value) {
          if(this.sourceIds.isEmpty()) {
             this.sourceIds = new ArrayList<>();
          }

          this.sourceIds.add(Integer.valueOf(value));
          return this;
       }

       public IsValidCouponsReq clearSourceIds() {
          this.sourceIds = Collections.emptyList();
          return this;
       }

       /**
        * Resets the three lists and memoizedSize.
        */
       public final IsValidCouponsReq clearAll() {
          this.clearBids();
          this.clearCids();
          this.clearSourceIds();
          this.memoizedSize = -1;
          return this;
       }

       public final boolean isAlwaysInitialized() {
          return true;
       }

       /**
        * Each loop declares its own element; the order is bids, cids, sourceIds.
        */
       public void writeTo(CodedOutputStreamMicro output) throws IOException {
          Iterator iterator = this.getBids().iterator();

          while(iterator.hasNext()) {
             Integer element = (Integer)iterator.next();
             output.writeUInt32(1, element.intValue());
          }

          iterator = this.getCids().iterator();

          while(iterator.hasNext()) {
             Integer element = (Integer)iterator.next();
             output.writeUInt32(2, element.intValue());
          }

          iterator = this.getSourceIds().iterator();

          while(iterator.hasNext()) {
             Integer element = (Integer)iterator.next();
             output.writeUInt32(3, element.intValue());
          }

       }

       public int getCachedSize() {
          if(this.memoizedSize < 0) {
             this.getSerializedSize();
          }

          return this.memoizedSize;
       }

       /**
        * bids [1, 2], cids [1000] and no sourceIds give (1 + 1 + 2) + (2 + 1) = 7.
        */
       public int getSerializedSize() {
          int size = 0;

          Integer element;
          Iterator iterator;
          // packed-less repeated uint32: payload sizes plus one tag byte per element
          int dataSize = 0;
          // The size is added in the update clause, after the body has fetched element.
          for(iterator = this.getBids().iterator(); iterator.hasNext(); dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(element.intValue())) {
             element = (Integer)iterator.next();
          }

          size = size + dataSize + 1 * this.getBids().size();

          dataSize = 0;
          for(iterator = this.getCids().iterator(); iterator.hasNext(); dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(element.intValue())) {
             element = (Integer)iterator.next();
          }

          size = size + dataSize + 1 * this.getCids().size();

          dataSize = 0;
          for(iterator = this.getSourceIds().iterator(); iterator.hasNext(); dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(element.intValue())) {
             element = (Integer)iterator.next();
          }

          size = size + dataSize + 1 * this.getSourceIds().size();
          this.memoizedSize = size;
          return size;
       }

       /**
        * Tags 8, 16 and 24 append to the three lists.
        */
       public IsValidCouponsReq readFrom(CodedInputStreamMicro input) throws IOException {
          while(true) {
             int tag = input.readTag();
             switch(tag) {
             case 0:
                return this;
             case 8:
                this.addBid(input.readUInt32());
                break;
             case 16:
                this.addCid(input.readUInt32());
                break;
             case 24:
                this.addSourceId(input.readUInt32());
                break;
             default:
                if(!this.parseUnknownField(input, tag)) {
                   return this;
                }
             }
          }
       }

       public static IsValidCouponsReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
          return (IsValidCouponsReq)((IsValidCouponsReq)(new IsValidCouponsReq()).mergeFrom(data));
       }

       public static IsValidCouponsReq parseFrom(CodedInputStreamMicro input) throws IOException {
          return (new IsValidCouponsReq()).readFrom(input);
       }
    }

    /**
     * Reply with retcode (1) and Coupon records (2), the same layout as GetCouponsDetailResp.
     */
    public static final class IsValidCouponsResp extends MessageMicro {
       public static final int RETCODE_FIELD_NUMBER = 1;
       public static final int COUPONS_FIELD_NUMBER = 2;
       private boolean hasRetcode;
       private int retcode = 0;
       /**
        * Shared empty list until addCoupon.
        */
       private List<Coupon> coupons = Collections.emptyList();
       private int memoizedSize = -1;

       public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          return this.readFrom(input);
       }

       public int getRetcode() {
          return this.retcode;
       }

       public boolean hasRetcode() {
          return this.hasRetcode;
       }

       public IsValidCouponsResp setRetcode(int value) {
          this.hasRetcode = true;
          this.retcode = value;
          return this;
       }

       public IsValidCouponsResp clearRetcode() {
          this.hasRetcode = false;
          this.retcode = 0;
          return this;
       }

       public List<Coupon> getCoupons() {
          return this.coupons;
       }

       public int getCouponsCount() {
          return this.coupons.size();
       }

       public Coupon getCoupon(int index) {
          return this.coupons.get(index);
       }

       /**
        * Null check, then replacement at an existing index.
        */
       public IsValidCouponsResp setCoupon(int index, Coupon value) {
          if(value == null) {
             throw new NullPointerException();
          } else {
             this.coupons.set(index, value);
             return this;
          }
       }

       /**
        * Null check, empty-list swap, then append.
        */
       public IsValidCouponsResp addCoupon(Coupon value) {
          if(value == null) {
             throw new NullPointerException();
          } else {
             if(this.coupons.isEmpty()) {
                this.coupons = new ArrayList<>();
             }

             this.coupons.add(value);
             return this;
          }
       }

       public IsValidCouponsResp clearCoupons() {
          this.coupons = Collections.emptyList();
          return this;
       }

       /**
        * Resets retcode, coupons and memoizedSize.
        */
       public final IsValidCouponsResp clearAll() {
          this.clearRetcode();
          this.clearCoupons();
          this.memoizedSize = -1;
          return this;
       }

       public final boolean isAlwaysInitialized() {
          return true;
       }

       /**
        * retcode, then each Coupon as a separate field-2 entry.
        */
       public void writeTo(CodedOutputStreamMicro output) throws IOException {
          if(this.hasRetcode()) {
             output.writeUInt32(1, this.getRetcode());
          }

          Iterator iterator = this.getCoupons().iterator();

          while(iterator.hasNext()) {
             Coupon element = (Coupon)iterator.next();
             output.writeMessage(2, element);
          }

       }

       public int getCachedSize() {
          if(this.memoizedSize < 0) {
             this.getSerializedSize();
          }

          return this.memoizedSize;
       }

       /**
        * Adds retcode's cost if set and each Coupon's full field-2 cost.
        */
       public int getSerializedSize() {
          int size = 0;
          if(this.hasRetcode()) {
             size += CodedOutputStreamMicro.computeUInt32Size(1, this.getRetcode());
          }

          Iterator iterator = this.getCoupons().iterator();

          while(iterator.hasNext()) {
             Coupon element = (Coupon)iterator.next();
             size += CodedOutputStreamMicro.computeMessageSize(2, element);
          }

          this.memoizedSize = size;
          return size;
       }

       /**
        * Tag 8 sets retcode and tag 18 appends a Coupon.
        */
       public IsValidCouponsResp readFrom(CodedInputStreamMicro input) throws IOException {
          while(true) {
             int tag = input.readTag();
             switch(tag) {
             case 0:
                return this;
             case 8:
                this.setRetcode(input.readUInt32());
                break;
             // The Coupon is filled by readMessage before it is appended.
             case 18:
                Coupon coupon = new Coupon();
                input.readMessage(coupon);
                this.addCoupon(coupon);
                break;
             default:
                if(!this.parseUnknownField(input, tag)) {
                   return this;
                }
             }
          }
       }

       public static IsValidCouponsResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
          return (IsValidCouponsResp)((IsValidCouponsResp)(new IsValidCouponsResp()).mergeFrom(data));
       }

       public static IsValidCouponsResp parseFrom(CodedInputStreamMicro input) throws IOException {
          return (new IsValidCouponsResp()).readFrom(input);
       }
    }

    /**
     * Request with no fields: it encodes to zero bytes, and parsing only skips whatever tags
     * arrive.
     */
    public static final class MarkBusinessFavourUpdateReq extends MessageMicro {
       /**
        * The only state the message has; nothing besides getSerializedSize and clearAll changes
        * it.
        */
       private int memoizedSize = -1;

       public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          return this.readFrom(input);
       }

       /**
        * Only resets memoizedSize, the one piece of state.
        */
       public final MarkBusinessFavourUpdateReq clearAll() {
          this.memoizedSize = -1;
          return this;
       }

       public final boolean isAlwaysInitialized() {
          return true;
       }

       /**
        * Writes nothing; an empty body is the whole encoding.
        */
       public void writeTo(CodedOutputStreamMicro output) throws IOException {
       }

       public int getCachedSize() {
          if(this.memoizedSize < 0) {
             this.getSerializedSize();
          }

          return this.memoizedSize;
       }

       /**
        * Always 0, stored so getCachedSize returns 0 without recomputing.
        */
       public int getSerializedSize() {
          int size = 0;
          this.memoizedSize = size;
          return size;
       }

       /**
        * No known tags: everything except 0 is passed to parseUnknownField.
        */
       public MarkBusinessFavourUpdateReq readFrom(CodedInputStreamMicro input) throws IOException {
          while(true) {
             int tag = input.readTag();
             switch(tag) {
             case 0:
                return this;
             default:
                if(!this.parseUnknownField(input, tag)) {
                   return this;
                }
             }
          }
       }

       /**
        * Parsing skips every field, so the result carries no data.
        */
       public static MarkBusinessFavourUpdateReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
          return (MarkBusinessFavourUpdateReq)((MarkBusinessFavourUpdateReq)(new MarkBusinessFavourUpdateReq()).mergeFrom(data));
       }

       public static MarkBusinessFavourUpdateReq parseFrom(CodedInputStreamMicro input) throws IOException {
          return (new MarkBusinessFavourUpdateReq()).readFrom(input);
       }
    }

    /**
     * Reply with a single optional uint32 retcode (field 1).
     */
    public static final class MarkBusinessFavourUpdateResp
      extends MessageMicro {
      public static final int RETCODE_FIELD_NUMBER = 1;
      private boolean hasRetcode;
      private int retcode = 0;
      private int cachedSize = -1;

      /**
       * Clears retcode and marks the size uncomputed.
       */
      public final MarkBusinessFavourUpdateResp clear()
      {
        clearRetcode();
        this.cachedSize = -1;
        return this;
      }

      public MarkBusinessFavourUpdateResp clearRetcode()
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

      /**
       * retcode 0 gives 2 bytes, retcode 300 gives 3, and an unset retcode gives 0.
       */
      public int getSerializedSize()
      {
        int i = 0;
        if (hasRetcode()) {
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

      /**
       * Delegates to mergeFromStream without clearing; an earlier retcode survives input that
       * lacks field 1.
       */
      public MessageMicro mergeFrom(CodedInputStreamMicro input)
      {
        return mergeFromStream(input);
      }

      /**
       * The switch below relies on the order of its labels rather than on break statements.
       */
      public MarkBusinessFavourUpdateResp mergeFromStream(CodedInputStreamMicro input)
      {
        for (;;)
        {
          int i = input.readTag();
          switch (i)
          {
          // default comes first: when parseUnknownField skipped the field, continue reads the next
          // tag; when it returned false, control falls through into case 0 and returns. Adding a
          // break here or moving case 0 would change that.
          default: 
            if (parseUnknownField(input, i)) {
              continue;
            }
          case 0: 
            return this;
          // The last label, so after setRetcode the switch ends and the loop reads the next tag.
          case 8: 
            setRetcode(input.readUInt32());
          }
        }
      }

      public MarkBusinessFavourUpdateResp setRetcode(int value)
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

      /**
       * Byte-array parse through the inherited mergeFrom, cast back from MessageMicro.
       */
      public static MarkBusinessFavourUpdateResp parseFrom(byte[] bs) throws InvalidProtocolBufferMicroException
      {
        return (MarkBusinessFavourUpdateResp) new MarkBusinessFavourUpdateResp().mergeFrom(bs);
      }

      public static MarkBusinessFavourUpdateResp parseFrom(CodedInputStreamMicro input)
      {
        return new MarkBusinessFavourUpdateResp().mergeFromStream(input);
      }
    }

    /**
     * Request for the user's business favourites: ts (1, uint64) and stype (2, string).
     */
    public static final class MyBusinessFavourListReq
      extends MessageMicro
    {
      public static final int STYPE_FIELD_NUMBER = 2;
      public static final int TS_FIELD_NUMBER = 1;
      private int cachedSize = -1;
      private boolean hasStype;
      private boolean hasTs;
      /**
       * Empty until setStype; hasStype tells "not sent" from "sent empty".
       */
      private String stype = "";
      private long ts = 0L;

      public final MyBusinessFavourListReq clear()
      {
        clearTs();
        clearStype();
        this.cachedSize = -1;
        return this;
      }

      public MyBusinessFavourListReq clearStype()
      {
        this.hasStype = false;
        this.stype = "";
        return this;
      }

      public MyBusinessFavourListReq clearTs()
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

      /**
       * ts 1000 and stype "a" give (1 + 2) + (1 + 1 + 1) = 6.
       */
      public int getSerializedSize()
      {
        int i = 0;
        if (hasTs()) {
          i = 0 + CodedOutputStreamMicro.computeUInt64Size(1, getTs());
        }
        // j starts from i so the stype cost is added on top of the ts cost.
        int j = i;
        if (hasStype()) {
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

      /**
       * Same fall-through layout as MarkBusinessFavourUpdateResp: default skips unknown fields or
       * drops into case 0 to stop.
       */
      public MyBusinessFavourListReq mergeFromStream(CodedInputStreamMicro input)
      {
        for (;;)
        {
          int i = input.readTag();
          switch (i)
          {
          // Falls into case 0 when parseUnknownField returns false.
          default: 
            if (parseUnknownField(input, i)) {
              continue;
            }
          case 0: 
            return this;
          case 8: 
            setTs(input.readUInt64());
            // This break matters: without it a ts entry would fall into case 18 and read the
            // following bytes as a string.
            break;
          case 18: 
            setStype(input.readString());
          }
        }
      }

      /**
       * Any call marks stype present, including "".
       */
      public MyBusinessFavourListReq setStype(String value)
      {
        this.hasStype = true;
        this.stype = value;
        return this;
      }

      public MyBusinessFavourListReq setTs(long value)
      {
        this.hasTs = true;
        this.ts = value;
        return this;
      }

      /**
       * ts before stype, matching getSerializedSize.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        if (hasTs()) {
          output.writeUInt64(1, getTs());
        }
        if (hasStype()) {
          output.writeString(2, getStype());
        }
      }

      public static MyBusinessFavourListReq parseFrom(byte[] bs) throws InvalidProtocolBufferMicroException
      {
        return (MyBusinessFavourListReq) new MyBusinessFavourListReq().mergeFrom(bs);
      }

      public static MyBusinessFavourListReq parseFrom(CodedInputStreamMicro input)
      {
        return new MyBusinessFavourListReq().mergeFromStream(input);
      }
    }

    /**
     * Reply to the business-favourite list request: retcode (1), Business records (2) and ts (3).
     */
    public static final class MyBusinessFavourListResp
      extends MessageMicro
    {
      public static final int BUSINESSES_FIELD_NUMBER = 2;
      public static final int RETCODE_FIELD_NUMBER = 1;
      public static final int TS_FIELD_NUMBER = 3;
      /**
       * Shared empty list until addBusinesses.
       */
      private List<Business> businesses = Collections.emptyList();
      private int cachedSize = -1;
      private boolean hasRetcode;
      private boolean hasTs;
      private int retcode = 0;
      private long ts = 0L;

      /**
       * Null check, swap on first add, then append.
       */
      public MyBusinessFavourListResp addBusinesses(Business business)
      {
        if (business == null) {
          throw new NullPointerException();
        }
        if (this.businesses.isEmpty()) {
          this.businesses = new ArrayList<>();
        }
        this.businesses.add(business);
        return this;
      }

      /**
       * Clears all three fields and memoizedSize.
       */
      public final MyBusinessFavourListResp clear()
      {
        clearRetcode();
        clearBusinesses();
        clearTs();
        this.cachedSize = -1;
        return this;
      }

      public MyBusinessFavourListResp clearBusinesses()
      {
        this.businesses = Collections.emptyList();
        return this;
      }

      public MyBusinessFavourListResp clearRetcode()
      {
        this.hasRetcode = false;
        this.retcode = 0;
        return this;
      }

      public MyBusinessFavourListResp clearTs()
      {
        this.hasTs = false;
        this.ts = 0L;
        return this;
      }

      public Business getBusinesses(int index)
      {
        return this.businesses.get(index);
      }

      public int getBusinessesCount()
      {
        return this.businesses.size();
      }

      public List<Business> getBusinessesList()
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

      /**
       * Sums in wire order: retcode, each Business, then ts.
       */
      public int getSerializedSize()
      {
        int i = hasRetcode() ? 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode()) : 0;
        for (Business business : getBusinessesList()) {
          // Adds each Business's tag, length prefix and body; the operand order of the addition
          // does not matter.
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

      /**
       * Tag 8 sets retcode, 18 appends a Business and 24 sets ts.
       */
      public MyBusinessFavourListResp mergeFromStream(CodedInputStreamMicro input)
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
          // Each Business read here is a fresh object filled by readMessage.
          case 18: 
            Business business = new Business();
            input.readMessage(business);
            addBusinesses(business);
            break;
          // Last label, so no break is needed.
          case 24: 
            setTs(input.readUInt64());
          }
        }
      }

      public MyBusinessFavourListResp setBusinesses(int index, Business business)
      {
        if (business == null) {
          throw new NullPointerException();
        }
        this.businesses.set(index, business);
        return this;
      }

      public MyBusinessFavourListResp setRetcode(int value)
      {
        this.hasRetcode = true;
        this.retcode = value;
        return this;
      }

      public MyBusinessFavourListResp setTs(long value)
      {
        this.hasTs = true;
        this.ts = value;
        return this;
      }

      /**
       * Business entries go between retcode and ts, so ts is the last field written.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        if (hasRetcode()) {
          output.writeUInt32(1, getRetcode());
        }
        for (Business business : getBusinessesList()) {
          output.writeMessage(2, business);
        }
        if (hasTs()) {
          output.writeUInt64(3, getTs());
        }
      }

      public static MyBusinessFavourListResp parseFrom(byte[] bs) throws InvalidProtocolBufferMicroException
      {
        return (MyBusinessFavourListResp) new MyBusinessFavourListResp().mergeFrom(bs);
      }

      public static MyBusinessFavourListResp parseFrom(CodedInputStreamMicro input)
      {
        return new MyBusinessFavourListResp().mergeFromStream(input);
      }
    }

    /**
     * Request for coupon favourites: ts (1, uint64) and stype (2, string), the same layout as
     * MyBusinessFavourListReq.
     */
    public static final class MyCouponFavourListReq
      extends MessageMicro
    {
      public static final int STYPE_FIELD_NUMBER = 2;
      public static final int TS_FIELD_NUMBER = 1;
      private int cachedSize = -1;
      private boolean hasStype;
      private boolean hasTs;
      private String stype = "";
      private long ts = 0L;

      public final MyCouponFavourListReq clear()
      {
        clearTs();
        clearStype();
        this.cachedSize = -1;
        return this;
      }

      public MyCouponFavourListReq clearStype()
      {
        this.hasStype = false;
        this.stype = "";
        return this;
      }

      public MyCouponFavourListReq clearTs()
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

      /**
       * Sums ts then stype; unset fields add nothing.
       */
      public int getSerializedSize()
      {
        int i = 0;
        if (hasTs()) {
          i = 0 + CodedOutputStreamMicro.computeUInt64Size(1, getTs());
        }
        int j = i;
        if (hasStype()) {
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

      /**
       * Fall-through layout: default continues or drops into case 0.
       */
      public MyCouponFavourListReq mergeFromStream(CodedInputStreamMicro input)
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
            setTs(input.readUInt64());
            // Needed so a ts entry does not run on into the stype case.
            break;
          case 18: 
            setStype(input.readString());
          }
        }
      }

      public MyCouponFavourListReq setStype(String value)
      {
        this.hasStype = true;
        this.stype = value;
        return this;
      }

      public MyCouponFavourListReq setTs(long value)
      {
        this.hasTs = true;
        this.ts = value;
        return this;
      }

      /**
       * ts, then stype.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        if (hasTs()) {
          output.writeUInt64(1, getTs());
        }
        if (hasStype()) {
          output.writeString(2, getStype());
        }
      }

      public static MyCouponFavourListReq parseFrom(byte[] bs) throws InvalidProtocolBufferMicroException
      {
        return (MyCouponFavourListReq) new MyCouponFavourListReq().mergeFrom(bs);
      }

      public static MyCouponFavourListReq parseFrom(CodedInputStreamMicro input)
      {
        return new MyCouponFavourListReq().mergeFromStream(input);
      }
    }

    /**
     * Reply listing coupon favourites: retcode (1), Coupon records (2) and ts (3).
     */
    public static final class MyCouponFavourListResp
      extends MessageMicro
    {
      public static final int COUPONS_FIELD_NUMBER = 2;
      public static final int RETCODE_FIELD_NUMBER = 1;
      public static final int TS_FIELD_NUMBER = 3;
      private int cachedSize = -1;
      private List<Coupon> coupons = Collections.emptyList();
      private boolean hasRetcode;
      private boolean hasTs;
      private int retcode = 0;
      private long ts = 0L;

      /**
       * Null check, swap on first add, then append.
       */
      public MyCouponFavourListResp addCoupons(Coupon coupon)
      {
        if (coupon == null) {
          throw new NullPointerException();
        }
        if (this.coupons.isEmpty()) {
          this.coupons = new ArrayList<>();
        }
        this.coupons.add(coupon);
        return this;
      }

      public final MyCouponFavourListResp clear()
      {
        clearRetcode();
        clearCoupons();
        clearTs();
        this.cachedSize = -1;
        return this;
      }

      public MyCouponFavourListResp clearCoupons()
      {
        this.coupons = Collections.emptyList();
        return this;
      }

      public MyCouponFavourListResp clearRetcode()
      {
        this.hasRetcode = false;
        this.retcode = 0;
        return this;
      }

      public MyCouponFavourListResp clearTs()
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

      public Coupon getCoupons(int index)
      {
        return this.coupons.get(index);
      }

      public int getCouponsCount()
      {
        return this.coupons.size();
      }

      public List<Coupon> getCouponsList()
      {
        return this.coupons;
      }

      public int getRetcode()
      {
        return this.retcode;
      }

      /**
       * retcode 0, one Coupon of 2 bytes and ts 1000 give 2 + 4 + 3 = 9.
       */
      public int getSerializedSize()
      {
        int i = hasRetcode() ? 0 + CodedOutputStreamMicro.computeUInt32Size(1, getRetcode()) : 0;
        for (Coupon coupon : getCouponsList()) {
          i = CodedOutputStreamMicro.computeMessageSize(2, coupon) + i;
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

      /**
       * Tag 8 sets retcode, 18 appends a Coupon and 24 sets ts.
       */
      public MyCouponFavourListResp mergeFromStream(CodedInputStreamMicro input)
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
            Coupon coupon = new Coupon();
            input.readMessage(coupon);
            addCoupons(coupon);
            break;
          // Last label; the loop continues with the next tag.
          case 24: 
            setTs(input.readUInt64());
          }
        }
      }

      public MyCouponFavourListResp setCoupons(int index, Coupon coupon)
      {
        if (coupon == null) {
          throw new NullPointerException();
        }
        this.coupons.set(index, coupon);
        return this;
      }

      public MyCouponFavourListResp setRetcode(int value)
      {
        this.hasRetcode = true;
        this.retcode = value;
        return this;
      }

      public MyCouponFavourListResp setTs(long value)
      {
        this.hasTs = true;
        this.ts = value;
        return this;
      }

      /**
       * Coupons go between retcode and ts.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        if (hasRetcode()) {
          output.writeUInt32(1, getRetcode());
        }
        for (Coupon coupon : getCouponsList()) {
          output.writeMessage(2, coupon);
        }
        if (hasTs()) {
          output.writeUInt64(3, getTs());
        }
      }

      public static MyCouponFavourListResp parseFrom(byte[] bs) throws InvalidProtocolBufferMicroException
      {
        return (MyCouponFavourListResp) new MyCouponFavourListResp().mergeFrom(bs);
      }

      public static MyCouponFavourListResp parseFrom(CodedInputStreamMicro input)
      {
        return new MyCouponFavourListResp().mergeFromStream(input);
      }
    }

    /**
     * Request to remove a business favourite: bid (1) and sourceId (2), both uint32.
     */
    public static final class RemoveBusinessFavourReq
      extends MessageMicro
    {
      public static final int BID_FIELD_NUMBER = 1;
      public static final int SOURCE_ID_FIELD_NUMBER = 2;
      private int bid = 0;
      private int cachedSize = -1;
      /**
       * Presence flags for the two fields; unset fields are not sent.
       */
      private boolean hasBid;
      private boolean hasSourceId;
      private int sourceId = 0;

      public final RemoveBusinessFavourReq clear()
      {
        clearBid();
        clearSourceId();
        this.cachedSize = -1;
        return this;
      }

      public RemoveBusinessFavourReq clearBid()
      {
        this.hasBid = false;
        this.bid = 0;
        return this;
      }

      public RemoveBusinessFavourReq clearSourceId()
      {
        this.hasSourceId = false;
        this.sourceId = 0;
        return this;
      }

      public int getBid()
      {
        return this.bid;
      }

      public int getCachedSize()
      {
        if (this.cachedSize < 0) {
          getSerializedSize();
        }
        return this.cachedSize;
      }

      /**
       * bid 5 and sourceId 1 give 2 + 2 = 4.
       */
      public int getSerializedSize()
      {
        int i = 0;
        if (hasBid()) {
          i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getBid());
        }
        int j = i;
        if (hasSourceId()) {
          j = i + CodedOutputStreamMicro.computeUInt32Size(2, getSourceId());
        }
        this.cachedSize = j;
        return j;
      }

      public int getSourceId()
      {
        return this.sourceId;
      }

      public boolean hasBid()
      {
        return this.hasBid;
      }

      public boolean hasSourceId()
      {
        return this.hasSourceId;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      public MessageMicro mergeFrom(CodedInputStreamMicro input)
      {
        return mergeFromStream(input);
      }

      /**
       * Fall-through dispatch like the other mergeFromStream loops.
       */
      public RemoveBusinessFavourReq mergeFromStream(CodedInputStreamMicro input)
      {
        for (;;)
        {
          int i = input.readTag();
          switch (i)
          {
          // When parseUnknownField returns false, control drops into case 0 and returns.
          default: 
            if (parseUnknownField(input, i)) {
              continue;
            }
          case 0: 
            return this;
          case 8: 
            setBid(input.readUInt32());
            break;
          // Last label: setSourceId, then the next tag.
          case 16: 
            setSourceId(input.readUInt32());
          }
        }
      }

      public RemoveBusinessFavourReq setBid(int value)
      {
        this.hasBid = true;
        this.bid = value;
        return this;
      }

      public RemoveBusinessFavourReq setSourceId(int value)
      {
        this.hasSourceId = true;
        this.sourceId = value;
        return this;
      }

      public void writeTo(CodedOutputStreamMicro output)
      {
        if (hasBid()) {
          output.writeUInt32(1, getBid());
        }
        if (hasSourceId()) {
          output.writeUInt32(2, getSourceId());
        }
      }

      public static RemoveBusinessFavourReq parseFrom(byte[] bs) throws InvalidProtocolBufferMicroException
      {
        return (RemoveBusinessFavourReq) new RemoveBusinessFavourReq().mergeFrom(bs);
      }

      public static RemoveBusinessFavourReq parseFrom(CodedInputStreamMicro input)
      {
        return new RemoveBusinessFavourReq().mergeFromStream(input);
      }
    }

    /**
     * Reply to business-favourite removal: retcode (1) and ts (2, uint64).
     */
    public static final class RemoveBusinessFavourResp
      extends MessageMicro
    {
      public static final int RETCODE_FIELD_NUMBER = 1;
      /**
       * ts is field 2 here, unlike the add-business reply where it is field 3.
       */
      public static final int TS_FIELD_NUMBER = 2;
      private boolean hasRetcode;
      private boolean hasTs;
      private int retcode = 0;
      private long ts = 0L;
      private int cachedSize = -1;

      public static RemoveBusinessFavourResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException
      {
        return (RemoveBusinessFavourResp)new RemoveBusinessFavourResp().mergeFrom(data);
      }

      public static RemoveBusinessFavourResp parseFrom(CodedInputStreamMicro input)
      {
        return new RemoveBusinessFavourResp().readFrom(input);
      }

      public final RemoveBusinessFavourResp clear()
      {
        clearRetcode();
        clearTs();
        this.cachedSize = -1;
        return this;
      }

      public RemoveBusinessFavourResp clearRetcode()
      {
        this.hasRetcode = false;
        this.retcode = 0;
        return this;
      }

      public RemoveBusinessFavourResp clearTs()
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

      /**
       * retcode 0 and ts 1000 give 2 + 3 = 5.
       */
      public int getSerializedSize()
      {
        int i = 0;
        if (hasRetcode()) {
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

      public MessageMicro mergeFrom(CodedInputStreamMicro input)
      {
        return readFrom(input);
      }

      /**
       * Unlike the mergeFromStream loops, default here returns on false and breaks otherwise, so
       * the label order does not matter.
       */
      public RemoveBusinessFavourResp readFrom(CodedInputStreamMicro input)
      {
        for (;;)
        {
          int i = input.readTag();
          switch (i)
          {
          default: 
            if (!parseUnknownField(input, i)) {
              return this;
            }
            break;
          case 0: 
            return this;
          case 8: 
            setRetcode(input.readUInt32());
            break;
          // Tag 16 is field 2, read as uint64.
          case 16: 
            setTs(input.readUInt64());
          }
        }
      }

      public RemoveBusinessFavourResp setRetcode(int value)
      {
        this.hasRetcode = true;
        this.retcode = value;
        return this;
      }

      public RemoveBusinessFavourResp setTs(long value)
      {
        this.hasTs = true;
        this.ts = value;
        return this;
      }

      /**
       * retcode, then ts.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        if (hasRetcode()) {
          output.writeUInt32(1, getRetcode());
        }
        if (hasTs()) {
          output.writeUInt64(2, getTs());
        }
      }
    }

    /**
     * Request to remove a coupon favourite: bid (1), cid (2) and sourceId (3), all uint32.
     */
    public static final class RemoveCouponFavourReq
      extends MessageMicro
    {
      public static final int BID_FIELD_NUMBER = 1;
      public static final int CID_FIELD_NUMBER = 2;
      public static final int SOURCE_ID_FIELD_NUMBER = 3;
      private int bid = 0;
      private int cid = 0;
      private boolean hasBid;
      private boolean hasCid;
      private boolean hasSourceId;
      private int sourceId = 0;
      private int cachedSize = -1;

      public static RemoveCouponFavourReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException
      {
        return (RemoveCouponFavourReq)new RemoveCouponFavourReq().mergeFrom(data);
      }

      public static RemoveCouponFavourReq parseFrom(CodedInputStreamMicro input)
      {
        return new RemoveCouponFavourReq().readFrom(input);
      }

      public final RemoveCouponFavourReq clear()
      {
        clearBid();
        clearCid();
        clearSourceId();
        this.cachedSize = -1;
        return this;
      }

      public RemoveCouponFavourReq clearBid()
      {
        this.hasBid = false;
        this.bid = 0;
        return this;
      }

      public RemoveCouponFavourReq clearCid()
      {
        this.hasCid = false;
        this.cid = 0;
        return this;
      }

      public RemoveCouponFavourReq clearSourceId()
      {
        this.hasSourceId = false;
        this.sourceId = 0;
        return this;
      }

      public int getBid()
      {
        return this.bid;
      }

      public int getCachedSize()
      {
        if (this.cachedSize < 0) {
          getSerializedSize();
        }
        return this.cachedSize;
      }

      public int getCid()
      {
        return this.cid;
      }

      /**
       * i and j alternate as running totals; each step starts from the previous total and adds one
       * field if set. bid 1, cid 2 and sourceId 3 give 2 + 2 + 2 = 6.
       */
      public int getSerializedSize()
      {
        int i = 0;
        if (hasBid()) {
          i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getBid());
        }
        int j = i;
        if (hasCid()) {
          j = i + CodedOutputStreamMicro.computeUInt32Size(2, getCid());
        }
        // Carries the total forward before the sourceId step.
        i = j;
        if (hasSourceId()) {
          i = j + CodedOutputStreamMicro.computeUInt32Size(3, getSourceId());
        }
        this.cachedSize = i;
        return i;
      }

      public int getSourceId()
      {
        return this.sourceId;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      public boolean hasBid()
      {
        return this.hasBid;
      }

      public boolean hasCid()
      {
        return this.hasCid;
      }

      public boolean hasSourceId()
      {
        return this.hasSourceId;
      }

      public MessageMicro mergeFrom(CodedInputStreamMicro input)
      {
        return readFrom(input);
      }

      /**
       * Tags 8, 16 and 24 set bid, cid and sourceId.
       */
      public RemoveCouponFavourReq readFrom(CodedInputStreamMicro input)
      {
        for (;;)
        {
          int i = input.readTag();
          switch (i)
          {
          default: 
            if (!parseUnknownField(input, i)) {
              return this;
            }
            break;
          case 0: 
            return this;
          case 8: 
            setBid(input.readUInt32());
            break;
          case 16: 
            setCid(input.readUInt32());
            break;
          // Last label, so no break is needed.
          case 24: 
            setSourceId(input.readUInt32());
          }
        }
      }

      public RemoveCouponFavourReq setBid(int value)
      {
        this.hasBid = true;
        this.bid = value;
        return this;
      }

      public RemoveCouponFavourReq setCid(int value)
      {
        this.hasCid = true;
        this.cid = value;
        return this;
      }

      public RemoveCouponFavourReq setSourceId(int value)
      {
        this.hasSourceId = true;
        this.sourceId = value;
        return this;
      }

      /**
       * bid, cid, sourceId in that order.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        if (hasBid()) {
          output.writeUInt32(1, getBid());
        }
        if (hasCid()) {
          output.writeUInt32(2, getCid());
        }
        if (hasSourceId()) {
          output.writeUInt32(3, getSourceId());
        }
      }
    }

    /**
     * Reply to coupon-favourite removal: retcode (1) and ts (2, uint64).
     */
    public static final class RemoveCouponFavourResp
      extends MessageMicro
    {
      public static final int RETCODE_FIELD_NUMBER = 1;
      public static final int TS_FIELD_NUMBER = 2;
      private boolean hasRetcode;
      private boolean hasTs;
      private int retcode = 0;
      private long ts = 0L;
      private int cachedSize = -1;

      public static RemoveCouponFavourResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException
      {
        return (RemoveCouponFavourResp)new RemoveCouponFavourResp().mergeFrom(data);
      }

      public static RemoveCouponFavourResp parseFrom(CodedInputStreamMicro input)
      {
        return new RemoveCouponFavourResp().readFrom(input);
      }

      public final RemoveCouponFavourResp clear()
      {
        clearRetcode();
        clearTs();
        this.cachedSize = -1;
        return this;
      }

      public RemoveCouponFavourResp clearRetcode()
      {
        this.hasRetcode = false;
        this.retcode = 0;
        return this;
      }

      public RemoveCouponFavourResp clearTs()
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

      /**
       * Sums retcode then ts.
       */
      public int getSerializedSize()
      {
        int i = 0;
        if (hasRetcode()) {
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

      public MessageMicro mergeFrom(CodedInputStreamMicro input)
      {
        return readFrom(input);
      }

      /**
       * Explicit return on false and explicit break otherwise.
       */
      public RemoveCouponFavourResp readFrom(CodedInputStreamMicro input)
      {
        for (;;)
        {
          int i = input.readTag();
          switch (i)
          {
          default: 
            if (!parseUnknownField(input, i)) {
              return this;
            }
            break;
          case 0: 
            return this;
          case 8: 
            setRetcode(input.readUInt32());
            break;
          // Tag 16 is ts.
          case 16: 
            setTs(input.readUInt64());
          }
        }
      }

      public RemoveCouponFavourResp setRetcode(int value)
      {
        this.hasRetcode = true;
        this.retcode = value;
        return this;
      }

      public RemoveCouponFavourResp setTs(long value)
      {
        this.hasTs = true;
        this.ts = value;
        return this;
      }

      /**
       * retcode, then ts.
       */
      public void writeTo(CodedOutputStreamMicro output)
      {
        if (hasRetcode()) {
          output.writeUInt32(1, getRetcode());
        }
        if (hasTs()) {
          output.writeUInt64(2, getTs());
        }
      }
    }

    /**
     * A coupon the user holds: its source and business, its own id (cid), what it offers and when
     * it is valid; fields 1 to 18 in the order the coupon entity takes them.
     */
    public static final class Coupon extends MessageMicro {
       /**
        * Each of the eighteen fields pairs a has flag with a value; writeTo and getSerializedSize
        * read the flags directly instead of calling the hasX methods.
        */
       private boolean hasSourceId;
       private int sourceId = 0;
       private boolean hasBid;
       private int bid = 0;
       private boolean hasCid;
       private int cid = 0;
       private boolean hasName;
       private String name = "";
       private boolean hasRcvTime;
       /**
        * rcvTime is a uint32 held in an int, while stime and etime below are uint64 values in
        * longs.
        */
       private int rcvTime = 0;
       private boolean hasLogo;
       private String logo = "";
       private boolean hasStime;
       /**
        * stime and etime, fields 7 and 8, use 64-bit varints.
        */
       private long stime = 0L;
       private boolean hasEtime;
       private long etime = 0L;
       private boolean hasIsValid;
       /**
        * isValid is an int sent as uint32, not a boolean; the class gives it no meaning beyond the
        * number.
        */
       private int isValid = 0;
       private boolean hasPrice;
       /**
        * price and discount are strings, not numbers, so they are sent exactly as given.
        */
       private String price = "";
       private boolean hasDiscount;
       private String discount = "";
       private boolean hasDescription;
       private String description = "";
       private boolean hasDetail;
       private String detail = "";
       private boolean hasShopCount;
       private int shopCount = 0;
       private boolean hasMark;
       private String mark = "";
       private boolean hasUsage;
       private String usage = "";
       private boolean hasLimit;
       private String limit = "";
       private boolean hasExtra;
       private String extra = "";
       /**
        * -1 until getSerializedSize runs; the setters do not reset it.
        */
       private int memoizedSize = -1;

       /**
        * Reads into this Coupon without clearing it first.
        */
       public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          return this.readFrom(input);
       }

       public boolean hasSourceId() {
          return this.hasSourceId;
       }

       public int getSourceId() {
          return this.sourceId;
       }

       /**
        * Coupon has setters but no clear methods; a field once set can be overwritten but not
        * unset, except by using a new instance.
        */
       public Coupon setSourceId(int value) {
          this.hasSourceId = true;
          this.sourceId = value;
          return this;
       }

       public boolean hasBid() {
          return this.hasBid;
       }

       public int getBid() {
          return this.bid;
       }

       public Coupon setBid(int value) {
          this.hasBid = true;
          this.bid = value;
          return this;
       }

       public boolean hasCid() {
          return this.hasCid;
       }

       public int getCid() {
          return this.cid;
       }

       public Coupon setCid(int value) {
          this.hasCid = true;
          this.cid = value;
          return this;
       }

       public boolean hasName() {
          return this.hasName;
       }

       public String getName() {
          return this.name;
       }

       /**
        * Any call marks name present, even with "".
        */
       public Coupon setName(String value) {
          this.hasName = true;
          this.name = value;
          return this;
       }

       public boolean hasRcvTime() {
          return this.hasRcvTime;
       }

       public int getRcvTime() {
          return this.rcvTime;
       }

       public Coupon setRcvTime(int value) {
          this.hasRcvTime = true;
          this.rcvTime = value;
          return this;
       }

       public boolean hasLogo() {
          return this.hasLogo;
       }

       public String getLogo() {
          return this.logo;
       }

       public Coupon setLogo(String value) {
          this.hasLogo = true;
          this.logo = value;
          return this;
       }

       public boolean hasStime() {
          return this.hasStime;
       }

       public long getStime() {
          return this.stime;
       }

       public Coupon setStime(long value) {
          this.hasStime = true;
          this.stime = value;
          return this;
       }

       public boolean hasEtime() {
          return this.hasEtime;
       }

       public long getEtime() {
          return this.etime;
       }

       public Coupon setEtime(long value) {
          this.hasEtime = true;
          this.etime = value;
          return this;
       }

       public boolean hasIsValid() {
          return this.hasIsValid;
       }

       public int getIsValid() {
          return this.isValid;
       }

       public Coupon setIsValid(int value) {
          this.hasIsValid = true;
          this.isValid = value;
          return this;
       }

       public boolean hasPrice() {
          return this.hasPrice;
       }

       public String getPrice() {
          return this.price;
       }

       public Coupon setPrice(String value) {
          this.hasPrice = true;
          this.price = value;
          return this;
       }

       public boolean hasDiscount() {
          return this.hasDiscount;
       }

       public String getDiscount() {
          return this.discount;
       }

       public Coupon setDiscount(String value) {
          this.hasDiscount = true;
          this.discount = value;
          return this;
       }

       public boolean hasDescription() {
          return this.hasDescription;
       }

       public String getDescription() {
          return this.description;
       }

       public Coupon setDescription(String value) {
          this.hasDescription = true;
          this.description = value;
          return this;
       }

       public boolean hasDetail() {
          return this.hasDetail;
       }

       public String getDetail() {
          return this.detail;
       }

       public Coupon setDetail(String value) {
          this.hasDetail = true;
          this.detail = value;
          return this;
       }

       public boolean hasShopCount() {
          return this.hasShopCount;
       }

       public int getShopCount() {
          return this.shopCount;
       }

       public Coupon setShopCount(int value) {
          this.hasShopCount = true;
          this.shopCount = value;
          return this;
       }

       public boolean hasMark() {
          return this.hasMark;
       }

       public String getMark() {
          return this.mark;
       }

       public Coupon setMark(String value) {
          this.hasMark = true;
          this.mark = value;
          return this;
       }

       public boolean hasUsage() {
          return this.hasUsage;
       }

       public String getUsage() {
          return this.usage;
       }

       public Coupon setUsage(String value) {
          this.hasUsage = true;
          this.usage = value;
          return this;
       }

       public boolean hasLimit() {
          return this.hasLimit;
       }

       public String getLimit() {
          return this.limit;
       }

       public Coupon setLimit(String value) {
          this.hasLimit = true;
          this.limit = value;
          return this;
       }

       public boolean hasExtra() {
          return this.hasExtra;
       }

       public String getExtra() {
          return this.extra;
       }

       public Coupon setExtra(String value) {
          this.hasExtra = true;
          this.extra = value;
          return this;
       }

       /**
        * Returns the stored size, computing it only if none is stored yet.
        */
       public int getCachedSize() {
          if(this.memoizedSize < 0) {
             this.getSerializedSize();
          }

          return this.memoizedSize;
       }

       /**
        * Only the fields that were set are written, each under its field number.
        */
       public void writeTo(CodedOutputStreamMicro output) throws IOException {
          // Fields 16 to 18 need a two-byte tag because their tag values, 130, 138 and 146, exceed
          // 127 and are written as multi-byte varints.
          if(this.hasSourceId) {
             output.writeUInt32(1, this.sourceId);
          }
          if(this.hasBid) {
             output.writeUInt32(2, this.bid);
          }
          if(this.hasCid) {
             output.writeUInt32(3, this.cid);
          }
          if(this.hasName) {
             output.writeString(4, this.name);
          }
          if(this.hasRcvTime) {
             output.writeUInt32(5, this.rcvTime);
          }
          if(this.hasLogo) {
             output.writeString(6, this.logo);
          }
          if(this.hasStime) {
             output.writeUInt64(7, this.stime);
          }
          if(this.hasEtime) {
             output.writeUInt64(8, this.etime);
          }
          if(this.hasIsValid) {
             output.writeUInt32(9, this.isValid);
          }
          if(this.hasPrice) {
             output.writeString(10, this.price);
          }
          if(this.hasDiscount) {
             output.writeString(11, this.discount);
          }
          if(this.hasDescription) {
             output.writeString(12, this.description);
          }
          if(this.hasDetail) {
             output.writeString(13, this.detail);
          }
          if(this.hasShopCount) {
             output.writeUInt32(14, this.shopCount);
          }
          if(this.hasMark) {
             output.writeString(15, this.mark);
          }
          if(this.hasUsage) {
             output.writeString(16, this.usage);
          }
          if(this.hasLimit) {
             // limit is field 17, tag 138.
             output.writeString(17, this.limit);
          }
          if(this.hasExtra) {
             output.writeString(18, this.extra);
          }
       }

       /**
        * cid 12 and name "ab" give 2 + 4 = 6; usage "x" alone costs 2 + 1 + 1 = 4 because field
        * 16's tag takes two bytes.
        */
       public int getSerializedSize() {
          int size = 0;
          if(this.hasSourceId) {
             size += CodedOutputStreamMicro.computeUInt32Size(1, this.sourceId);
          }
          if(this.hasBid) {
             size += CodedOutputStreamMicro.computeUInt32Size(2, this.bid);
          }
          if(this.hasCid) {
             size += CodedOutputStreamMicro.computeUInt32Size(3, this.cid);
          }
          if(this.hasName) {
             size += CodedOutputStreamMicro.computeStringSize(4, this.name);
          }
          if(this.hasRcvTime) {
             size += CodedOutputStreamMicro.computeUInt32Size(5, this.rcvTime);
          }
          if(this.hasLogo) {
             size += CodedOutputStreamMicro.computeStringSize(6, this.logo);
          }
          if(this.hasStime) {
             size += CodedOutputStreamMicro.computeUInt64Size(7, this.stime);
          }
          if(this.hasEtime) {
             size += CodedOutputStreamMicro.computeUInt64Size(8, this.etime);
          }
          if(this.hasIsValid) {
             size += CodedOutputStreamMicro.computeUInt32Size(9, this.isValid);
          }
          if(this.hasPrice) {
             size += CodedOutputStreamMicro.computeStringSize(10, this.price);
          }
          if(this.hasDiscount) {
             size += CodedOutputStreamMicro.computeStringSize(11, this.discount);
          }
          if(this.hasDescription) {
             size += CodedOutputStreamMicro.computeStringSize(12, this.description);
          }
          if(this.hasDetail) {
             size += CodedOutputStreamMicro.computeStringSize(13, this.detail);
          }
          if(this.hasShopCount) {
             size += CodedOutputStreamMicro.computeUInt32Size(14, this.shopCount);
          }
          if(this.hasMark) {
             size += CodedOutputStreamMicro.computeStringSize(15, this.mark);
          }
          if(this.hasUsage) {
             size += CodedOutputStreamMicro.computeStringSize(16, this.usage);
          }
          if(this.hasLimit) {
             size += CodedOutputStreamMicro.computeStringSize(17, this.limit);
          }
          // extra, field 18, also pays two tag bytes.
          if(this.hasExtra) {
             size += CodedOutputStreamMicro.computeStringSize(18, this.extra);
          }
          this.memoizedSize = size;
          return size;
       }

       /**
        * String fields use wire type 2 and integers wire type 0, so name is 34 (4 << 3 | 2) and
        * rcvTime is 40 (5 << 3).
        */
       public Coupon readFrom(CodedInputStreamMicro input) throws IOException {
          while(true) {
             int tag = input.readTag();
             switch(tag) {
             case 0:
                return this;
             case 8:
                this.setSourceId(input.readUInt32());
                break;
             case 16:
                this.setBid(input.readUInt32());
                break;
             case 24:
                this.setCid(input.readUInt32());
                break;
             case 34:
                this.setName(input.readString());
                break;
             case 40:
                this.setRcvTime(input.readUInt32());
                break;
             case 50:
                this.setLogo(input.readString());
                break;
             case 56:
                this.setStime(input.readUInt64());
                break;
             case 64:
                this.setEtime(input.readUInt64());
                break;
             case 72:
                this.setIsValid(input.readUInt32());
                break;
             case 82:
                this.setPrice(input.readString());
                break;
             case 90:
                this.setDiscount(input.readString());
                break;
             case 98:
                this.setDescription(input.readString());
                break;
             case 106:
                this.setDetail(input.readString());
                break;
             case 112:
                this.setShopCount(input.readUInt32());
                break;
             case 122:
                this.setMark(input.readString());
                break;
             // readTag returns 130 as one int even though it took two bytes: field 16 with wire
             // type 2.
             case 130:
                this.setUsage(input.readString());
                break;
             case 138:
                this.setLimit(input.readString());
                break;
             case 146:
                this.setExtra(input.readString());
                break;
             // Skips unknown tags and stops when parseUnknownField returns false.
             default:
                if(!this.parseUnknownField(input, tag)) {
                   return this;
                }
             }
          }
       }

       /**
        * Only a byte-array parse is offered; as a nested value the Coupon is filled through
        * readMessage.
        */
       public static Coupon parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
          return (Coupon)(new Coupon()).mergeFrom(data);
       }
    }

    /**
     * A business whose coupons the user holds or follows: its source and id, name, logo, when
     * the user followed it and its page.
     */
    public static final class Business extends MessageMicro {
       /**
        * Flags and values for the six fields; the flags are read directly during writing and
        * sizing.
        */
       private boolean hasSourceId;
       private int sourceId = 0;
       private boolean hasBid;
       private int bid = 0;
       private boolean hasName;
       private String name = "";
       private boolean hasLogo;
       private String logo = "";
       private boolean hasAdd2FavourTime;
       /**
        * add2FavourTime is an int sent as uint32 (field 5).
        */
       private int add2FavourTime = 0;
       private boolean hasQlifeUrl;
       private String qlifeUrl = "";
       /**
        * -1 until sized; not reset by the setters.
        */
       private int memoizedSize = -1;

       public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          return this.readFrom(input);
       }

       public boolean hasSourceId() {
          return this.hasSourceId;
       }

       public int getSourceId() {
          return this.sourceId;
       }

       public Business setSourceId(int value) {
          this.hasSourceId = true;
          this.sourceId = value;
          return this;
       }

       public boolean hasBid() {
          return this.hasBid;
       }

       public int getBid() {
          return this.bid;
       }

       public Business setBid(int value) {
          this.hasBid = true;
          this.bid = value;
          return this;
       }

       public boolean hasName() {
          return this.hasName;
       }

       public String getName() {
          return this.name;
       }

       public Business setName(String value) {
          this.hasName = true;
          this.name = value;
          return this;
       }

       public boolean hasLogo() {
          return this.hasLogo;
       }

       public String getLogo() {
          return this.logo;
       }

       public Business setLogo(String value) {
          this.hasLogo = true;
          this.logo = value;
          return this;
       }

       public boolean hasAdd2FavourTime() {
          return this.hasAdd2FavourTime;
       }

       public int getAdd2FavourTime() {
          return this.add2FavourTime;
       }

       /**
        * Marks field 5 present.
        */
       public Business setAdd2FavourTime(int value) {
          this.hasAdd2FavourTime = true;
          this.add2FavourTime = value;
          return this;
       }

       public boolean hasQlifeUrl() {
          return this.hasQlifeUrl;
       }

       public String getQlifeUrl() {
          return this.qlifeUrl;
       }

       public Business setQlifeUrl(String value) {
          this.hasQlifeUrl = true;
          this.qlifeUrl = value;
          return this;
       }

       public int getCachedSize() {
          if(this.memoizedSize < 0) {
             this.getSerializedSize();
          }

          return this.memoizedSize;
       }

       /**
        * Only the fields that were set are written, each under its field number.
        */
       public void writeTo(CodedOutputStreamMicro output) throws IOException {
          // Fields are written in number order, 1 to 6.
          if(this.hasSourceId) {
             output.writeUInt32(1, this.sourceId);
          }
          if(this.hasBid) {
             output.writeUInt32(2, this.bid);
          }
          if(this.hasName) {
             output.writeString(3, this.name);
          }
          if(this.hasLogo) {
             output.writeString(4, this.logo);
          }
          if(this.hasAdd2FavourTime) {
             output.writeUInt32(5, this.add2FavourTime);
          }
          if(this.hasQlifeUrl) {
             output.writeString(6, this.qlifeUrl);
          }
       }

       /**
        * bid 5 and name "Tea" give 2 + 5 = 7.
        */
       public int getSerializedSize() {
          int size = 0;
          if(this.hasSourceId) {
             size += CodedOutputStreamMicro.computeUInt32Size(1, this.sourceId);
          }
          if(this.hasBid) {
             size += CodedOutputStreamMicro.computeUInt32Size(2, this.bid);
          }
          if(this.hasName) {
             size += CodedOutputStreamMicro.computeStringSize(3, this.name);
          }
          if(this.hasLogo) {
             size += CodedOutputStreamMicro.computeStringSize(4, this.logo);
          }
          if(this.hasAdd2FavourTime) {
             size += CodedOutputStreamMicro.computeUInt32Size(5, this.add2FavourTime);
          }
          if(this.hasQlifeUrl) {
             size += CodedOutputStreamMicro.computeStringSize(6, this.qlifeUrl);
          }
          this.memoizedSize = size;
          return size;
       }

       /**
        * Tag dispatch for the six fields.
        */
       public Business readFrom(CodedInputStreamMicro input) throws IOException {
          while(true) {
             int tag = input.readTag();
             switch(tag) {
             case 0:
                return this;
             case 8:
                this.setSourceId(input.readUInt32());
                break;
             case 16:
                this.setBid(input.readUInt32());
                break;
             // Here name is field 3 (tag 26) and logo field 4 (tag 34); in Coupon and Shop tag 34
             // is name, so tags do not carry over between classes.
             case 26:
                this.setName(input.readString());
                break;
             case 34:
                this.setLogo(input.readString());
                break;
             case 40:
                this.setAdd2FavourTime(input.readUInt32());
                break;
             case 50:
                this.setQlifeUrl(input.readString());
                break;
             default:
                if(!this.parseUnknownField(input, tag)) {
                   return this;
                }
             }
          }
       }

       /**
        * Byte-array parse only.
        */
       public static Business parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
          return (Business)(new Business()).mergeFrom(data);
       }
    }

    /**
     * One shop of a business where its coupons are used: its id, business, source, name, phone and
     * address.
     */
    public static final class Shop extends MessageMicro {
       /**
        * shid is field 1 here, ahead of bid (2) and sourceId (3), a different order from Coupon,
        * where sourceId is field 1.
        */
       private boolean hasShid;
       private int shid = 0;
       private boolean hasBid;
       private int bid = 0;
       private boolean hasSourceId;
       private int sourceId = 0;
       private boolean hasName;
       private String name = "";
       private boolean hasTel;
       private String tel = "";
       private boolean hasAddr;
       private String addr = "";
       private int memoizedSize = -1;

       public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          return this.readFrom(input);
       }

       public boolean hasShid() {
          return this.hasShid;
       }

       public int getShid() {
          return this.shid;
       }

       public Shop setShid(int value) {
          this.hasShid = true;
          this.shid = value;
          return this;
       }

       public boolean hasBid() {
          return this.hasBid;
       }

       public int getBid() {
          return this.bid;
       }

       /**
        * Marks bid present.
        */
       public Shop setBid(int value) {
          this.hasBid = true;
          this.bid = value;
          return this;
       }

       public boolean hasSourceId() {
          return this.hasSourceId;
       }

       public int getSourceId() {
          return this.sourceId;
       }

       public Shop setSourceId(int value) {
          this.hasSourceId = true;
          this.sourceId = value;
          return this;
       }

       public boolean hasName() {
          return this.hasName;
       }

       public String getName() {
          return this.name;
       }

       public Shop setName(String value) {
          this.hasName = true;
          this.name = value;
          return this;
       }

       public boolean hasTel() {
          return this.hasTel;
       }

       public String getTel() {
          return this.tel;
       }

       public Shop setTel(String value) {
          this.hasTel = true;
          this.tel = value;
          return this;
       }

       public boolean hasAddr() {
          return this.hasAddr;
       }

       public String getAddr() {
          return this.addr;
       }

       public Shop setAddr(String value) {
          this.hasAddr = true;
          this.addr = value;
          return this;
       }

       public int getCachedSize() {
          if(this.memoizedSize < 0) {
             this.getSerializedSize();
          }

          return this.memoizedSize;
       }

       /**
        * Only the fields that were set are written, each under its field number.
        */
       public void writeTo(CodedOutputStreamMicro output) throws IOException {
          // Order shid, bid, sourceId, name, tel, addr.
          if(this.hasShid) {
             output.writeUInt32(1, this.shid);
          }
          if(this.hasBid) {
             output.writeUInt32(2, this.bid);
          }
          if(this.hasSourceId) {
             output.writeUInt32(3, this.sourceId);
          }
          if(this.hasName) {
             output.writeString(4, this.name);
          }
          if(this.hasTel) {
             output.writeString(5, this.tel);
          }
          if(this.hasAddr) {
             output.writeString(6, this.addr);
          }
       }

       /**
        * shid 3 and tel "123" give 2 + 5 = 7.
        */
       public int getSerializedSize() {
          int size = 0;
          if(this.hasShid) {
             size += CodedOutputStreamMicro.computeUInt32Size(1, this.shid);
          }
          if(this.hasBid) {
             size += CodedOutputStreamMicro.computeUInt32Size(2, this.bid);
          }
          if(this.hasSourceId) {
             size += CodedOutputStreamMicro.computeUInt32Size(3, this.sourceId);
          }
          if(this.hasName) {
             size += CodedOutputStreamMicro.computeStringSize(4, this.name);
          }
          if(this.hasTel) {
             size += CodedOutputStreamMicro.computeStringSize(5, this.tel);
          }
          if(this.hasAddr) {
             size += CodedOutputStreamMicro.computeStringSize(6, this.addr);
          }
          this.memoizedSize = size;
          return size;
       }

       /**
        * Integers at tags 8, 16 and 24; strings at 34, 42 and 50.
        */
       public Shop readFrom(CodedInputStreamMicro input) throws IOException {
          while(true) {
             int tag = input.readTag();
             switch(tag) {
             case 0:
                return this;
             case 8:
                this.setShid(input.readUInt32());
                break;
             case 16:
                this.setBid(input.readUInt32());
                break;
             case 24:
                this.setSourceId(input.readUInt32());
                break;
             case 34:
                this.setName(input.readString());
                break;
             // Tag 42 is field 5 with wire type 2, the tel string.
             case 42:
                this.setTel(input.readString());
                break;
             case 50:
                this.setAddr(input.readString());
                break;
             default:
                if(!this.parseUnknownField(input, tag)) {
                   return this;
                }
             }
          }
       }

       /**
        * Byte-array parse only.
        */
       public static Shop parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
          return (Shop)(new Shop()).mergeFrom(data);
       }
    }

    /**
     * Reply to BatchCheckBusinessUpdateReq: retcode (field 1), then one entry per business as three
     * parallel lists, bid (2), source id (3) and its last update time in seconds (4).
     */
    public static final class BatchCheckBusinessUpdateResp extends MessageMicro {
       /**
        * retcode's presence flag; unset means field 1 is not written.
        */
       private boolean hasRetcode;
       private int retcode = 0;
       /**
        * These lists start as ArrayLists rather than the shared empty list, so add works at once
        * and clearAll installs new ArrayLists.
        */
       private List<Integer> bids = new ArrayList<>();
       private List<Integer> sourceIds = new ArrayList<>();
       private List<Long> updateTimes = new ArrayList<>();
       /**
        * -1 until sized.
        */
       private int memoizedSize = -1;

       public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          return this.readFrom(input);
       }

       public int getRetcode() {
          return this.retcode;
       }

       /**
        * Marks retcode present.
        */
       public BatchCheckBusinessUpdateResp setRetcode(int value) {
          this.hasRetcode = true;
          this.retcode = value;
          return this;
       }

       /**
        * Counts entries by bids alone.
        */
       public int getBusinessCount() {
          return this.bids.size();
       }

       /**
        * index must be below getBusinessCount.
        */
       public int getBid(int index) {
          return this.bids.get(index).intValue();
       }

       public int getSourceId(int index) {
          return this.sourceIds.get(index).intValue();
       }

       public long getUpdateTime(int index) {
          return this.updateTimes.get(index).longValue();
       }

       /**
        * Appends to all three lists together, keeping them the same length so index i refers to
        * one business.
        */
       public BatchCheckBusinessUpdateResp addBusiness(int bid, int sourceId, long updateTime) {
          this.bids.add(Integer.valueOf(bid));
          this.sourceIds.add(Integer.valueOf(sourceId));
          this.updateTimes.add(Long.valueOf(updateTime));
          return this;
       }

       /**
        * Resets retcode, installs three new empty lists and invalidates memoizedSize.
        */
       public final BatchCheckBusinessUpdateResp clearAll() {
          this.hasRetcode = false;
          this.retcode = 0;
          this.bids = new ArrayList<>();
          this.sourceIds = new ArrayList<>();
          this.updateTimes = new ArrayList<>();
          this.memoizedSize = -1;
          return this;
       }

       public final boolean isAlwaysInitialized() {
          return true;
       }

       /**
        * Interleaves per entry: two entries write fields 2, 3, 4, 2, 3, 4. sourceIds and
        * updateTimes are read at each bids index, so those lists must hold at least as many
        * elements as bids; addBusiness keeps that true.
        */
       public void writeTo(CodedOutputStreamMicro output) throws IOException {
          if(this.hasRetcode) {
             // retcode uses int32 encoding here where the other replies use uint32; a negative
             // value is sign-extended to 10 bytes, so retcode -1 costs 11 with its tag.
             output.writeInt32(1, this.retcode);
          }
          for(int i = 0; i < this.bids.size(); i++) {
             output.writeUInt32(2, this.getBid(i));
             output.writeUInt32(3, this.getSourceId(i));
             output.writeUInt64(4, this.getUpdateTime(i));
          }
       }

       public int getCachedSize() {
          if(this.memoizedSize < 0) {
             this.getSerializedSize();
          }
          return this.memoizedSize;
       }

       /**
        * Mirrors writeTo entry by entry; retcode 0 and one entry with bid 5, source 1 and
        * updateTime 1000 give 2 + 2 + 2 + 3 = 9.
        */
       public int getSerializedSize() {
          int size = 0;
          if(this.hasRetcode) {
             size += CodedOutputStreamMicro.computeInt32Size(1, this.retcode);
          }
          // The loop bound is bids.size(), the same as in writeTo.
          for(int i = 0; i < this.bids.size(); i++) {
             size += CodedOutputStreamMicro.computeUInt32Size(2, this.getBid(i));
             size += CodedOutputStreamMicro.computeUInt32Size(3, this.getSourceId(i));
             size += CodedOutputStreamMicro.computeUInt64Size(4, this.getUpdateTime(i));
          }
          this.memoizedSize = size;
          return size;
       }

       /**
        * Each field-2, 3 or 4 entry appends to its own list independently, so interleaved or
        * grouped input reads the same.
        */
       public BatchCheckBusinessUpdateResp readFrom(CodedInputStreamMicro input) throws IOException {
          while(true) {
             int tag = input.readTag();
             switch(tag) {
             case 0:
                return this;
             case 8:
                // readInt32 matches the int32 write above.
                this.setRetcode(input.readInt32());
                break;
             case 16:
                // Appended directly rather than through addBusiness, since the three values arrive
                // as separate entries.
                this.bids.add(Integer.valueOf(input.readUInt32()));
                break;
             case 24:
                this.sourceIds.add(Integer.valueOf(input.readUInt32()));
                break;
             case 32:
                this.updateTimes.add(Long.valueOf(input.readUInt64()));
                break;
             default:
                if(!this.parseUnknownField(input, tag)) {
                   return this;
                }
             }
          }
       }

       /**
        * Byte-array parse only.
        */
       public static BatchCheckBusinessUpdateResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
          return (BatchCheckBusinessUpdateResp)(new BatchCheckBusinessUpdateResp()).mergeFrom(data);
       }
    }
}

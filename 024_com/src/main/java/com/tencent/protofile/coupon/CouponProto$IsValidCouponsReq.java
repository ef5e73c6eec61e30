/*
 * Models a request of three repeated unsigned integer lists, bids, cids and sourceIds, with
 * protobuf micro encoding and decoding. Values go in through the add methods, which turn each
 * placeholder empty list into an ArrayList on first use. writeTo walks fields 1, 2 and 3 in order
 * and writes one tagged varint per value. getSerializedSize counts those same bytes and caches the
 * sum for getCachedSize. readFrom sends each matching tag to the corresponding add method and
 * appends to whatever the lists already hold.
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

public final class CouponProto$IsValidCouponsReq extends MessageMicro {
   public static final int BIDS_FIELD_NUMBER = 1;
   public static final int CIDS_FIELD_NUMBER = 2;
   public static final int SOURCE_IDS_FIELD_NUMBER = 3;
   /**
    * The immutable empty list until the first addBid. getBids hands out this same object, so
    * direct adds through it fail until then.
    */
   private List<Integer> bids = Collections.emptyList();
   private List<Integer> cids = Collections.emptyList();
   private List<Integer> sourceIds = Collections.emptyList();
   /**
    * -1 until a size is computed. It is not invalidated by the add, set or per-list clear methods,
    * only by clearAll.
    */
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
      // An index outside the current count throws from the underlying list.
      return ((Integer)this.bids.get(index)).intValue();
   }

   public CouponProto$IsValidCouponsReq setBid(int index, int value) {
      // Replaces in place only. With no elements yet, any index is out of range and the call
      // throws.
      this.bids.set(index, Integer.valueOf(value));
      return this;
   }

   public CouponProto$IsValidCouponsReq addBid(int value) {
      // The isEmpty test catches both the initial placeholder and a list left by clearCids or
      // clearSourceIds style resets.
      if(this.bids.isEmpty()) {
         this.bids = new ArrayList<>();
      }

      this.bids.add(Integer.valueOf(value));
      return this;
   }

   public CouponProto$IsValidCouponsReq clearBids() {
      // Points the field back to the shared empty list, leaving any earlier reference from getBids
      // unchanged.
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

   public CouponProto$IsValidCouponsReq setCid(int index, int value) {
      this.cids.set(index, Integer.valueOf(value));
      return this;
   }

   public CouponProto$IsValidCouponsReq addCid(int value) {
      if(this.cids.isEmpty()) {
         this.cids = new ArrayList<>();
      }

      this.cids.add(Integer.valueOf(value));
      return this;
   }

   public CouponProto$IsValidCouponsReq clearCids() {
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

   public CouponProto$IsValidCouponsReq setSourceId(int index, int value) {
      this.sourceIds.set(index, Integer.valueOf(value));
      return this;
   }

   public CouponProto$IsValidCouponsReq addSourceId(int value) {
      if(this.sourceIds.isEmpty()) {
         this.sourceIds = new ArrayList<>();
      }

      this.sourceIds.add(Integer.valueOf(value));
      return this;
   }

   public CouponProto$IsValidCouponsReq clearSourceIds() {
      this.sourceIds = Collections.emptyList();
      return this;
   }

   public final CouponProto$IsValidCouponsReq clearAll() {
      this.clearBids();
      this.clearCids();
      this.clearSourceIds();
      this.memoizedSize = -1;
      return this;
   }

   public final boolean isAlwaysInitialized() {
      return true;
   }

   public void writeTo(CodedOutputStreamMicro output) throws IOException {
      Iterator iterator = this.getBids().iterator();

      while(iterator.hasNext()) {
         Integer element = (Integer)iterator.next();
         // Each bid is written as its own field with tag 8, not as one packed block.
         output.writeUInt32(1, element.intValue());
      }

      iterator = this.getCids().iterator();

      while(iterator.hasNext()) {
         // Cids follow with tag 16, after all bids, so the output order is fixed by field number.
         Integer element = (Integer)iterator.next();
         output.writeUInt32(2, element.intValue());
      }

      iterator = this.getSourceIds().iterator();

      while(iterator.hasNext()) {
         Integer element = (Integer)iterator.next();
         // SourceIds come last with tag 24.
         output.writeUInt32(3, element.intValue());
      }

   }

   public int getCachedSize() {
      if(this.memoizedSize < 0) {
         this.getSerializedSize();
      }

      return this.memoizedSize;
   }

   public int getSerializedSize() {
      int size = 0;

      Integer element;
      Iterator iterator;
      // packed-less repeated uint32: payload sizes plus one tag byte per element
      int dataSize = 0;
      // The update clause adds the varint width of the element fetched in the body. For example,
      // 127 takes 1 byte and 128 takes 2.
      for(iterator = this.getBids().iterator(); iterator.hasNext(); dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(element.intValue())) {
         element = (Integer)iterator.next();
      }

      // For cids 127 and 128 the field would add 1 + 2 payload bytes plus 2 tag bytes, giving 5.
      // The single tag byte holds because field numbers below 16 encode in one byte.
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
      // Stored so that getCachedSize returns it without re-walking the lists.
      this.memoizedSize = size;
      return size;
   }

   public CouponProto$IsValidCouponsReq readFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // 8, 16 and 24 are fields 1, 2 and 3 with varint wire type. Any other wire type for these
         // fields goes to the default branch.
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
            // Skips unrecognized tags. Returns the partly filled message if the skip returns
            // false.
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public static CouponProto$IsValidCouponsReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      // Parses bytes into a new instance through the inherited mergeFrom and narrows the result to
      // this type.
      return (CouponProto$IsValidCouponsReq)((CouponProto$IsValidCouponsReq)(new CouponProto$IsValidCouponsReq()).mergeFrom(data));
   }

   public static CouponProto$IsValidCouponsReq parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new CouponProto$IsValidCouponsReq()).readFrom(input);
   }
}

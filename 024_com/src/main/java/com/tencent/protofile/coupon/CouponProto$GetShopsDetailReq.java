/*
 * Holds a request made of three independent repeated unsigned integer lists, bids, shids and
 * sourceIds, and converts it to and from the protobuf micro wire format. Each list follows the
 * same lazy pattern: it starts as the shared immutable empty list and becomes an ArrayList on its
 * first add. writeTo emits every element of field 1, then field 2, then field 3, with one tag per
 * element. getSerializedSize adds up exactly those bytes and caches the total for getCachedSize.
 * readFrom appends each matched value to its list, so parsing into a filled instance extends it.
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

public final class CouponProto$GetShopsDetailReq extends MessageMicro {
   public static final int BIDS_FIELD_NUMBER = 1;
   public static final int SHIDS_FIELD_NUMBER = 2;
   public static final int SOURCE_IDS_FIELD_NUMBER = 3;
   /**
    * getBids returns this list directly. Adding to it through that reference while it is still the
    * empty placeholder throws UnsupportedOperationException.
    */
   private List<Integer> bids = Collections.emptyList();
   private List<Integer> shids = Collections.emptyList();
   private List<Integer> sourceIds = Collections.emptyList();
   /**
    * -1 means the size has not been computed yet. The add and set methods leave it unchanged, so
    * recompute with getSerializedSize after changes.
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
      // Unboxes the stored Integer. An index outside 0 to count minus one throws from the list.
      return ((Integer)this.bids.get(index)).intValue();
   }

   public CouponProto$GetShopsDetailReq setBid(int index, int value) {
      // Can only replace an existing element. On a list that has never been added to, this throws
      // because the placeholder holds nothing.
      this.bids.set(index, Integer.valueOf(value));
      return this;
   }

   public CouponProto$GetShopsDetailReq addBid(int value) {
      if(this.bids.isEmpty()) {
         // Swapping in a mutable list is what lets adding work after construction or after
         // clearBids, since both leave the immutable empty list.
         this.bids = new ArrayList<>();
      }

      this.bids.add(Integer.valueOf(value));
      return this;
   }

   public CouponProto$GetShopsDetailReq clearBids() {
      // Reassigns the placeholder instead of clearing in place, so a list obtained earlier from
      // getBids keeps its old elements.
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

   public CouponProto$GetShopsDetailReq setShid(int index, int value) {
      this.shids.set(index, Integer.valueOf(value));
      return this;
   }

   public CouponProto$GetShopsDetailReq addShid(int value) {
      if(this.shids.isEmpty()) {
         this.shids = new ArrayList<>();
      }

      this.shids.add(Integer.valueOf(value));
      return this;
   }

   public CouponProto$GetShopsDetailReq clearShids() {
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

   public CouponProto$GetShopsDetailReq setSourceId(int index, int value) {
      this.sourceIds.set(index, Integer.valueOf(value));
      return this;
   }

   public CouponProto$GetShopsDetailReq addSourceId(int value) {
      if(this.sourceIds.isEmpty()) {
         this.sourceIds = new ArrayList<>();
      }

      this.sourceIds.add(Integer.valueOf(value));
      return this;
   }

   public CouponProto$GetShopsDetailReq clearSourceIds() {
      this.sourceIds = Collections.emptyList();
      return this;
   }

   public final com.tencent.protofile.coupon.CouponProto$GetShopsDetailReq clearAll() {
      this.clearBids();
      this.clearShids();
      this.clearSourceIds();
      this.memoizedSize = -1;
      return this;
   }

   public final boolean isAlwaysInitialized() {
      return true;
   }

   public void writeTo(CodedOutputStreamMicro output) throws IOException {
      Iterator iterator = this.getBids().iterator();

      Integer element;
      while(iterator.hasNext()) {
         element = (Integer)iterator.next();
         // The encoding is not packed: each value gets its own one-byte tag 8, which matches the
         // per-element tag count in getSerializedSize.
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

   public int getSerializedSize() {
      int size = 0;

      Integer element;
      Iterator iterator;
      // packed-less repeated uint32: payload sizes plus one tag byte per element
      int dataSize = 0;
      // The loop body fetches each element and the update clause adds its varint width. For
      // example, bids 1 and 300 give 1 + 2 = 3 payload bytes.
      for(iterator = this.getBids().iterator(); iterator.hasNext(); dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(element.intValue())) {
         element = (Integer)iterator.next();
      }

      // Adding one tag byte per element, the bids 1 and 300 contribute 3 + 2 = 5 bytes. One byte
      // per tag holds because field numbers below 16 fit in a single tag byte.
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
      // Cached so that getCachedSize can answer without walking the three lists again.
      this.memoizedSize = size;
      return size;
   }

   public CouponProto$GetShopsDetailReq readFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // 8, 16 and 24 are fields 1, 2 and 3 with varint wire type. A packed run of any list
         // would carry wire type 2 and fall through to the default branch.
         case 8:
            this.addBid(input.readUInt32());
            break;
         case 16:
            this.addShid(input.readUInt32());
            break;
         case 24:
            this.addSourceId(input.readUInt32());
            break;
         default:
            // Unrecognized tags are skipped. A false result from parseUnknownField ends the read
            // and returns the values collected so far.
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public static CouponProto$GetShopsDetailReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      // Parses the bytes into a new instance through the inherited mergeFrom and narrows the
      // result to this type.
      return (CouponProto$GetShopsDetailReq)((CouponProto$GetShopsDetailReq)(new CouponProto$GetShopsDetailReq()).mergeFrom(data));
   }

   public static CouponProto$GetShopsDetailReq parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new CouponProto$GetShopsDetailReq()).readFrom(input);
   }
}

/*
 * Carries a reply of an optional numeric return code plus any number of shop messages, and moves
 * it to and from the protobuf micro wire format. Callers fill it through setRetcode and addShop,
 * then writeTo writes the code first and each shop after it. getSerializedSize computes the
 * matching byte count and stores it for getCachedSize. readFrom loops over tags until the input
 * ends, keeping the last code seen and appending every shop it decodes to the current list.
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

public final class CouponProto$GetShopsDetailResp extends MessageMicro {
   public static final int RETCODE_FIELD_NUMBER = 1;
   public static final int SHOPS_FIELD_NUMBER = 2;
   /**
    * True only after setRetcode or parsing. This flag, not the value, decides whether field 1 is
    * written, so a set zero still goes out.
    */
   private boolean hasRetcode;
   private int retcode = 0;
   /**
    * Begins as the immutable empty list, and addShop replaces it with an ArrayList on first use.
    * setShop therefore needs an index that already exists.
    */
   private List<CouponProto$Shop> shops = Collections.emptyList();
   /**
    * -1 marks an uncomputed size. Field changes do not reset it, so getCachedSize can be stale
    * until getSerializedSize runs again.
    */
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

   public CouponProto$GetShopsDetailResp setRetcode(int value) {
      this.hasRetcode = true;
      this.retcode = value;
      return this;
   }

   public CouponProto$GetShopsDetailResp clearRetcode() {
      this.hasRetcode = false;
      this.retcode = 0;
      return this;
   }

   public List<CouponProto$Shop> getShops() {
      return this.shops;
   }

   public int getShopsCount() {
      return this.shops.size();
   }

   public CouponProto$Shop getShop(int index) {
      return this.shops.get(index);
   }

   public CouponProto$GetShopsDetailResp setShop(int index, CouponProto$Shop value) {
      // Nulls are refused up front so that writeTo and getSerializedSize never meet a null
      // element.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.shops.set(index, value);
         return this;
      }
   }

   public CouponProto$GetShopsDetailResp addShop(CouponProto$Shop value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         if(this.shops.isEmpty()) {
            // Also runs when the list had been emptied through getShops. A new list is then
            // created, and the emptied one is detached.
            this.shops = new ArrayList<>();
         }

         this.shops.add(value);
         return this;
      }
   }

   public CouponProto$GetShopsDetailResp clearShops() {
      // Reassigning the shared empty list means a list fetched earlier through getShops is not
      // changed by this call.
      this.shops = Collections.emptyList();
      return this;
   }

   public final com.tencent.protofile.coupon.CouponProto$GetShopsDetailResp clearAll() {
      this.clearRetcode();
      this.clearShops();
      this.memoizedSize = -1;
      return this;
   }

   public final boolean isAlwaysInitialized() {
      return true;
   }

   public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if(this.hasRetcode()) {
         // Written with tag 8, field 1 as a varint, which is the tag readFrom expects for the
         // return code.
         output.writeUInt32(1, this.getRetcode());
      }

      Iterator iterator = this.getShops().iterator();

      while(iterator.hasNext()) {
         CouponProto$Shop element = (CouponProto$Shop)iterator.next();
         output.writeMessage(2, element);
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
      if(this.hasRetcode()) {
         // One tag byte plus the varint width. For example, a code of 5 costs 2 bytes and 1000
         // costs 3.
         size += CodedOutputStreamMicro.computeUInt32Size(1, this.getRetcode());
      }

      Iterator iterator = this.getShops().iterator();

      while(iterator.hasNext()) {
         CouponProto$Shop element = (CouponProto$Shop)iterator.next();
         // computeMessageSize covers the tag, the length prefix and the shop's own size.
         size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }

      this.memoizedSize = size;
      return size;
   }

   public CouponProto$GetShopsDetailResp readFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // A later retcode in the same input replaces an earlier one.
            this.setRetcode(input.readUInt32());
            break;
         case 18:
            // Each length-delimited field 2 becomes a new shop, which readMessage fills from the
            // bounded bytes before it is appended.
            CouponProto$Shop shop = new CouponProto$Shop();
            input.readMessage(shop);
            this.addShop(shop);
            break;
         default:
            // Unknown tags are skipped for forward compatibility. Reading ends early if the skip
            // returns false.
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public static CouponProto$GetShopsDetailResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      // Creates a fresh instance, feeds the bytes to the inherited mergeFrom and casts the result
      // back.
      return (CouponProto$GetShopsDetailResp)((CouponProto$GetShopsDetailResp)(new CouponProto$GetShopsDetailResp()).mergeFrom(data));
   }

   public static CouponProto$GetShopsDetailResp parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new CouponProto$GetShopsDetailResp()).readFrom(input);
   }
}

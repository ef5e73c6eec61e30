/*
 * Carries a reply with an optional numeric return code and a repeated list of coupon messages, in
 * protobuf micro form. setRetcode and addCoupon build it, and writeTo emits the code and then each
 * coupon. getSerializedSize totals the same bytes and saves them for getCachedSize. readFrom
 * decodes tags until the input ends: the last return code seen is kept, and each coupon is read
 * into a new message and appended.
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

public final class CouponProto$IsValidCouponsResp extends MessageMicro {
   public static final int RETCODE_FIELD_NUMBER = 1;
   public static final int COUPONS_FIELD_NUMBER = 2;
   /**
    * Set by setRetcode or decoding and cleared by clearRetcode. It alone decides whether field 1
    * is written.
    */
   private boolean hasRetcode;
   private int retcode = 0;
   /**
    * Placeholder empty list until addCoupon creates an ArrayList. Before that, setCoupon has no
    * index to replace.
    */
   private List<CouponProto$Coupon> coupons = Collections.emptyList();
   /**
    * -1 means uncomputed. Edits leave it unchanged, so call getSerializedSize after changes before
    * trusting getCachedSize.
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

   public CouponProto$IsValidCouponsResp setRetcode(int value) {
      this.hasRetcode = true;
      this.retcode = value;
      return this;
   }

   public CouponProto$IsValidCouponsResp clearRetcode() {
      this.hasRetcode = false;
      this.retcode = 0;
      return this;
   }

   public List<CouponProto$Coupon> getCoupons() {
      return this.coupons;
   }

   public int getCouponsCount() {
      return this.coupons.size();
   }

   public CouponProto$Coupon getCoupon(int index) {
      return this.coupons.get(index);
   }

   public CouponProto$IsValidCouponsResp setCoupon(int index, CouponProto$Coupon value) {
      // Rejecting null keeps every element encodable by writeTo and getSerializedSize.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.coupons.set(index, value);
         return this;
      }
   }

   public CouponProto$IsValidCouponsResp addCoupon(CouponProto$Coupon value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         // Covers both the untouched placeholder and a list emptied through getCoupons. Either way
         // a fresh ArrayList is used.
         if(this.coupons.isEmpty()) {
            this.coupons = new ArrayList<>();
         }

         this.coupons.add(value);
         return this;
      }
   }

   public CouponProto$IsValidCouponsResp clearCoupons() {
      // Swaps back to the shared empty list instead of clearing in place, so earlier references
      // keep their contents.
      this.coupons = Collections.emptyList();
      return this;
   }

   public final CouponProto$IsValidCouponsResp clearAll() {
      this.clearRetcode();
      this.clearCoupons();
      this.memoizedSize = -1;
      return this;
   }

   public final boolean isAlwaysInitialized() {
      return true;
   }

   public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if(this.hasRetcode()) {
         // Field 1 uses tag 8, varint wire type, so a return code written here reads back through
         // the case 8 branch.
         output.writeUInt32(1, this.getRetcode());
      }

      Iterator iterator = this.getCoupons().iterator();

      while(iterator.hasNext()) {
         CouponProto$Coupon element = (CouponProto$Coupon)iterator.next();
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
         // Tag byte plus varint width. For example, 1 gives 2 bytes and 300 gives 3.
         size += CodedOutputStreamMicro.computeUInt32Size(1, this.getRetcode());
      }

      Iterator iterator = this.getCoupons().iterator();

      while(iterator.hasNext()) {
         CouponProto$Coupon element = (CouponProto$Coupon)iterator.next();
         // Counts each coupon's tag, its length prefix and its own serialized size.
         size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }

      this.memoizedSize = size;
      return size;
   }

   public CouponProto$IsValidCouponsResp readFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // Repeated return codes overwrite each other, and the last one is kept.
            this.setRetcode(input.readUInt32());
            break;
         case 18:
            // Tag 18 is field 2, length-delimited. readMessage fills a new coupon from exactly
            // that many bytes before it is appended.
            CouponProto$Coupon coupon = new CouponProto$Coupon();
            input.readMessage(coupon);
            this.addCoupon(coupon);
            break;
         default:
            // Unknown tags are skipped. If the skip reports false, decoding stops with what has
            // been read.
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public static CouponProto$IsValidCouponsResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      // Parses the bytes into a new instance via the inherited mergeFrom and casts back to this
      // type.
      return (CouponProto$IsValidCouponsResp)((CouponProto$IsValidCouponsResp)(new CouponProto$IsValidCouponsResp()).mergeFrom(data));
   }

   public static CouponProto$IsValidCouponsResp parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new CouponProto$IsValidCouponsResp()).readFrom(input);
   }
}

/*
 * Holds a reply made of an optional numeric return code and a repeated list of shop messages, and
 * converts it to and from the protobuf micro wire format. The setters and adders fill the fields.
 * writeTo emits them in field-number order, and getSerializedSize counts the same bytes and caches
 * the total for getCachedSize. readFrom rebuilds the fields tag by tag and never clears first, so
 * parsing into a used instance appends shops to those it already holds.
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

public final class CouponProto$GetShopsByBidsResp extends MessageMicro {
   public static final int RETCODE_FIELD_NUMBER = 1;
   public static final int SHOPS_FIELD_NUMBER = 2;
   /**
    * Only setRetcode and parsing set this flag. An explicitly set zero is still written, while a
    * cleared code is left off the wire.
    */
   private boolean hasRetcode;
   private int retcode = 0;
   /**
    * Starts as the shared immutable empty list, and addShop swaps in an ArrayList on the first
    * add. Until then, setShop has no element to replace and fails with an index error.
    */
   private List<CouponProto$Shop> shops = Collections.emptyList();
   /**
    * -1 means the size has not been computed yet. The setters and adders leave it unchanged, so
    * after edits call getSerializedSize instead of relying on getCachedSize.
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

   public CouponProto$GetShopsByBidsResp setRetcode(int value) {
      this.hasRetcode = true;
      this.retcode = value;
      return this;
   }

   public CouponProto$GetShopsByBidsResp clearRetcode() {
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

   public CouponProto$GetShopsByBidsResp setShop(int index, CouponProto$Shop value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.shops.set(index, value);
         return this;
      }
   }

   public CouponProto$GetShopsByBidsResp addShop(CouponProto$Shop value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         // This is also true when a caller has emptied the list returned by getShops. A fresh list
         // then replaces it, and the caller's reference no longer tracks this message.
         if(this.shops.isEmpty()) {
            this.shops = new ArrayList<>();
         }

         this.shops.add(value);
         return this;
      }
   }

   public CouponProto$GetShopsByBidsResp clearShops() {
      this.shops = Collections.emptyList();
      return this;
   }

   public final com.tencent.protofile.coupon.CouponProto$GetShopsByBidsResp clearAll() {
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
         // Tag 8 encodes field 1 with varint wire type, which is the case readFrom matches.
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
         // The result counts one tag byte plus the varint bytes. For example, a code of 0 takes 1
         // + 1 = 2 bytes and 200 takes 1 + 2 = 3.
         size += CodedOutputStreamMicro.computeUInt32Size(1, this.getRetcode());
      }

      Iterator iterator = this.getShops().iterator();

      while(iterator.hasNext()) {
         CouponProto$Shop element = (CouponProto$Shop)iterator.next();
         // Each shop adds its tag, a varint length prefix and its own serialized size.
         size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }

      this.memoizedSize = size;
      return size;
   }

   public CouponProto$GetShopsByBidsResp readFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         // A tag is the field number shifted left by three, ORed with the wire type. Here 8 is
         // field 1 as a varint, 18 is field 2 as length-delimited, and 0 marks the end of input.
         switch(tag) {
         case 0:
            return this;
         case 8:
            // If retcode appears twice in the input, the later value overwrites the earlier one.
            this.setRetcode(input.readUInt32());
            break;
         case 18:
            CouponProto$Shop shop = new CouponProto$Shop();
            input.readMessage(shop);
            this.addShop(shop);
            break;
         default:
            // Tags that no case matches are skipped. When the skip reports false, reading stops
            // and the message built so far is returned.
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public static CouponProto$GetShopsByBidsResp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      // Hands the bytes to the inherited mergeFrom on a fresh instance and narrows the result back
      // to this type.
      return (CouponProto$GetShopsByBidsResp)((CouponProto$GetShopsByBidsResp)(new CouponProto$GetShopsByBidsResp()).mergeFrom(data));
   }

   public static CouponProto$GetShopsByBidsResp parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new CouponProto$GetShopsByBidsResp()).readFrom(input);
   }
}

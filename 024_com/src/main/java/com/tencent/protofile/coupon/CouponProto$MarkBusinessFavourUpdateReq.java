/*
 * Represents a message with no fields. writeTo emits nothing, its size is always zero, and
 * readFrom consumes input only by skipping every tag until the input ends or a skip reports false.
 * It still goes through parseFrom and writeTo the same way as the other messages in this package.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class CouponProto$MarkBusinessFavourUpdateReq extends MessageMicro {
   /**
    * Starts at -1 so getCachedSize computes once. getSerializedSize then stores 0, the only size
    * this message can have.
    */
   private int memoizedSize = -1;

   public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      return this.readFrom(input);
   }

   public final CouponProto$MarkBusinessFavourUpdateReq clearAll() {
      this.memoizedSize = -1;
      return this;
   }

   public final boolean isAlwaysInitialized() {
      return true;
   }

   public void writeTo(CodedOutputStreamMicro output) throws IOException {
   }

   public int getCachedSize() {
      if(this.memoizedSize < 0) {
         this.getSerializedSize();
      }

      return this.memoizedSize;
   }

   public int getSerializedSize() {
      int size = 0;
      this.memoizedSize = size;
      return size;
   }

   public CouponProto$MarkBusinessFavourUpdateReq readFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         default:
            // Every non-zero tag lands here because no field is declared. Its contents are skipped
            // rather than kept.
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public static CouponProto$MarkBusinessFavourUpdateReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      // Builds a fresh instance and feeds the bytes through the inherited mergeFrom. The result
      // carries no data beyond its type.
      return (CouponProto$MarkBusinessFavourUpdateReq)((CouponProto$MarkBusinessFavourUpdateReq)(new CouponProto$MarkBusinessFavourUpdateReq()).mergeFrom(data));
   }

   public static CouponProto$MarkBusinessFavourUpdateReq parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new CouponProto$MarkBusinessFavourUpdateReq()).readFrom(input);
   }
}

/*
 * Encodes an optional unsigned 32-bit bid in field 1 and a repeated list of unsigned 32-bit values
 * in field 2 with protobuf micro. parseFields passes field 1 to setField and appends each field 2
 * value through addField. writeTo writes bid first and then every list entry with its own tag, and
 * getSerializedSize mirrors that order and caches the total for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final  class VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq extends MessageMicro {
   public static final int F_BID = 1;
   public static final int F_CATEGORY_LIST = 2;
   /**
    * bid is written only while hasBid is true, so the default 0 is left out unless set through
    * setField.
    */
   public boolean hasBid;
   public int bid = 0;
   /**
    * Holds Integer objects; addField replaces the shared empty list with an ArrayList before the
    * first add.
    */
   public List categoryList = Collections.emptyList();
   private int memoizedSize = -1;

   @Override
   public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      return this.parseFields(input);
   }

   @Override
   public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (this.hasBid) {
         output.writeUInt32(1, this.bid);
      }

      Iterator iterator = this.categoryList.iterator();

      while (iterator.hasNext()) {
         int element = ((Integer)iterator.next()).intValue();
         output.writeUInt32(2, element);
      }

   }

   @Override
   public final int getCachedSize() {
      if (this.memoizedSize < 0) {
         this.getSerializedSize();
      }

      return this.memoizedSize;
   }

   @Override
   public final int getSerializedSize() {
      int size = 0;
      if (this.hasBid) {
         size += CodedOutputStreamMicro.computeUInt32Size(1, this.bid);
      }

      int dataSize = 0;

      int i;
      // Each value costs its varint length: 5 takes one byte, 300 takes two.
      for(Iterator iterator = this.categoryList.iterator(); iterator.hasNext(); dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(i)) {
         i = ((Integer)iterator.next()).intValue();
      }

      size += dataSize;
      // One tag byte per entry, since tag 16 fits in one varint byte; for the list 5, 300 this
      // field adds 3 + 2 = 5 bytes.
      size += this.categoryList.size() * 1;
      this.memoizedSize = size;
      return size;
   }

   public final VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq parseFields(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // Tag 8 is field 1 and tag 16 is field 2, both wire type 0; list values arrive unpacked,
         // one tag per entry.
         case 8:
            this.setField(1, input.readUInt32());
            break;
         case 16:
            this.addField(2, input.readUInt32());
            break;
         default:
            if (!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public final VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq setField(int number, Object value) {
      switch(number) {
      case 1:
         this.hasBid = true;
         // value must be an Integer; the int from readUInt32 is boxed to one, and any other type
         // throws ClassCastException.
         this.bid = ((Integer)value).intValue();
         break;
      case 2:
         this.categoryList = (List)value;
      }

      return this;
   }

   public final VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq addField(int number, Object value) {
      switch(number) {
      case 2:
         if (this.categoryList.isEmpty()) {
            this.categoryList = new ArrayList();
         }

         this.categoryList.add((Integer)value);
      }

      return this;
   }
}

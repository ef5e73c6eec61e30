/*
 * Carries a repeated list of unsigned 32-bit values in field 1 and reads or writes it with
 * protobuf micro. parseFields appends each varint it reads through addField, writeTo emits one
 * tagged varint per entry, and getSerializedSize totals the same bytes and stores them for
 * getCachedSize.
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

public final  class VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp extends MessageMicro {
   public static final int F_COUNT_LIST = 1;
   /**
    * Shared empty list until the first addField, which swaps in an ArrayList of Integer.
    */
   public List countList = Collections.emptyList();
   private int memoizedSize = -1;

   @Override
   public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      return this.parseFields(input);
   }

   @Override
   public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      Iterator iterator = this.countList.iterator();

      while (iterator.hasNext()) {
         int element = ((Integer)iterator.next()).intValue();
         output.writeUInt32(1, element);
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

      int i;
      // Counts only the varint bodies: a value below 128 takes one byte, and one from 128 up to
      // 16383 takes two.
      for(Iterator iterator = this.countList.iterator(); iterator.hasNext(); size += CodedOutputStreamMicro.computeUInt32SizeNoTag(i)) {
         i = ((Integer)iterator.next()).intValue();
      }

      size = size + 0;
      // Adds the one-byte tag 8 for each entry; counts 3 and 200 give 1 + 2 + 2 = 5 bytes.
      size += this.countList.size() * 1;
      this.memoizedSize = size;
      return size;
   }

   public final VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp parseFields(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // Each tag-8 varint is one entry, appended in the order it appears in the input.
         case 8:
            this.addField(1, input.readUInt32());
            break;
         default:
            if (!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public final VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp setField(int number, Object value) {
      switch(number) {
      case 1:
         this.countList = (List)value;
      }

      return this;
   }

   public final VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp addField(int number, Object value) {
      switch(number) {
      case 1:
         if (this.countList.isEmpty()) {
            this.countList = new ArrayList();
         }

         this.countList.add((Integer)value);
      }

      return this;
   }
}

/*
 * Carries a repeated list of strings in field 1 and encodes or decodes it with protobuf micro.
 * parseFields appends each string it reads through addField, writeTo emits one tagged string per
 * element in list order, and getSerializedSize computes the same length and caches it for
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

public final  class VelneliaCommonMessage$GetCollectionContentMsgReq extends MessageMicro {
   public static final int F_CID_LIST = 1;
   /**
    * Shared empty list until the first addField replaces it with an ArrayList; setField installs
    * whatever list it is given.
    */
   public List cidList = Collections.emptyList();
   private int memoizedSize = -1;

   @Override
   public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      return this.parseFields(input);
   }

   @Override
   public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      Iterator iterator = this.cidList.iterator();

      while (iterator.hasNext()) {
         String element = (String)iterator.next();
         output.writeString(1, element);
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

      String element;
      // Sums each string's length prefix plus its UTF-8 bytes, leaving the tags out.
      for(Iterator iterator = this.cidList.iterator(); iterator.hasNext(); size += CodedOutputStreamMicro.computeStringSizeNoTag(element)) {
         element = (String)iterator.next();
      }

      size = size + 0;
      // Adds one tag byte per element, because tag 10 fits in a single varint byte; for "ab" and
      // "xyz" the total is 3 + 4 + 2 = 9 bytes.
      size += this.cidList.size() * 1;
      this.memoizedSize = size;
      return size;
   }

   public final VelneliaCommonMessage$GetCollectionContentMsgReq parseFields(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            // Entries accumulate, so calling mergeFrom on a message that already has strings
            // appends to them instead of replacing them.
            this.addField(1, input.readString());
            break;
         default:
            if (!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public final VelneliaCommonMessage$GetCollectionContentMsgReq setField(int number, Object value) {
      switch(number) {
      case 1:
         this.cidList = (List)value;
      }

      return this;
   }

   public final VelneliaCommonMessage$GetCollectionContentMsgReq addField(int number, Object value) {
      switch(number) {
      case 1:
         if (this.cidList.isEmpty()) {
            this.cidList = new ArrayList();
         }

         this.cidList.add((String)value);
      }

      return this;
   }
}

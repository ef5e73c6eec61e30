/*
 * Holds a repeated list of VelneliaCommonMessage$CollectionContent messages under field 1 and
 * moves it to and from the protobuf micro wire format. parseFields decodes each length-delimited
 * entry into a fresh nested message and appends it with addField. writeTo and getSerializedSize
 * iterate the list in order, and the computed total is kept in memoizedSize for getCachedSize.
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

public final  class VelneliaCommonMessage$GetCollectionContentMsgRsp extends MessageMicro {
   public static final int F_COLLECTION_CONTENT_LIST = 1;
   /**
    * Stays the immutable empty list until addField swaps in an ArrayList before its first append.
    */
   public List collectionContentList = Collections.emptyList();
   /**
    * Stays -1 until getSerializedSize runs; list changes do not clear it, so call
    * getSerializedSize again after editing the list.
    */
   private int memoizedSize = -1;

   @Override
   public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      return this.parseFields(input);
   }

   @Override
   public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      Iterator iterator = this.collectionContentList.iterator();

      while (iterator.hasNext()) {
         VelneliaCommonMessage$CollectionContent element = (VelneliaCommonMessage$CollectionContent)iterator.next();
         output.writeMessage(1, element);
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

      VelneliaCommonMessage$CollectionContent element;
      // For each entry computeMessageSize counts the tag, the length prefix and the nested
      // message's own serialized size.
      for(Iterator iterator = this.collectionContentList.iterator(); iterator.hasNext(); size += CodedOutputStreamMicro.computeMessageSize(1, element)) {
         element = (VelneliaCommonMessage$CollectionContent)iterator.next();
      }

      this.memoizedSize = size;
      return size;
   }

   public final VelneliaCommonMessage$GetCollectionContentMsgRsp parseFields(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            // A new instance per entry keeps decoded entries separate; readMessage reads the
            // length prefix and limits the nested parse to that many bytes.
            VelneliaCommonMessage$CollectionContent nestedMessage = new VelneliaCommonMessage$CollectionContent();
            input.readMessage(nestedMessage);
            this.addField(1, nestedMessage);
            break;
         default:
            // Other field numbers are skipped; a false result ends parsing with the entries read
            // so far.
            if (!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public final VelneliaCommonMessage$GetCollectionContentMsgRsp setField(int number, Object value) {
      switch(number) {
      case 1:
         this.collectionContentList = (List)value;
      }

      return this;
   }

   public final VelneliaCommonMessage$GetCollectionContentMsgRsp addField(int number, Object value) {
      switch(number) {
      case 1:
         if (this.collectionContentList.isEmpty()) {
            this.collectionContentList = new ArrayList();
         }

         this.collectionContentList.add((VelneliaCommonMessage$CollectionContent)value);
      }

      return this;
   }
}

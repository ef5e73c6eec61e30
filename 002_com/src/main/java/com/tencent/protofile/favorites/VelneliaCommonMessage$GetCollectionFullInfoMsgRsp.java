/*
 * Holds a repeated list of VelneliaCommonMessage$CollectionFullInfo messages under field 1 and
 * serializes it with protobuf micro. parseFields builds a fresh nested message for each
 * length-delimited entry and appends it through addField. writeTo and getSerializedSize visit the
 * list in the same order, and the size getSerializedSize computes is stored in memoizedSize for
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

public final  class VelneliaCommonMessage$GetCollectionFullInfoMsgRsp extends MessageMicro {
   public static final int F_COLLECTION_FULL_INFO_LIST = 1;
   /**
    * Shared immutable empty list until addField installs an ArrayList; setField replaces the list
    * reference outright.
    */
   public List collectionFullInfoList = Collections.emptyList();
   /**
    * Stays -1 until the first size computation and is not reset by setField or addField, so
    * recompute after changes.
    */
   private int memoizedSize = -1;

   @Override
   public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      return this.parseFields(input);
   }

   @Override
   public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      Iterator iterator = this.collectionFullInfoList.iterator();

      while (iterator.hasNext()) {
         VelneliaCommonMessage$CollectionFullInfo element = (VelneliaCommonMessage$CollectionFullInfo)iterator.next();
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

      VelneliaCommonMessage$CollectionFullInfo element;
      // Each entry costs its tag, a length prefix and the nested message's own serialized size, as
      // computeMessageSize counts them.
      for(Iterator iterator = this.collectionFullInfoList.iterator(); iterator.hasNext(); size += CodedOutputStreamMicro.computeMessageSize(1, element)) {
         element = (VelneliaCommonMessage$CollectionFullInfo)iterator.next();
      }

      this.memoizedSize = size;
      return size;
   }

   public final VelneliaCommonMessage$GetCollectionFullInfoMsgRsp parseFields(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            // A separate instance per entry; readMessage confines the nested parse to the entry's
            // length prefix.
            VelneliaCommonMessage$CollectionFullInfo nestedMessage = new VelneliaCommonMessage$CollectionFullInfo();
            input.readMessage(nestedMessage);
            this.addField(1, nestedMessage);
            break;
         default:
            // Unrecognised tags are skipped; a false result ends parsing and keeps the entries
            // already appended.
            if (!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public final VelneliaCommonMessage$GetCollectionFullInfoMsgRsp setField(int number, Object value) {
      switch(number) {
      case 1:
         this.collectionFullInfoList = (List)value;
      }

      return this;
   }

   public final VelneliaCommonMessage$GetCollectionFullInfoMsgRsp addField(int number, Object value) {
      switch(number) {
      case 1:
         if (this.collectionFullInfoList.isEmpty()) {
            this.collectionFullInfoList = new ArrayList();
         }

         this.collectionFullInfoList.add((VelneliaCommonMessage$CollectionFullInfo)value);
      }

      return this;
   }
}

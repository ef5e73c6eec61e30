/*
 * Holds a repeated list of VelneliaCommonMessage$PicInfo messages under field 1 and an optional
 * notes string under field 2, and converts them to and from the protobuf micro wire format.
 * parseFields reads tags until the end of input, sending each picture through addField and the
 * notes through setField. writeTo and getSerializedSize walk the same fields in the same order,
 * and getSerializedSize keeps its total in memoizedSize for getCachedSize to reuse.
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

public final  class VelneliaCommonMessage$GallerySummary extends MessageMicro {
   public static final int F_PIC_LIST = 1;
   public static final int F_NOTES = 2;
   /**
    * Starts as the shared immutable empty list; addField swaps in an ArrayList before the first
    * append, because the empty list cannot be added to.
    */
   public List picList = Collections.emptyList();
   /**
    * Presence is tracked apart from the value, so a notes string set to "" through setField is
    * still written, while the untouched default is not.
    */
   public boolean hasNotes;
   public String notes = "";
   /**
    * Stays -1 until getSerializedSize runs; setField and addField do not clear it, so recompute
    * after editing fields.
    */
   private int memoizedSize = -1;

   @Override
   public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      return this.parseFields(input);
   }

   @Override
   public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      Iterator iterator = this.picList.iterator();

      while (iterator.hasNext()) {
         VelneliaCommonMessage$PicInfo element = (VelneliaCommonMessage$PicInfo)iterator.next();
         output.writeMessage(1, element);
      }

      if (this.hasNotes) {
         output.writeString(2, this.notes);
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

      VelneliaCommonMessage$PicInfo element;
      for(Iterator iterator = this.picList.iterator(); iterator.hasNext(); size += CodedOutputStreamMicro.computeMessageSize(1, element)) {
         element = (VelneliaCommonMessage$PicInfo)iterator.next();
      }

      if (this.hasNotes) {
         size += CodedOutputStreamMicro.computeStringSize(2, this.notes);
      }

      this.memoizedSize = size;
      return size;
   }

   public final VelneliaCommonMessage$GallerySummary parseFields(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // Tag 10 is (1 << 3) | 2, field 1 length-delimited; tag 18 below is (2 << 3) | 2, the
         // notes string.
         case 10:
            VelneliaCommonMessage$PicInfo nestedMessage = new VelneliaCommonMessage$PicInfo();
            input.readMessage(nestedMessage);
            this.addField(1, nestedMessage);
            break;
         case 18:
            this.setField(2, input.readString());
            break;
         default:
            // Other field numbers are skipped; when parseUnknownField reports false, parsing stops
            // and the partly filled message is returned.
            if (!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public final VelneliaCommonMessage$GallerySummary setField(int number, Object value) {
      switch(number) {
      case 1:
         this.picList = (List)value;
         break;
      case 2:
         this.hasNotes = true;
         this.notes = (String)value;
      }

      return this;
   }

   public final VelneliaCommonMessage$GallerySummary addField(int number, Object value) {
      switch(number) {
      case 1:
         if (this.picList.isEmpty()) {
            this.picList = new ArrayList();
         }

         this.picList.add((VelneliaCommonMessage$PicInfo)value);
      }

      return this;
   }
}

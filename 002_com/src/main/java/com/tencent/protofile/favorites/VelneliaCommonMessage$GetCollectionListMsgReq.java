/*
 * Holds eight optional unsigned scalar fields, six 32-bit and two 64-bit (fields 4 and 6), each
 * paired with a has-flag, and converts them to and from the protobuf micro wire format.
 * parseFields maps each varint tag to a field number and stores the value through setField, which
 * also raises the matching flag. writeTo and getSerializedSize then include only flagged fields,
 * in ascending field order, and getSerializedSize keeps its total in memoizedSize for
 * getCachedSize. There is no addField because no field repeats.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final  class VelneliaCommonMessage$GetCollectionListMsgReq extends MessageMicro {
   public static final int F_TYPE = 1;
   public static final int F_BID = 2;
   public static final int F_CATEGORY = 3;
   public static final int F_START_TIME = 4;
   public static final int F_ORDER_TYPE = 5;
   public static final int F_START_POS = 6;
   public static final int F_PAGE_SIZE = 7;
   public static final int F_SYNC_POLICY = 8;
   /**
    * Each has-flag decides whether its field is written; the value alone cannot show presence,
    * since a set 0 and an unset 0 look the same.
    */
   public boolean hasType;
   public int type = 0;
   public boolean hasBid;
   public int bid = 0;
   public boolean hasCategory;
   public int category = 0;
   public boolean hasStartTime;
   public long startTime = 0L;
   public boolean hasOrderType;
   public int orderType = 0;
   public boolean hasStartPos;
   public long startPos = 0L;
   public boolean hasPageSize;
   /**
    * Defaults to 10 locally, but that default is not sent: the field is written only once
    * hasPageSize becomes true, for example through setField(7, ...).
    */
   public int pageSize = 10;
   public boolean hasSyncPolicy;
   public int syncPolicy = 0;
   /**
    * -1 until the first size computation; setField leaves it untouched, so recompute after
    * changes.
    */
   private int memoizedSize = -1;

   @Override
   public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      return this.parseFields(input);
   }

   @Override
   public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (this.hasType) {
         output.writeUInt32(1, this.type);
      }

      if (this.hasBid) {
         output.writeUInt32(2, this.bid);
      }

      if (this.hasCategory) {
         output.writeUInt32(3, this.category);
      }

      if (this.hasStartTime) {
         // Fields 4 and 6 go out as 64-bit varints, so long values beyond the 32-bit range keep
         // their full width.
         output.writeUInt64(4, this.startTime);
      }

      if (this.hasOrderType) {
         output.writeUInt32(5, this.orderType);
      }

      if (this.hasStartPos) {
         output.writeUInt64(6, this.startPos);
      }

      if (this.hasPageSize) {
         output.writeUInt32(7, this.pageSize);
      }

      if (this.hasSyncPolicy) {
         output.writeUInt32(8, this.syncPolicy);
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
      if (this.hasType) {
         // A present 32-bit field costs one tag byte plus 1 to 5 varint bytes; a type of 3 costs 2
         // bytes, a type of 200 costs 3.
         size += CodedOutputStreamMicro.computeUInt32Size(1, this.type);
      }

      if (this.hasBid) {
         size += CodedOutputStreamMicro.computeUInt32Size(2, this.bid);
      }

      if (this.hasCategory) {
         size += CodedOutputStreamMicro.computeUInt32Size(3, this.category);
      }

      if (this.hasStartTime) {
         // A startTime needing 41 bits costs 1 tag byte plus 6 varint bytes, 7 in all.
         size += CodedOutputStreamMicro.computeUInt64Size(4, this.startTime);
      }

      if (this.hasOrderType) {
         size += CodedOutputStreamMicro.computeUInt32Size(5, this.orderType);
      }

      if (this.hasStartPos) {
         size += CodedOutputStreamMicro.computeUInt64Size(6, this.startPos);
      }

      if (this.hasPageSize) {
         size += CodedOutputStreamMicro.computeUInt32Size(7, this.pageSize);
      }

      if (this.hasSyncPolicy) {
         size += CodedOutputStreamMicro.computeUInt32Size(8, this.syncPolicy);
      }

      this.memoizedSize = size;
      return size;
   }

   public final VelneliaCommonMessage$GetCollectionListMsgReq parseFields(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // Tags here are the field number times 8 with wire type 0: 8 is field 1, 32 is field 4,
         // 64 is field 8.
         case 8:
            this.setField(1, input.readUInt32());
            break;
         case 16:
            this.setField(2, input.readUInt32());
            break;
         case 24:
            this.setField(3, input.readUInt32());
            break;
         case 32:
            // readUInt64 returns a long, which is boxed to the Long that setField casts for fields
            // 4 and 6; the other fields expect Integer.
            this.setField(4, input.readUInt64());
            break;
         case 40:
            this.setField(5, input.readUInt32());
            break;
         case 48:
            this.setField(6, input.readUInt64());
            break;
         case 56:
            this.setField(7, input.readUInt32());
            break;
         case 64:
            this.setField(8, input.readUInt32());
            break;
         default:
            // An unknown field is skipped; a false result stops parsing and keeps the fields set
            // so far.
            if (!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   /**
    * value must box the Java type of its field: an Integer for field 4 or 6, or a Long elsewhere,
    * throws ClassCastException; numbers outside 1 to 8 are ignored.
    */
   public final VelneliaCommonMessage$GetCollectionListMsgReq setField(int number, Object value) {
      switch(number) {
      case 1:
         this.hasType = true;
         this.type = ((Integer)value).intValue();
         break;
      case 2:
         this.hasBid = true;
         this.bid = ((Integer)value).intValue();
         break;
      case 3:
         this.hasCategory = true;
         this.category = ((Integer)value).intValue();
         break;
      case 4:
         this.hasStartTime = true;
         this.startTime = ((Long)value).longValue();
         break;
      case 5:
         this.hasOrderType = true;
         this.orderType = ((Integer)value).intValue();
         break;
      case 6:
         this.hasStartPos = true;
         this.startPos = ((Long)value).longValue();
         break;
      case 7:
         this.hasPageSize = true;
         this.pageSize = ((Integer)value).intValue();
         break;
      case 8:
         this.hasSyncPolicy = true;
         this.syncPolicy = ((Integer)value).intValue();
      }

      return this;
   }
}

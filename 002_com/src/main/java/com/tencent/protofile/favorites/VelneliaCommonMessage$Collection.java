/*
 * Maps a protobuf-micro message with sixteen fields onto public Java fields: strings, uint32
 * values held in int, uint64 values held in long, two nested messages, a repeated bytes field 14
 * and a string at field 506. Every field except the repeated one has a has-flag. mergeFrom and
 * setField raise the flag, and getSerializedSize and writeTo include a field only when its flag is
 * set. getSerializedSize stores its total in cachedSize, which getCachedSize reuses. mergeFrom
 * decodes tags until the input ends, and writeTo encodes fields in ascending field-number order.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VelneliaCommonMessage$Collection extends MessageMicro
{
  /**
   * These are the field numbers used on the wire. Each tag read in mergeFrom is the number shifted
   * left three bits plus the wire type, so F_TYPE 2 with varint type 0 gives tag 16, and F_CID 1
   * with length-delimited type 2 gives tag 10.
   */
  public static final int F_AUTHOR = 4;
  public static final int F_BID = 5;
  public static final int F_BIZ_DATA_LIST = 14;
  public static final int F_BIZ_KEY = 13;
  public static final int F_CATEGORY = 8;
  public static final int F_CID = 1;
  public static final int F_COLLECT_TIME = 10;
  public static final int F_CREATE_TIME = 9;
  public static final int F_MODIFY_TIME = 11;
  public static final int F_QZONE_UGC_KEY = 506;
  public static final int F_SEQUENCE = 12;
  public static final int F_SRC_APP_ID = 6;
  public static final int F_SRC_APP_VER = 7;
  public static final int F_STATUS = 3;
  public static final int F_SUMMARY = 15;
  public static final int F_TYPE = 2;
  /**
   * A value of -1 means no size has been computed yet. Only getSerializedSize updates it, so
   * setField, addField and mergeFrom leave an earlier value in place until that method runs again.
   */
  private int cachedSize = -1;
  public String cid = "";
  public VelneliaCommonMessage$Author author = null;
  public int bid = 0;
  /**
   * This starts as the shared immutable empty list, and addField swaps in an ArrayList on the
   * first append. It has no has-flag: every element is written, and an empty list writes nothing.
   */
  public List<ByteStringMicro> bizDataList = Collections.emptyList();
  public String bizKey = "";
  public int category = 0;
  public long collectTime = 0L;
  public long createTime = 0L;
  public long modifyTime = 0L;
  public String qzoneUgcKey = "";
  public long sequence = 0L;
  public int srcAppId = 0;
  public String srcAppVer = "";
  public int status = 0;
  public VelneliaCommonMessage$CollectionSummary summary = null;
  public int type = 0;
  /**
   * Each flag decides whether its field is sized and written. Assigning a public value field
   * directly without setting its flag leaves that value out of the encoded output.
   */
  public boolean hasSequence;
  public boolean hasBid;
  public boolean hasCategory;
  public boolean hasCid;
  public boolean hasStatus;
  public boolean hasSrcAppVer;
  public boolean hasCollectTime;
  public boolean hasSrcAppId;
  public boolean hasType;
  public boolean hasAuthor;
  public boolean hasSummary;
  public boolean hasCreateTime;
  public boolean hasQzoneUgcKey;
  public boolean hasBizKey;
  public boolean hasModifyTime;

  @Override
  public final int getCachedSize()
  {
    // A negative value means no size has been computed, so the full size pass runs and fills
    // cachedSize.
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  @Override
  public final int getSerializedSize()
  {
    // i collects the length-prefixed sizes of the bizDataList elements. j and k carry the running
    // total for the other fields, with each helper counting the tag bytes plus the encoded value.
    int i = 0;
    int j = 0;
    if (this.hasCid)
      j = 0 + CodedOutputStreamMicro.computeStringSize(1, this.cid);
    if (this.hasType)
      j += CodedOutputStreamMicro.computeUInt32Size(2, this.type);
    if (this.hasStatus)
      j += CodedOutputStreamMicro.computeUInt32Size(3, this.status);
    if (this.hasAuthor)
      j += CodedOutputStreamMicro.computeMessageSize(4, this.author);
    if (this.hasBid)
      j += CodedOutputStreamMicro.computeUInt32Size(5, this.bid);
    if (this.hasSrcAppId)
      j += CodedOutputStreamMicro.computeUInt32Size(6, this.srcAppId);
    if (this.hasSrcAppVer)
      j += CodedOutputStreamMicro.computeStringSize(7, this.srcAppVer);
    if (this.hasCategory)
      j += CodedOutputStreamMicro.computeUInt32Size(8, this.category);
    if (this.hasCreateTime)
      j += CodedOutputStreamMicro.computeUInt64Size(9, this.createTime);
    if (this.hasCollectTime)
      j += CodedOutputStreamMicro.computeUInt64Size(10, this.collectTime);
    if (this.hasModifyTime)
      j += CodedOutputStreamMicro.computeUInt64Size(11, this.modifyTime);
    if (this.hasSequence)
      j += CodedOutputStreamMicro.computeUInt64Size(12, this.sequence);
    int k = j;
    if (this.hasBizKey)
      k = j + CodedOutputStreamMicro.computeStringSize(13, this.bizKey);
    Iterator iterator = this.bizDataList.iterator();
    while (iterator.hasNext())
      i += CodedOutputStreamMicro.computeBytesSizeNoTag((ByteStringMicro)iterator.next());
    // Each element of field 14 also needs its one-byte tag 114, hence one extra byte per element.
    // For two 3-byte entries the loop gives (1 + 3) * 2 = 8, and adding 2 tag bytes gives 10.
    j = k + i + 1 * this.bizDataList.size();
    k = j;
    if (this.hasSummary)
      k = j + CodedOutputStreamMicro.computeMessageSize(15, this.summary);
    j = k;
    if (this.hasQzoneUgcKey)
      j = k + CodedOutputStreamMicro.computeStringSize(506, this.qzoneUgcKey);
    // The total is stored so getCachedSize can return it without walking the fields again.
    this.cachedSize = j;
    return j;
  }

  @Override
  public final VelneliaCommonMessage$Collection mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    Object value;
    while (true)
    {
      // readTag yields 0 at the end of input, which ends the loop through case 0.
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      // A scalar tag that appears more than once overwrites the earlier value, so the last
      // occurrence wins.
      case 10:
        value = input.readString();
        this.hasCid = true;
        this.cid = ((String)value);
        break;
      case 16:
        value = Integer.valueOf(input.readUInt32());
        this.hasType = true;
        this.type = ((Integer)value).intValue();
        break;
      case 24:
        value = Integer.valueOf(input.readUInt32());
        this.hasStatus = true;
        this.status = ((Integer)value).intValue();
        break;
      case 34:
        // A fresh Author is decoded for each occurrence and replaces any previous one rather than
        // merging into it.
        value = new VelneliaCommonMessage$Author();
        input.readMessage((MessageMicro)value);
        this.hasAuthor = true;
        this.author = ((VelneliaCommonMessage$Author)value);
        break;
      case 40:
        value = Integer.valueOf(input.readUInt32());
        this.hasBid = true;
        this.bid = ((Integer)value).intValue();
        break;
      case 48:
        value = Integer.valueOf(input.readUInt32());
        this.hasSrcAppId = true;
        this.srcAppId = ((Integer)value).intValue();
        break;
      case 58:
        value = input.readString();
        this.hasSrcAppVer = true;
        this.srcAppVer = ((String)value);
        break;
      case 64:
        value = Integer.valueOf(input.readUInt32());
        this.hasCategory = true;
        this.category = ((Integer)value).intValue();
        break;
      case 72:
        value = Long.valueOf(input.readUInt64());
        this.hasCreateTime = true;
        this.createTime = ((Long)value).longValue();
        break;
      case 80:
        value = Long.valueOf(input.readUInt64());
        this.hasCollectTime = true;
        this.collectTime = ((Long)value).longValue();
        break;
      case 88:
        value = Long.valueOf(input.readUInt64());
        this.hasModifyTime = true;
        this.modifyTime = ((Long)value).longValue();
        break;
      case 96:
        value = Long.valueOf(input.readUInt64());
        this.hasSequence = true;
        this.sequence = ((Long)value).longValue();
        break;
      case 106:
        value = input.readString();
        this.hasBizKey = true;
        this.bizKey = ((String)value);
        break;
      case 114:
        // Repeated bytes go through addField, so each occurrence appends to bizDataList instead of
        // replacing it.
        addField(14, input.readBytes());
        break;
      case 122:
        value = new VelneliaCommonMessage$CollectionSummary();
        input.readMessage((MessageMicro)value);
        this.hasSummary = true;
        this.summary = ((VelneliaCommonMessage$CollectionSummary)value);
        break;
      // 506 shifted left three bits is 4048, and adding wire type 2 gives this tag.
      case 4050:
        // field 506, length-delimited
        value = input.readString();
        this.hasQzoneUgcKey = true;
        this.qzoneUgcKey = ((String)value);
        break;
      default:
        // parseUnknownField from MessageMicro handles any tag not listed above. A false result
        // stops parsing and returns the message as read so far.
        if (!parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public final VelneliaCommonMessage$Collection setField(int fieldNumber, Object value)
  {
    // The value is cast to the field's Java type, so a wrong type throws ClassCastException, and a
    // null int or long throws NullPointerException when unboxed. Unknown field numbers are
    // ignored, and this is still returned for chaining.
    switch (fieldNumber)
    {
    case 1:
      this.hasCid = true;
      this.cid = ((String)value);
      break;
    case 2:
      this.hasType = true;
      this.type = ((Integer)value).intValue();
      break;
    case 3:
      this.hasStatus = true;
      this.status = ((Integer)value).intValue();
      break;
    case 4:
      this.hasAuthor = true;
      this.author = ((VelneliaCommonMessage$Author)value);
      break;
    case 5:
      this.hasBid = true;
      this.bid = ((Integer)value).intValue();
      break;
    case 6:
      this.hasSrcAppId = true;
      this.srcAppId = ((Integer)value).intValue();
      break;
    case 7:
      this.hasSrcAppVer = true;
      this.srcAppVer = ((String)value);
      break;
    case 8:
      this.hasCategory = true;
      this.category = ((Integer)value).intValue();
      break;
    case 9:
      this.hasCreateTime = true;
      this.createTime = ((Long)value).longValue();
      break;
    case 10:
      this.hasCollectTime = true;
      this.collectTime = ((Long)value).longValue();
      break;
    case 11:
      this.hasModifyTime = true;
      this.modifyTime = ((Long)value).longValue();
      break;
    case 12:
      this.hasSequence = true;
      this.sequence = ((Long)value).longValue();
      break;
    case 13:
      this.hasBizKey = true;
      this.bizKey = ((String)value);
      break;
    case 14:
      // This replaces the whole list with the caller's list. No flag is set because writeTo emits
      // whatever elements the list holds.
      this.bizDataList = ((List)value);
      break;
    case 15:
      this.hasSummary = true;
      this.summary = ((VelneliaCommonMessage$CollectionSummary)value);
      break;
    case 506:
      this.hasQzoneUgcKey = true;
      this.qzoneUgcKey = ((String)value);
      break;
    default:
      break;
    }
    return this;
  }

  // Appends one element to a repeated field.
  public final VelneliaCommonMessage$Collection addField(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 14:
      // The initial Collections.emptyList() rejects add, so the first append swaps in an
      // ArrayList. Any empty list is replaced the same way before adding.
      if (this.bizDataList.isEmpty())
        this.bizDataList = new ArrayList<ByteStringMicro>();
      this.bizDataList.add((ByteStringMicro)value);
      break;
    default:
      break;
    }
    return this;
  }

  @Override
  public final void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    // The write order and conditions mirror getSerializedSize, so the bytes written match the size
    // it reports. Any change to one method needs the same change in the other.
    if (this.hasCid)
      output.writeString(1, this.cid);
    if (this.hasType)
      output.writeUInt32(2, this.type);
    if (this.hasStatus)
      output.writeUInt32(3, this.status);
    if (this.hasAuthor)
      output.writeMessage(4, this.author);
    if (this.hasBid)
      output.writeUInt32(5, this.bid);
    if (this.hasSrcAppId)
      output.writeUInt32(6, this.srcAppId);
    if (this.hasSrcAppVer)
      output.writeString(7, this.srcAppVer);
    if (this.hasCategory)
      output.writeUInt32(8, this.category);
    if (this.hasCreateTime)
      output.writeUInt64(9, this.createTime);
    if (this.hasCollectTime)
      output.writeUInt64(10, this.collectTime);
    if (this.hasModifyTime)
      output.writeUInt64(11, this.modifyTime);
    if (this.hasSequence)
      output.writeUInt64(12, this.sequence);
    if (this.hasBizKey)
      output.writeString(13, this.bizKey);
    // Each element is written with its own tag for field 14 and its own length prefix, in list
    // order.
    Iterator iterator = this.bizDataList.iterator();
    while (iterator.hasNext())
      output.writeBytes(14, (ByteStringMicro)iterator.next());
    if (this.hasSummary)
      output.writeMessage(15, this.summary);
    // Field 506 is written last, after field 15, which keeps the ascending order used throughout.
    if (this.hasQzoneUgcKey)
      output.writeString(506, this.qzoneUgcKey);
  }
}

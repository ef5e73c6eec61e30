/*
 * Holds a protobuf-micro message and converts it to and from the wire format. It has an optional
 * fixed32 timestamp (field 1), an optional int32 segment flag (field 2) and a repeated list of
 * TabInfo sub-messages (field 3). The setters record presence flags, and getSerializedSize and
 * writeTo check them, so an unset field is neither counted nor written. readFrom handles tags
 * until the input ends, and parseFrom builds a fresh instance and fills it through readFrom.
 * getSerializedSize stores its result in cachedSize, which getCachedSize reuses.
 */
package com.tencent.pb.emosm;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class EmosmPb$SubCmd0x2RspFetchTab
  extends MessageMicro
{
  public static final int FIXED32_TIMESTAMP_FIELD_NUMBER = 1;
  public static final int INT32_SEGMENT_FLAG_FIELD_NUMBER = 2;
  public static final int RPT_MSG_TABINFO_FIELD_NUMBER = 3;
  /**
   * -1 means no size has been computed yet; getSerializedSize overwrites it.
   */
  private int cachedSize = -1;
  private boolean hasSegmentFlag;
  private boolean hasTimestamp;
  private int int32SegmentFlag = 0;
  private int timestamp = 0;
  /**
   * Starts as the shared immutable empty list; addTabInfo replaces it with an ArrayList on the
   * first add.
   */
  private List<EmosmPb$SubCmd0x2RspFetchTab$TabInfo> tabinfo = Collections.emptyList();
  
  public EmosmPb$SubCmd0x2RspFetchTab() {}
  
  public EmosmPb$SubCmd0x2RspFetchTab addTabInfo(EmosmPb$SubCmd0x2RspFetchTab$TabInfo paramTabInfo)
  {
    if (paramTabInfo == null) {
      throw new NullPointerException();
    }
    // The initial empty list rejects add, so an empty list is swapped for a mutable ArrayList
    // before the element goes in.
    if (this.tabinfo.isEmpty()) {
      this.tabinfo = new ArrayList();
    }
    this.tabinfo.add(paramTabInfo);
    return this;
  }
  
  public final boolean alwaysInitialized()
  {
    return true;
  }
  
  /**
   * Returns the size stored by the last getSerializedSize call, and computes it once if none is
   * stored yet.
   */
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  public int getInt32SegmentFlag()
  {
    return this.int32SegmentFlag;
  }
  
  /**
   * Adds up the encoded bytes of each present field. The fixed32 field costs its tag plus four
   * bytes, the int32 is sized as a varint, and each TabInfo adds its tag, length prefix and body.
   */
  public int getSerializedSize()
  {
    int i = 0;
    if (hasTimestamp()) {
      i = 0 + CodedOutputStreamMicro.computeFixed32Size(1, getTimestamp());
    }
    int j = i;
    if (hasInt32SegmentFlag()) {
      j = i + CodedOutputStreamMicro.computeInt32Size(2, getInt32SegmentFlag());
    }
    i = j;
    Iterator localIterator = getTabInfoList().iterator();
    while (localIterator.hasNext())
    {
      EmosmPb$SubCmd0x2RspFetchTab$TabInfo localTabInfo = (EmosmPb$SubCmd0x2RspFetchTab$TabInfo)localIterator.next();
      i += CodedOutputStreamMicro.computeMessageSize(3, localTabInfo);
    }
    this.cachedSize = i;
    return i;
  }
  
  public int getTabInfoCount()
  {
    return this.tabinfo.size();
  }
  
  public EmosmPb$SubCmd0x2RspFetchTab$TabInfo getTabInfoList(int paramInt)
  {
    return (EmosmPb$SubCmd0x2RspFetchTab$TabInfo)this.tabinfo.get(paramInt);
  }
  
  public List<EmosmPb$SubCmd0x2RspFetchTab$TabInfo> getTabInfoList()
  {
    return this.tabinfo;
  }
  
  public int getTimestamp()
  {
    return this.timestamp;
  }
  
  public boolean hasInt32SegmentFlag()
  {
    return this.hasSegmentFlag;
  }
  
  public boolean hasTimestamp()
  {
    return this.hasTimestamp;
  }
  
  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }
  
  public EmosmPb$SubCmd0x2RspFetchTab readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      // readTag returns 0 at end of input, which ends the loop.
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      // Unknown tags are skipped; if parseUnknownField returns false, parsing stops and returns
      // what was read so far.
      default: 
        if (!parseUnknownField(paramCodedInputStreamMicro, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // Tag 13 is field 1 with wire type 5 (1 << 3 | 5), a fixed 32-bit value.
      case 13: 
        setTimestamp(paramCodedInputStreamMicro.readFixed32());
        break;
      // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint.
      case 16: 
        setInt32SegmentFlag(paramCodedInputStreamMicro.readInt32());
        break;
      // Tag 26 is field 3 with wire type 2 (3 << 3 | 2), a length-prefixed sub-message; each
      // occurrence appends one TabInfo in stream order.
      case 26: 
        EmosmPb$SubCmd0x2RspFetchTab$TabInfo localTabInfo = new EmosmPb$SubCmd0x2RspFetchTab$TabInfo();
        paramCodedInputStreamMicro.readMessage(localTabInfo);
        addTabInfo(localTabInfo);
      }
    }
  }
  
  public EmosmPb$SubCmd0x2RspFetchTab setInt32SegmentFlag(int paramInt)
  {
    this.hasSegmentFlag = true;
    this.int32SegmentFlag = paramInt;
    return this;
  }
  
  /**
   * Replaces an existing element only; the index must already exist, so this never grows the list
   * and throws on the initial empty one.
   */
  public EmosmPb$SubCmd0x2RspFetchTab setTabInfo(int paramInt, EmosmPb$SubCmd0x2RspFetchTab$TabInfo paramTabInfo)
  {
    if (paramTabInfo == null) {
      throw new NullPointerException();
    }
    this.tabinfo.set(paramInt, paramTabInfo);
    return this;
  }
  
  public EmosmPb$SubCmd0x2RspFetchTab setTimestamp(int paramInt)
  {
    this.hasTimestamp = true;
    this.timestamp = paramInt;
    return this;
  }
  
  /**
   * Writes the same fields that getSerializedSize counts, in field-number order, with one field-3
   * entry per TabInfo in list order.
   */
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (hasTimestamp()) {
      paramCodedOutputStreamMicro.writeFixed32(1, getTimestamp());
    }
    if (hasInt32SegmentFlag()) {
      paramCodedOutputStreamMicro.writeInt32(2, getInt32SegmentFlag());
    }
    Iterator localIterator = getTabInfoList().iterator();
    while (localIterator.hasNext())
    {
      EmosmPb$SubCmd0x2RspFetchTab$TabInfo localTabInfo = (EmosmPb$SubCmd0x2RspFetchTab$TabInfo)localIterator.next();
      paramCodedOutputStreamMicro.writeMessage(3, localTabInfo);
    }
  }
  
  public static EmosmPb$SubCmd0x2RspFetchTab parseFrom(byte[] paramArrayOfByte)
  {
    return (EmosmPb$SubCmd0x2RspFetchTab)new EmosmPb$SubCmd0x2RspFetchTab().mergeFrom(paramArrayOfByte);
  }
  
  public static EmosmPb$SubCmd0x2RspFetchTab parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new EmosmPb$SubCmd0x2RspFetchTab().readFrom(paramCodedInputStreamMicro);
  }
}

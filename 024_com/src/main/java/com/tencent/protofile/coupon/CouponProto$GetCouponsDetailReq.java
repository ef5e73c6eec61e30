/*
 * Holds a request made of three repeated unsigned 32-bit integer lists, bids as field 1, cids as
 * field 2 and sourceIds as field 3, and moves it to and from the protobuf micro wire format. Each
 * list starts as the immutable empty list and becomes an ArrayList on its first add.
 * getSerializedSize and writeTo walk the lists in the same order, bids, cids, then sourceIds, with
 * one tag byte and one varint per value. readFrom appends values by tag, and getCachedSize reuses
 * the size that getSerializedSize last stored.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CouponProto$GetCouponsDetailReq extends MessageMicro
{
  public static final int BIDS_FIELD_NUMBER = 1;
  public static final int CIDS_FIELD_NUMBER = 2;
  public static final int SOURCE_IDS_FIELD_NUMBER = 3;
  /**
   * Shared immutable empty list until addBid replaces it; the same holds for cids and sourceIds
   * below.
   */
  private List<Integer> bids = Collections.emptyList();
  private List<Integer> cids = Collections.emptyList();
  /**
   * -1 marks "not computed"; only getSerializedSize stores a real value and only clear puts -1
   * back.
   */
  private int memoizedSize = -1;
  private List<Integer> sourceIds = Collections.emptyList();

  public static CouponProto$GetCouponsDetailReq parseFrom(CodedInputStreamMicro input)
  {
    return new CouponProto$GetCouponsDetailReq().readFrom(input);
  }

  public static CouponProto$GetCouponsDetailReq parseFrom(byte[] data)
  {
    return (CouponProto$GetCouponsDetailReq)new CouponProto$GetCouponsDetailReq().mergeFrom(data);
  }

  public CouponProto$GetCouponsDetailReq addBid(int value)
  {
    // emptyList cannot grow, so the first value installs an ArrayList before adding.
    if (this.bids.isEmpty())
      this.bids = new ArrayList();
    this.bids.add(Integer.valueOf(value));
    return this;
  }

  public CouponProto$GetCouponsDetailReq addCid(int value)
  {
    if (this.cids.isEmpty())
      this.cids = new ArrayList();
    this.cids.add(Integer.valueOf(value));
    return this;
  }

  public CouponProto$GetCouponsDetailReq addSourceId(int value)
  {
    if (this.sourceIds.isEmpty())
      this.sourceIds = new ArrayList();
    this.sourceIds.add(Integer.valueOf(value));
    return this;
  }

  public final CouponProto$GetCouponsDetailReq clear()
  {
    clearBids();
    clearCids();
    clearSourceIds();
    this.memoizedSize = -1;
    return this;
  }

  public CouponProto$GetCouponsDetailReq clearBids()
  {
    this.bids = Collections.emptyList();
    return this;
  }

  public CouponProto$GetCouponsDetailReq clearCids()
  {
    this.cids = Collections.emptyList();
    return this;
  }

  public CouponProto$GetCouponsDetailReq clearSourceIds()
  {
    this.sourceIds = Collections.emptyList();
    return this;
  }

  public int getBid(int index)
  {
    return ((Integer)this.bids.get(index)).intValue();
  }

  /**
   * Returns the live list, not a copy, so changes through it show up in the message.
   */
  public List<Integer> getBids()
  {
    return this.bids;
  }

  public int getBidsCount()
  {
    return this.bids.size();
  }

  public int getCachedSize()
  {
    // Computes only when no size is stored; later adds or sets do not refresh the memo.
    if (this.memoizedSize < 0)
      getSerializedSize();
    return this.memoizedSize;
  }

  public int getCid(int index)
  {
    return ((Integer)this.cids.get(index)).intValue();
  }

  public List<Integer> getCids()
  {
    return this.cids;
  }

  public int getCidsCount()
  {
    return this.cids.size();
  }

  public int getSerializedSize()
  {
    int i = 0;
    Iterator bidIterator = getBids().iterator();
    Object value;
    while (bidIterator.hasNext())
    {
      value = (Integer)bidIterator.next();
      // Sums varint lengths of the bid values alone, e.g. 1 byte for 5 and 2 for 300.
      i += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
    }
    // One tag byte per bid on top of the values, since every bid is written with its own tag; bids
    // [5, 300] give 5 bytes.
    i = 0 + i + 1 * getBids().size();
    int j = 0;
    Iterator cidIterator = getCids().iterator();
    while (cidIterator.hasNext())
    {
      value = (Integer)cidIterator.next();
      // Same varint sum for cids, kept in j so it can be added after the bid total.
      j += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
    }
    // cids add their value bytes plus one tag byte each; bids [5] and cids [300] now total 2 + 3 =
    // 5.
    i = i + j + 1 * getCids().size();
    // j is reset before reuse so the cid bytes are not counted a second time for sourceIds.
    j = 0;
    Iterator sourceIdIterator = getSourceIds().iterator();
    while (sourceIdIterator.hasNext())
    {
      value = (Integer)sourceIdIterator.next();
      j += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
    }
    // sourceIds follow the same rule under field 3; all three lists empty gives 0.
    int m = i + j + 1 * getSourceIds().size();
    this.memoizedSize = m;
    return m;
  }

  public int getSourceId(int index)
  {
    return ((Integer)this.sourceIds.get(index)).intValue();
  }

  public List<Integer> getSourceIds()
  {
    return this.sourceIds;
  }

  public int getSourceIdsCount()
  {
    return this.sourceIds.size();
  }

  public final boolean isInitialized()
  {
    return true;
  }

  public MessageMicro mergeFrom(CodedInputStreamMicro input)
  {
    return readFrom(input);
  }

  public CouponProto$GetCouponsDetailReq readFrom(CodedInputStreamMicro input)
  {
    while (true)
    {
      // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type (n << 3 | 0); each tag
      // appends one value, so repeats accumulate.
      int i = input.readTag();
      switch (i)
      {
      // tag 0 marks the end of the input
      case 0:
        return this;
      case 8:
        addBid(input.readUInt32());
        break;
      case 16:
        addCid(input.readUInt32());
        break;
      case 24:
        addSourceId(input.readUInt32());
        break;
      default:
        // Other tags go to the inherited parseUnknownField; if it returns false the message is
        // returned as read so far.
        if (!parseUnknownField(input, i))
          return this;
        break;
      }
    }
  }

  public CouponProto$GetCouponsDetailReq setBid(int index, int value)
  {
    // Overwrites an existing element; index must be below getBidsCount(), and an empty list
    // rejects the call with an exception.
    this.bids.set(index, Integer.valueOf(value));
    return this;
  }

  public CouponProto$GetCouponsDetailReq setCid(int index, int value)
  {
    this.cids.set(index, Integer.valueOf(value));
    return this;
  }

  public CouponProto$GetCouponsDetailReq setSourceId(int index, int value)
  {
    this.sourceIds.set(index, Integer.valueOf(value));
    return this;
  }

  public void writeTo(CodedOutputStreamMicro output)
  {
    // Writes bids, then cids, then sourceIds, each value under its own tag, which is the layout
    // getSerializedSize measures.
    Iterator iterator = getBids().iterator();
    Object value;
    while (iterator.hasNext())
    {
      value = (Integer)iterator.next();
      output.writeUInt32(1, ((Integer)value).intValue());
    }
    iterator = getCids().iterator();
    while (iterator.hasNext())
    {
      value = (Integer)iterator.next();
      output.writeUInt32(2, ((Integer)value).intValue());
    }
    iterator = getSourceIds().iterator();
    while (iterator.hasNext())
    {
      value = (Integer)iterator.next();
      output.writeUInt32(3, ((Integer)value).intValue());
    }
  }
}

/*
 * Holds a request made of two repeated unsigned 32-bit integer lists, bids as field 1 and
 * sourceIds as field 2, and moves it to and from the protobuf micro wire format. Values go in
 * through the add and set methods. getSerializedSize counts one tag byte plus a varint per value,
 * and writeTo emits that same layout with bids first. readFrom appends values as their tags
 * arrive, and getCachedSize returns the size last stored by getSerializedSize.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CouponProto$GetShopsByBidsReq extends MessageMicro
{
  public static final int BIDS_FIELD_NUMBER = 1;
  public static final int SOURCE_IDS_FIELD_NUMBER = 2;
  /**
   * Begins as the shared immutable empty list; addBid replaces it with an ArrayList on first use.
   */
  private List<Integer> bids = Collections.emptyList();
  /**
   * -1 means "not yet computed"; getSerializedSize stores the real size and clear resets it to -1.
   */
  private int memoizedSize = -1;
  private List<Integer> sourceIds = Collections.emptyList();

  public static CouponProto$GetShopsByBidsReq parseFrom(CodedInputStreamMicro input)
  {
    return new CouponProto$GetShopsByBidsReq().readFrom(input);
  }

  public static CouponProto$GetShopsByBidsReq parseFrom(byte[] data)
  {
    // Uses the inherited byte-array mergeFrom and casts the returned MessageMicro back to this
    // type.
    return (CouponProto$GetShopsByBidsReq)new CouponProto$GetShopsByBidsReq().mergeFrom(data);
  }

  public CouponProto$GetShopsByBidsReq addBid(int value)
  {
    // The immutable empty list cannot take add, so the first bid installs a growable ArrayList.
    if (this.bids.isEmpty())
      this.bids = new ArrayList();
    this.bids.add(Integer.valueOf(value));
    return this;
  }

  public CouponProto$GetShopsByBidsReq addSourceId(int value)
  {
    if (this.sourceIds.isEmpty())
      this.sourceIds = new ArrayList();
    this.sourceIds.add(Integer.valueOf(value));
    return this;
  }

  public final CouponProto$GetShopsByBidsReq clear()
  {
    clearBids();
    clearSourceIds();
    this.memoizedSize = -1;
    return this;
  }

  public CouponProto$GetShopsByBidsReq clearBids()
  {
    this.bids = Collections.emptyList();
    return this;
  }

  public CouponProto$GetShopsByBidsReq clearSourceIds()
  {
    this.sourceIds = Collections.emptyList();
    return this;
  }

  public int getBid(int index)
  {
    return ((Integer)this.bids.get(index)).intValue();
  }

  public List<Integer> getBids()
  {
    // Hands back the live list, not a copy; while empty it is the immutable empty list.
    return this.bids;
  }

  public int getBidsCount()
  {
    return this.bids.size();
  }

  public int getCachedSize()
  {
    // Computes only when nothing is stored; add and set do not reset the memo, so it reflects the
    // latest getSerializedSize call.
    if (this.memoizedSize < 0)
      getSerializedSize();
    return this.memoizedSize;
  }

  public int getSerializedSize()
  {
    int k = 0;
    int i = 0;
    Iterator bidIterator = getBids().iterator();
    Object value;
    while (bidIterator.hasNext())
    {
      value = (Integer)bidIterator.next();
      // Adds the varint size of each bid without its tag: 1 byte for 5, 2 bytes for 300.
      i += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
    }
    // One extra tag byte per bid since each is written separately under field 1; bids [5, 300]
    // come to 5 bytes.
    i = 0 + i + 1 * getBids().size();
    Iterator sourceIdIterator = getSourceIds().iterator();
    while (sourceIdIterator.hasNext())
    {
      value = (Integer)sourceIdIterator.next();
      k += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
    }
    // sourceIds are added by the same rule under field 2; an empty message measures 0.
    int j = i + k + 1 * getSourceIds().size();
    this.memoizedSize = j;
    return j;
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

  public CouponProto$GetShopsByBidsReq readFrom(CodedInputStreamMicro input)
  {
    while (true)
    {
      // Tag 8 is field 1 and tag 16 is field 2, both varint wire type; each occurrence appends, so
      // parsing into a filled message adds after the existing values.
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
        addSourceId(input.readUInt32());
        break;
      default:
        // Any other tag goes to the inherited parseUnknownField; when it returns false parsing
        // stops with what was read.
        if (!parseUnknownField(input, i))
          return this;
        break;
      }
    }
  }

  public CouponProto$GetShopsByBidsReq setBid(int index, int value)
  {
    // Overwrites an existing element; index must be below getBidsCount(), and an empty list
    // rejects the call with an exception.
    this.bids.set(index, Integer.valueOf(value));
    return this;
  }

  public CouponProto$GetShopsByBidsReq setSourceId(int index, int value)
  {
    this.sourceIds.set(index, Integer.valueOf(value));
    return this;
  }

  public void writeTo(CodedOutputStreamMicro output)
  {
    // Bids are written before sourceIds, one tag and varint per value, in the layout
    // getSerializedSize counts.
    Iterator bidIterator = getBids().iterator();
    Object value;
    while (bidIterator.hasNext())
    {
      value = (Integer)bidIterator.next();
      output.writeUInt32(1, ((Integer)value).intValue());
    }
    Iterator sourceIdIterator = getSourceIds().iterator();
    while (sourceIdIterator.hasNext())
    {
      value = (Integer)sourceIdIterator.next();
      output.writeUInt32(2, ((Integer)value).intValue());
    }
  }
}

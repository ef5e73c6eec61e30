/*
 * Holds a request made of two repeated unsigned 32-bit integer lists, bids as field 1 and
 * sourceIds as field 2, and moves it to and from the protobuf micro wire format. Callers fill the
 * lists with the add and set methods. getSerializedSize then measures every value as its own
 * tagged varint and writeTo emits them in that same layout, bids first. readFrom does the reverse,
 * appending each value it meets, and getCachedSize returns the size that getSerializedSize last
 * stored.
 */
package com.tencent.protofile.coupon;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CouponProto$GetBusinessesDetailReq extends MessageMicro
{
  public static final int BIDS_FIELD_NUMBER = 1;
  public static final int SOURCE_IDS_FIELD_NUMBER = 2;
  /**
   * Starts as the shared immutable empty list; addBid swaps in an ArrayList before the first
   * insert.
   */
  private List<Integer> bids = Collections.emptyList();
  /**
   * -1 means no size is stored yet; getSerializedSize overwrites it and clear sets it back to -1.
   */
  private int memoizedSize = -1;
  private List<Integer> sourceIds = Collections.emptyList();

  public static CouponProto$GetBusinessesDetailReq parseFrom(CodedInputStreamMicro input)
  {
    return new CouponProto$GetBusinessesDetailReq().readFrom(input);
  }

  public static CouponProto$GetBusinessesDetailReq parseFrom(byte[] data)
  {
    // Relies on the inherited byte-array mergeFrom and casts its MessageMicro result back to this
    // type.
    return (CouponProto$GetBusinessesDetailReq)new CouponProto$GetBusinessesDetailReq().mergeFrom(data);
  }

  public CouponProto$GetBusinessesDetailReq addBid(int value)
  {
    // Collections.emptyList() rejects add, so the first value replaces it with a growable
    // ArrayList.
    if (this.bids.isEmpty())
      this.bids = new ArrayList();
    this.bids.add(Integer.valueOf(value));
    return this;
  }

  public CouponProto$GetBusinessesDetailReq addSourceId(int value)
  {
    if (this.sourceIds.isEmpty())
      this.sourceIds = new ArrayList();
    this.sourceIds.add(Integer.valueOf(value));
    return this;
  }

  public final CouponProto$GetBusinessesDetailReq clear()
  {
    clearBids();
    clearSourceIds();
    this.memoizedSize = -1;
    return this;
  }

  public CouponProto$GetBusinessesDetailReq clearBids()
  {
    this.bids = Collections.emptyList();
    return this;
  }

  public CouponProto$GetBusinessesDetailReq clearSourceIds()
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
    // Returns the stored list itself, not a copy, so while empty it is the immutable empty list.
    return this.bids;
  }

  public int getBidsCount()
  {
    return this.bids.size();
  }

  public int getCachedSize()
  {
    // Computes only when nothing is stored yet; after that it returns whatever the latest
    // getSerializedSize stored, since add and set do not reset the memo.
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
      // Sums the varint length of each bid without its tag, e.g. 5 takes 1 byte and 300 takes 2.
      i += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
    }
    // Adds one tag byte per bid because writeTo tags every value separately and field 1's tag fits
    // in one byte; bids [5, 300] give 3 + 2 = 5 bytes.
    i = 0 + i + 1 * getBids().size();
    Iterator sourceIdIterator = getSourceIds().iterator();
    while (sourceIdIterator.hasNext())
    {
      value = (Integer)sourceIdIterator.next();
      k += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer)value).intValue());
    }
    // Same rule for sourceIds under field 2; with both lists empty the size is 0.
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

  public CouponProto$GetBusinessesDetailReq readFrom(CodedInputStreamMicro input)
  {
    while (true)
    {
      // Tag 8 is field 1 with varint wire type (1 << 3 | 0) and tag 16 is field 2 (2 << 3 | 0);
      // repeated tags append, so values already held are kept and new ones follow.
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
        // Other tags go to the inherited parseUnknownField; a false result stops parsing and
        // returns what was read so far.
        if (!parseUnknownField(input, i))
          return this;
        break;
      }
    }
  }

  public CouponProto$GetBusinessesDetailReq setBid(int index, int value)
  {
    // Replaces an existing element only; index must be below getBidsCount(), and an empty list
    // rejects the call with an exception.
    this.bids.set(index, Integer.valueOf(value));
    return this;
  }

  public CouponProto$GetBusinessesDetailReq setSourceId(int index, int value)
  {
    this.sourceIds.set(index, Integer.valueOf(value));
    return this;
  }

  public void writeTo(CodedOutputStreamMicro output)
  {
    // Bids are written before sourceIds, each as its own field-1 tag plus varint, matching what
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

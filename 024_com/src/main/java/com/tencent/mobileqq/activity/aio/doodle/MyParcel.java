/*
 * Encodes ints, floats, longs, rects, nested parcelables and typed lists into a growable byte
 * array, and decodes them in the same order. Most values are stored as a 4-byte length prefix
 * followed by their bytes, converted through DoodleMsgTranslator. The reads check that prefix and
 * the bytes left before they consume anything. An instance is either filled by the write methods
 * and then detached with toData, or given existing bytes through setData and read; offset is the
 * cursor for both.
 */
package com.tencent.mobileqq.activity.aio.doodle;

import android.graphics.Rect;

import java.util.List;

import unnamed.MyParcelData;

public class MyParcel
{
  /**
   * Buffer used for both writing and reading. It is null after toData, or after construction with
   * a non-positive capacity; then writes do nothing and reads return their defaults.
   */
  private byte[] data;
  private int offset = -1;
  /**
   * Reads may not go past this index; while writing it tracks the buffer length.
   */
  private int size;

  public MyParcel(int capacity)
  {
    if (capacity > 0)
    {
      this.data = new byte[capacity];
      this.offset = 0;
      this.size = capacity;
    }
  }

  // Appends the bytes, optionally preceded by their length, and grows the buffer when it is too small.
  private void writeBytes(byte[] bytes, boolean withLength)
  {
    if ((bytes != null) && (this.data != null))
    {
      int length = bytes.length;
      if (withLength)
        length += 4;
      // The comparison is strict, so an exact fit still grows the buffer. With capacity 8 and
      // offset 0, writeInt needs 4+4=8, and 8 > 8 fails, so a new buffer of 8+2*8=24 bytes is
      // made.
      if (this.data.length > length + this.offset)
      {
        if (withLength)
          writeRawInt(bytes.length);
        System.arraycopy(bytes, 0, this.data, this.offset, bytes.length);
        this.offset += bytes.length;
        return;
      }
      byte[] grown = new byte[length + 2 * this.data.length];
      System.arraycopy(this.data, 0, grown, 0, this.offset);
      this.data = grown;
      this.size = grown.length;
      if (withLength)
        writeRawInt(bytes.length);
      System.arraycopy(bytes, 0, this.data, this.offset, bytes.length);
      this.offset += bytes.length;
    }
  }

  private final void writeRawInt(int value)
  {
    writeBytes(DoodleMsgTranslator.intToBytes(value), false);
  }

  // Hands the written bytes over and detaches them from this parcel.
  public MyParcelData toData()
  {
    MyParcelData parcelData = new MyParcelData(this);
    parcelData.length = this.offset;
    parcelData.data = this.data;
    // After detaching, data is null, so later writes are ignored and reads fail.
    this.data = null;
    this.offset = -1;
    return parcelData;
  }

  /**
   * Prepares the parcel for reading: offset is where reading starts, and size is the index that
   * reads may not pass.
   */
  public void setData(byte[] data, int offset, int size)
  {
    this.data = data;
    this.offset = offset;
    this.size = size;
  }

  public final void writeFloat(float value)
  {
    writeBytes(DoodleMsgTranslator.intToBytes(Float.floatToIntBits(value)), true);
  }

  public final void writeInt(int value)
  {
    writeBytes(DoodleMsgTranslator.intToBytes(value), true);
  }

  public final void writeLong(long value)
  {
    writeBytes(DoodleMsgTranslator.longToBytes(value), true);
  }

  public final void writeRect(Rect rect)
  {
    // A null rect is stored as a bare -1 with no payload. readRect reads that -1 as its prefix and
    // returns null.
    if (rect == null)
    {
      writeRawInt(-1);
      return;
    }
    byte[] left = DoodleMsgTranslator.intToBytes(rect.left);
    byte[] top = DoodleMsgTranslator.intToBytes(rect.top);
    byte[] right = DoodleMsgTranslator.intToBytes(rect.right);
    byte[] bottom = DoodleMsgTranslator.intToBytes(rect.bottom);
    byte[] bytes = new byte[16];
    System.arraycopy(left, 0, bytes, 0, 4);
    System.arraycopy(top, 0, bytes, 4, 4);
    System.arraycopy(right, 0, bytes, 8, 4);
    System.arraycopy(bottom, 0, bytes, 12, 4);
    writeBytes(bytes, true);
  }

  // Writes a placeholder length, the parcelable, then patches the placeholder with the written size.
  public final void writeParcelable(MyParcelable parcelable)
  {
    if (parcelable != null)
    {
      int start = this.offset;
      writeRawInt(0);
      parcelable.writeToParcel(this, 0);
      // With start at 10 and the content ending at offset 30, the result is 30-10-4=16, the
      // content length without the placeholder itself.
      int length = -4 + (this.offset - start);
      if (this.data != null)
        System.arraycopy(DoodleMsgTranslator.intToBytes(length), 0, this.data, start, 4);
    }
  }

  public final <T extends MyParcelable> void writeTypedList(List<T> list)
  {
    // A null list is stored as a bare -1 count. Each element then gets a 1 or 0 presence flag
    // before its own data.
    if (list == null)
    {
      writeRawInt(-1);
      return;
    }
    int count = list.size();
    writeRawInt(count);
    for (int i = 0; i < count; i++)
    {
      MyParcelable parcelable = list.get(i);
      if (parcelable != null)
      {
        writeRawInt(1);
        parcelable.writeToParcel(this, 0);
      }
      else
      {
        writeRawInt(0);
      }
    }
  }

  public final <T> void readTypedList(List<T> list, MyParcelable$Creator<T> creator)
  {
    // Existing entries are overwritten first, extra items are appended, and surplus entries are
    // dropped. With an old size of 5 and a count of 2, slots 0 and 1 are set and then index 2 is
    // removed three times. A stored -1 count becomes 0 and empties the list.
    int oldSize = list.size();
    int count = Math.max(readRawInt(), 0);
    int i = 0;
    while ((i < oldSize) && (i < count))
    {
      if (readRawInt() != 0)
        list.set(i, creator.createFromParcel(this));
      else
        list.set(i, null);
      i++;
    }
    while (i < count)
    {
      if (readRawInt() != 0)
        list.add(creator.createFromParcel(this));
      else
        list.add(null);
      i++;
    }
    while (i < oldSize)
    {
      list.remove(count);
      i++;
    }
  }

  public Rect readRect()
  {
    Rect rect = null;
    int length = readRawInt();
    // Only a 16-byte prefix with 16 bytes left is accepted. Otherwise only the prefix is consumed
    // and null is returned.
    if ((length != -1) && (this.data != null) && (this.offset + 16 <= this.size) && (length == 16))
    {
      rect = new Rect();
      rect.left = DoodleMsgTranslator.bytesToInt(this.data, this.offset);
      this.offset = (4 + this.offset);
      rect.top = DoodleMsgTranslator.bytesToInt(this.data, this.offset);
      this.offset = (4 + this.offset);
      rect.right = DoodleMsgTranslator.bytesToInt(this.data, this.offset);
      this.offset = (4 + this.offset);
      rect.bottom = DoodleMsgTranslator.bytesToInt(this.data, this.offset);
      this.offset = (4 + this.offset);
    }
    return rect;
  }

  public final <T> Object readParcelable(MyParcelable$Creator<T> creator)
  {
    // The length prefix is read and discarded, and the creator reads the content from the current
    // position.
    readRawInt();
    return creator.createFromParcel(this);
  }

  private int readRawInt()
  {
    int value = -1;
    // With fewer than 4 bytes left, it returns -1 and leaves offset unchanged.
    if ((this.data != null) && (4 + this.offset <= this.size))
    {
      value = DoodleMsgTranslator.bytesToInt(this.data, this.offset);
      this.offset += 4;
    }
    return value;
  }

  public int readInt()
  {
    int length = readRawInt();
    int value;
    // Returns -1 when the prefix is not 4 or the payload does not fit, so a stored -1 and a failed
    // read give the same value.
    if ((this.data != null) && (4 + this.offset <= this.size) && (length == 4))
    {
      value = DoodleMsgTranslator.bytesToInt(this.data, this.offset);
      this.offset = (4 + this.offset);
    }
    else
    {
      value = -1;
    }
    return value;
  }

  public float readFloat()
  {
    int length = readRawInt();
    float value = -1.0F;
    if ((this.data != null) && (this.size >= 4 + this.offset) && (length == 4))
    {
      int bits = DoodleMsgTranslator.bytesToInt(this.data, this.offset);
      this.offset = (4 + this.offset);
      value = Float.intBitsToFloat(bits);
    }
    return value;
  }

  public long readLong()
  {
    int length = readRawInt();
    long value = -1L;
    if ((this.data != null) && (this.size >= 8 + this.offset) && (length == 8))
    {
      value = DoodleMsgTranslator.bytesToLong(this.data, this.offset);
      this.offset = (8 + this.offset);
    }
    return value;
  }
}

/*
 * Stores plain strings as its items and serializes them behind the same header as the other
 * configuration lists. Each string is written with writeUTF and read back with readUTF in the same
 * order.
 */
package com.tencent.mobileqq.config.struct;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TextConf extends BaseConf
{
  private static final int TEXTCONF = 4;

  public TextConf(short id, byte type)
  {
    super(id, type);
  }

  public String getText(int index)
  {
    String text = "";
    // Out-of-range positions return an empty string.
    if ((index >= 0) && (index < this.items.size()))
      text = (String)this.items.get(index);
    return text;
  }

  @Override
  public void readFrom(DataInputStream in)
    throws IOException
  {
    this.id = in.readShort();
    this.version = in.readLong();
    this.startTime = in.readLong();
    this.endTime = in.readLong();
    this.type = in.readByte();
    int count = in.readInt();
    if (count > 0)
    {
      int j = 0;
      while (j < count)
      {
        String text = in.readUTF();
        // Each string goes through the inherited replaceItem rather than being appended directly.
        replaceItem((Object)text);
        j++;
      }
    }
  }

  public void removeText(String text)
  {
    // Removal applies only to types 0 and 13; for every other type the call does nothing.
    if ((this.type == 0) || (this.type == 13))
      this.items.remove(text);
  }

  @Override
  public void reset()
  {
    markChanged(true);
    this.startTime = -1L;
    this.endTime = -1L;
    this.items.clear();
    switch (this.type)
    {
    default:
      return;
    }
  }

  @Override
  public void writeTo(DataOutputStream out)
    throws IOException
  {
    out.writeShort(this.id);
    out.writeLong(this.version);
    out.writeLong(this.startTime);
    out.writeLong(this.endTime);
    out.writeByte(this.type);
    // An empty or null list is written as a zero count with no strings after it.
    if ((this.items == null) || (this.items.size() == 0))
    {
      out.writeInt(0);
      return;
    }
    int count = this.items.size();
    out.writeInt(count);
    for (int j = 0; j < count; j++)
      out.writeUTF((String)this.items.get(j));
  }
}

/*
 * Keeps a list of plain strings. They are written with writeUTF and read with readUTF after the
 * common header of id, version, start time, end time, type and count.
 */
package com.tencent.mobileqq.config.struct;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TextConf extends BaseConf
{
  private static final int TEXTCONF = 4;

  public TextConf(short paramShort, byte paramByte)
  {
    super(paramShort, paramByte);
  }

  public String getText(int paramInt)
  {
    String str = "";
    // A bad index gives an empty string.
    if ((paramInt >= 0) && (paramInt < this.items.size()))
      str = (String)this.items.get(paramInt);
    return str;
  }

  @Override
  public void readFrom(DataInputStream paramDataInputStream)
    throws IOException
  {
    this.id = paramDataInputStream.readShort();
    this.version = paramDataInputStream.readLong();
    this.startTime = paramDataInputStream.readLong();
    this.endTime = paramDataInputStream.readLong();
    this.type = paramDataInputStream.readByte();
    int i = paramDataInputStream.readInt();
    if (i > 0)
    {
      int j = 0;
      while (j < i)
      {
        String str = paramDataInputStream.readUTF();
        // Each string is placed through replaceItem instead of being appended directly.
        replaceItem((Object)str);
        j++;
      }
    }
  }

  public void removeText(String paramString)
  {
    // Removal happens only for types 0 and 13. List.remove(Object) drops only the first string
    // equal to the argument.
    if ((this.type == 0) || (this.type == 13))
      this.items.remove(paramString);
  }

  @Override
  public void reset()
  {
    // Marks the config changed, sets both times to -1 and empties the strings.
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
  public void writeTo(DataOutputStream paramDataOutputStream)
    throws IOException
  {
    paramDataOutputStream.writeShort(this.id);
    paramDataOutputStream.writeLong(this.version);
    paramDataOutputStream.writeLong(this.startTime);
    paramDataOutputStream.writeLong(this.endTime);
    paramDataOutputStream.writeByte(this.type);
    // A null or empty list writes a count of 0, so readFrom reads no strings back.
    if ((this.items == null) || (this.items.size() == 0))
    {
      paramDataOutputStream.writeInt(0);
      return;
    }
    int i = this.items.size();
    paramDataOutputStream.writeInt(i);
    for (int j = 0; j < i; j++)
      paramDataOutputStream.writeUTF((String)this.items.get(j));
  }
}

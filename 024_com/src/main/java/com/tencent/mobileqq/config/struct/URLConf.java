/*
 * Keeps a list of UrlItem entries, each pairing parallel arrays of names and urls under a 1-based
 * index, and reads and writes them in three stream layouts. readFrom and writeTo use the shared
 * header plus each item's own encoding. readItems and writeItems use the same header but write the
 * index, url count and name/url pairs inline, without the unset flag. readAllItems and
 * writeAllItems drop the header and add the unset flag to each record. Each reader must be paired
 * with its own writer because the layouts differ.
 */
package com.tencent.mobileqq.config.struct;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import unnamed.UrlItem;

public class URLConf extends BaseConf
{
  private static final int URLCONF = 5;

  public URLConf(short id, byte type)
  {
    super(id, type);
  }

  /**
   * Items built here keep UrlItem's default unset value; createItemWithFlag sets it explicitly.
   */
  public UrlItem createItem(byte index, String[] names, String[] urls)
  {
    UrlItem item = new UrlItem(this);
    item.index = index;
    item.names = names;
    item.urls = urls;
    return item;
  }

  public UrlItem createItemWithFlag(byte index, String[] names, String[] urls, boolean unset)
  {
    UrlItem item = new UrlItem(this);
    item.index = index;
    item.names = names;
    item.urls = urls;
    item.unset = unset;
    return item;
  }

  public String[] getNames(byte index)
  {
    // Both array getters return null for an out-of-range index, while the string getters return an
    // empty string.
    if ((index >= 0) && (index < this.items.size()))
      return ((UrlItem)this.items.get(index)).names;
    return null;
  }

  public String getPrimaryUrl(byte index)
  {
    if ((index >= 0) && (index < this.items.size()))
      return ((UrlItem)this.items.get(index)).names[0];
    return "";
  }

  public String getUrl(byte index)
  {
    String url = "";
    int choice;
    if ((index >= 0) && (index < this.items.size()))
    {
      // these entries pick one of their urls at random
      if ((index == 9) || (index == 37) || (index == 42) || (index == 50))
        try
        {
          UrlItem item = (UrlItem)this.items.get(index);
          // Example: with three urls and nextInt() giving 7, 7 % 3 = 1 picks urls[1]. If nextInt()
          // returns Integer.MIN_VALUE, Math.abs leaves it negative, the array access throws, and
          // the catch falls through to urls[0].
          choice = Math.abs(new Random().nextInt()) % item.urls.length;
          url = item.urls[choice];
          return url;
        }
        catch (Exception e)
        {
        }
      // Every other index, and any failed random pick, uses the first url.
      url = ((UrlItem)this.items.get(index)).urls[0];
    }
    return url;
  }

  public String[] getUrls(byte index)
  {
    if ((index >= 0) && (index < this.items.size()))
      return ((UrlItem)this.items.get(index)).urls;
    return null;
  }

  public boolean hasValue(int index, String url)
  {
    // A match is reported only when the list holds more than one item; a list of one always
    // answers false.
    if ((index >= 0) && (index < this.items.size()) && (this.items.size() > 1))
    {
      UrlItem item = (UrlItem)this.items.get(index);
      for (int i = 0; i < item.urls.length; i++)
        if (url.equals(item.urls[i]))
          return true;
    }
    return false;
  }

  @Override
  public void filter()
  {
  }

  public boolean isUnset(int index)
  {
    if ((index >= 0) && (index < this.items.size()))
      return ((UrlItem)this.items.get(index)).unset;
    // Out-of-range indexes count as unset.
    return true;
  }

  public void readAllItems(DataInputStream in)
  {
    // A read failure ends the loop quietly, and slots replaced before it keep their new items.
    try
    {
      // Reads exactly as many records as the list already holds and puts each at slot itemIndex -
      // 1, so a record's slot comes from its index, not its place in the stream.
      for (int i = 0; i < this.items.size(); i++)
      {
        int itemIndex = in.readByte();
        int urlCount = in.readInt();
        String[] names = new String[urlCount];
        String[] urls = new String[urlCount];
        for (int m = 0; m < urlCount; m++)
        {
          names[m] = in.readUTF();
          urls[m] = in.readUTF();
        }
        boolean unset = in.readBoolean();
        UrlItem item = createItemWithFlag((byte)itemIndex, names, urls, unset);
        this.items.remove(-1 + itemIndex);
        this.items.add(-1 + itemIndex, item);
      }
    }
    catch (Exception e)
    {
    }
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
        UrlItem item = new UrlItem(this);
        item.readFrom(in);
        replaceItem(item);
        j++;
      }
    }
  }

  public void readItems(DataInputStream in)
    throws IOException
  {
    // Unlike readFrom, this clears the list first and appends items in stream order, so positions
    // follow the stream rather than each item's index; markChanged gets false here where reset
    // passes true.
    markChanged(false);
    this.items.clear();
    this.id = in.readShort();
    this.version = in.readLong();
    this.startTime = in.readLong();
    this.endTime = in.readLong();
    this.type = in.readByte();
    int count = in.readInt();
    for (int j = 0; j < count; j++)
    {
      int itemIndex = in.readByte();
      int urlCount = in.readInt();
      String[] names = new String[urlCount];
      String[] urls = new String[urlCount];
      for (int n = 0; n < urlCount; n++)
      {
        names[n] = in.readUTF();
        urls[n] = in.readUTF();
      }
      this.items.add(createItem((byte)itemIndex, names, urls));
    }
  }

  @Override
  public void replaceItem(Object item)
  {
    // Indexes are 1-based: index 1 replaces slot 0. An item whose slot is not already present is
    // dropped, so readFrom only refreshes existing positions and cannot grow the list.
    int position = ((UrlItem)item).index - 1;
    if ((position >= 0) && (position < this.items.size()))
    {
      this.items.remove(position);
      this.items.add(position, item);
    }
  }

  @Override
  public void reset()
  {
    markChanged(true);
    this.startTime = -1L;
    this.endTime = -1L;
    this.items.clear();
  }

  /**
   * The target item is the one whose stored index is (byte)(index + 1). Only the first match found from the
   * end is updated.
   */
  public void updateItem(int index, String[] names, String[] urls)
  {
    for (int i = -1 + this.items.size(); i >= 0; i--)
    {
      UrlItem item = (UrlItem)this.items.get(i);
      // Example: index 4 matches an item whose stored index is 5.
      if (item.index != (byte)(index + 1))
        continue;
      if (item.urls.length == urls.length)
      {
        int j = 0;
        while (j < item.urls.length)
        {
          if (!item.urls[j].equalsIgnoreCase(urls[j]))
          {
            item.unset = false;
            break;
          }
          j++;
        }
      }
      // The matched item always ends with unset false and takes the given names and urls arrays
      // themselves.
      item.unset = false;
      item.names = names;
      item.urls = urls;
      item.unset = false;
      break;
    }
  }

  public void writeAllItems(DataOutputStream out)
  {
    // Records carry no header or count; if a write throws, the loop moves on to the next item.
    for (int i = 0; i < this.items.size(); i++)
      try
      {
        UrlItem item = (UrlItem)this.items.get(i);
        out.writeByte(item.index);
        out.writeInt(item.urls.length);
        for (int j = 0; j < item.urls.length; j++)
        {
          out.writeUTF(item.names[j]);
          out.writeUTF(item.urls[j]);
        }
        out.writeBoolean(item.unset);
      }
      catch (IOException e)
      {
      }
  }

  public void writeItems(DataOutputStream out)
    throws IOException
  {
    // An expired or empty configuration writes nothing at all, not even the header, so the reader
    // receives no bytes for it.
    if ((isExpired()) || (getCount() <= 0))
      return;
    out.writeShort(this.id);
    out.writeLong(this.version);
    out.writeLong(this.startTime);
    out.writeLong(this.endTime);
    out.writeByte(this.type);
    out.writeInt(this.items.size());
    for (int i = 0; i < this.items.size(); i++)
    {
      UrlItem item = (UrlItem)this.items.get(i);
      out.writeByte(item.index);
      out.writeInt(item.urls.length);
      for (int j = 0; j < item.urls.length; j++)
      {
        out.writeUTF(item.names[j]);
        out.writeUTF(item.urls[j]);
      }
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
    // Null or empty lists write a zero count and no items.
    if ((this.items == null) || (this.items.size() == 0))
    {
      out.writeInt(0);
      return;
    }
    int count = this.items.size();
    out.writeInt(count);
    int j = 0;
    while (j < count)
    {
      ((UrlItem)this.items.get(j)).writeTo(out);
      j++;
    }
  }
}

/*
 * Keeps a list of UrlItem entries, each with a 1-based index, parallel name and url arrays, and an
 * unset flag. An item lives at list slot index - 1: replaceItem and readAllItems place items by
 * that rule, and updateItem finds them by it, while the getters take a 0-based slot. readFrom and
 * writeTo use each item's own serialization. readItems and writeItems spell out the header, then
 * for each item its index, pair count and name/url pairs. readAllItems and writeAllItems have no
 * header and add the unset flag for each item.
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

  public URLConf(short paramShort, byte paramByte)
  {
    super(paramShort, paramByte);
  }

  /**
   * Only builds the item; the caller decides where it goes.
   */
  public UrlItem createItem(byte paramByte, String[] paramArrayOfString1, String[] paramArrayOfString2)
  {
    UrlItem localUrlItem = new UrlItem(this);
    localUrlItem.index = paramByte;
    localUrlItem.names = paramArrayOfString1;
    localUrlItem.urls = paramArrayOfString2;
    return localUrlItem;
  }

  public UrlItem createItemWithFlag(byte paramByte, String[] paramArrayOfString1, String[] paramArrayOfString2, boolean paramBoolean)
  {
    UrlItem localUrlItem = new UrlItem(this);
    localUrlItem.index = paramByte;
    localUrlItem.names = paramArrayOfString1;
    localUrlItem.urls = paramArrayOfString2;
    localUrlItem.unset = paramBoolean;
    return localUrlItem;
  }

  /**
   * A bad slot gives null, unlike the string getters, which give "".
   */
  public String[] getNames(byte paramByte)
  {
    if ((paramByte >= 0) && (paramByte < this.items.size()))
      return ((UrlItem)this.items.get(paramByte)).names;
    return null;
  }

  public String getPrimaryUrl(byte paramByte)
  {
    if ((paramByte >= 0) && (paramByte < this.items.size()))
      return ((UrlItem)this.items.get(paramByte)).names[0];
    return "";
  }

  /**
   * For slots 9, 37, 42 and 50, one url is picked at random, e.g. with 3 urls and nextInt giving
   * -7, abs gives 7 and 7 % 3 = 1, so urls[1]; if the pick throws, the code falls through to
   * urls[0].
   */
  public String getUrl(byte paramByte)
  {
    String str = "";
    int i;
    if ((paramByte >= 0) && (paramByte < this.items.size()))
    {
      // these entries pick one of their urls at random
      if ((paramByte == 9) || (paramByte == 37) || (paramByte == 42) || (paramByte == 50))
        try
        {
          UrlItem localUrlItem = (UrlItem)this.items.get(paramByte);
          i = Math.abs(new Random().nextInt()) % localUrlItem.urls.length;
          str = localUrlItem.urls[i];
          return str;
        }
        catch (Exception localException)
        {
        }
      str = ((UrlItem)this.items.get(paramByte)).urls[0];
    }
    return str;
  }

  public String[] getUrls(byte paramByte)
  {
    if ((paramByte >= 0) && (paramByte < this.items.size()))
      return ((UrlItem)this.items.get(paramByte)).urls;
    return null;
  }

  /**
   * The match is exact and case-sensitive against the slot's urls; the result is false whenever
   * the list holds one item or fewer.
   */
  public boolean hasValue(int paramInt, String paramString)
  {
    if ((paramInt >= 0) && (paramInt < this.items.size()) && (this.items.size() > 1))
    {
      UrlItem localUrlItem = (UrlItem)this.items.get(paramInt);
      for (int i = 0; i < localUrlItem.urls.length; i++)
        if (paramString.equals(localUrlItem.urls[i]))
          return true;
    }
    return false;
  }

  @Override
  public void filter()
  {
  }

  /**
   * A bad slot counts as unset.
   */
  public boolean isUnset(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < this.items.size()))
      return ((UrlItem)this.items.get(paramInt)).unset;
    return true;
  }

  /**
   * Reads exactly items.size() records in the writeAllItems layout, each one overwriting slot
   * index - 1. Any exception, end of stream included, stops the reading silently and keeps the
   * records already applied.
   */
  public void readAllItems(DataInputStream paramDataInputStream)
  {
    try
    {
      for (int i = 0; i < this.items.size(); i++)
      {
        int j = paramDataInputStream.readByte();
        int k = paramDataInputStream.readInt();
        String[] arrayOfString1 = new String[k];
        String[] arrayOfString2 = new String[k];
        for (int m = 0; m < k; m++)
        {
          arrayOfString1[m] = paramDataInputStream.readUTF();
          arrayOfString2[m] = paramDataInputStream.readUTF();
        }
        boolean bool = paramDataInputStream.readBoolean();
        UrlItem localUrlItem = createItemWithFlag((byte)j, arrayOfString1, arrayOfString2, bool);
        this.items.remove(-1 + j);
        this.items.add(-1 + j, localUrlItem);
      }
    }
    catch (Exception localException)
    {
    }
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
        UrlItem localUrlItem = new UrlItem(this);
        localUrlItem.readFrom(paramDataInputStream);
        // replaceItem only overwrites existing slots, so items read into an empty list are not
        // kept; readItems is the path that rebuilds the list from scratch.
        replaceItem(localUrlItem);
        j++;
      }
    }
  }

  /**
   * Clears the list and rebuilds it with add in stream order. It calls markChanged(false), where
   * reset passes true. No unset flag is read, and createItem sets none.
   */
  public void readItems(DataInputStream paramDataInputStream)
    throws IOException
  {
    markChanged(false);
    this.items.clear();
    this.id = paramDataInputStream.readShort();
    this.version = paramDataInputStream.readLong();
    this.startTime = paramDataInputStream.readLong();
    this.endTime = paramDataInputStream.readLong();
    this.type = paramDataInputStream.readByte();
    int i = paramDataInputStream.readInt();
    for (int j = 0; j < i; j++)
    {
      int k = paramDataInputStream.readByte();
      int m = paramDataInputStream.readInt();
      String[] arrayOfString1 = new String[m];
      String[] arrayOfString2 = new String[m];
      for (int n = 0; n < m; n++)
      {
        arrayOfString1[n] = paramDataInputStream.readUTF();
        arrayOfString2[n] = paramDataInputStream.readUTF();
      }
      this.items.add(createItem((byte)k, arrayOfString1, arrayOfString2));
    }
  }

  @Override
  public void replaceItem(Object paramObject)
  {
    // Overwrites slot index - 1 only, e.g. index 1 replaces items[0]; index 0 or an index above
    // size is ignored, so the list never grows here.
    int i = ((UrlItem)paramObject).index - 1;
    if ((i >= 0) && (i < this.items.size()))
    {
      this.items.remove(i);
      this.items.add(i, paramObject);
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

  public void updateItem(int paramInt, String[] paramArrayOfString1, String[] paramArrayOfString2)
  {
    // Searches from the end for the item whose index equals paramInt + 1. It replaces that item's
    // names and urls, clears unset, and stops at the first match.
    for (int i = -1 + this.items.size(); i >= 0; i--)
    {
      UrlItem localUrlItem = (UrlItem)this.items.get(i);
      if (localUrlItem.index != (byte)(paramInt + 1))
        continue;
      if (localUrlItem.urls.length == paramArrayOfString2.length)
      {
        int j = 0;
        while (j < localUrlItem.urls.length)
        {
          if (!localUrlItem.urls[j].equalsIgnoreCase(paramArrayOfString2[j]))
          {
            localUrlItem.unset = false;
            break;
          }
          j++;
        }
      }
      localUrlItem.unset = false;
      localUrlItem.names = paramArrayOfString1;
      localUrlItem.urls = paramArrayOfString2;
      localUrlItem.unset = false;
      break;
    }
  }

  public void writeAllItems(DataOutputStream paramDataOutputStream)
  {
    // For each item it writes the index byte, the pair count, the name/url pairs and the unset
    // flag, which is the layout readAllItems reads. The count comes from urls.length, so names
    // needs at least that many entries. An IOException ends that item's record, but the loop moves
    // on to the next item.
    for (int i = 0; i < this.items.size(); i++)
      try
      {
        UrlItem localUrlItem = (UrlItem)this.items.get(i);
        paramDataOutputStream.writeByte(localUrlItem.index);
        paramDataOutputStream.writeInt(localUrlItem.urls.length);
        for (int j = 0; j < localUrlItem.urls.length; j++)
        {
          paramDataOutputStream.writeUTF(localUrlItem.names[j]);
          paramDataOutputStream.writeUTF(localUrlItem.urls[j]);
        }
        paramDataOutputStream.writeBoolean(localUrlItem.unset);
      }
      catch (IOException localIOException)
      {
      }
  }

  public void writeItems(DataOutputStream paramDataOutputStream)
    throws IOException
  {
    // Nothing, not even the header, is written when isExpired() is true or getCount() is zero or
    // less. Otherwise the header and items follow in the readItems layout, without unset flags.
    if ((isExpired()) || (getCount() <= 0))
      return;
    paramDataOutputStream.writeShort(this.id);
    paramDataOutputStream.writeLong(this.version);
    paramDataOutputStream.writeLong(this.startTime);
    paramDataOutputStream.writeLong(this.endTime);
    paramDataOutputStream.writeByte(this.type);
    paramDataOutputStream.writeInt(this.items.size());
    for (int i = 0; i < this.items.size(); i++)
    {
      UrlItem localUrlItem = (UrlItem)this.items.get(i);
      paramDataOutputStream.writeByte(localUrlItem.index);
      paramDataOutputStream.writeInt(localUrlItem.urls.length);
      for (int j = 0; j < localUrlItem.urls.length; j++)
      {
        paramDataOutputStream.writeUTF(localUrlItem.names[j]);
        paramDataOutputStream.writeUTF(localUrlItem.urls[j]);
      }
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
    // A null or empty list writes a count of 0, which readFrom reads back as no items.
    if ((this.items == null) || (this.items.size() == 0))
    {
      paramDataOutputStream.writeInt(0);
      return;
    }
    int i = this.items.size();
    paramDataOutputStream.writeInt(i);
    int j = 0;
    while (j < i)
    {
      ((UrlItem)this.items.get(j)).writeTo(paramDataOutputStream);
      j++;
    }
  }
}

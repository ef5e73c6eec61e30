/*
 * Row model for one cached feed, matching the columns FeedDataDAO writes and reads. Identity is
 * the pair feedId and extraId: equals compares both with null-safe checks, and hashCode combines
 * the same two fields. Author, dates, payload and filter therefore don't affect set or map
 * membership.
 */
package com.syteria.business.cache;

public class FeedData extends BaseData
{
  /**
   * FeedDataDAO stores this as encrypted text, with 0 stored as null. generateFeedData does not
   * read it back, so loaded rows keep 0.
   */
  public long author;
  public byte[] data;
  public String extraId;
  public String feedId;
  /**
   * 0 is FeedMode$Filter.ALL; queries add no filter condition for it.
   */
  public int filter = 0;
  public long publishDate;

  @Override
  public int hashCode()
  {
    int i = 0;
    int j;
    if (this.extraId == null)
      j = 0;
    else
      j = this.extraId.hashCode();
    // Example with extraId null and feedId "a": (0 + 31) * 31 + 97 = 1058.
    j += 31;
    return j * 31 + (this.feedId != null ? this.feedId.hashCode() : i);
  }

  @Override
  public boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if (paramObject == null)
      return false;
    // The classes must match exactly, so a subclass instance never equals a plain FeedData.
    if (getClass() != paramObject.getClass())
      return false;
    FeedData localFeedData = (FeedData)paramObject;
    if (this.extraId == null)
    {
      if (localFeedData.extraId != null)
        return false;
    }
    else if (!this.extraId.equals(localFeedData.extraId))
    {
      return false;
    }
    if (this.feedId == null)
    {
      if (localFeedData.feedId != null)
        return false;
    }
    else if (!this.feedId.equals(localFeedData.feedId))
    {
      return false;
    }
    return true;
  }

  public final String getFeedId()
  {
    return this.feedId;
  }

  public final void setFeedId(String paramString)
  {
    this.feedId = paramString;
  }

  public final String getExtraId()
  {
    return this.extraId;
  }

  public final void setExtraId(String paramString)
  {
    this.extraId = paramString;
  }

  public final long getAuthor()
  {
    return this.author;
  }

  public final void setAuthor(long paramLong)
  {
    this.author = paramLong;
  }

  public final long getPublishDate()
  {
    return this.publishDate;
  }

  public final void setPublishDate(long paramLong)
  {
    this.publishDate = paramLong;
  }

  public final byte[] getData()
  {
    return this.data;
  }

  public final void setData(byte[] paramArrayOfByte)
  {
    this.data = paramArrayOfByte;
  }

  public final int getFilter()
  {
    return this.filter;
  }

  public final void setFilter(int paramInt)
  {
    this.filter = paramInt;
  }
}

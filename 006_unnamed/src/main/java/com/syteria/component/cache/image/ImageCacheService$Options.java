/*
 * Holds the per-request decode settings: clip bounds, a quality preference, queue priority,
 * blob-cache use, cover-only decoding and subsampling. equals and hashCode compare only clipWidth,
 * clipHeight, preferQuality and useBlobCache. Two option sets that differ only in priority,
 * justCover or preferSubsample are therefore equal. copy() returns a shallow clone, or null if
 * cloning throws.
 */
package com.syteria.component.cache.image;

public class ImageCacheService$Options
implements Cloneable
{
  public static final int DEFAULT_CLIP_WIDTH = -1;
  public static final int DEFAULT_CLIP_HEIGHT = -1;
  public static final boolean DEFAULT_PREFER_QUALITY = false;
  public static final boolean DEFAULT_PRIORITY = true;
  public static final boolean DEFAULT_USE_BLOB_CACHE = true;
  public static final boolean DEFAULT_JUST_COVER = true;
  /**
   * A value of -1 (or anything not above zero) means the width is not limited; computeSampleSize
   * treats it as Integer.MAX_VALUE.
   */
  public int clipWidth = -1;
  public int clipHeight = -1;
  public boolean preferQuality = false;
  public boolean priority = true;
  public boolean useBlobCache = true;
  public boolean justCover = true;
  public boolean preferSubsample = false;

  @Override
  public int hashCode()
  {
    // With the defaults (-1, -1, false, true) this gives ((-1+527)*31 - 1)*31 = 505455, then
    // 505455*31 + 1 = 15669106.
    int i = ((this.clipWidth + 527) * 31 + this.clipHeight) * 31;
    return ((this.preferQuality ? 1 : 0) + i) * 31 + (this.useBlobCache ? 1 : 0);
  }

  @Override
  public boolean equals(Object object)
  {
    boolean equal = true;
    if (this != object)
    {
      if ((object != null) && ((object instanceof ImageCacheService$Options)))
      {
        ImageCacheService$Options other = (ImageCacheService$Options)object;
        // These are the same four fields that hashCode uses, so equal objects always hash alike.
        if ((this.clipWidth != other.clipWidth) || (this.clipHeight != other.clipHeight) || (this.preferQuality != other.preferQuality) || (this.useBlobCache != other.useBlobCache))
          equal = false;
      }
      else
      {
        equal = false;
      }
    }
    return equal;
  }

  public ImageCacheService$Options copy()
  {
    ImageCacheService$Options options;
    try
    {
      options = (ImageCacheService$Options)clone();
    }
    catch (CloneNotSupportedException e)
    {
      e.printStackTrace();
      options = null;
    }
    return options;
  }
}

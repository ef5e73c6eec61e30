/*
 * Carries per-load decode settings: a clip box, quality and cover flags, a priority flag and a
 * blob cache flag. equals and hashCode look only at the clip box, preferQuality and justCover, so
 * options that differ only in priority or useBlobCache are equal. copy returns a field-by-field
 * clone, or null if cloning throws.
 */
package com.tencent.component.cache.image;

public class ImageCacheService$Options
  implements Cloneable
{
  public static final int DEFAULT_CLIP_HEIGHT = -1;
  public static final int DEFAULT_CLIP_WIDTH = -1;
  public static final boolean DEFAULT_JUST_COVER = true;
  public static final boolean DEFAULT_PREFER_QUALITY = false;
  public static final boolean DEFAULT_PRIORITY = true;
  public static final boolean DEFAULT_USE_BLOB_CACHE = true;
  public int clipHeight = -1;
  public int clipWidth = -1;
  public boolean justCover = true;
  public boolean preferQuality = false;
  public boolean priority = true;
  public boolean useBlobCache = true;

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if ((obj == null) || (!(obj instanceof ImageCacheService$Options)))
      return false;
    ImageCacheService$Options other = (ImageCacheService$Options)obj;
    return (this.clipWidth == other.clipWidth) && (this.clipHeight == other.clipHeight) && (this.preferQuality == other.preferQuality) && (this.justCover == other.justCover);
  }

  @Override
  public int hashCode()
  {
    // With the default values the hash is 31 × (31 × (527 − 1) − 1) = 505455, then 31 × 505455 + 1
    // = 15669106.
    int hash = 31 * (31 * (527 + this.clipWidth) + this.clipHeight);
    int preferQualityBit = this.preferQuality ? 1 : 0;
    int justCoverBit = this.justCover ? 1 : 0;
    return 31 * (hash + preferQualityBit) + justCoverBit;
  }

  public final ImageCacheService$Options copy()
  {
    try
    {
      ImageCacheService$Options cloned = (ImageCacheService$Options)clone();
      return cloned;
    }
    catch (CloneNotSupportedException e)
    {
      e.printStackTrace();
    }
    return null;
  }
}

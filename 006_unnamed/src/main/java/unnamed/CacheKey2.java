package unnamed;

import android.text.TextUtils;

import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.syteria.component.util.AssertUtil;

/**
 * Cache key made of a non-empty string plus options.
 */
public class CacheKey2
{
  final ImageLoader$Options options;
  private final String key;

  public CacheKey2(String paramString, ImageLoader$Options paramOptions)
  {
    AssertUtil.assertTrue(!TextUtils.isEmpty(paramString));
    this.key = paramString;
    this.options = paramOptions;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    boolean bool = false;
    if ((paramObject != null) && (paramObject instanceof CacheKey2))
    {
      CacheKey2 localCacheKey2 = (CacheKey2)paramObject;
      // Options match when both are null, are the same object, or are equal.
      if ((this.key.equals(localCacheKey2.key)) && ((this.options == localCacheKey2.options) || ((this.options != null) && (this.options.equals(localCacheKey2.options)))))
        bool = true;
    }
    return bool;
  }

  @Override
  public int hashCode()
  {
    // For example, key hash 1 and null options give 31 * 528 + 0 = 16368.
    int i = 31 * (527 + this.key.hashCode());
    int j = this.options == null ? 0 : this.options.hashCode();
    return j + i;
  }
}

/*
 * Pairs a non-empty string key with optional loader options so both together act as a hash key,
 * with equality and hash combining the two.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.syteria.component.util.AssertUtil;

public class CacheKey2
{
  final ImageLoader$Options options;
  private final String key;

  public CacheKey2(String cacheKey, ImageLoader$Options loadOptions)
  {
    AssertUtil.assertTrue(!TextUtils.isEmpty(cacheKey));
    this.key = cacheKey;
    this.options = loadOptions;
  }

  @Override
  public boolean equals(Object obj)
  {
    boolean equal = false;
    if ((obj != null) && (obj instanceof CacheKey2))
    {
      CacheKey2 other = (CacheKey2)obj;
      // Options match when both are the same reference, including both null, or when this side's
      // equals accepts the other side's options.
      if ((this.key.equals(other.key)) && ((this.options == other.options) || ((this.options != null) && (this.options.equals(other.options)))))
        equal = true;
    }
    return equal;
  }

  @Override
  public int hashCode()
  {
    // 527 is 17*31, so the hash is 31*(527 + keyHash) + optionsHash, and null options add 0.
    int i = 31 * (527 + this.key.hashCode());
    int j = this.options == null ? 0 : this.options.hashCode();
    return j + i;
  }
}

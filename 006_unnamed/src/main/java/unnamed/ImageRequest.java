/*
 * Describes one decode of an image key with optional Options. Equality and hashing use only the
 * key and options. prepare, which must run after path is set, derives the sample size, the cover
 * flag and a cacheKey that also reflects the file's length, modification time and sample size.
 * getKeyBytes encodes cacheKey, so it depends on prepare having run.
 */
package unnamed;

import android.text.TextUtils;

import com.syteria.component.cache.image.ImageCacheService;
import com.syteria.component.util.AssertUtil;
import com.syteria.component.util.SecurityUtil;

import java.io.File;

public final class ImageRequest
  {
    String cacheKey;
    int sampleSize;
    int reqWidth;
    int reqHeight;
    public String path;
    public boolean coverEnabled;
    final String key;
    final ImageCacheService service; 
    final ImageCacheService.Options options;
    
    public ImageRequest(final ImageCacheService imageService,String paramString,  ImageCacheService.Options paramOptions)
    {
    	service=imageService;
    	
    	AssertUtil.assertTrue(!TextUtils.isEmpty(paramString));
    	
         this.key = paramString;
         this.options = paramOptions;
         // Without options, the requested width and height are -1.
         this.reqWidth = (paramOptions == null ? -1 : paramOptions.clipWidth);
         this.reqHeight = (paramOptions == null ? -1 : paramOptions.clipHeight);
    	
    }

    public void prepare()
    {
    	AssertUtil.assertTrue(!TextUtils.isEmpty(this.path)); 
    	     
      int i = 0;
      // Cover is wanted when there are no options or when useBlobCache is set. It is then limited
      // to the paths that supportCover accepts.
      this.coverEnabled = ((this.options == null) || (this.options.useBlobCache));
      if (this.coverEnabled)
        this.coverEnabled = ImageCacheService.supportCover(this.path);	
      i = service.getSampleSize(this.path, this.options);
      
      // A sample size below 1 is raised to 1, so the decode never scales up.
      if (i < 1){
    	  i = 1;
      }
      this.sampleSize = i;
      String str = this.path;
      
      File localFile = new File(this.path);
      // For example, /a.jpg with 2048 bytes, modified at 1000, sample 2 and cover on gives
      // /a.jpg_2048_1000_2_1. If the file is missing, the key is /a.jpg_2_1.
      if (localFile.exists())
        str = str + '_' + localFile.length() + '_' + localFile.lastModified();
      
      str = str + '_' + i;
      this.cacheKey = (str + '_' + (this.coverEnabled ? 1 : 0));
    }

    public byte[] getKeyBytes()
    {
      return SecurityUtil.getBytes(this.cacheKey);
    }

    @Override
    public boolean equals(Object paramObject)
    {
      boolean flag = false;
      if (paramObject == null)  flag= false ;
      else if ((paramObject instanceof ImageRequest)){
    	  ImageRequest localImageRequest = (ImageRequest)paramObject;
    	  // Options are compared by identity first, so two null options match, and then with
    	  // equals.
    	  flag = (this.key.equals(localImageRequest.key)) && ((this.options == localImageRequest.options) || ((this.options != null) && (this.options.equals(localImageRequest.options))));
      }
      return flag;
    }

    @Override
    public int hashCode()
    {
      // Uses the same two fields as equals, so equal requests hash alike.
      int i = 17;
      i = i * 31 + this.key.hashCode();
      i = i * 31 + (this.options == null ? 0 : this.options.hashCode());
      return i;
    }
}

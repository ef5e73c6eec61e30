/*
 * Identifies a cached image by its URL together with its loading options, so the same URL loaded
 * with different options gives different keys.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.troop.ablum.image.ImageLoader$Options;

public class CacheKey {
	 /** 成员变量 */
	private final String url;
    final ImageLoader$Options options;

  	/**
  	 * 构造函数，初始化URL和Options
  	 * 
  	 * @param url
  	 * @param options
  	 */
    public CacheKey(String url, ImageLoader$Options options){
    	// A null or empty URL is rejected here, so url is never null in hashCode or equals.
    	if (TextUtils.isEmpty(url)) {
            throw new AssertionError();
        }
    	this.url = url;
    	this.options = options;
    }

    /**
     * 获取hashcode
     */
    public int hashCode(){
    	// Null options add 0 to the hash. Two keys are equal only with equal url strings and
    	// options that are either both null or equal by Options.equals.
    	return 31 * (url.hashCode() + 527) + (options == null ? 0 : options.hashCode());
    }

    /**
     * 重写equals方法
     */
    public boolean equals(Object obj){
    	boolean flag = false;
        if(obj != null && (obj instanceof CacheKey)){
        	CacheKey cachekey = (CacheKey)obj;
            if(url.equals(cachekey.url) && (options == cachekey.options || options != null && options.equals(cachekey.options))){
            	flag = true;
            } 
        }
        return flag;
    }
}

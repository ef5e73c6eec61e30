package com.tencent.component.cache.image;

/** Whether a cached key belongs with the key given to ImageCache.removeMatching. */
public interface ImageCache$Matcher {
	boolean match(Object key, Object candidate);
}

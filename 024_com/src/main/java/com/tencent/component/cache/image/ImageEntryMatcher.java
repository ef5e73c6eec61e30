package com.tencent.component.cache.image;

/** Pairs a cached request with a request for the same file, whatever options either was made with. */
public class ImageEntryMatcher implements ImageCache$Matcher {
	@Override
	public boolean match(Object key, Object candidate) {
		return key instanceof ImageRequest && candidate instanceof ImageRequest
				&& android.text.TextUtils.equals(((ImageRequest) key).url, ((ImageRequest) candidate).url);
	}
}

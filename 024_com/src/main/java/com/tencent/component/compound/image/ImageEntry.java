package com.tencent.component.compound.image;

import com.tencent.component.cache.image.ImageCacheService$Options;

/** What ImageLoader loads once for all requests that ask the same: a url with the decode options. */
public class ImageEntry {
	final String url;
	final ImageCacheService$Options options;

	public ImageEntry(String url, ImageCacheService$Options options) {
		this.url = url;
		this.options = options;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ImageEntry)) {
			return false;
		}
		ImageEntry other = (ImageEntry) o;
		return android.text.TextUtils.equals(url, other.url)
				&& (options == null ? other.options == null : options.equals(other.options));
	}

	@Override
	public int hashCode() {
		return 31 * (url == null ? 0 : url.hashCode()) + (options == null ? 0 : options.hashCode());
	}
}

package com.tencent.component.cache.image;

/**
 * One picture file asked of ImageCacheService with the options that change its decoded form (clip
 * size, quality, cover). Two requests for the same file and options are equal, so they share a
 * decode and a memory-cache entry; key names the decoded form in the blob cache.
 */
public class ImageRequest {
	final ImageCacheService service;
	public final String url;
	public final ImageCacheService$Options options;
	public final int clipWidth;
	public final int clipHeight;
	public final boolean preferQuality;
	public final boolean justCover;
	public final boolean useBlobCache;
	public int density;
	public final String key;

	public ImageRequest(ImageCacheService service, String url, ImageCacheService$Options options) {
		this.service = service;
		this.url = url;
		this.options = options;
		this.clipWidth = options == null ? ImageCacheService$Options.DEFAULT_CLIP_WIDTH : options.clipWidth;
		this.clipHeight = options == null ? ImageCacheService$Options.DEFAULT_CLIP_HEIGHT : options.clipHeight;
		this.preferQuality = options == null ? ImageCacheService$Options.DEFAULT_PREFER_QUALITY : options.preferQuality;
		this.justCover = options == null ? ImageCacheService$Options.DEFAULT_JUST_COVER : options.justCover;
		this.useBlobCache = options == null ? ImageCacheService$Options.DEFAULT_USE_BLOB_CACHE : options.useBlobCache;
		this.key = url + "#" + clipWidth + "x" + clipHeight + (preferQuality ? "q" : "") + (justCover ? "c" : "");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ImageRequest)) {
			return false;
		}
		ImageRequest other = (ImageRequest) o;
		return key.equals(other.key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}
}

package com.tencent.component.cache.image;

/** The key under which ImageCacheService keeps a file's decoded bounds: its path. */
public class DecodeOptionsKey {
	final String path;

	public DecodeOptionsKey(String path) {
		this.path = path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DecodeOptionsKey && android.text.TextUtils.equals(path, ((DecodeOptionsKey) o).path);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}
}

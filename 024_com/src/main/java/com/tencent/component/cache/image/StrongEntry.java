package com.tencent.component.cache.image;

/** An image that ImageCache's strong part holds, with its key. */
public class StrongEntry {
	public final Object key;
	public final Image image;

	public StrongEntry(Object key, Image image) {
		this.key = key;
		this.image = image;
	}
}

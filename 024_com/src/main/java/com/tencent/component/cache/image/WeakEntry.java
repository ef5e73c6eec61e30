package com.tencent.component.cache.image;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** An image that ImageCache's weak part holds until the collector takes it; the key lets the cache drop the entry then. */
public class WeakEntry extends WeakReference<Image> {
	public final Object key;
	final int size;

	public WeakEntry(Object key, Image image, ReferenceQueue queue) {
		super(image, queue);
		this.key = key;
		this.size = image.getSize();
	}
}

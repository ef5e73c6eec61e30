/*
 * A gallery image backed by URLs: subclasses supply the display and original URLs and build
 * URLDrawables from the given default and loading images.
 */
package com.tencent.common.galleryactivity;

import android.graphics.drawable.Drawable;

import com.tencent.image.URLDrawable;

import java.net.URL;

public abstract class URLGalleryImage extends GalleryImage{
	public abstract URL getUrl();
	public abstract URLDrawable createDrawable(Drawable defaultImage,Drawable loadingImage);
	public abstract URLDrawable createDefaultDrawable(Drawable defaultImage,Drawable loadingImage);
	public abstract URL getOriginalUrl();
}
